package com.solraria.kaas.fcs.app.core.worker

import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadDriverWorker
import com.solraria.kaas.fcs.app.core.worker.history.HistoryDownloadWorker
import com.solraria.kaas.fcs.app.core.worker.history.HistorySyncWorker
import com.solraria.kaas.fcs.app.core.worker.history.VehiclesDownloadWorker

import timber.log.Timber

/**
 * Submits and cancels unique one-time works and exposes their state
 *
 */
object WorkerManager {

    /**
     * Each job has a tag, used to observe and cancel it, and a separate unique name, used to keep
     * only one queued or running instance.
     */
    private const val VEHICLES_DOWNLOAD_WORK_TAG = "VEHICLES_DOWNLOAD_WORK_TAG"
    private const val VEHICLES_DOWNLOAD_UNIQUE_WORK_TAG = "VEHICLES_DOWNLOAD_UNIQUE_WORK_TAG"
    private const val HISTORY_SYNC_WORK_TAG = "HISTORY_SYNC_WORK_TAG"
    private const val HISTORY_SYNC_UNIQUE_WORK_TAG = "HISTORY_SYNC_UNIQUE_WORK_TAG"
    private const val HISTORY_DOWNLOAD_WORK_TAG = "HISTORY_DOWNLOAD_WORK_TAG"
    private const val HISTORY_DOWNLOAD_UNIQUE_WORK_TAG = "HISTORY_DOWNLOAD_UNIQUE_WORK_TAG"
    private const val HISTORY_DOWNLOAD_DRIVER_WORK_TAG = "HISTORY_DOWNLOAD_DRIVER_WORK_TAG"
    private const val HISTORY_DOWNLOAD_DRIVER_UNIQUE_WORK_TAG = "HISTORY_DOWNLOAD_DRIVER_UNIQUE_WORK_TAG"


    /**
     * Submit vehicle download job
     *
     * Enqueues a unique work request, requiring a network connection, to download the vehicles.
     *
     * @param workManager the work manager
     * @param density the display density
     */
    fun submitVehiclesDownloadJob(workManager: WorkManager, density: Float?) {
        Timber.d("Submit vehicles download job with density = $density")
        // The work waits in the queue until a network connection is available instead of failing
        // offline.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // Renaming this key changes the input data the worker receives.
        val data = workDataOf(VehiclesDownloadWorker.DENSITY_KEY to density)

        val request = OneTimeWorkRequestBuilder<VehiclesDownloadWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(VEHICLES_DOWNLOAD_WORK_TAG)
                .build()

        // KEEP: while an earlier vehicles download is still enqueued or running, this request is
        // dropped.
        workManager.enqueueUniqueWork(VEHICLES_DOWNLOAD_UNIQUE_WORK_TAG, ExistingWorkPolicy.KEEP, request)
    }

    /**
     * Submit history sync job
     *
     * Enqueues a unique work request, requiring a network connection, to sync the history.
     *
     * @param workManager the work manager
     */
    fun submitHistorySyncJob(workManager: WorkManager) {
        Timber.d("Submit history sync job")
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequestBuilder<HistorySyncWorker>()
            .setConstraints(constraints)
            .addTag(HISTORY_SYNC_WORK_TAG)
            .build()

        // A sync requested while another is pending or running is dropped, not queued behind it.
        workManager.enqueueUniqueWork(HISTORY_SYNC_UNIQUE_WORK_TAG, ExistingWorkPolicy.KEEP, request)
    }

    /**
     * Submit history download job
     *
     * Enqueues a unique work request, requiring a network connection, to download the history of a given vehicle.
     *
     * @param workManager the work manager
     * @param vin the vehicle identifier
     */
    fun submitHistoryDownloadJob(workManager: WorkManager, vin: String) {
        Timber.d("Submit history download job")
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val data = Data.Builder()
                .putString(HistoryDownloadWorker.VIN_KEY, vin)
                .build()

        val request = OneTimeWorkRequestBuilder<HistoryDownloadWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(HISTORY_DOWNLOAD_WORK_TAG)
                .build()

        // With KEEP, a call for another vin is ignored while a previous history download is still
        // enqueued or running. The new vin is not queued after it.
        workManager.enqueueUniqueWork(HISTORY_DOWNLOAD_UNIQUE_WORK_TAG, ExistingWorkPolicy.KEEP, request)
    }

    /**
     * Submit history download driver job
     *
     * Enqueues a unique work request, requiring a network connection, to download the history of a given driver.
     *
     * @param workManager the work manager
     * @param uuid the driver identifier
     */
    fun submitHistoryDownloadDriverJob(workManager: WorkManager, uuid: String) {
        Timber.d("Submit history download driver job")
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val data = Data.Builder()
                .putString(HistoryDownloadDriverWorker.UUID_KEY, uuid)
                .build()

        val request = OneTimeWorkRequestBuilder<HistoryDownloadDriverWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(HISTORY_DOWNLOAD_DRIVER_WORK_TAG)
                .build()

        // Same for drivers: a second uuid is dropped while the first download is pending or
        // running.
        workManager.enqueueUniqueWork(HISTORY_DOWNLOAD_DRIVER_UNIQUE_WORK_TAG, ExistingWorkPolicy.KEEP, request)
    }

    /**
     * Get history download information
     *
     * @param workManager the work manager
     * @return a data wrapper that holds a list of work information
     */
    fun getHistoryDownloadInfo(workManager: WorkManager): LiveData<List<WorkInfo>> {
        // Observes by tag, so the list can hold every history download WorkManager still keeps,
        // finished ones included, not just the latest.
        return workManager.getWorkInfosByTagLiveData(HISTORY_DOWNLOAD_WORK_TAG)
    }

    /**
     * Get vehicles download information
     *
     * @param workManager the work manager
     * @return a data wrapper that holds a list of work information
     */
    fun getVehiclesDownloadInfo(workManager: WorkManager): LiveData<List<WorkInfo>> {
        return workManager.getWorkInfosByTagLiveData(VEHICLES_DOWNLOAD_WORK_TAG)
    }

    /**
     * Cancel jobs
     *
     * @param workManager the work manager
     */
    fun cancelJobs(workManager: WorkManager) {
        // Cancels by tag, covering all four job kinds. Cancelled work counts as finished, so a
        // later submit with KEEP enqueues a fresh request.
        Timber.d("All jobs cancelled")
        workManager.cancelAllWorkByTag(VEHICLES_DOWNLOAD_WORK_TAG)
        workManager.cancelAllWorkByTag(HISTORY_SYNC_WORK_TAG)
        workManager.cancelAllWorkByTag(HISTORY_DOWNLOAD_WORK_TAG)
        workManager.cancelAllWorkByTag(HISTORY_DOWNLOAD_DRIVER_WORK_TAG)
    }

}
