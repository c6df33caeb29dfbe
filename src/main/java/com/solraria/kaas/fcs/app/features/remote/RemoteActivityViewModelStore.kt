/*
 * Wraps an activity as a function that returns its viewModelStore, looked up on each call.
 */
package com.solraria.kaas.fcs.app.features.remote

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

@Suppress("DEPRECATION")
class RemoteActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
