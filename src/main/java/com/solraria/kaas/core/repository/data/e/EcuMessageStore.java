package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * A source of ECU messages: the backend merged into the local copy, or the local copy alone.
 */
public interface EcuMessageStore {

    Flowable<List<EcuMessage>> getEcuMessages();

    Flowable<List<EcuMessage>> getEcuMessages(String sharedDeviceId);

    Single<List<EcuMessage>> getEcuMessages(List<String> sharedDeviceIds);

    void evictAll();
}
