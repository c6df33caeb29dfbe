/*
 * Handles the boot-completed broadcast by filling its injected fields and submitting the vehicles
 * download job, which is how reminder alarms cleared by a reboot get scheduled again.
 */
package com.solraria.kaas.fcs.app.core.notifications.locals

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.worker.WorkerManager
import javax.inject.Inject

class BootReceiver : BroadcastReceiver() {
    @Inject
    lateinit var vehicleManager: VehicleManager

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action reaching this receiver is ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // If getComponent returns null, injection is skipped; onReceive never reads
            // vehicleManager.
            Injector.getComponent()?.inject(this)
            // The sharings download schedules the reminders again (SharingDataRepository.downloadUserSharings).
            WorkerManager.submitVehiclesDownloadJob(WorkManager.getInstance(context), context.resources.displayMetrics.density)
        }
    }
}
