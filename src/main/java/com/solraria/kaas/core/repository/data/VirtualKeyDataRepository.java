/*
 * Reads and writes virtual keys through local or remote VirtualKeyStore instances supplied by the
 * injected factory, converting between store entities and VirtualKeyPrivate models with two
 * mappers. Remote list reads fall back to the local store's full key list when the remote call
 * fails with NetworkConnectionException. Single-key reads and local updates go straight to the
 * local store. Create, update and revoke requests go only to the remote store, without fallback.
 * The three fields are shared by every method and are written to an Android Parcel in declaration
 * order.
 */
package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.VirtualKeyRevocationResult;
import com.solraria.kaas.core.repository.data.e.VirtualKeyStore;
import com.solraria.kaas.core.repository.data.e.VirtualKeyStoreFactory;
import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyEntityMapper;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyMapper;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.reactivestreams.Publisher;

/**
 * Virtual key repository data store and network.
 */
@Singleton
public class VirtualKeyDataRepository implements VirtualKeyRepository {

    private final VirtualKeyStoreFactory virtualKeyDataStoreFactory;
    private final VirtualKeyMapper virtualKeyEntityDataMapper;
    /**
     * Converts VirtualKeyPrivate inputs into entities before they reach the local store, and only
     * updateVirtualKeys uses it.
     */
    private final VirtualKeyEntityMapper virtualKeyPrivateDataMapper;

    @Inject
    public VirtualKeyDataRepository(
            VirtualKeyStoreFactory virtualKeyDataStoreFactory,
            VirtualKeyMapper virtualKeyEntityDataMapper,
            VirtualKeyEntityMapper virtualKeyPrivateDataMapper) {

        this.virtualKeyDataStoreFactory = virtualKeyDataStoreFactory;
        this.virtualKeyEntityDataMapper = virtualKeyEntityDataMapper;
        this.virtualKeyPrivateDataMapper = virtualKeyPrivateDataMapper;
    }

    @Override
    public Flowable<List<VirtualKeyPrivate>> getVirtualKeys() {
        // The remote store is created lazily at subscription. The mapper runs after
        // onErrorResumeNext, so both remote and fallback local lists are mapped to
        // VirtualKeyPrivate.
        return Flowable.fromCallable(virtualKeyDataStoreFactory::createRemoteStore)
                .flatMap(VirtualKeyStore::getVirtualKeys)
                .onErrorResumeNext(handleFlowableNetworkConnectionException())
                .map(virtualKeyEntityDataMapper::mapToVirtualKeys);
    }

    @Override
    public Flowable<List<VirtualKeyPrivate>> getLocalVirtualKeys() {
        // There is no error handler here, so any failure of the local store reaches the
        // subscriber.
        return Flowable.fromCallable(virtualKeyDataStoreFactory::createLocalStore)
                .flatMap(VirtualKeyStore::getVirtualKeys)
                .map(virtualKeyEntityDataMapper::mapToVirtualKeys);
    }

    @Override
    public Single<List<VirtualKeyPrivate>> refreshVirtualKeys() {
        // Asks the remote store to refresh, and on a NetworkConnectionException the result is the
        // first list the local store emits instead.
        return Single.fromCallable(virtualKeyDataStoreFactory::createRemoteStore)
                .flatMap(VirtualKeyStore::refreshVirtualKeys)
                .onErrorResumeNext(handleSingleNetworkConnectionException())
                .map(virtualKeyEntityDataMapper::mapToVirtualKeys);
    }

    @Override
    public Single<List<VirtualKeyPrivate>> getVirtualKey(String serialNumber) {
        // Reads only the local store and maps whatever list it returns for the serial number, with
        // no network fallback.
        return Single.fromCallable(virtualKeyDataStoreFactory::createLocalStore)
                .flatMap(virtualKeyStore -> virtualKeyStore.getVirtualKey(serialNumber))
                .map(virtualKeyEntityDataMapper::mapToVirtualKeys);
    }

    @Override
    public Single<VirtualKeyPrivate> getVirtualKey(String serialNumber, boolean isDefaultOnly) {
        // Same local lookup, but the store resolves a single entity with isDefaultOnly passed
        // through, and mapToVirtualKey maps it.
        return Single.fromCallable(virtualKeyDataStoreFactory::createLocalStore)
                .flatMap(virtualKeyStore -> virtualKeyStore
                        .getVirtualKey(serialNumber, isDefaultOnly))
                .map(virtualKeyEntityDataMapper::mapToVirtualKey);
    }

    @Override
    public void evictAll() {
        // Eviction is issued to a local store, never the remote one.
        VirtualKeyStore virtualKeyStore = virtualKeyDataStoreFactory.createLocalStore();
        virtualKeyStore.evictAll();
    }

