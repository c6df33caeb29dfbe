/*
 * Declares the one operation for fetching a clock synchronisation, as a Single per request.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

public interface RtcSyncStore {

    Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request);
}
