/*
 * Answers clock-synchronisation requests by passing each request straight to the REST API, with no
 * caching or mapping.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

/**
 * Asks the backend; there is no local copy of clock synchronisations.
 */
final class RemoteRtcSyncStore implements RtcSyncStore {
    private final RestApi restApi;

    RemoteRtcSyncStore(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request) {
        // No operators are added, so the API's result and any error reach the caller unchanged.
        return restApi.getRtcSync(request);
    }
}
