/*
 * Loads ECU messages from a local or remote EcuMessageStore chosen per method, maps store entities
 * to EcuMessagePrivate models with the injected mapper, and can be written to and rebuilt from an
 * Android Parcel. Each read pipeline obtains a store from the factory and calls it. On a
 * NetworkConnectionException it swaps in the local store's full message list before mapping, so
 * callers receive mapped data from either source. Other errors pass through unchanged. The two
 * fields are the shared state, and the parcel order is factory then mapper.
 */
package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.data.e.EcuMessageStore;
import com.solraria.kaas.core.repository.data.e.EcuMessageStoreFactory;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.c.EcuMessageMapper;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.reactivestreams.Publisher;

/**
 * ECU message repository data store and network.
 */
@Singleton
public class EcuMessageDataRepository implements EcuMessageRepository {
    private final EcuMessageStoreFactory ecuMessageDataStoreFactory;
    private final EcuMessageMapper ecuMessageEntityDataMapper;

    @Inject
    public EcuMessageDataRepository(
            EcuMessageStoreFactory dataStoreFactory,
            EcuMessageMapper ecuMessageEntityDataMapper) {
        this.ecuMessageDataStoreFactory = dataStoreFactory;
        this.ecuMessageEntityDataMapper = ecuMessageEntityDataMapper;
    }

    @Override
    public Flowable<List<EcuMessagePrivate>> getEcuMessages() {
        // Retrieve data from local data store using store class attributes.
        Callable<EcuMessageStore> localStore = ecuMessageDataStoreFactory::createLocalStore;
        // fromCallable defers creating the local store until subscription, so a failure there
        // becomes an error signal. The mapper runs after the fallback, so fallback entities are
        // mapped the same way.
        return Flowable.fromCallable(localStore)
                .flatMap(EcuMessageStore::getEcuMessages)
                .onErrorResumeNext(this.handleFlowableNetworkConnectionException())
                .map(this.ecuMessageEntityDataMapper::mapToEcuMessages);
    }

    /**
     * Unlike the Flowable reads, this creates the remote store as soon as the method is called. An
     * exception from createRemoteStore is therefore thrown to the caller instead of reaching the
     * error handler.
     */
    @Override
    public Single<List<EcuMessagePrivate>> getEcuMessages(List<String> serialNumbers) {
        // Retrieve data from remote data store.
        return Single.just(ecuMessageDataStoreFactory.createRemoteStore())
                .flatMap(entities -> entities.getEcuMessages(serialNumbers))
                .onErrorResumeNext(this.handleSingleNetworkConnectionException())
                .map(this.ecuMessageEntityDataMapper::mapToEcuMessages);
    }

    @Override
    public Flowable<List<EcuMessagePrivate>> getEcuMessages(String serialNumber) {
        // Retrieve data from local data store.
        Callable<EcuMessageStore> localStore = ecuMessageDataStoreFactory::createLocalStore;
        // On a NetworkConnectionException the fallback emits the local store's unfiltered
        // getEcuMessages() result, not one limited to serialNumber.
        return Flowable.fromCallable(localStore)
                .flatMap(ecuMessageStore -> ecuMessageStore.getEcuMessages(serialNumber))
                .onErrorResumeNext(this.handleFlowableNetworkConnectionException())
                .map(this.ecuMessageEntityDataMapper::mapToEcuMessages);
    }

    @Override
    public void evictAll() {
        EcuMessageStore ecuMessageStore = this.ecuMessageDataStoreFactory.createLocalStore();
        ecuMessageStore.evictAll();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Resumes a Single. A network failure becomes the first list emitted by the local store via
     * firstOrError, which signals NoSuchElementException if that Flowable completes empty. Any
     * other error is re-emitted.
     */
    private Function<Throwable, SingleSource<? extends List<EcuMessage>>>
    handleSingleNetworkConnectionException() {
        return throwable -> {
            if (throwable instanceof NetworkConnectionException) {
                return EcuMessageDataRepository.this.ecuMessageDataStoreFactory.createLocalStore()
                        .getEcuMessages().firstOrError();
            } else {
                return Single.error(throwable);
            }
        };
    }

    /**
     * Flowable counterpart: on a network failure the whole local message stream replaces the
     * failed one, so later emissions from the local store also flow through.
     */
    private Function<Throwable, Publisher<? extends List<EcuMessage>>>
    handleFlowableNetworkConnectionException() {
        return throwable -> {
            if (throwable instanceof NetworkConnectionException) {
                return EcuMessageDataRepository.this.ecuMessageDataStoreFactory.createLocalStore()
                        .getEcuMessages();
            } else {
                return Flowable.error(throwable);
            }
        };
    }

    /**
     * Fields are written as factory then mapper, and the Parcel constructor must read them in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ecuMessageDataStoreFactory, flags);
        dest.writeParcelable(this.ecuMessageEntityDataMapper, flags);
    }

    protected EcuMessageDataRepository(Parcel in) {
        this.ecuMessageDataStoreFactory = in.readParcelable(
                EcuMessageStoreFactory.class.getClassLoader());
        this.ecuMessageEntityDataMapper = in.readParcelable(
                EcuMessageMapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<EcuMessageDataRepository> CREATOR =
            new Parcelable.Creator<EcuMessageDataRepository>() {
                @Override
                public EcuMessageDataRepository createFromParcel(Parcel source) {
                    return new EcuMessageDataRepository(source);
                }

                @Override
                public EcuMessageDataRepository[] newArray(int size) {
                    return new EcuMessageDataRepository[size];
                }
            };
}
