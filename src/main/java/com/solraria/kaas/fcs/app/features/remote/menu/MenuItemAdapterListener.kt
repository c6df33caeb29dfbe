/*
 * Receives the MenuItem behind a tapped row of MenuAdapter.
 */
package com.solraria.kaas.fcs.app.features.remote.menu

import android.view.MenuItem

interface MenuItemAdapterListener {
    fun onItemClick(menuItem: MenuItem)
}
