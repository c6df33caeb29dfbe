/*
 * Converts EcuMessage entities into EcuMessagePrivate objects by copying id, shared device id,
 * serial number and encoded message. The static single-item converter does the copying; the list
 * method calls it for each element and drops its null results. The Parcelable members carry no
 * fields, since the mapper has no state.
 */
package com.solraria.kaas.core.repository.entity.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.entity.EcuMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuMessageMapper implements Parcelable {

    @Inject
    public EcuMessageMapper() {}

    /**
     * Returns null for a null input rather than an empty object, which is what lets the list
     * method leave such entries out.
     */
    public static EcuMessagePrivate toEcuMessage(EcuMessage cme){

        EcuMessagePrivate em = null;

        if(cme != null){
            em = new EcuMessagePrivate();
            em.setId(cme.getId());
            em.setSharedDeviceId(cme.getSharedDeviceId());
            em.setSerialNumber(cme.getSerialNumber());
            em.setEncodedMessage(cme.getEncodedMessage());
        }

        return em;
    }

    /**
     * Keeps input order and skips nulls, so [a, null, b] yields two messages; an empty collection
     * yields an empty list.
     */
    public List<EcuMessagePrivate> mapToEcuMessages(Collection<EcuMessage> cmes) {

        List<EcuMessagePrivate> mes = new ArrayList<>();

        for (EcuMessage cme : cmes) {
            EcuMessagePrivate m = toEcuMessage(cme);
            if(m != null) {
                mes.add(m);
            }
        }

        return mes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected EcuMessageMapper(Parcel in) {

    }

    public static final Parcelable.Creator<EcuMessageMapper> CREATOR = new Parcelable.Creator<EcuMessageMapper>() {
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
