/*
 * Drives a two-tab ViewPager2 over a fixed list of fragment instances built once in init: the
 * permissions page always, and the history page only when isViewOnly is true. The list is the
 * single source for the count, the pages and the ids. updateHistory reaches the live history page
 * through that same list.
 */
package com.solraria.kaas.fcs.app.features.drivers.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.solraria.kaas.fcs.app.features.history.HistoryFragment

class DriverDetailViewPagerAdapter(fragmentActivity: FragmentActivity, isViewOnly: Boolean) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragmentList = ArrayList<Fragment>()

    init {
        fragmentList.add(PermissionsFragment.newInstance())

        if(isViewOnly) {
            fragmentList.add(HistoryFragment.newInstance())
        }
    }

    fun updateHistory(vin: String?, uuid: String?) {
        // A size above one means init added the history page, so index 1 is the HistoryFragment.
        if(fragmentList.size > 1) {
            (fragmentList[1] as HistoryFragment).updateHistory(vin, uuid)
        }
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Ids are fragment instance hash codes, so pages that the system restores are replaced by the
     * instances in the list, which updateHistory reaches.
     */
    override fun getItemId(position: Int): Long {
        return fragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentList.map { it.hashCode().toLong() }.contains(itemId)
    }
}
