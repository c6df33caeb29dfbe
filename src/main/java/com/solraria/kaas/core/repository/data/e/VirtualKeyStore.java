/*
 * Declares the contract for virtual-key stores: reads come as a Flowable stream or a one-shot
 * Single, and writes take the backend's JSON request types and return the resulting key or
 * response.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * A source of virtual keys: the backend merged into the local copy, or the local copy alone.
 */
public interface VirtualKeyStore {

    Flowable<List<VirtualKey>> getVirtualKeys();

    Single<List<VirtualKey>> refreshVirtualKeys();

    void evictAll();

    /**
     * Returns a list because the virtual_key table is keyed by id plus online flag, so one id can
     * match more than one row.
     */
    Single<List<VirtualKey>> getVirtualKey(String id);

    /**
     * The flag picks out a single row of the id and flag pair, hence a single key.
     */
    Single<VirtualKey> getVirtualKey(String id, boolean flagClientDevicePublicKeyOnline);

    Single<List<VirtualKey>> updateVirtualKeys(List<VirtualKey> virtualKeys);

    Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request);

    Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request);

    Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request);
}
