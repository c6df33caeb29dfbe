package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.EcuCommandPrivate;

import io.reactivex.Single;

import java.util.List;

/**
 * ECU commands read from the car, queued locally and uploaded to the backend.
 */
public interface EcuCommandRepository extends Parcelable {

    Single<Boolean> sendEcuCommands(List<EcuCommandPrivate> entities);

    void evictAll();
}
