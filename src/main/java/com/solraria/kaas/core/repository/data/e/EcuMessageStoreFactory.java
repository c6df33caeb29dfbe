package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provider for creating {@link EcuMessageStore}s.
 */
@Singleton
public class EcuMessageStoreFactory implements Parcelable {

    private final EcuMessageCache cache;
    private final RestApi restApi;

    /**
     * Default constructor for creating {@link EcuMessageStore}s.
     *
     * @param cache             Local storage provider
     * @param restApi           Remote provider
     */
    @Inject
    public EcuMessageStoreFactory(final EcuMessageCache cache, final RestApi restApi) {
        this.cache = cache;
        this.restApi = restApi;
    }

    /**
     * Creates an instance of {@link EcuMessageStore} for this provider instance.
     * Eventually a new instance of {@link EcuMessageStore} is created for each invocation.
     *
     * @return A new {@link EcuMessageStore} instance
     */
    public final EcuMessageStore createRemoteStore() {
        // Each call returns a new data source that shares this provider's cache and rest API.
        return new EcuCommandDataSource(restApi, cache);
    }

    /**
     * Creates an instance of {@link EcuMessageStore} for this provider instance.
     * Eventually a new instance of {@link EcuMessageStore} is created for each invocation.
     *
     * @return A new {@link EcuMessageStore} instance
     */
    public EcuMessageStore createLocalStore() {
        // This source is built from the cache alone; no rest API is passed to it.
        return new EcuCommandRepository(cache);
    }

    public static final Creator<EcuMessageStoreFactory> CREATOR = new Creator<EcuMessageStoreFactory>() {
        @Override
        public EcuMessageStoreFactory createFromParcel(Parcel in) {
            return new EcuMessageStoreFactory(in);
        }

        @Override
        public EcuMessageStoreFactory[] newArray(int size) {
            return new EcuMessageStoreFactory[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, cache then restApi, must match the read order in the Parcel
        // constructor. A mismatch would hand each field the other's object.
        dest.writeParcelable(this.cache, flags);
        dest.writeParcelable(this.restApi, flags);
    }

    /**
     * This constructor is reached only through CREATOR.
     */
    protected EcuMessageStoreFactory(Parcel in) {
        this.cache = in.readParcelable(EcuMessageCache.class.getClassLoader());
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    }
}
