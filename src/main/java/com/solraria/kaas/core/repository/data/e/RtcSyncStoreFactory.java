package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provider of creation of {@link RtcSyncStore} instances.
 */
@Singleton
public class RtcSyncStoreFactory implements Parcelable {

    private final RestApi restApi;

    @Inject
    public RtcSyncStoreFactory(RestApi restApi) {
        this.restApi = restApi;
    }

    /**
     * Creates an instance of {@link RtcSyncStore} for this provider instance.
     * Eventually a new instance of {@link RtcSyncStore} is created for each invocation.
     *
     * @return A new {@link RtcSyncStore} instance
     */
    public final RtcSyncStore createRtcSyncStore() {
        // Each call builds a new instance that receives only the rest API.
        return new RemoteRtcSyncStore(restApi);
    }

    public static final Creator<RtcSyncStoreFactory> CREATOR = new Creator<RtcSyncStoreFactory>() {
        @Override
        public RtcSyncStoreFactory createFromParcel(Parcel in) {
            return new RtcSyncStoreFactory(in);
        }

        @Override
        public RtcSyncStoreFactory[] newArray(int size) {
            return new RtcSyncStoreFactory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only restApi is parcelled. The Parcel constructor reads it back with RestApi's class
        // loader.
        dest.writeParcelable(this.restApi, flags);
    }

    protected RtcSyncStoreFactory(Parcel in) {
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    }
}
