/*
 * Queues outgoing ECU commands in EcuCommandCache and uploads the whole queue to RestApi. Each
 * call maps the given private commands to cache entities, inserts them, reads back every cached
 * command and sends them in one batch request. If the batch fails with ApiException, it re-reads
 * the cache and sends each command in its own request, deleting each one whether or not it is
 * accepted. The result is false when nothing is queued and true after any completed batch or
 * fallback. Other errors propagate and leave the failed commands cached, so a later call sends
 * them again.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;

/**
 * Data layer implementation of ECU message sender.
 */
public final class EcuCommandSender implements EcuCommandStore {

    private final RestApi restApi;
    private final EcuCommandCache cache;
    private final EcuCommandPrivateDataMapper mapper;

    /**
     * Constructor for data layer implementation of ECU message sender.
     *
     * @param restApi           Provider to remote
     * @param cache             Provider to local storage
     * @param mapper            Data mapper for entities.
     */
    public EcuCommandSender(final RestApi restApi, final EcuCommandCache cache, final EcuCommandPrivateDataMapper mapper) {
        this.restApi = restApi;
        this.cache = cache;
        this.mapper = mapper;
    }

    @Override
    public Single<Boolean> sendEcuCommands(List<com.solraria.kaas.core.EcuCommandPrivate> messages) {
        // Single.just captures the list when the method is called; mapping, caching and sending
        // all wait for subscription.
        final Single<Boolean> send = Single
                .just(messages)
                .map(mapper::transform)
                .flatMap(ecuCommands -> {
                    // Inserting before reading the queue means the new commands travel together
                    // with any left over from earlier failed calls.
                    cache.insert(ecuCommands.toArray(new EcuCommand[ecuCommands.size()]));

                    return cache.getEcuCommands();
                })
                .flatMap(ecuCommands -> {
                    // An empty queue ends the call with false and makes no network request.
                    if (ecuCommands.isEmpty()) {
                        // No ecu commands to be sent...
                        return Single.just(Boolean.FALSE);
                    }

                    return Single
                            .just(ecuCommands)
                            .map(commands -> new EcuCommandJsonRequest.Builder(commands).build())
                            .flatMap(restApi::sendEcuCommands)
                            .doOnSuccess(o -> {
                                // After a successful batch, every command it sent is dropped
                                // from the cache, those left from earlier calls included.
                                cache.delete(ecuCommands.toArray(new EcuCommand[ecuCommands.size()]));
                            })
                            .onErrorResumeNext(t -> {
                                // Only ApiException triggers the one-by-one cleanup. Any other
                                // error is passed on with all commands still cached.
                                if (!(t instanceof ApiException)) {
                                    return Single.error(t);
                                }

                                // Send commands one by one so we eat those useless ones...
                                Plop.w("Some ECU command messages are wrong, cleaning them...");

                                // Reads the cache again rather than reusing the batch list, so the
                                // fallback works on whatever the cache holds at this moment.
                                return cache.getEcuCommands()
                                        .doOnSuccess(l -> Plop.v("Got %d ECU commands to send", l.size()))
                                        .flattenAsObservable(sourceCommands -> sourceCommands)
                                        .concatMap(sourceCommand -> {
                                            final EcuCommandJsonRequest request = new EcuCommandJsonRequest.Builder(Arrays.asList(sourceCommand)).build();
                                            return restApi
                                                    .sendEcuCommands(request)
                                                    .toObservable()
                                                    .doOnNext(r -> cache.delete(sourceCommand))
                                                    .onErrorResumeNext(tt -> {
                                                        if (!(tt instanceof ApiException)) {
                                                            // A non-ApiException stops the loop. Commands
                                                            // already handled have been deleted; the rest stay
                                                            // cached.
                                                            return Observable.error(tt);
                                                        }

                                                        Plop.w("Got Error for current ECU command: %s", tt.getLocalizedMessage());

                                                        // A command rejected with ApiException is deleted as
                                                        // well, so it is not sent again, and the loop moves
                                                        // on.
                                                        cache.delete(sourceCommand);

                                                        return Single.just(true).toObservable();
                                                    });
                                        })
                                        .toList()
                                        .map(list -> true);
                            });
                });

        return send;
    }

    @Override
    public void evictAll() {
        // Clears the whole queue synchronously, including commands that were never sent.
        cache.deleteAll();
    }
}
