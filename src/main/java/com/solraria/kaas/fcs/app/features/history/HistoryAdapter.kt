/*
 * Renders a command history as one flat RecyclerView list in which each day header is followed by
 * that day's entries while the day is expanded. The sealed DayOrHistory type is the only item
 * type: getItemViewType maps each item to a view type, onCreateViewHolder builds the matching
 * holder and onBindViewHolder casts to it, so those three mappings must stay in step. Clicking a
 * header's arrow calls toggleDay, which builds a new list with the day's entries removed or
 * reinserted and passes it to submitList. DiffUtil then uses DIFF_HISTORY to work out the change.
 * Entry rows pick an icon from the command type, show the current user as the localized "you" and
 * load a profile picture through the injected image loader.
 */
package com.solraria.kaas.fcs.app.features.history

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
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
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.databinding.DayListItemBinding
import com.solraria.kaas.fcs.app.databinding.HistoryListItemBinding
import com.solraria.kaas.fcs.app.features.history.HistoryAdapter.DayOrHistory.DayItem
import com.solraria.kaas.fcs.app.features.history.HistoryAdapter.DayOrHistory.HistoryItem
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.utils.ImageLoadingWithCache
import com.solraria.kaas.fcs.app.utils.LocaleUtils
import java.text.SimpleDateFormat
import javax.inject.Inject
import org.joda.time.DateTime

