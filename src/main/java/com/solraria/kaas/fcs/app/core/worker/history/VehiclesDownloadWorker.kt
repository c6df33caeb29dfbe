/*
 * Refreshes the signed-in user's sharings and then the vehicle list as one WorkManager job. The
 * user's uuid comes from AuthenticationInterface and the density from the input data. Both
 * repository calls run in sequence on FcsSchedulers.RepositoryScheduler, and their outcome is
 * reduced to one Result.
 */
package com.solraria.kaas.fcs.app.core.worker.history

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class VehiclesDownloadWorker(context: Context, params: WorkerParameters) :
    RxWorker(context, params) {

    @Inject lateinit var authenticationInterface: AuthenticationInterface
    @Inject lateinit var sharingRepository: SharingRepository
    @Inject lateinit var vehicleRepository: VehicleRepository

    init {
        Injector.getComponent()?.inject(this)
    }

    companion object {
        const val DENSITY_KEY = "density_key"
    }

    override fun createWork(): Single<Result> {
        Timber.v("Create vehicles download observable.")
        // Density defaults to 0f when the caller set no DENSITY_KEY value.
        val density = inputData.getFloat(DENSITY_KEY, 0f)
        // flatMap discards the sharings boolean: if sharings return false but vehicles return
        // true, the job still succeeds. Only an error in the sharings step stops the vehicle
        // download, and onErrorReturn maps an error from either step to false, so the job fails.
        return sharingRepository
            .downloadUserSharings(authenticationInterface.getUserAttributes().uuid)
            .flatMap { vehicleRepository.downloadVehicles(density) }
            // Any error while downloading counts as an unsuccessful result
            .onErrorReturn { false }
            .map { successful ->
                Timber.d("Downloaded vehicles with result $successful")
                if (successful) Result.success() else Result.failure()
            }
            .subscribeOn(FcsSchedulers.RepositoryScheduler)
    }
}
