/*
 * Converts EcuMessageJson payloads from the network into EcuMessage entities, one at a time
 * through map or in bulk through toEntities, which calls map for each item. Both methods are
 * static, so the injected singleton instance carries no state, and its Parcelable support writes
 * and reads nothing.
 */
package com.solraria.kaas.core.repository.net.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuMessageMapper implements Parcelable {

	@Inject
	public EcuMessageMapper() {
		// dummy for Dagger
	}


	/**
	 * Returns null for a null payload. Otherwise the four fields are copied onto a new
	 * EcuMessage.
	 */
	public static EcuMessage map(EcuMessageJson fromPayload) {
		EcuMessage msg = null;

		if (fromPayload != null) {
			msg = new EcuMessage();
			// Each getter's value goes straight to the matching setter with no check, so a missing
			// field in the payload reaches the entity as whatever the getter returns.
			msg.setId(fromPayload.getId());
			msg.setSharedDeviceId(fromPayload.getSharedDeviceId());
			msg.setSerialNumber(fromPayload.getSerialNumber());
			msg.setEncodedMessage(fromPayload.getEncodedMessage());
		}

		return msg;
	}


	public static List<EcuMessage> toEntities(Collection<EcuMessageJson> fromPayload) {
		List<EcuMessage> outgoingList = new ArrayList<>();

		// a null collection maps to an empty list
		if (fromPayload == null) {
			return outgoingList;
		}

		// Null items give null from map and are dropped, so the result can be shorter than the
		// input: three items with one null give a list of two.
		for (EcuMessageJson item : fromPayload) {
			EcuMessage ecuMessage = EcuMessageMapper.map(item);
			if (ecuMessage != null) {
				outgoingList.add(ecuMessage);
			}
		}

		return outgoingList;
	}



	/*
	 * Parceling part
	 */


	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Nothing is written because the mapper has no fields; to match, the Parcel constructor below
	 * reads nothing.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}


	protected EcuMessageMapper(Parcel in) {
	}


	public static final Creator<EcuMessageMapper> CREATOR = new Creator<EcuMessageMapper>() {
		@Override
		public EcuMessageMapper createFromParcel(Parcel source) {
			return new EcuMessageMapper(source);
		}


		@Override
		public EcuMessageMapper[] newArray(int size) {
			return new EcuMessageMapper[size];
		}
	};

}