class HistoryAdapter @Inject constructor(
    private val authenticationInterface: AuthenticationInterface,
    private val imageLoader: ImageLoadingWithCache
) : ListAdapter<HistoryAdapter.DayOrHistory, RecyclerView.ViewHolder>(DIFF_HISTORY) {

    /**
     * Formats day headers; for example, a Monday the fifth of January becomes "Monday, Jan 05" in
     * an English locale. The locale is read once, when the adapter is created.
     */
    private val dateFormat = SimpleDateFormat("EEEE, MMM dd", LocaleUtils.currentLocal)
    /**
     * Uses a 12-hour clock with a marker; for example, 15:07 becomes "03:07 PM" in an English
     * locale.
     */
    private val timeFormat = SimpleDateFormat("hh:mm aa", LocaleUtils.currentLocal)

    sealed class DayOrHistory {
        data class HistoryItem(val timestamp: Long, val history: History) : DayOrHistory()

        // Keeps its own entries so they can be reinserted after a collapse. As a data class, its
        // equality covers startTimestamp, history and isDisplayed, and that equality is what
        // areContentsTheSame compares.
        data class DayItem(val startTimestamp: Long, var history: List<HistoryItem> = listOf(), var isDisplayed: Boolean = true) :
            DayOrHistory() {
            /**
             * Gives the last millisecond of the day. For a start at local midnight, plusDays(1)
             * gives the next midnight, so subtracting 1 gives 23:59:59.999, even on a day that is
             * not 24 hours long.
             */
            val endTimestamp = DateTime(startTimestamp).plusDays(1).millis - 1
        }
    }

    companion object {
        private val DIFF_HISTORY = object : DiffUtil.ItemCallback<DayOrHistory>() {
            // Two items count as the same row only when they are the same kind and their
            // timestamps are equal, so DiffUtil treats two entries that share a timestamp as one
            // row.
            override fun areItemsTheSame(oldItem: DayOrHistory, newItem: DayOrHistory): Boolean = when (oldItem) {
                is DayItem -> newItem is DayItem && oldItem.startTimestamp == newItem.startTimestamp
                is HistoryItem -> newItem is HistoryItem && oldItem.timestamp == newItem.timestamp
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: DayOrHistory, newItem: DayOrHistory): Boolean = oldItem == newItem
        }

        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_DATA = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = DayListItemBinding.inflate(inflater, parent, false)
                DayHolder(binding)
            }
            VIEW_TYPE_DATA -> {
                val binding = HistoryListItemBinding.inflate(inflater, parent, false)
                HistoryHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid ViewType : $viewType, it should be either VIEW_TYPE_HEADER(0) or VIEW_TYPE_DATA(1)")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts hold only because getItemViewType gives each item kind the view type whose
        // holder onCreateViewHolder builds.
        when (val item = getItem(position)) {
            is DayItem -> (holder as DayHolder).updateDay(item)
            is HistoryItem -> (holder as HistoryHolder).updateHistory(item.history)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is DayItem -> VIEW_TYPE_HEADER
            is HistoryItem -> VIEW_TYPE_DATA
        }
    }

    inner class HistoryHolder(val binding: HistoryListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun updateHistory(history: History) {
            with(binding) {
                // Some commands share an icon: both panic commands use the panic button, and
                // unlock-with-immobilizer-disable reuses the unlock icon.
                when (history.commandType) {
                    History.CommandType.UNLOCK.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_unlock)
                    History.CommandType.LOCK.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_lock)
                    History.CommandType.DISABLE_IMMOBILIZER.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_enable_start_gray)
                    History.CommandType.START_REMOTE_ENGINE.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_remote_start)
                    History.CommandType.STOP_REMOTE_ENGINE.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_remote_stop)
                    History.CommandType.RELEASE_TRUNK.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_trunk_release)
                    History.CommandType.RELEASE_HATCH.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_hatch_release)
                    History.CommandType.START_PANIC.command,
                    History.CommandType.STOP_PANIC.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_panic)
                    History.CommandType.UNLOCK_AND_DISABLE_IMMOBILIZER.command ->
                        commandTypeImageView.setImageResource(R.drawable.btn_unlock)
                }
                letterTextView.text = history.shortDisplayName
                // The signed-in user's attributes are read again on every bind, and a uuid match
                // replaces the first name with the localized "you" string.
                if (history.uuid == authenticationInterface.getUserAttributes().uuid)
                    driverNameTextView.text = itemView.context.getString(R.string.you)
                else
                    driverNameTextView.text = history.firstName

                updatePicture(history)
                dateTextView.text = timeFormat.format(history.date)
            }
        }

        /**
         * Each outcome sets the letter view's visibility, so a recycled row does not end up with
         * the letter state of the entry it showed before.
         */
        private fun updatePicture(history: History) {
            history.profilePictureUrl?.let { profilePictureUrl ->
                imageLoader.load(
                    itemView.context,
                    history.uuid,
                    profilePictureUrl,
                    binding.driverImageView,
                    R.drawable.ic_bg_user_nopic_dark,
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.letterTextView.visibility = View.VISIBLE
                            // Returning false lets Glide handle the failure as usual; this
                            // callback only changes the letter's visibility.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // INVISIBLE keeps the letter's space in the layout. Returning false
                            // lets Glide put the drawable into the target itself.
                            binding.letterTextView.visibility = View.INVISIBLE
                            return false
                        }
                    }
                )
            } ?: run {
                // Without a URL the loader is skipped, so the letter and placeholder are set
                // directly, replacing any picture left from the row's previous binding.
                binding.letterTextView.visibility = View.VISIBLE
                binding.driverImageView.setImageResource(R.drawable.ic_bg_user_nopic_dark)
            }
        }
    }

    private inner class DayHolder(private val binding: DayListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder. The position is read at click time through
            // bindingAdapterPosition, so it stays correct after rows above have been inserted or
            // removed.
            binding.arrowButton.setOnClickListener {
                // The 180-degree turn matches the gap between the collapsed (90) and expanded
                // (270) rotations that updateDay sets.
                it.animate()
                    .rotationBy(180F)
                    .setDuration(500L)
                    .start()
                toggleDay(bindingAdapterPosition)
            }
        }

        fun updateDay(day: DayItem) {
            with(binding) {
                when {
                    // Exact equality works only when startTimestamp is itself a start of day in
                    // the default time zone. For example, yesterday's midnight shows "Yesterday",
                    // while any older day falls through to the formatted date.
                    day.startTimestamp == DateTime().withTimeAtStartOfDay().millis -> dayTextView.text =
                        itemView.context.getString(R.string.today)
                    day.startTimestamp == DateTime().minusDays(1).withTimeAtStartOfDay().millis -> dayTextView.text =
                        itemView.context.getString(R.string.yesterday)
                    else -> dayTextView.text = dateFormat.format(day.startTimestamp)
                }
                arrowButton.rotation = if (day.isDisplayed) 270F else 90F
            }
        }
    }

    // Expands or collapses the history entries listed under the day header at the given position.
    private fun toggleDay(position: Int) {
        (getItem(position) as? DayItem)?.let { dayItem ->
            val newItems = currentList.toMutableList()
            // Assumes that a shown day's entries sit directly after its header and that there are
            // exactly history.size of them.
            val nextPos = position + 1
            // The flip below is made on a copy, so the DayItem still in the current list keeps its
            // state until the new list is committed.
            val isDisplayed = dayItem.isDisplayed
            newItems[position] = dayItem.copy(isDisplayed = !isDisplayed)
            if (isDisplayed) {
                // Clearing the subList view removes those rows from newItems itself. For example,
                // with [Day, h1, h2, h3, Day2] at position 0, indices 1 to 3 are removed and
                // [Day', Day2] remains.
                newItems.subList(nextPos, nextPos + dayItem.history.size).clear()
            } else {
                // Reinserts the stored HistoryItem objects at the same place, restoring [Day', h1,
                // h2, h3, Day2].
                newItems.addAll(nextPos, dayItem.history)
            }
            // newItems is a new list instance, so submitList diffs it against currentList and
            // dispatches the removals or insertions rather than a full refresh.
            submitList(newItems)
        }
    }
}
