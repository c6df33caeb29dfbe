/*
 * Turns a collection of EcuCommand entities into a new list of EcuCommandJson objects, copying
 * only the shared device id and encoded command of each one. The mapper holds no state, so its
 * Parcelable members write and read nothing and a parceled copy is just a fresh instance.
 */
package com.solraria.kaas.core.repository.entity.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuCommandJsonMapper implements Parcelable {

    @Inject
    public EcuCommandJsonMapper() {}

    /**
     * Static, so callers need no injected instance. Null elements are skipped and order is kept,
     * so [a, null, b] gives a list of two; an empty collection gives an empty list, and a null
     * collection throws NullPointerException in the loop.
     */
    public static List<EcuCommandJson> map(Collection<EcuCommand> sequences) {
        List<EcuCommandJson> ret = new ArrayList<>();

        for (EcuCommand s : sequences) {
            EcuCommandJson json = null;
            if (s != null) {
                json = new EcuCommandJson();
                json.setSharedDeviceId(s.getSharedDeviceId());
                json.setEncodedCommand(s.getEncodedCommand());
            }
            if(json != null)
                ret.add(json);
        }

        return ret;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { }

    protected EcuCommandJsonMapper(Parcel in) { }

    public static final Parcelable.Creator<EcuCommandJsonMapper> CREATOR = new Parcelable.Creator<EcuCommandJsonMapper>() {
        @Override
        public EcuCommandJsonMapper createFromParcel(Parcel source) {
            return new EcuCommandJsonMapper(source);
        }

        @Override
        public EcuCommandJsonMapper[] newArray(int size) {
            return new EcuCommandJsonMapper[size];
        }
    };
}
