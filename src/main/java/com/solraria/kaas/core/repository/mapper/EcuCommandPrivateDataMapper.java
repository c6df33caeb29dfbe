/*
 * Copies each ECU command into a repository entity, one for one and in the same order, carrying
 * over only the shared device id and the encoded command. The mapper has no fields, so one
 * instance serves any caller. Its Parcelable side writes nothing, and reading it back just builds
 * a fresh mapper.
 */
package com.solraria.kaas.core.repository.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.entity.EcuCommand;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ECU commands read from the car -> ecu_command entities.
 */
@Singleton
public class EcuCommandPrivateDataMapper implements Parcelable {

    @Inject
    public EcuCommandPrivateDataMapper() {
    }

    public List<EcuCommand> transform(List<EcuCommandPrivate> ecuCommands) {
        // The list is presized to the input; an empty input gives an empty list, and a null input
        // fails here at size().
        List<EcuCommand> entities = new ArrayList<>(ecuCommands.size());
        for (EcuCommandPrivate ecuCommand : ecuCommands) {
            EcuCommand entity = new EcuCommand();
            entity.setSharedDeviceId(ecuCommand.getSharedDeviceId());
            entity.setEncodedCommand(ecuCommand.getEncodedCommand());
            entities.add(entity);
        }
        return entities;
    }

    /**
     * The mapper holds no state, so the Parcelable members write and read nothing.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<EcuCommandPrivateDataMapper> CREATOR = new Parcelable.Creator<EcuCommandPrivateDataMapper>() {
        @Override
        public EcuCommandPrivateDataMapper createFromParcel(Parcel source) {
            // Nothing was written, so reading simply builds a new mapper.
            return new EcuCommandPrivateDataMapper();
        }

        @Override
        public EcuCommandPrivateDataMapper[] newArray(int size) {
            return new EcuCommandPrivateDataMapper[size];
        }
    };
}
