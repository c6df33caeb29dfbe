/*
 * Keeps the virtual-key cache in step with the server. getVirtualKeys and refreshVirtualKeys both
 * fetch the remote list, collect the cached keys that no longer match it, and pass both lists to
 * cache.replace before reading the cache back. getVirtualKeys returns that read as a shared, live
 * Flowable, and refreshVirtualKeys as a one-time snapshot. Create and update write the key
 * returned by the server into the cache, and revoke re-reads the keys cached under the request id
 * and upserts them. Local-only lookups, bulk updates and evictAll throw
 * UnsupportedOperationException.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.jakewharton.rx.ReplayingShare;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link VirtualKeyStore} that uses remote data/capabilities.
 */
public final class RemoteEcuMessageVersion implements VirtualKeyStore {

    private final RestApi restApi;
    /**
     * The cache is the source every read finally returns, so callers always see cached data after
     * reconciliation.
     */
    private final VirtualKeyCache cache;

    /**
     * Constructor of the {@link RemoteEcuMessageVersion}.
     *
     * @param restApi   Provider of remote  calls.
     * @param cache     Provider of the local storage.
     */
    public RemoteEcuMessageVersion(final RestApi restApi, final VirtualKeyCache cache) {
        this.restApi = restApi;
        this.cache = cache;
    }

    @Override
    public Flowable<List<VirtualKey>> getVirtualKeys() {
        // Assembled only; the request and the cache snapshot run on subscription. firstOrError
        // takes one emission from the cache stream.
        final Single<List<VirtualKey>> remoteKeys = restApi.getVirtualKeys();
        final Single<List<VirtualKey>> localKeys = cache.getAll().firstOrError();

        // If either the request or the cache read fails, the function never runs and the cache
        // keeps its old contents.
        final Single<List<VirtualKey>> keys = Single.zip(remoteKeys, localKeys, (List<VirtualKey> remoteKeys1, List<VirtualKey> localKeys1) -> {
            final List<VirtualKey> merged = new ArrayList<>();

            for (VirtualKey localKey : localKeys1) {
                boolean found = false;

                for (VirtualKey remoteKey : remoteKeys1) {
                    // A local key counts as present remotely only when both its id and its
                    // online flag match.
                    if (remoteKey.getId().equals(localKey.getId()) && remoteKey.isFlagClientDevicePublicKeyOnline() == localKey.isFlagClientDevicePublicKeyOnline()) {
                        found = true;
                        break;
                    }
                }

                // A key whose online flag changed on the server counts as stale. Example: cached
                // key K with the flag true and remote K with the flag false puts K in merged,
                // while the remote K still goes into replace as part of the remote list.
                if (!found) {
                    merged.add(localKey);
                }
            }

            // Both lists go into one call, even when merged is empty. What replace does with them
            // is decided by the cache.
            cache.replace(merged, remoteKeys1);

            return remoteKeys1;
        });

        // The remote list is discarded in favour of the cache stream, which keeps emitting after
        // later cache writes. ReplayingShare shares that stream and replays the last list to late
        // subscribers.
        return keys

                .toFlowable()
                .flatMap(vehicleKeys -> cache.getAll())

                // Add Flowable cache here to make sure this Flowable always emits last value
                .compose(ReplayingShare.instance());
    }

    @Override
    public Single<List<VirtualKey>> refreshVirtualKeys() {
        // Follows the same fetch-and-reconcile steps as getVirtualKeys, but ends in a single
        // Single value instead of a live stream.
        final Single<List<VirtualKey>> remoteKeys = restApi.getVirtualKeys();
        final Single<List<VirtualKey>> localKeys = cache.getAll().firstOrError();

        final Single<List<VirtualKey>> keys = Single.zip(remoteKeys, localKeys, (remoteKeys1, localKeys1) -> {
            final List<VirtualKey> merged = new ArrayList<>();

            for (VirtualKey localKey : localKeys1) {
                boolean found = false;

                for (VirtualKey remoteKey : remoteKeys1) {
                    // Calling equals on the remote key's id means a remote key with a null id
                    // throws inside zip and fails the whole Single.
                    if (remoteKey.getId().equals(localKey.getId()) && remoteKey.isFlagClientDevicePublicKeyOnline() == localKey.isFlagClientDevicePublicKeyOnline()) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    merged.add(localKey);
                }
            }

            cache.replace(merged, remoteKeys1);

            return remoteKeys1;
        });

        // firstOrError reads one snapshot of the cache after replace has run, then completes.
        return keys
                .flatMap(vehicleKeys -> cache.getAll().firstOrError());
    }

    @Override
    public void evictAll() {
        // Local-only operations are not offered by this remote store; CachedEcuMessageVersion
        // handles them against the cache.
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<List<VirtualKey>> getVirtualKey(String vehicleId) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<VirtualKey> getVirtualKey(String vin, boolean lock) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<List<VirtualKey>> updateVirtualKeys(List<VirtualKey> keys) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        // The cache is updated only after the server returns the created key, and the caller
        // receives that same key. A failed request writes nothing.
        return restApi
                .createVirtualKey(request)
                .doOnSuccess(cache::upsert);
    }

    @Override
    public Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        // Same pattern as createVirtualKey: the server's updated key is upserted, then passed on
        // to the caller.
        return restApi
                .updateVirtualKey(request)
                .doOnSuccess(cache::upsert);
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        // After a successful revoke, the cache is queried with the request id and that result is
        // passed to cache.upsertAll. The caller receives the server response. A failing
        // cache read fails the whole Single even though the revoke succeeded.
        return restApi
                .revokeVirtualKey(request)
                .flatMap(response -> cache
                        .getByEncodedCommand(request.getId())
                        .doOnSuccess(cache::upsertAll)
                        .map(l -> response));
    }
}
