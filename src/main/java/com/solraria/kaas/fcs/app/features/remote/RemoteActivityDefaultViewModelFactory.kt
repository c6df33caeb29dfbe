/*
 * Wraps an activity as a function that returns its defaultViewModelProviderFactory, read on each
 * call instead of captured once.
 */
package com.solraria.kaas.fcs.app.features.remote

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

@Suppress("DEPRECATION")
class RemoteActivityDefaultViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
