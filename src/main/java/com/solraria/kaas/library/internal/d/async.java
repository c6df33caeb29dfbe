package com.solraria.kaas.library.internal.d;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Vehicle data controller: reads, discovers and follows vehicle data over a BLE connection.
 */
public interface async {

    /**
     * Reads the items of the request; a null request reads every discovered item.
     */
    Single<SynthesisResponse> reactivex(KaasBleConnection connection, SynthesisRequest synthesisRequest);

    /**
     * Lists the items the vehicle offers.
     */
    Single<List<Item>> async(KaasBleConnection connection);

    /**
     * Streams the changes of the subscribed items.
     */
    Flowable<SynthesisResponse> getState(KaasBleConnection connection, SynthesisChangedRequest synthesisChangedRequest);
}
