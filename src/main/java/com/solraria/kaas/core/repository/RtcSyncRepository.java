package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

/**
 * Gets from the backend the ECU message that sets a car's clock.
 */
public interface RtcSyncRepository extends Parcelable {

    Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request);
}
