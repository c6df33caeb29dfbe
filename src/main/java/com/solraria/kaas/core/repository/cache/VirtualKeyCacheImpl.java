/*
 * Stores and reads VirtualKey rows through the DAO that RepositoryDatabase.EcuCommandPrivate
 * returns. Upserts look up an existing row by id plus the client-device-public-key-online flag,
 * keep a valid stored slot id in place of an invalid incoming one, then update or insert. Reads
 * are either deferred Singles that query on subscription or Flowables passed straight from the
 * DAO. The Parcelable creator reads nothing from the parcel and rebuilds the DAO from
 * RepositoryDatabaseInstance.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.a.VirtualKeyDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.exception.VirtualKeyNotFoundException;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The {@link VirtualKeyCache}
 * Cache implementation of the VirtualKey
 *
 */
@Singleton
public final class VirtualKeyCacheImpl implements VirtualKeyCache {
    private final VirtualKeyDao dao;

    @Inject
    public VirtualKeyCacheImpl(RepositoryDatabase database) {
        this.dao = database.EcuCommandPrivate();
    }

    @Override
    public final void insertAll(List<VirtualKey> virtualKeys) {
        VirtualKey[] array = new VirtualKey[virtualKeys.size()];
        dao.insert(virtualKeys.toArray(array));
    }

    @Override
    public final void replace(List<VirtualKey> virtualKeys, List<VirtualKey> keysToDelete) {
        // Both lists go unchanged to dao.replace, so how the deletes and inserts are ordered or
        // grouped is decided by the DAO.
        dao.replace(virtualKeys, keysToDelete);
    }

    @Override
    public final void upsert(VirtualKey virtualKey) {
        upsertVirtualKey(virtualKey);
    }

    @Override
    public final void upsertAll(List<VirtualKey> virtualKeys) {
        VirtualKey[] array = new VirtualKey[virtualKeys.size()];
        // Each key is handled on its own with one lookup plus one update or insert, so the DAO
        // work grows with the size of the list.
        for (VirtualKey virtualKey : virtualKeys.toArray(array)) {
            upsertVirtualKey(virtualKey);
        }
    }

    private void upsertVirtualKey(VirtualKey virtualKey) {
        // An existing row is matched by id together with the online flag.
        VirtualKey dbKey = dao.getByIdAndFlag(virtualKey.getId(),
                virtualKey.isFlagClientDevicePublicKeyOnline());
        // Example: an incoming slot id of -1 with a stored 3 becomes 3 before the update; an
        // incoming 5 keeps 5; an incoming null with a stored null stays null. The caller's object
        // is changed in place, so the caller sees the copied slot id.
        if (dbKey != null) {
            // Only overwrite the DB slot id with a valid slot id
            if (!isValidVersion(virtualKey.getSlotId()) && isValidVersion(dbKey.getSlotId())) {
                virtualKey.setSlotId(dbKey.getSlotId());
            }
            dao.update(virtualKey);
        } else {
            dao.insert(virtualKey);
        }
    }

    private static boolean isValidVersion(Integer version) {
        // Null and negative values count as invalid, and zero is valid.
        return version != null && version >= 0;
    }

    @Override
    public final Single<List<VirtualKey>> getByEncodedCommand(String command) {
        return Single.fromCallable(() -> dao.getById(command));
    }

    @Override
    public final Single<VirtualKey> getByEncodedCommandOrThrow(String command, boolean isCmac) {
        return Single.fromCallable(() -> {
            // isCmac is used as the online flag, the same lookup that upsert uses. A missing row
            // surfaces as onError with VirtualKeyNotFoundException when the Single is subscribed.
            final VirtualKey virtualKey = dao.getByIdAndFlag(command, isCmac);
            if (virtualKey == null) {
                throw new VirtualKeyNotFoundException("No virtual key found");
            }

            return virtualKey;
        });
    }

    @Override
    public final Flowable<List<VirtualKey>> getAll() {
        return dao.getAll();
    }

    @Override
    public final void deleteAll() {
        dao.deleteAll();
    }

    public static final Parcelable.Creator<VirtualKeyCacheImpl> CREATOR = new Parcelable.Creator() {
        @Override
        public VirtualKeyCacheImpl createFromParcel(Parcel source) {
            return new VirtualKeyCacheImpl();
        }

        @Override
        public VirtualKeyCacheImpl[] newArray(int size) {
            return new VirtualKeyCacheImpl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected VirtualKeyCacheImpl() {
        this.dao = RepositoryDatabaseInstance.INSTANCE
                .getRepositoryDatabase()
                .EcuCommandPrivate();
    }
}
