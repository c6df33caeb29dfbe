/*
 * Persists and queries EcuMessage rows through the DAO returned by
 * RepositoryDatabase.setSharedDeviceId. List arguments are turned into arrays before they reach
 * the DAO. Queries return the DAO's Flowable streams unchanged, and inserts and deletes run at
 * once on the calling thread. The Parcelable creator ignores the parcel contents and rebuilds the
 * DAO from RepositoryDatabaseInstance.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.a.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The {@link EcuMessageCache}
 * Cache implementation of the EcuMessage
 *
 */
@Singleton
public final class EcuMessageCacheImpl implements EcuMessageCache {
    private final EcuMessageDao dao;

    @Inject
    public EcuMessageCacheImpl(RepositoryDatabase database) {
        this.dao = database.setSharedDeviceId();
    }

    @Override
    public final void insert(List<EcuMessage> ecuMessages) {
        // Sizing the array to the list lets toArray fill and return this same array. An empty list
        // gives a zero-length array, which is still passed to the DAO.
        EcuMessage[] array = new EcuMessage[ecuMessages.size()];
        array = ecuMessages.toArray(array);
        dao.insert(array);
    }

    @Override
    public final Flowable<List<EcuMessage>> getAll() {
        return dao.getAll();
    }

    @Override
    public final Flowable<List<EcuMessage>> getByEncodedCommand(String command) {
        // The command string goes unchanged to getAllBySharedDeviceId; no filtering or checking
        // happens here.
        return dao.getAllBySharedDeviceId(command);
    }

    @Override
    public final void delete(List<EcuMessage> ecuMessages) {
        EcuMessage[] array = new EcuMessage[ecuMessages.size()];
        array = ecuMessages.toArray(array);
        dao.delete(array);
    }

    @Override
    public final void deleteAll() {
        dao.deleteAll();
    }

    public static final Parcelable.Creator<EcuMessageCacheImpl> CREATOR = new Parcelable.Creator() {
        @Override
        public EcuMessageCacheImpl createFromParcel(Parcel source) {
            return new EcuMessageCacheImpl();
        }

        @Override
        public EcuMessageCacheImpl[] newArray(int size) {
            return new EcuMessageCacheImpl[size];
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
    protected EcuMessageCacheImpl() {
        this.dao = RepositoryDatabaseInstance.INSTANCE
                .getRepositoryDatabase()
                .setSharedDeviceId();
    }
}
