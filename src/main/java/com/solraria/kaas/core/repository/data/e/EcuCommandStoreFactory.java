/*
 * Holds the RestApi, EcuCommandCache and EcuCommandPrivateDataMapper that it receives by
 * injection, and passes the same three to every EcuCommandSender it creates, so all senders share
 * one cache. It also implements Parcelable. writeToParcel writes the three dependencies in the
 * order restApi, cache, mapper, and the Parcel constructor reads them back in that same order. Any
 * change to one of the two must be mirrored in the other.
 */
package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ECU message manager.
 */
@Singleton
public class EcuCommandStoreFactory implements Parcelable {

    private final RestApi restApi;
    private final EcuCommandCache cache;
    private final EcuCommandPrivateDataMapper mapper;

    @Inject
    public EcuCommandStoreFactory(final RestApi restApi,
                     final EcuCommandCache cache,
                     final EcuCommandPrivateDataMapper mapper) {
        this.restApi = restApi;
        this.cache = cache;
        this.mapper = mapper;
    }

    public final EcuCommandStore createEcuCommandStore() {
        // Each call returns a new sender, but senders keep no state of their own; queued commands
        // live only in the shared cache.
        return new EcuCommandSender(restApi, cache, mapper);
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR field.
     */
    public static final Creator<EcuCommandStoreFactory> CREATOR = new Creator<EcuCommandStoreFactory>() {
        @Override
        public EcuCommandStoreFactory createFromParcel(Parcel in) {
            return new EcuCommandStoreFactory(in);
        }

        @Override
        public EcuCommandStoreFactory[] newArray(int size) {
            return new EcuCommandStoreFactory[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.restApi, flags);
        dest.writeParcelable(this.cache, flags);
        dest.writeParcelable(this.mapper, flags);
    }

    protected EcuCommandStoreFactory(Parcel in) {
        // Each value is read with its own type's class loader, in the same order in which
        // writeToParcel wrote it.
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
        this.cache = in.readParcelable(EcuCommandCache.class.getClassLoader());
        this.mapper = in.readParcelable(EcuCommandPrivateDataMapper.class.getClassLoader());
    }
}
