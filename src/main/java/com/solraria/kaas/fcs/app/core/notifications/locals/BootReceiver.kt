package com.solraria.kaas.fcs.app.core.notifications.locals

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.di.Injector
import javax.inject.Inject

class BootReceiver : BroadcastReceiver() {
    @Inject
    lateinit var vehicleManager: VehicleManager

    override fun onReceive(context: Context, intent: Intent) {
        // Other broadcast actions are ignored, and vehicleManager is injected only on boot.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            Injector.getComponent()?.inject(this)
        }
    }
}
