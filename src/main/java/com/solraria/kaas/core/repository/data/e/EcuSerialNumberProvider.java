package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provider of creation of {@link setSerialNumber} instances.
 */
@Singleton
public class EcuSerialNumberProvider implements Parcelable {

    private final RestApi restApi;

    @Inject
    public EcuSerialNumberProvider(RestApi restApi) {
        this.restApi = restApi;
    }

    /**
     * Creates an instance of {@link setSerialNumber} for this provider instance.
     * Eventually a new instance of {@link setSerialNumber} is created for each invocation.
     *
     * @return A new {@link setSerialNumber} instance
     */
    public final setSerialNumber createSerialNumber() {
        // Each call builds a new instance that receives only the rest API.
        return new setSerialNumber(restApi);
    }

    public static final Creator<EcuSerialNumberProvider> CREATOR = new Creator<EcuSerialNumberProvider>() {
        @Override
        public EcuSerialNumberProvider createFromParcel(Parcel in) {
            return new EcuSerialNumberProvider(in);
        }

        @Override
        public EcuSerialNumberProvider[] newArray(int size) {
            return new EcuSerialNumberProvider[size];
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

    protected EcuSerialNumberProvider(Parcel in) {
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    }
}
