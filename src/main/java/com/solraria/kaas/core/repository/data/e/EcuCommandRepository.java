package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Thin delegate; every method passes straight to the ECU message cache with no caching or
 * transformation of its own.
 */
final class EcuCommandRepository implements EcuMessageStore {

    private final EcuMessageCache sharedDeviceIdCache;

    EcuCommandRepository(EcuMessageCache sharedDeviceIdCache) {
        this.sharedDeviceIdCache = sharedDeviceIdCache;
    }

    @Override
    public final Flowable<List<EcuMessage>> getEcuMessages() {
        return sharedDeviceIdCache.getAll();
    }

    @Override
    public final Flowable<List<EcuMessage>> getEcuMessages(String deviceId) {
        return sharedDeviceIdCache.getByEncodedCommand(deviceId);
    }

    // Emits the first cached list; the given labels are not used for filtering.
    @Override
    public final Single<List<EcuMessage>> getEcuMessages(List<String> commandLabels) {
        // If the cached stream completes without emitting, firstOrError signals
        // NoSuchElementException instead of an empty list.
        return sharedDeviceIdCache.getAll().firstOrError();
    }

    @Override
    public final void evictAll() {
        // Returns nothing; only the cache's side effect is kept.
        sharedDeviceIdCache.deleteAll();
    }
}
