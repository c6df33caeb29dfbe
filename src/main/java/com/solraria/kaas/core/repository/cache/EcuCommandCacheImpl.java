/*
 * Stores, lists and deletes EcuCommand rows by forwarding every call to the DAO that
 * RepositoryDatabase.getEncodedCommand returns. Reads are wrapped in a deferred Single, while
 * inserts and deletes reach the DAO at once on the calling thread. The Parcelable creator writes
 * and reads nothing from the parcel and rebuilds an instance from RepositoryDatabaseInstance.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.a.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.EcuCommand;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The {@link EcuCommandCache}
 * Cache implementation of the EcuCommand
 *
 */
@Singleton
public final class EcuCommandCacheImpl implements EcuCommandCache {
    private final EcuCommandDao dao;

    @Inject
    public EcuCommandCacheImpl(RepositoryDatabase database) {
        this.dao = database.getEncodedCommand();
    }

    @Override
    public final Single<List<EcuCommand>> getEcuCommands() {
        // fromCallable defers dao.getAll until subscription, so the query runs on whichever
        // scheduler the subscriber uses, and an exception from the DAO arrives as onError.
        return Single.fromCallable(dao::getAll);
    }

    @Override
    public final void insert(EcuCommand... ecuCommand) {
        dao.insert(ecuCommand);
    }

    @Override
    public final void delete(EcuCommand... ecuCommand) {
        dao.delete(ecuCommand);
    }

    @Override
    public final void deleteAll() {
        dao.deleteAll();
    }

    public static final Parcelable.Creator<EcuCommandCacheImpl> CREATOR = new Parcelable.Creator() {
        @Override
        public EcuCommandCacheImpl createFromParcel(Parcel source) {
            return new EcuCommandCacheImpl();
        }

        @Override
        public EcuCommandCacheImpl[] newArray(int size) {
            return new EcuCommandCacheImpl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * CREATOR has no injected database to pass in, so this constructor takes the DAO from
     * RepositoryDatabaseInstance instead.
     */
    protected EcuCommandCacheImpl() {
        this.dao = RepositoryDatabaseInstance.INSTANCE
                .getRepositoryDatabase()
                .getEncodedCommand();
    }
}
