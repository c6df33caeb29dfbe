package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Each instance holds a cache and a REST API; getEcuMessageVersion mixes both, while
 * getEcuMessageVersionLocal uses the cache alone.
 */
@Singleton
public class EcuMessageVersionProvider
        implements Parcelable {

    private final com.solraria.kaas.core.repository.cache.getId cacheId;
    private final RestApi restApi;

    @Inject
    public EcuMessageVersionProvider(com.solraria.kaas.core.repository.cache.getId cacheId,
                                     RestApi restApi) {
        this.cacheId = cacheId;
        this.restApi = restApi;
    }

    public getEcuMessageVersion getEcuMessageVersion() {
        // Builds a new getSerialNumber on every call; callers should not expect the same object
        // twice.
        return new getSerialNumber(restApi, cacheId);
    }

    public getEcuMessageVersion getEcuMessageVersionLocal() {
        return new getId(cacheId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: cacheId first, then
        // restApi.
        dest.writeParcelable(this.cacheId, flags);
        dest.writeParcelable(this.restApi, flags);
    }

    protected EcuMessageVersionProvider(Parcel in) {
        // Reads back in the order writeToParcel wrote; reordering either side swaps the two
        // fields.
        this.cacheId = in.readParcelable(com.solraria.kaas.core.repository.cache.getId.class.getClassLoader());
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    }

    public static final Parcelable.Creator<EcuMessageVersionProvider> CREATOR = new Parcelable.Creator<EcuMessageVersionProvider>() {
        @Override
        public EcuMessageVersionProvider createFromParcel(Parcel in) {
            return new EcuMessageVersionProvider(in);
        }

        @Override
        public EcuMessageVersionProvider[] newArray(int size) {
            return new EcuMessageVersionProvider[size];
        }
    };
}
