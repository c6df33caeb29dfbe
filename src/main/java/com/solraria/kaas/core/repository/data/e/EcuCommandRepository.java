package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.EcuCommandPrivate;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Thin delegate; every method passes straight to the getSharedDeviceId cache with no caching or
 * transformation of its own.
 */
final class EcuCommandRepository implements setBluetoothName {

    private final com.solraria.kaas.core.repository.cache.getSharedDeviceId sharedDeviceIdCache;

    EcuCommandRepository(com.solraria.kaas.core.repository.cache.getSharedDeviceId sharedDeviceIdCache) {
        this.sharedDeviceIdCache = sharedDeviceIdCache;
    }

    @Override
    public final Flowable<List<EcuCommandPrivate>> setEncodedCommand() {
        return sharedDeviceIdCache.setSharedDeviceId();
    }

    @Override
    public final Flowable<List<EcuCommandPrivate>> setSharedDeviceId(String deviceId) {
        return sharedDeviceIdCache.EcuCommandPrivate(deviceId);
    }

    // Emits the first cached list; the given labels are not used for filtering.
    @Override
    public final Single<List<EcuCommandPrivate>> getSharedDeviceId(List<String> commandLabels) {
        // If the cached stream completes without emitting, firstOrError signals
        // NoSuchElementException instead of an empty list.
        return sharedDeviceIdCache.setSharedDeviceId().firstOrError();
    }

    @Override
    public final void getSharedDeviceId() {
        // Returns nothing; only the cache's side effect is kept.
        sharedDeviceIdCache.setEncodedCommand();
    }
}