    @Override
    public Single<List<VirtualKeyPrivate>> updateVirtualKeys(List<VirtualKeyPrivate> privateEntity) {
        // Maps the caller's models to entities, saves them through a local store created inside
        // flatMap at subscription, then maps the entities the store returns back to models.
        return Single.just(privateEntity)
                .map(this.virtualKeyPrivateDataMapper::mapToEntities)
                .flatMap(entities -> {
                    VirtualKeyStore virtualKeyStore = virtualKeyDataStoreFactory.createLocalStore();
                    return virtualKeyStore.updateVirtualKeys(entities);
                })
                .map(virtualKeyEntityDataMapper::mapToVirtualKeys);
    }

    @Override
    public Single<VirtualKeyPrivate> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        // The remote store is built when the method is called, so a throw from createRemoteStore
        // escapes to the caller rather than the Single. Errors from the request itself propagate
        // without fallback.
        return Single.just(virtualKeyDataStoreFactory.createRemoteStore())
                .flatMap(virtualKeyStore -> virtualKeyStore.createVirtualKey(request))
                .map(virtualKeyEntityDataMapper::mapToVirtualKey);
    }

    @Override
    public Single<VirtualKeyPrivate> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        return Single.just(virtualKeyDataStoreFactory.createRemoteStore())
                .flatMap(virtualKeyStore -> virtualKeyStore.updateVirtualKey(request))
                .map(virtualKeyEntityDataMapper::mapToVirtualKey);
    }

    @Override
    public Single<VirtualKeyRevocationResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        // Any successful response, whatever it contains, becomes
        // VirtualKeyRevocationResult.SUCCESSFUL, while a failed request surfaces as an error, not
        // as another result value.
        return Single.just(virtualKeyDataStoreFactory.createRemoteStore())
                .flatMap(virtualKeyStore -> virtualKeyStore.revokeVirtualKey(request))
                .map(response -> VirtualKeyRevocationResult.SUCCESSFUL);
    }

    /**
     * Logs every error through Plop.w, then swaps a network failure for the local store's first
     * emitted key list. firstOrError signals NoSuchElementException if that stream completes
     * empty, and other errors are re-emitted.
     */
    private Function<Throwable, SingleSource<? extends List<VirtualKey>>>
    handleSingleNetworkConnectionException() {
        return throwable -> {
            Plop.w(throwable);
            if (throwable instanceof NetworkConnectionException) {
                return virtualKeyDataStoreFactory.createLocalStore().getVirtualKeys()
                        .firstOrError();
            } else {
                return Single.error(throwable);
            }
        };
    }

    /**
     * Flowable variant: after logging, a network failure is replaced by the full local key stream,
     * while other errors end the stream.
     */
    private Function<Throwable, Publisher<? extends List<VirtualKey>>>
    handleFlowableNetworkConnectionException() {
        return throwable -> {
            Plop.w(throwable);
            if (throwable instanceof NetworkConnectionException) {
                return virtualKeyDataStoreFactory.createLocalStore().getVirtualKeys();
            } else {
                return Flowable.error(throwable);
            }
        };
    }

    /**
     * On a NetworkConnectionException it falls back to the local lookup for the given serial
     * number, and unlike the other handlers it logs nothing.
     */
    private Function<Throwable, SingleSource<? extends List<VirtualKey>>>
    handleNetworkConnectionException(String serialNumber) {
        return throwable -> {
            if (throwable instanceof NetworkConnectionException) {
                return virtualKeyDataStoreFactory.createLocalStore().getVirtualKey(serialNumber);
            } else {
                return Single.error(throwable);
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is store factory, entity mapper, private mapper. The Parcel constructor reads in
     * the same order, so changing one without the other breaks restoration.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(virtualKeyDataStoreFactory, flags);
        dest.writeParcelable(virtualKeyEntityDataMapper, flags);
        dest.writeParcelable(virtualKeyPrivateDataMapper, flags);
    }

    protected VirtualKeyDataRepository(Parcel in) {
        virtualKeyDataStoreFactory = in.readParcelable(
                VirtualKeyStoreFactory.class.getClassLoader());
        virtualKeyEntityDataMapper = in.readParcelable(VirtualKeyMapper.class.getClassLoader());
        virtualKeyPrivateDataMapper = in.readParcelable(VirtualKeyEntityMapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<VirtualKeyDataRepository> CREATOR =
            new Parcelable.Creator<VirtualKeyDataRepository>() {
                @Override
                public VirtualKeyDataRepository createFromParcel(Parcel source) {
                    return new VirtualKeyDataRepository(source);
                }

                @Override
                public VirtualKeyDataRepository[] newArray(int size) {
                    return new VirtualKeyDataRepository[size];
                }
            };
}
