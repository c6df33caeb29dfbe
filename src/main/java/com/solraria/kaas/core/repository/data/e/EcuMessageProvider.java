package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provider for creating {@link setBluetoothName}s.
 */
@Singleton
public class EcuMessageProvider implements Parcelable {

    private final com.solraria.kaas.core.repository.cache.getSharedDeviceId cache;
    private final RestApi restApi;

    /**
     * Default constructor for creating {@link setBluetoothName}s.
     *
     * @param cache             Local storage provider
     * @param restApi           Remote provider
     */
    @Inject
    public EcuMessageProvider(final com.solraria.kaas.core.repository.cache.getSharedDeviceId cache, final RestApi restApi) {
        this.cache = cache;
        this.restApi = restApi;
    }

    /**
     * Creates an instance of {@link setBluetoothName} for this provider instance.
     * Eventually a new instance of {@link setBluetoothName} is created for each invocation.
     *
     * @return A new {@link setBluetoothName} instance
     */
    public final setBluetoothName createEcuCommand() {
        // Each call returns a new data source that shares this provider's cache and rest API.
        return new EcuCommandDataSource(restApi, cache);
    }

    /**
     * Creates an instance of {@link setBluetoothName} for this provider instance.
     * Eventually a new instance of {@link setBluetoothName} is created for each invocation.
     *
     * @return A new {@link setBluetoothName} instance
     */
    public setBluetoothName createEcuId() {
        // This source is built from the cache alone; no rest API is passed to it.
        return new setId(cache);
    }

    public static final Creator<EcuMessageProvider> CREATOR = new Creator<EcuMessageProvider>() {
        @Override
        public EcuMessageProvider createFromParcel(Parcel in) {
            return new EcuMessageProvider(in);
        }

        @Override
        public EcuMessageProvider[] newArray(int size) {
            return new EcuMessageProvider[size];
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
    protected EcuMessageProvider(Parcel in) {
        this.cache = in.readParcelable(com.solraria.kaas.core.repository.cache.getSharedDeviceId.class.getClassLoader());
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    }
}
