/*
 * Gives a fragment its host activity's default ViewModel factory; requireActivity throws if the
 * fragment is unattached when called.
 */
package com.solraria.kaas.fcs.app.features.remote

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

@Suppress("DEPRECATION")
class RemoteFragmentActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
