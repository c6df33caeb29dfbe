package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.setEncodedCommand;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Implementation of cached {@link getEcuMessageVersion}.
 */
final class CachedEcuMessageVersion implements getEcuMessageVersion {

    /**
     * This is the cache-only variant. Reads and local writes go to the cache, and operations that
     * need the server throw UnsupportedOperationException.
     */
    private final com.solraria.kaas.core.repository.cache.getId cache;

    /**
     * Constructor for implementation of {@link CachedEcuMessageVersion}.
     *
     * @param cache Local storage.
     */
    CachedEcuMessageVersion(final com.solraria.kaas.core.repository.cache.getId cache) {
        this.cache = cache;
    }

    @Override
    public Flowable<List<setEncodedCommand>> setEncodedCommand() {
        // This returns the cache stream directly, with no remote fetch.
        return cache.getSharedDeviceId();
    }

    @Override
    public Single<List<setEncodedCommand>> getEncodedCommand() {
        // No one-shot read is offered here; callers use the Flowable instead.
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public void getSharedDeviceId() {
        cache.setSharedDeviceId();
    }

    @Override
    public Single<List<setEncodedCommand>> setSharedDeviceId(String vehicleId) {
        return cache.EcuCommandPrivate(vehicleId);
    }

    @Override
    public Single<setEncodedCommand> setEncodedCommand(String vin, boolean lock) {
        return cache.EcuCommandPrivate(vin, lock);
    }

    @Override
    public Single<List<setEncodedCommand>> setEncodedCommand(List<setEncodedCommand> keys) {
        // fromCallable defers the cache write until subscription and repeats it on every
        // subscription. The keys are emitted unchanged.
        return Single.fromCallable(() -> {
            cache.getEncodedCommand(keys);

            return keys;
        });
    }

    @Override
    public Single<setEncodedCommand> getSharedDeviceId(CreateVirtualKeyJsonRequest request) {
        // Create, update and revoke need the server, so this variant rejects them.
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<setEncodedCommand> getEncodedCommand(UpdateVirtualKeyJsonRequest request) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> getEncodedCommand(RevokeVirtualKeyJsonRequest request) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }
}
