/*
 * Turns a GetRtcSyncJsonResponse into an RtcSyncPrivate in two steps. First, the embedded
 * EcuMessageJson becomes an EcuMessage through the net-side mapper. Then the entity-side mapper of
 * the same simple name turns it into an EcuMessagePrivate. Both mappers are injected and also
 * written to a Parcel, so the class can be saved and restored.
 */
package com.solraria.kaas.core.repository.net.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * JSON GET response <-> Internal Private Representation <br>
 */
@Singleton
public class RtcSyncMapper implements Parcelable {
	private final EcuMessageMapper ecuMessageMapper;

	private final com.solraria.kaas.core.repository.entity.c.EcuMessageMapper entityMapper;


	@Inject
	public RtcSyncMapper(EcuMessageMapper vkMapper, com.solraria.kaas.core.repository.entity.c.EcuMessageMapper entityMapper) {
		this.ecuMessageMapper = vkMapper;
		this.entityMapper = entityMapper;
	}


	public RtcSyncPrivate toRtcSync(GetRtcSyncJsonResponse response) {
		RtcSyncPrivate rtcSyncObj = null;

		// A null response returns null without calling either mapper.
		if (response != null) {
			final EcuMessagePrivate ecuMessagePrivate = com.solraria.kaas.core.repository.entity.c.EcuMessageMapper
					.toEcuMessage(EcuMessageMapper.map(response.getEcuMessageJson()));
			rtcSyncObj = new RtcSyncPrivate(ecuMessagePrivate);
		}

		return rtcSyncObj;
	}



	/*
	 * Parceling part
	 */


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable requires both mappers to be Parcelable; they are written in this order
		// and read back in the same order, each with its own class loader.
		dest.writeParcelable(this.ecuMessageMapper, flags);
		dest.writeParcelable(this.entityMapper, flags);
	}


	protected RtcSyncMapper(Parcel in) {
		ecuMessageMapper = in.readParcelable(EcuMessageMapper.class.getClassLoader());
		entityMapper = in.readParcelable(com.solraria.kaas.core.repository.entity.c.EcuMessageMapper.class.getClassLoader());

	}


	public static final Creator<RtcSyncMapper> CREATOR = new Creator<RtcSyncMapper>() {
		@Override
		public RtcSyncMapper createFromParcel(Parcel source) {
			return new RtcSyncMapper(source);
		}


		@Override
		public RtcSyncMapper[] newArray(int size) {
			return new RtcSyncMapper[size];
		}
	};

}
