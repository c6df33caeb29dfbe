/*
 * Builds a VirtualKey entity from a VirtualKeyJson payload, field by field, through the static
 * toEntity. The injected singleton holds no state, and its Parcelable support writes and reads
 * nothing.
 */
package com.solraria.kaas.core.repository.net.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Virtual key entity <-> JSON <br>
 */
@Singleton
public class VirtualKeyMapper implements Parcelable {

	@Inject
	public VirtualKeyMapper() {
		// dummy for Dagger
	}


	/**
	 * Returns null for a null payload, so callers must check the result; otherwise a new
	 * VirtualKey is filled in from the payload's getters.
	 */
	public static VirtualKey toEntity(VirtualKeyJson fromPayload) {
		VirtualKey vk = null;

		if (fromPayload != null) {
			vk = new VirtualKey();
			vk.setId(fromPayload.getId());
			// Payload names using AccessDevice map onto entity setters using ClientDevice; the
			// values pass through unchanged.
			vk.setClientDeviceActionsAllowed(fromPayload.getAccessDeviceActionsAllowed());
			vk.setClientDeviceNumberOfActionsAllowed(fromPayload.getAccessDeviceNumberOfActionsAllowed());
			vk.setBluetoothName(fromPayload.getBluetoothName());
			vk.setEcuMessageVersion(fromPayload.getEcuMessageVersion());
			vk.setFlagClientDevicePublicKeyOnline(fromPayload.isFlagAccessDevicePublicKeyOnline());
			vk.setSerialNumber(fromPayload.getSerialNumber());
			vk.setSharedDeviceId(fromPayload.getSharedDeviceId());

			vk.setSharedDeviceModuleType(fromPayload.getSharedDeviceModuleType());
			vk.setSharedDevicePublicKey(fromPayload.getSharedDevicePublicKey());

			// Each of the four dates is converted with toDate only when present, which avoids
			// calling toDate on null; an absent date leaves that entity field as the new
			// VirtualKey has it.
			if (fromPayload.getValidityEndDate() != null) {
				vk.setValidityEndDate(fromPayload.getValidityEndDate().toDate());
			}

			if (fromPayload.getValidityStartDate() != null) {
				vk.setValidityStartDate(fromPayload.getValidityStartDate().toDate());
			}

			if (fromPayload.getIntervalEndDate() != null) {
				vk.setIntervalEndDate(fromPayload.getIntervalEndDate().toDate());
			}

			if (fromPayload.getIntervalStartDate() != null) {
				vk.setIntervalStartDate(fromPayload.getIntervalStartDate().toDate());
			}

			vk.setSignatureMiddleware(fromPayload.getSignatureMiddleware());
			// Names differ here too: getVirtualKeyVersion feeds setVkVersion and getServiceUUID
			// feeds setServiceUuid.
			vk.setVkVersion(fromPayload.getVirtualKeyVersion());
			vk.setDeviceFilterKey(fromPayload.getDeviceFilterKey());
			vk.setServiceUuid(fromPayload.getServiceUUID());
		}

		return vk;
	}



	/*
	 * Parceling part
	 */


	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * The mapper has no fields, so nothing is written and the Parcel constructor reads nothing.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}


	protected VirtualKeyMapper(Parcel in) {
	}


	public static final Creator<VirtualKeyMapper> CREATOR = new Creator<VirtualKeyMapper>() {
		@Override
		public VirtualKeyMapper createFromParcel(Parcel source) {
			return new VirtualKeyMapper(source);
		}


		@Override
		public VirtualKeyMapper[] newArray(int size) {
			return new VirtualKeyMapper[size];
		}
	};

}
