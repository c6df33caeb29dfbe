/*
 * Converts VirtualKeyPrivate objects into VirtualKey entities by copying their fields one by one.
 * Dates are turned into plain dates with toDate(), the module type is stored as its string form
 * and a missing slot id becomes -1. VirtualKeyMapper performs the reverse direction. No state is
 * kept, so the Parcelable members carry nothing.
 */
package com.solraria.kaas.core.repository.entity.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.VirtualKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VirtualKeyEntityMapper implements Parcelable {

    @Inject
    public VirtualKeyEntityMapper() {}

    /**
     * Null elements are skipped and order is kept; an empty collection gives an empty list.
     */
    public List<VirtualKey> mapToEntities(Collection<VirtualKeyPrivate> vkes) {
        List<VirtualKey> ces = new ArrayList<>();

        for (VirtualKeyPrivate vke : vkes) {
            VirtualKey ce = null;
            if (vke != null) {
                ce = new VirtualKey();
                ce.setId(vke.getId());

                ce.setClientDeviceActionsAllowed(vke.getClientDeviceActionsAllowed());
                ce.setClientDeviceNumberOfActionsAllowed(vke.getClientDeviceNumberOfActionsAllowed());
                ce.setBluetoothName(vke.getBluetoothName());

                ce.setEcuMessageVersion(vke.getEcuMessageVersion());
                ce.setFlagClientDevicePublicKeyOnline(vke.isFlagClientDevicePublicKeyOnline());

                ce.setSerialNumber(vke.getSerialNumber());

                ce.setSharedDeviceId(vke.getSharedDeviceId());

                // Unlike the dates below, this has no null check: a null module type throws
                // NullPointerException and the whole call fails rather than skipping that one key.
                ce.setSharedDeviceModuleType(vke.getSharedDeviceModuleType().toString());

                ce.setSharedDevicePublicKey(vke.getSharedDevicePublicKey());

                // Each date is converted only when present, so an absent date leaves the entity
                // field as the new VirtualKey set it instead of failing on toDate().
                if (vke.getValidityEndDate() != null)
                    ce.setValidityEndDate(vke.getValidityEndDate().toDate());
                if (vke.getValidityStartDate() != null)
                    ce.setValidityStartDate(vke.getValidityStartDate().toDate());

                if (vke.getIntervalEndDate() != null)
                    ce.setIntervalEndDate(vke.getIntervalEndDate().toDate());
                if (vke.getIntervalStartDate() != null)
                    ce.setIntervalStartDate(vke.getIntervalStartDate().toDate());

                ce.setSignatureMiddleware(vke.getSignatureMiddleware());

                ce.setVkVersion(vke.getVirtualKeyVersion());

                // A missing slot id is stored as -1, so the entity gets a value in both branches;
                // VirtualKeyMapper copies that -1 back unchanged rather than restoring null.
                if (vke.getSlotId() != null) {
                    ce.setSlotId(vke.getSlotId());
                } else {
                    ce.setSlotId(-1);
                }
                ce.setServiceUuid(vke.getServiceUUID());
                ce.setDeviceFilterKey(vke.getDeviceFilterKey());
            }

            if (ce != null)
                ces.add(ce);

        }
        return ces;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected VirtualKeyEntityMapper(Parcel in) {

    }

    public static final Parcelable.Creator<VirtualKeyEntityMapper> CREATOR = new Parcelable.Creator<VirtualKeyEntityMapper>() {
        @Override
        public VirtualKeyEntityMapper createFromParcel(Parcel source) {
            return new VirtualKeyEntityMapper(source);
        }

        @Override
        public VirtualKeyEntityMapper[] newArray(int size) {
            return new VirtualKeyEntityMapper[size];
        }
    };
}
