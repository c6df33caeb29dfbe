/*
 * Lists the visible entries of an Android Menu as tappable rows with an icon and a title.
 * updateItems sets which optional entries are visible for a user type code, then submits the
 * filtered list so ListAdapter diffs it. Taps go straight to the listener with the MenuItem. The
 * Menu is mutated in place, so its visibility flags persist between calls.
 */
package com.solraria.kaas.fcs.app.features.remote.menu

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.databinding.MenuListItemBinding

class MenuAdapter(private val items: Menu, private val listener: MenuItemAdapterListener):
    ListAdapter<MenuItem, MenuAdapter.MenuHolder>(DIFF_MENU) {

    /**
     * User type codes for updateItems; each pairs an end user or sales role with whether a vehicle
     * is present.
     */
    companion object {
        const val END_USER_WITHOUT_VEHICLE = 1
        const val END_USER_WITH_VEHICLE = 0
        const val SALES_WITHOUT_VEHICLE = 3
        const val SALES_WITH_VEHICLE = 2

        private val DIFF_MENU = object: DiffUtil.ItemCallback<MenuItem>() {
            override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
                return oldItem.itemId == newItem.itemId
            }

            override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
                return oldItem.isVisible == newItem.isVisible
            }
        }
    }

    /**
     * Builds a fresh list on each call and keeps menu order; an empty menu yields an empty list.
     */
    private fun getVisibleItems(): List<MenuItem> {
        val list = ArrayList<MenuItem>()
        for (i in 0 until items.size()) {
            val item = items.getItem(i)
            if (item.isVisible) {
                list.add(item)
            }
        }
        return list
    }

    /**
     * Example: SALES_WITH_VEHICLE (2) hides edit_vehicles and shows transfer_vehicle and
     * change_dealership, while END_USER_WITHOUT_VEHICLE (1) hides all three. Other menu entries
     * keep their current visibility.
     */
    fun updateItems(type: Int) {
        items.findItem(R.id.edit_vehicles).isVisible = type == END_USER_WITH_VEHICLE
        items.findItem(R.id.transfer_vehicle).isVisible = type == END_USER_WITH_VEHICLE || type == SALES_WITH_VEHICLE
        items.findItem(R.id.change_dealership).isVisible = type == SALES_WITH_VEHICLE || type == SALES_WITHOUT_VEHICLE
        submitList(getVisibleItems())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        val binding = MenuListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class MenuHolder(private val binding: MenuListItemBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(menuItem: MenuItem) {
            binding.iconImageView.setImageDrawable(menuItem.icon)
            binding.labelTextView.text = menuItem.title

            itemView.setOnClickListener { listener.onItemClick(menuItem) }
        }
    }
}
