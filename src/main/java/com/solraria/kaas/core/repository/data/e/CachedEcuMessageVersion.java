/*
 * Serves virtual keys from the local VirtualKeyCache alone, with no remote calls. Reads, bulk
 * updates and eviction go straight to the cache given at construction. Refreshing, creating,
 * updating and revoking throw UnsupportedOperationException, because they need the server;
 * RemoteEcuMessageVersion in this package implements those calls.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Implementation of cached {@link VirtualKeyStore}.
 */
final class CachedEcuMessageVersion implements VirtualKeyStore {

    /**
     * Sole dependency and the only state; every supported operation reads or writes through it.
     */
    private final VirtualKeyCache cache;

    /**
     * Constructor for implementation of {@link CachedEcuMessageVersion}.
     *
     * @param cache Local storage.
     */
    CachedEcuMessageVersion(final VirtualKeyCache cache) {
        this.cache = cache;
    }

    @Override
    public Flowable<List<VirtualKey>> getVirtualKeys() {
        // Returns the cache's stream as is, so any re-emission after a cache change comes from the
        // cache, not from this class.
        return cache.getAll();
    }

    @Override
    public Single<List<VirtualKey>> refreshVirtualKeys() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public void evictAll() {
        // Runs synchronously on the caller's thread, unlike the deferred write in
        // updateVirtualKeys.
        cache.deleteAll();
    }

    @Override
    public Single<List<VirtualKey>> getVirtualKey(String vehicleId) {
        // The vehicle id is passed unchanged to the cache's getByEncodedCommand lookup.
        return cache.getByEncodedCommand(vehicleId);
    }

    @Override
    public Single<VirtualKey> getVirtualKey(String vin, boolean lock) {
        return cache.getByEncodedCommandOrThrow(vin, lock);
    }

    @Override
    public Single<List<VirtualKey>> updateVirtualKeys(List<VirtualKey> keys) {
        // fromCallable defers insertAll until subscription, so a Single that is never subscribed
        // writes nothing. On success it emits the same list instance it was given; an exception
        // from insertAll becomes the Single's error.
        return Single.fromCallable(() -> {
            cache.insertAll(keys);

            return keys;
        });
    }

    @Override
    public Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }
}
