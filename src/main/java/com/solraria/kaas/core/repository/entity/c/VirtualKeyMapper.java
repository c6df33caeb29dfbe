/*
 * Converts VirtualKey entities back into VirtualKeyPrivate objects, copying each field and
 * wrapping stored dates in Joda DateTime. The single-key method does the work and returns null for
 * null input; the list method calls it per element and drops those nulls. With
 * VirtualKeyEntityMapper it forms a round trip, except that a slot id stored as -1 is not turned
 * back into null. No state is kept, so parceling writes nothing.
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

import org.joda.time.DateTime;

@Singleton
public class VirtualKeyMapper implements Parcelable {

    @Inject
    public VirtualKeyMapper() {}

    /**
     * Returns null for a null entity instead of throwing, which the list method relies on to skip
     * it.
     */
    public VirtualKeyPrivate mapToVirtualKey(VirtualKey cs) {

        VirtualKeyPrivate e  = null;
        if(cs != null) {
            e = new VirtualKeyPrivate();

            e.setId(cs.getId());

            e.setClientDeviceActionsAllowed(cs.getClientDeviceActionsAllowed());
            e.setClientDeviceNumberOfActionsAllowed(cs.getClientDeviceNumberOfActionsAllowed());

            e.setBluetoothName(cs.getBluetoothName());

            e.setEcuMessageVersion(cs.getEcuMessageVersion());

            e.setFlagClientDevicePublicKeyOnline(cs.isFlagClientDevicePublicKeyOnline());
            e.setSerialNumber(cs.getSerialNumber());
            e.setSharedDeviceId(cs.getSharedDeviceId());
            e.setSharedDeviceModuleType(cs.getSharedDeviceModuleType());
            e.setSharedDevicePublicKey(cs.getSharedDevicePublicKey());

            // Dates are wrapped only when present, because new DateTime(null) would give the
            // current time instead of leaving the field empty.
            if(cs.getValidityEndDate() != null)
                e.setValidityEndDate(new DateTime(cs.getValidityEndDate()));
            if(cs.getValidityStartDate() != null)
                e.setValidityStartDate(new DateTime(cs.getValidityStartDate()));


            if(cs.getIntervalEndDate() != null)
                e.setIntervalEndDate(new DateTime(cs.getIntervalEndDate()));
            if(cs.getIntervalStartDate() != null)
                e.setIntervalStartDate(new DateTime(cs.getIntervalStartDate()));

            e.setSignatureMiddleware(cs.getSignatureMiddleware());

            e.setVirtualKeyVersion(cs.getVkVersion());

            // Copied as is, so a key saved without a slot id comes back with -1.
            e.setSlotId(cs.getSlotId());

            e.setDeviceFilterKey(cs.getDeviceFilterKey());

            e.setServiceUUID(cs.getServiceUuid());
        }
        return e;
    }

    /**
     * Keeps order and skips null keys, so three entries with one null give two results.
     */
    public List<VirtualKeyPrivate> mapToVirtualKeys(Collection<VirtualKey> css){
        List<VirtualKeyPrivate> ee = new ArrayList<>();
        for(VirtualKey cs : css){
            VirtualKeyPrivate e = mapToVirtualKey(cs);
            if(e != null)
                ee.add(e);
        }

        return ee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected VirtualKeyMapper(Parcel in) {

    }

    public static final Parcelable.Creator<VirtualKeyMapper> CREATOR = new Parcelable.Creator<VirtualKeyMapper>() {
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
