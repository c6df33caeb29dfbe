package com.solraria.kaas.core.repository.cache.a;

import com.solraria.kaas.core.repository.entity.VirtualKey;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO of the virtual_key table.
 */
public abstract class VirtualKeyDao {

    public abstract void insert(VirtualKey... virtualKeys);

    public abstract void delete(VirtualKey... virtualKeys);

    public abstract void update(VirtualKey... virtualKeys);

    /**
     * Deletes the first list's keys, then writes the second list's; the implementation runs both
     * in one transaction.
     */
    public void replace(List<VirtualKey> keysToDelete, List<VirtualKey> keysToWrite) {
        delete(keysToDelete.toArray(new VirtualKey[0]));
        insert(keysToWrite.toArray(new VirtualKey[0]));
    }

    public abstract void deleteAll();

    public abstract Flowable<List<VirtualKey>> getAll();

    public abstract List<VirtualKey> getById(String id);

    public abstract VirtualKey getByIdAndFlag(String id, boolean flag);
}
