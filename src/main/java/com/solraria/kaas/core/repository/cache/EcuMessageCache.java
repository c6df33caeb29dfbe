package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Local copy of the backend's ECU messages.
 */
public interface EcuMessageCache extends Parcelable {

    void insert(List<EcuMessage> ecuMessages);

    Flowable<List<EcuMessage>> getAll();

    /**
     * The messages of one shared device.
     */
    Flowable<List<EcuMessage>> getByEncodedCommand(String sharedDeviceId);

    void delete(List<EcuMessage> ecuMessages);

    void deleteAll();
}
