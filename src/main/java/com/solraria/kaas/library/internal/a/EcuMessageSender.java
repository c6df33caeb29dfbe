package com.solraria.kaas.library.internal.a;

import android.util.Base64;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.library.c.Callable;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Sends pending ECU messages from the internal database to the device
 * and observes ECU messages stored in the internal database.
 */
public final class EcuMessageSender {

    /**
     * Each POST to this resource carries one decoded ECU message.
     */
    private final static URI setUri = URI.create("se/set");
    /**
     * GET returns the device's last message id, which is read with Utils.uint32 below.
     */
    private final static URI msgIdUri = URI.create("se/msg_id");

    private final EcuMessageRepository ecuMessageRepository;
    /**
     * A dedicated new thread, used only by observeEcuMessages.
     */
    private final Scheduler scheduler;

    /**
     * Kept across calls. If the msg_id request fails, the previous value stays. At 0, every stored
     * message counts as new.
     */
    private long lastMessageId = 0L;

    /**
     * Basic constructor with parameters.
     *
     * @param ecuMessageRepository {@link EcuMessageRepository}
     */
    @Inject
    public EcuMessageSender(EcuMessageRepository ecuMessageRepository) {
        this.ecuMessageRepository = ecuMessageRepository;
        this.scheduler = Schedulers.newThread();
    }

    /**
     * Retrieve pending messages from the repository then send the ones newer than
     * the device's last message id. After sending complete the {@link Callable} tells
     * whether all of the pending messages were successfully sent to the device.
     *
     * @param service  Transfer service object
     * @param vkp      Virtual key object
     * @return Single emitting state of the pending messages
     */
    public final Single<Callable> sendPendingMessages(
            TransferService service,
            VirtualKeyPrivate vkp
    ) {
        // firstOrError takes only the current snapshot of the repository stream. A stream that
        // completes empty fails the Single.
        return ecuMessageRepository.getEcuMessages(vkp.getSharedDeviceId())
                .doOnNext(ecuMessages -> Plop.d(
                        "KaaS SDK retrieved %d ecu messages from internal database.",
                        ecuMessages.size())
                )
                .firstOrError()
                .flatMap(ecuMessages -> {
                    // The device is only queried when there is something to send.
                    if (!ecuMessages.isEmpty()) {
                        return service
                                .send(new Request.Builder(msgIdUri)
                                        .get()
                                        .build())
                                .map(response -> {
                                    if (response.getErrorCode().isSuccessful()) {
                                        lastMessageId = Utils.uint32(response.getContent());
                                    }
                                    Plop.d("Message id is %d", lastMessageId);
                                    return ecuMessages;
                                });
                    }
                    return Single.just(ecuMessages);
                })
                .map(ecuMessages -> {
                    final List<EcuMessagePrivate> result = new ArrayList<>();
                    for (EcuMessagePrivate message : ecuMessages) {
                        // Only serials above the device's id are sent. Example: id 7 and serials
                        // 5, 8, 9 give 8 and 9.
                        if (message.getSerialNumber() > lastMessageId) {
                            result.add(message);
                        }
                    }
                    Plop.v("KaaS SDK will send %d to the device", result.size());
                    return result;
                })
                .map(messages -> {
                    // Ascending serial order. concatMap below keeps this order on the wire, so the
                    // device receives the lowest serial first.
                    Collections.sort(messages, (lhs, rhs) -> Long.compare(
                            lhs.getSerialNumber(),
                            rhs.getSerialNumber())
                    );
                    return messages;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flattenAsObservable(messages -> messages)
                .map(message -> {
                    Plop.v("Sending ecu message: (%d)",
                            message.getSerialNumber()
                    );
                    // Stored messages are Base64 and are decoded back to raw bytes. Each send
                    // times out after 8 seconds.
                    return new Request.Builder(setUri)
                            .post(Base64.decode(message.getEncodedMessage(), Base64.DEFAULT))
                            .timeout(8000, TimeUnit.MILLISECONDS)
                            .build();
                })
                // Send all the requests one by one
                .concatMap(request -> service.send(request).toObservable())
                // Then accumulate the responses
                .toList()
                .map(responses -> new Callable(allSucceeded(responses)));
    }

    /**
     * Observes ECU messages from internal database.
     *
     * @param vkp {@link VirtualKeyPrivate}
     * @return generated ecu messages
     */
    public final Flowable<List<EcuMessagePrivate>> observeEcuMessages(VirtualKeyPrivate vkp) {
        Plop.d("Observing ecu messages from Keycore started...");

        // Drop pending emissions when back-pressure is triggered
        return ecuMessageRepository.getEcuMessages(
                vkp.getSharedDeviceId()
        ).onBackpressureDrop()
                .subscribeOn(scheduler);
    }

    /**
     * Will reduce list of {@link Response} to find is there any failed.
     *
     * @param responses List of responses
     * @return True if there no failed responses in a list
     */
    private static boolean allSucceeded(List<Response> responses) {
        // True for an empty list. A send that errors fails the whole Single instead of counting as
        // false.
        final boolean containsFailed =
                Observable.fromIterable(responses).reduce(
                        false, (result, response) ->
                                result || response.getErrorCode() != SegProtocolError.NO_ERROR).blockingGet();
        return !containsFailed;
    }
}
