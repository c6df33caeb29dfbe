/*
 * Shows a list of dealerships in a RecyclerView, inflating one data-bound row per item and passing
 * row taps to the optional listener. setDealerships replaces the whole list and redraws it. Each
 * holder sets its data and click handler again on every bind, so a recycled row always reports the
 * dealership it shows.
 */
package com.solraria.kaas.fcs.app.features.dealership

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solraria.kaas.fcs.app.databinding.DealershipListItemBinding
import com.solraria.kaas.fcs.app.models.Dealership

class DealershipListAdapter(
    private val listener: DealershipListAdapterListener?
) : RecyclerView.Adapter<DealershipListAdapter.DealershipHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until the first setDealerships call.
     */
    private var dealerships: List<Dealership> = mutableListOf()

    fun setDealerships(dealerships: List<Dealership>) {
        this.dealerships = dealerships
        // Full refresh with no diffing, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealershipHolder {
        val binding = DealershipListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return DealershipHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: DealershipHolder, position: Int) {
        holder.bind(dealerships[position])
    }

    override fun getItemCount(): Int {
        return dealerships.size
    }

    inner class DealershipHolder(
        private val itemBinding: DealershipListItemBinding,
        private val listener: DealershipListAdapterListener?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(dealership: Dealership) {
            itemBinding.dealerShip = dealership
            // With a null listener, a tap does nothing.
            itemBinding.root.setOnClickListener { listener?.onDealershipChosen(dealership) }
        }
    }
}
