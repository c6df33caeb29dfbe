/*
 * Displays a RecyclerView list that mixes letter section headers with driver rows, and supplies
 * the letter shown in the fast-scroller popup. Lists passed to submitList are diffed with
 * DIFF_DRIVER. For each position, getItemViewType picks a view type, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the holder and fills it. Driver rows show a
 * name and either a placeholder or an image fetched through imageLoader, and the image request's
 * result decides whether the letter stays visible. Clicks go to the listener given to
 * setAdapterListener and do nothing while none is set.
 */
package com.solraria.kaas.fcs.app.features.drivers.adddriver

import android.graphics.drawable.Drawable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.databinding.DriverListItemBinding
import com.solraria.kaas.fcs.app.databinding.SectionHeaderItemBinding
import com.solraria.kaas.fcs.app.features.drivers.DriversListener
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.utils.ImageLoadingWithCache
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import java.util.Locale

/**
 * Adapter to manage displaying the list of drivers.
 */
internal class DriverListAdapter(private val imageLoader: ImageLoadingWithCache) :
    ListAdapter<DriverListAdapter.Item, RecyclerView.ViewHolder>(DIFF_DRIVER),
    RecyclerViewFastScroller.OnPopupTextUpdate {

    /** Listener notified when a driver is chosen. */
    private var listener: DriversListener? = null

    /**
     * SealedClass to manage both - Header / Driver Item
     */
    sealed class Item {
        /**
         * Equality comes from the data class, so two headers match exactly when their letters are
         * equal.
         */
        data class HeaderItem(val letter: String) : Item()
        /**
         * Equality delegates to Driver's own equals, which the diff callback uses as item
         * identity.
         */
        data class DriverItem(val driver: Driver) : Item()
    }

    /**
     * Holders read the listener only when a row is clicked, so setting it after rows are bound
     * still reaches those rows.
     */
    fun setAdapterListener(listener: DriversListener) {
        this.listener = listener
    }

    companion object {
        /** Viewtype - Header */
        const val VIEWTYPE_HEADER = 0

        /** Viewtype - Data */
        const val VIEWTYPE_DATA = 1

        private val DIFF_DRIVER = object : DiffUtil.ItemCallback<Item>() {
            // Uses full equality, so a driver whose fields change counts as a removed item plus an
            // inserted one rather than an update.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            // Returns true only for two items of the same kind that have equal letters, or equal
            // uuid and pictureUrl; any mix of kinds returns false.
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return when (oldItem) {
                    is Item.DriverItem ->
                        newItem is Item.DriverItem &&
                            oldItem.driver.uuid == newItem.driver.uuid &&
                            oldItem.driver.pictureUrl == newItem.driver.pictureUrl

                    is Item.HeaderItem ->
                        newItem is Item.HeaderItem && oldItem.letter == newItem.letter
                }
            }
        }
    }

    /** Method to return distinct viewholders - Section / Driver */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEWTYPE_HEADER ->
                SectionHeaderHolder(SectionHeaderItemBinding.inflate(inflater, parent, false))
            // The viewType value comes from getItemViewType, so each item kind always gets the
            // holder it is cast to in onBindViewHolder.
            VIEWTYPE_DATA -> DriversHolder(DriverListItemBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("No supported view type found")
        }
    }

    /** Method to render List items to viewholder. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType returns the view type for the same item at this
        // position.
        when (val item = getItem(position)) {
            is Item.HeaderItem -> (holder as SectionHeaderHolder).updateSection(item)
            is Item.DriverItem -> (holder as DriversHolder).updateDriver(item.driver)
            else -> {
                throw IllegalArgumentException("Invalid Item : ${getItem(position)}, it should be either Item.HeaderItem or Item.DriverItem")
            }
        }
    }

    /** Method to return ViewType in the adapter. */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.HeaderItem -> VIEWTYPE_HEADER
            is Item.DriverItem -> VIEWTYPE_DATA
            else -> {
                throw IllegalArgumentException("Invalid Item : ${getItem(position)}, it should be either Item.HeaderItem or Item.DriverItem")
            }
        }
    }

    private inner class SectionHeaderHolder(val binding: SectionHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /** Static letter header for divided sections. */
        fun updateSection(text: Item.HeaderItem) {
            binding.sectionTextView.text = text.letter
        }
    }

    inner class DriversHolder(val binding: DriverListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun updateDriver(driver: Driver) {
            // shortDisplayName serves as the fallback shown over the image view when no picture is
            // displayed.
            binding.letterTextView.text = driver.shortDisplayName
            binding.driverNameTextView.text = driver.displayName
            loadDriverImage(driver)
            // The click handler is replaced on every bind because holders are recycled, and it
            // captures the driver bound most recently.
            itemView.setOnClickListener {
                this@DriverListAdapter.listener?.onDriverChosen(driver)
            }
        }

        /** Loads the driver picture through the image loader, or shows the placeholder when there is none. */
        private fun loadDriverImage(driver: Driver) {
            // Copying the value into a local lets the null check smart-cast it for the load call.
            val url = driver.pictureUrl
            if (url == null) {
                // Visibility is set in both branches because a recycled holder can still carry the
                // state of the previous driver.
                binding.letterTextView.setVisibility(View.VISIBLE)
                binding.driverImageView.setImageResource(R.drawable.ic_bg_user_nopic_dark)
            } else {
                binding.letterTextView.setVisibility(View.INVISIBLE)
                binding.driverImageView.layout(0, 0, 0, 0)
                // The driver uuid is passed along with the url, and the placeholder drawable is
                // given for use during loading and on error.
                this@DriverListAdapter.imageLoader.load(
                    itemView.context,
                    driver.uuid,
                    url,
                    binding.driverImageView,
                    R.drawable.ic_bg_user_nopic_dark,
                    object : RequestListener<Drawable> {
                        /**
                         * Shows the letter when the image request fails
                         * and hides it when the request succeeds.
                         */
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.letterTextView.setVisibility(View.VISIBLE)
                            // Returning false lets Glide carry on with its default error handling
                            // on the target, such as setting the error drawable.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide set the loaded drawable on the image view
                            // itself.
                            binding.letterTextView.setVisibility(View.INVISIBLE)
                            return false
                        }
                    }
                )
            }
        }
    }

    /**
     * Gives the fast-scroller popup text for a position: the header's letter, or the driver's
     * firstName reduced to one character. For example, "anna" gives "A".
     */
    override fun onChange(position: Int): CharSequence {
        var letter = when (val item = getItem(position)) {
            is Item.HeaderItem -> item.letter
            is Item.DriverItem -> item.driver.firstName
            else ->
                throw IllegalArgumentException("Invalid Item : $item It should be either Item.HeaderItem or Item.DriverItem")
        }
        /** Text that looks like a phone number is rendered as '#' */
        if (letter.matches(Patterns.PHONE.toRegex())) {
            // A name such as "+1 555 0100" matches the whole PHONE pattern, so the popup shows
            // "#".
            letter = "#"
        }
        // Locale.ROOT keeps the uppercasing independent of the device language. Under a Turkish
        // locale, for example, "i" would otherwise become "İ".
        return letter.take(1).uppercase(Locale.ROOT)
    }
}
