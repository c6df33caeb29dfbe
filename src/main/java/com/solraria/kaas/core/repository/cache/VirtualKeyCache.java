package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.VirtualKey;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Local copy of the virtual keys.
 */
public interface VirtualKeyCache extends Parcelable {

    void insertAll(List<VirtualKey> virtualKeys);

    /**
     * Deletes the first list's keys and writes the second list's, together.
     */
    void replace(List<VirtualKey> keysToDelete, List<VirtualKey> keysToWrite);

    void upsert(VirtualKey virtualKey);

    void upsertAll(List<VirtualKey> virtualKeys);

    /**
     * The keys with this id, whatever their online flag.
     */
    Single<List<VirtualKey>> getByEncodedCommand(String id);

    /**
     * The key with this id and online flag, or a VirtualKeyNotFoundException.
     */
    Single<VirtualKey> getByEncodedCommandOrThrow(String id, boolean flagClientDevicePublicKeyOnline);

    Flowable<List<VirtualKey>> getAll();

    void deleteAll();
}
