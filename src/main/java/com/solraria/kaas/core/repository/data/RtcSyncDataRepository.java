/*
 * Fetches an RTC synchronization result by handing a JSON request to an RtcSyncStore from the
 * injected factory, and supports Android Parcel round-tripping of that factory.
 */
package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.data.e.RtcSyncStore;
import com.solraria.kaas.core.repository.data.e.RtcSyncStoreFactory;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * RTC synchronization repository backed by a data store.
 */
@Singleton
public class RtcSyncDataRepository implements RtcSyncRepository {
  /**
   * Sole field, and it must be Parcelable since writeToParcel and the Parcel constructor carry it.
   */
  private final RtcSyncStoreFactory rtcSyncDataStoreFactory;

  @Inject
  public RtcSyncDataRepository(RtcSyncStoreFactory dataStoreFactory) {
    this.rtcSyncDataStoreFactory = dataStoreFactory;
  }

  /**
   * A new store is created per call and its Single is returned as is, with no retry or local
   * fallback.
   */
  @Override
  public Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request) {
    RtcSyncStore rtcSyncStore = this.rtcSyncDataStoreFactory.createRtcSyncStore();
    return rtcSyncStore.getRtcSync(request);
  }

  /**
   * Returns zero because the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.rtcSyncDataStoreFactory, flags);
  }

  /**
   * Restores the factory with its own class loader, mirroring the single writeParcelable call in
   * writeToParcel.
   */
  protected RtcSyncDataRepository(Parcel in) {
    this.rtcSyncDataStoreFactory =
        in.readParcelable(RtcSyncStoreFactory.class.getClassLoader());
  }

  public static final Parcelable.Creator<RtcSyncDataRepository> CREATOR =
      new Parcelable.Creator<RtcSyncDataRepository>() {
        @Override
        public RtcSyncDataRepository createFromParcel(Parcel source) {
          return new RtcSyncDataRepository(source);
        }

        @Override
        public RtcSyncDataRepository[] newArray(int size) {
          return new RtcSyncDataRepository[size];
        }
      };
}
