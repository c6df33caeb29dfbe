/*
 * Declares the virtual-key operations as RxJava streams: Flowable methods keep emitting lists,
 * Single methods give one result or an error, and extending Parcelable lets an implementation
 * travel inside a Parcel.
 */
package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The user's virtual keys: fetched from the backend, kept locally, shared and revoked.
 */
public interface VirtualKeyRepository extends Parcelable {

    Flowable<List<VirtualKeyPrivate>> getVirtualKeys();

    Flowable<List<VirtualKeyPrivate>> getLocalVirtualKeys();

    Single<List<VirtualKeyPrivate>> refreshVirtualKeys();

    /**
     * Returns a list because one id can belong to keys with either online flag value; the overload
     * below narrows to a single key by that flag.
     */
    Single<List<VirtualKeyPrivate>> getVirtualKey(String id);

    Single<VirtualKeyPrivate> getVirtualKey(String id, boolean flagClientDevicePublicKeyOnline);

    void evictAll();

    Single<List<VirtualKeyPrivate>> updateVirtualKeys(List<VirtualKeyPrivate> virtualKeys);

    Single<VirtualKeyPrivate> createVirtualKey(CreateVirtualKeyJsonRequest request);

    Single<VirtualKeyPrivate> updateVirtualKey(UpdateVirtualKeyJsonRequest request);

    /**
     * VirtualKeyRevocationResult has only one constant, so the emitted value carries no further
     * detail.
     */
    Single<VirtualKeyRevocationResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest request);
}
