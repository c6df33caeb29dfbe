/*
 * Decides, for each connection error, whether a connection attempt is retried or fails, with a
 * signature that fits RxJava's retryWhen handler. An emitted true asks for another attempt, and an
 * emitted error ends the stream with that error. Retries are considered only while the observed
 * Bluetooth state is READY. Some failures also record the DeviceConnectionFailed criterion on
 * ScenariiFcs.deviceConnectionFailed.
 */
package com.solraria.kaas.fcs.app.features.remote

import androidx.lifecycle.LiveData

import com.solraria.kaas.ble.exception.UnknownBleDeviceType
import com.solraria.kaas.core.repository.exception.VirtualKeyNotFoundException
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs
import com.solraria.kaas.library.exception.NoSelectedVirtualKeyException
import com.solraria.kaas.library.exception.VirtualKeyException
import com.solraria.kaas.library.exception.ble.KaaSBleAuthenticationException
import com.solraria.kaas.library.exception.ble.KaaSBleConnectionTimeoutException
import com.solraria.kaas.library.exception.ble.KaaSBleException
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException
import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException
import com.solraria.kaas.library.external.BluetoothState
import com.solraria.kaas.logging.Plop

import io.reactivex.Flowable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

class RetryConnectionOperator(private val bluetoothState: LiveData<BluetoothState?>) : Function<Flowable<Throwable>, Publisher<Boolean>> {
    override fun apply(flowableThrowable: Flowable<Throwable>): Publisher<Boolean> {
        return flowableThrowable.flatMap {
            Plop.v("Retry connection will be checked for exception: $it")
            var throwable: Throwable = it
            if (bluetoothState.value == BluetoothState.READY) {
                // A missing virtual key wrapped in a BLE error is unwrapped and fails at once,
                // without recording the criterion.
                if (throwable is KaaSBleException && throwable.cause is VirtualKeyNotFoundException) {
                    return@flatMap Flowable.error<Boolean>(throwable.cause)
                }
                // If several VirtualKeyExceptions are present, the last one is kept, and the
                // checks below then treat it as final.
                if (throwable is CompositeException) {
                    for (e in throwable.exceptions) {
                        if (e is VirtualKeyException) {
                            throwable = e
                        }
                    }
                }

                if (throwable is NoSelectedVirtualKeyException || throwable is VirtualKeyException ||
                        throwable is KaaSBleConnectionTimeoutException || throwable is KaaSBleTimeSyncException
                        || throwable is UnknownBleDeviceType) {
                    // The criterion is recorded before these non-retryable errors fail the stream.
                    ScenariiFcs.deviceConnectionFailed.metCriteria(CRITERIA_NAME)
                    return@flatMap Flowable.error<Boolean>(throwable)
                }
                else if (throwable is KaaSBleScanDeviceNotFoundException) {
                    // A device not found by the scan is retried immediately, with no delay and no
                    // criterion.
                    return@flatMap Flowable.just(true)
                }
                else if (throwable is KaaSBleAuthenticationException) {
                    return@flatMap Flowable.error<Boolean>(throwable)
                }

                ScenariiFcs.deviceConnectionFailed.metCriteria(CRITERIA_NAME)
                // Any other error is recorded and retried after a 5-second delay.
                return@flatMap Flowable.just(true).delay(5, TimeUnit.SECONDS)
            }

            // When the state is not READY, including null, the error is passed on without a retry.
            return@flatMap Flowable.error<Boolean>(throwable)
        }
    }

    companion object {
        private const val CRITERIA_NAME = "DeviceConnectionFailed"
    }
}
