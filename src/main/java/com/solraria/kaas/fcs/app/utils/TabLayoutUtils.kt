/*
 * Reaches the individual tab views of a Material TabLayout by treating its first child, when it is
 * a ViewGroup, as the container of tabs. Both public helpers do nothing or return null when that
 * container is absent.
 */
package com.solraria.kaas.fcs.app.utils

import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

object TabLayoutUtils {
    fun enableTabs(tabLayout: TabLayout, enable: Boolean) {
        getTabViewGroup(tabLayout)?.let { vg ->
            val tabsCount: Int = vg.childCount
            for (i in 0 until tabsCount) {
                vg.getChildAt(i)?.isEnabled = enable
            }
        }
    }

    fun getTabView(tabLayout: TabLayout?, position: Int): View? {
        return getTabViewGroup(tabLayout)?.let { vg ->
            if (vg.childCount > position) {
                vg.getChildAt(position)
            } else null
        }
    }

    private fun getTabViewGroup(tabLayout: TabLayout?): ViewGroup? {
        tabLayout?.let {
            if (tabLayout.childCount > 0) {
                return tabLayout.getChildAt(0) as? ViewGroup
            }
        }

        return null
    }
}
