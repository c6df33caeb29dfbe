/*
 * Forwards ECU command data from a connected device to the backend repository. start subscribes to
 * device notifications and answers each one with a GET request over the same TransferService. Each
 * successful response becomes an EcuCommandPrivate tagged with the key's shared device id, and
 * these are sent in ten-second batches through EcuCommandRepository. The single Disposable field
 * holds the running pipeline: start replaces it and stop disposes it.
 */
package com.solraria.kaas.library.internal.a;

import android.util.Base64;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class EcuCommandObserver {
    /**
     * Holds the pipeline created by the latest start call; start and stop dispose it only when the
     * sync.reactivex guard passes and it is not already disposed.
     */
    private Disposable subscription;
    private final EcuCommandRepository ecuCommandRepository;

    /**
     * Basic constructor with parameters.
     *
     * @param ecuCommandRepository {@link EcuCommandRepository}
     */
    @Inject
    public EcuCommandObserver(
            EcuCommandRepository ecuCommandRepository
    ) {
        this.ecuCommandRepository = ecuCommandRepository;
    }

    /**
     * Start observing ECU commands from the device and forwarding them to Keycore.
     */
    public final void start(
            TransferService service,
            VirtualKeyPrivate vkp
    ) {
        // Stop the old instance if it exists
        if (sync.reactivex(subscription)) {
            if (!subscription.isDisposed()) subscription.dispose();
        }

        subscription = service
                .observeResource(
                        new Notification.Builder("se\\/get\\/[1-9]+").build()
                )
                .map(response -> {
                    // Create a request with the given resource
                    final URI requestResource;
                    // For RCK_2 the request reads back the resource named in the notification;
                    // every other module type reads from the fixed "se/get" resource.
                    if (vkp.getSharedDeviceModuleType() == ModuleType.RCK_2) {
                        requestResource = URI.create(response.getResource());
                    } else {
                        requestResource = URI.create("se/get");
                    }
                    return new Request.Builder(requestResource)
                            .get()
                            .timeout(5, TimeUnit.SECONDS)
                            .build();
                })
                .flatMap(request -> service
                        .send(request)
                        .toFlowable()
                                // Better to consider that any exceptions as empty result
                                // (do not fail the whole Observable in case of failures)
                        .onErrorResumeNext(throwable -> {
                            Plop.w(throwable);
                            return Flowable.empty();
                        })
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                // We may receive different responses, lets filter only successful
                .filter(response -> response.getErrorCode().isSuccessful())
                .map(response -> {
                    // Content bytes are stored as Base64 without line wraps, paired with the key's
                    // shared device id so the batch can be sent as a list of commands.
                    final EcuCommandPrivate command = new EcuCommandPrivate();
                    command.setSharedDeviceId(vkp.getSharedDeviceId());
                    command.setEncodedCommand(
                            Base64.encodeToString(response.getContent(), Base64.NO_WRAP)
                    );
                    return command;
                })
                .buffer(10L, TimeUnit.SECONDS)
                .flatMap(ecuCommands -> {
                    if (!ecuCommands.isEmpty()) {
                        Plop.d("Sending %d ecu commands to Keycore...",
                                ecuCommands.size()
                        );

                        // A false result is only logged and the batch is not resent. An error from
                        // sendEcuCommands reaches the subscribe error handler and ends the whole
                        // pipeline until start is called again.
                        return ecuCommandRepository
                                .sendEcuCommands(ecuCommands)
                                .toFlowable()
                                .doOnNext(success -> {
                                    if (success) {
                                        Plop.i("Ecu commands was successfully sent to Keycore");
                                    } else {
                                        Plop.w("Ecu commands was not successfully sent to Keycore");
                                    }
                                });
                    } else {
                        // Emitting true skips the repository call for an empty window while
                        // keeping the stream going.
                        return Flowable.just(true);
                    }
                })
                .subscribe(
                        data -> {
                            // Do nothing
                        },
                        throwable -> Plop.e(throwable)
                );
    }

    public final void stop() {
        if (sync.reactivex(subscription)) {
            if (!subscription.isDisposed()) subscription.dispose();
        }
    }
}
