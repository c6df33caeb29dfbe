/*
 * Forwards ECU command sends and cache eviction to an EcuCommandStore obtained from the injected
 * store factory. The repository can travel inside an Android Parcel by writing and reading that
 * single factory.
 */
package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.data.e.EcuCommandStore;
import com.solraria.kaas.core.repository.data.e.EcuCommandStoreFactory;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ECU command repository backed by a data store.
 */
@Singleton
public class EcuCommandDataRepository implements EcuCommandRepository {
    /**
     * The only state, and it must itself be Parcelable because writeToParcel stores it with
     * writeParcelable.
     */
    private final EcuCommandStoreFactory ecuCommandDataStoreFactory;

    @Inject
    public EcuCommandDataRepository(EcuCommandStoreFactory dataStoreFactory) {
        this.ecuCommandDataStoreFactory = dataStoreFactory;
    }

    /**
     * Builds a new store on each call and returns its Single unchanged, so errors from the store
     * reach the subscriber without any fallback.
     */
    @Override
    public Single<Boolean> sendEcuCommands(List<EcuCommandPrivate> entities) {
        EcuCommandStore ecuCommandStore = this.ecuCommandDataStoreFactory.createEcuCommandStore();
        return ecuCommandStore.sendEcuCommands(entities);
    }

    /**
     * Eviction is issued right away on the calling thread against a freshly created store.
     */
    @Override
    public void evictAll() {
        EcuCommandStore ecuCommandStore = this.ecuCommandDataStoreFactory.createEcuCommandStore();
        ecuCommandStore.evictAll();
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ecuCommandDataStoreFactory, flags);
    }

    /**
     * Reads back the factory written by writeToParcel, using its class loader so the concrete type
     * can be found.
     */
    protected EcuCommandDataRepository(Parcel in) {
        this.ecuCommandDataStoreFactory = in.readParcelable(
                EcuCommandStoreFactory.class.getClassLoader());
    }

    public static final Parcelable.Creator<EcuCommandDataRepository> CREATOR =
            new Parcelable.Creator<EcuCommandDataRepository>() {
                @Override
                public EcuCommandDataRepository createFromParcel(Parcel source) {
                    return new EcuCommandDataRepository(source);
                }

                @Override
                public EcuCommandDataRepository[] newArray(int size) {
                    return new EcuCommandDataRepository[size];
                }
            };
}
