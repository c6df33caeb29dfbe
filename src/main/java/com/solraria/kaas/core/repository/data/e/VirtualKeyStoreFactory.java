/*
 * Hands out VirtualKeyStore objects built over one VirtualKeyCache and one RestApi, and supports
 * Parcel round-trips of that pair. Injection fills both fields through the public constructor. The
 * Parcel path fills them through the protected constructor, which must read the cache and then the
 * REST API, the same order writeToParcel writes them.
 */
package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Each instance holds a cache and a REST API; createRemoteStore mixes both, while
 * createLocalStore uses the cache alone.
 */
@Singleton
public class VirtualKeyStoreFactory
        implements Parcelable {

    private final VirtualKeyCache cacheId;
    private final RestApi restApi;

    @Inject
    public VirtualKeyStoreFactory(VirtualKeyCache cacheId,
                                     RestApi restApi) {
        this.cacheId = cacheId;
        this.restApi = restApi;
    }

    public VirtualKeyStore createRemoteStore() {
        // Builds a new RemoteEcuMessageVersion on every call; callers should not expect the same object
        // twice.
        return new RemoteEcuMessageVersion(restApi, cacheId);
    }

    /**
     * Returns a new CachedEcuMessageVersion on each call, built from the cache alone.
     */
    public VirtualKeyStore createLocalStore() {
        return new CachedEcuMessageVersion(cacheId);
    }

    @Override
    public int describeContents() {
        // Returns zero, meaning no contents flags such as file descriptors are reported for this
        // object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.cacheId, flags);
        dest.writeParcelable(this.restApi, flags);
    }

    protected VirtualKeyStoreFactory(Parcel in) {
        this.cacheId = in.readParcelable(VirtualKeyCache.class.getClassLoader());
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns an array of the requested size whose entries are all null.
     */
    public static final Parcelable.Creator<VirtualKeyStoreFactory> CREATOR = new Parcelable.Creator<VirtualKeyStoreFactory>() {
        @Override
        public VirtualKeyStoreFactory createFromParcel(Parcel in) {
            return new VirtualKeyStoreFactory(in);
        }

        @Override
        public VirtualKeyStoreFactory[] newArray(int size) {
            return new VirtualKeyStoreFactory[size];
        }
    };
}
