/*
 * Holds the pager's fragments and rebuilds them on each updateAdapter call: the list is emptied,
 * then filled with a VinFragment alone for sales, or a RemoteFragment followed, when there are
 * vehicles, by HistoryFragment and DriversFragment for an owned vehicle or ScheduleFragment
 * otherwise. Item ids are the fragments' hash codes, so new instances get new ids.
 */
package com.solraria.kaas.fcs.app.features.remote

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solraria.kaas.fcs.app.features.drivers.DriversFragment
import com.solraria.kaas.fcs.app.features.history.HistoryFragment
import com.solraria.kaas.fcs.app.features.vin.VinFragment

class RemoteViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val fragmentList: MutableList<Fragment> = mutableListOf()

    fun updateAdapter(
        isSale: Boolean,
        hasVehicles: Boolean,
        isVehicleOwned: Boolean,
        vin: String? = null
    ) {
        // These checks clear lists of up to three entries, removing from the end so the remaining
        // indices stay valid.
        if (fragmentList.size == 3) {
            fragmentList.removeAt(2)
            fragmentList.removeAt(1)
            fragmentList.removeAt(0)
            notifyItemRangeRemoved(0, 3)
        }

        if (fragmentList.size == 2) {
            fragmentList.removeAt(1)
            fragmentList.removeAt(0)
            notifyItemRangeRemoved(0, 2)
        }

        if (fragmentList.size == 1) {
            fragmentList.removeAt(0)
            notifyItemRemoved(0)
        }

        if (isSale) {
            fragmentList.add(0, VinFragment.newInstance())
            notifyItemInserted(0)
        } else {
            fragmentList.add(RemoteFragment.newInstance(vin))
            notifyItemInserted(0)

            if (hasVehicles) {
                if (isVehicleOwned) {
                    val historyFragment = HistoryFragment.newInstance()
                    // The history page gets the same vin as the remote page before it is added.
                    historyFragment.updateHistory(vin, null)
                    fragmentList.add(1, historyFragment)
                    fragmentList.add(2, DriversFragment.newInstance())
                    notifyItemRangeInserted(1, 2)
                } else {
                    fragmentList.add(1, ScheduleFragment.newInstance())
                    notifyItemRangeInserted(1, 1)
                }
            }
        }
    }

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    override fun getItemCount() = fragmentList.size

    override fun getItemId(position: Int): Long {
        return fragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Ids are checked against the current list, so FragmentStateAdapter can drop saved state
        // for fragments that were removed.
        return fragmentList.map { it.hashCode().toLong() }.contains(itemId)
    }
}
