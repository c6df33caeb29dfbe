/*
 * Gives a fragment its host activity's viewModelStore for activity-scoped ViewModels;
 * requireActivity throws when the fragment is unattached.
 */
package com.solraria.kaas.fcs.app.features.remote

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

@Suppress("DEPRECATION")
class RemoteFragmentActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
