/*
 * Fetches ECU messages from RestApi and reconciles EcuMessageCache with them. Cached messages
 * whose id is absent from the remote answer are deleted, then the remote list is inserted. The
 * bluetooth-name variant then re-reads the cache for that name as a shared Flowable. The
 * serial-number variant returns the remote list itself as a Single. The no-argument getEcuMessages
 * and evictAll throw UnsupportedOperationException.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.net.RestApi;
import com.jakewharton.rx.ReplayingShare;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Data layer implementation of ECU message provider.
 */
public final class EcuCommandDataSource implements EcuMessageStore {

    private final RestApi restApi;
    private final EcuMessageCache cache;

    /**
     * Default constructor of data layer implementation of ECU message provider.
     *
     * @param restApi           Provider for remote service
     * @param cache             Provider for local storage
     */
    public EcuCommandDataSource(final RestApi restApi, final EcuMessageCache cache) {
        this.restApi = restApi;
        this.cache = cache;
    }

    @Override
    public Flowable<List<EcuMessage>> getEcuMessages() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Flowable<List<EcuMessage>> getEcuMessages(final String bluetoothName) {
        // Both sources are only assembled here; no request or cache read runs until the result is
        // subscribed. firstOrError takes one snapshot of the cache stream and signals
        // NoSuchElementException if that stream completes without emitting.
        final Single<List<EcuMessage>> remoteCommands = restApi.getEcuMessages(bluetoothName);
        final Single<List<EcuMessage>> localCommands = cache.getByEncodedCommand(bluetoothName).firstOrError();

        // zip waits for both values. If either source fails, the whole Single fails before the
        // function runs, so the cache is left untouched.
        final Single<List<EcuMessage>> commands = Single.zip(remoteCommands, localCommands, (List<EcuMessage> remoteCommands1, List<EcuMessage> localCommands1) -> {
            final List<EcuMessage> merged = new ArrayList<>();

            // Local messages whose id matches no remote message are collected.
            // Example: local A, B and remote B gives merged [A]. An empty remote list puts every
            // local command in merged.
            for (EcuMessage localCommand : localCommands1) {
                boolean found = false;

                for (EcuMessage remoteCommand : remoteCommands1) {
                    if (remoteCommand.getId() == localCommand.getId()) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    merged.add(localCommand);
                }
            }

            // Deletion comes before insertion, so stale entries are gone before the fresh remote
            // messages are written. Only messages cached under this bluetooth name were compared,
            // so entries for other names survive.
            if (!merged.isEmpty()) {
                cache.delete(merged);
            }

            if (remoteCommands1 != null) {
                cache.insert(remoteCommands1);
            }

            // This value is dropped by the flatMap below; subscribers see the cache contents
            // instead.
            return remoteCommands1;
        });

        // flatMap switches to the cache's own stream for the name, so later cache writes also
        // reach subscribers. ReplayingShare lets subscribers share one upstream subscription and
        // hands the latest list to each late subscriber.
        return commands

                .toFlowable()
                .flatMap(ecuCommands -> cache.getByEncodedCommand(bluetoothName))

                // Add Flowable cache here to make sure this Flowable always emits last value
                .compose(ReplayingShare.instance());
    }

    @Override
    public Single<List<EcuMessage>> getEcuMessages(final List<String> serialNumbers) {
        final Single<List<EcuMessage>> remoteCommands = restApi.getEcuMessages(serialNumbers);
        // Unlike the bluetooth variant, reconciliation runs against the whole cache. Any cached
        // message whose id is missing from this remote answer is deleted, whichever serial number
        // it belongs to. Example: the cache holds ids 1, 2 and 3 and the server returns only 2;
        // then 1 and 3 are deleted and 2 is inserted again.
        final Single<List<EcuMessage>> localCommands = cache.getAll().firstOrError();

        return Single.zip(remoteCommands, localCommands, (List<EcuMessage> remoteCommands1, List<EcuMessage> localCommands1) -> {
            final List<EcuMessage> merged = new ArrayList<>();

            for (EcuMessage localCommand : localCommands1) {
                boolean found = false;

                for (EcuMessage remoteCommand : remoteCommands1) {
                    if (remoteCommand.getId() == localCommand.getId()) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    merged.add(localCommand);
                }
            }

            if (!merged.isEmpty()) {
                cache.delete(merged);
            }

            if (remoteCommands1 != null) {
                cache.insert(remoteCommands1);
            }

            // The caller gets the server's list directly, not a re-read of the cache.
            return remoteCommands1;
        });
    }

    @Override
    public void evictAll() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }
}
