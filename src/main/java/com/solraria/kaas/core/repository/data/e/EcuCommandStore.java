package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.EcuCommandPrivate;

import io.reactivex.Single;

import java.util.List;

/**
 * Uploads ECU commands, keeping those not yet sent.
 */
public interface EcuCommandStore {

    Single<Boolean> sendEcuCommands(List<EcuCommandPrivate> ecuCommands);

    void evictAll();
}
