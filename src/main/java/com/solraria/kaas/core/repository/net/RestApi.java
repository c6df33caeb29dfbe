/*
 * Describes the backend calls the rest of the SDK uses, in terms of domain entities and typed
 * results rather than raw HTTP responses. Each call returns a lazy Single that does nothing until
 * it is subscribed. Because the interface extends Parcelable, an implementation must be able to
 * write itself to a Parcel and be rebuilt from it.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Single;

import java.util.List;

/**
 * The SDK backend (README, "SDK REST API"). baseUrl must be set before any request; a backend
 * that can't be reached gives NetworkConnectionException.
 */
public interface RestApi extends Parcelable {

    /**
     * Must be called before the first request. In RestApiClient, calling it again sends later
     * requests to the new URL.
     */
    void baseUrl(String baseUrl);

    /**
     * Signs every later request with this API key and secret.
     */
    void setAuthentication(String apiKey, String secretKey);

    /**
     * The backend's time in epoch milliseconds.
     */
    Single<Long> getServerTime();

    Single<List<VirtualKey>> getVirtualKeys();

    Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request);

    /**
     * The key to change is picked out by the id carried inside the request.
     */
    Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request);

    Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request);

    Single<List<EcuMessage>> getEcuMessages(String sharedDeviceId);

    Single<List<EcuMessage>> getEcuMessages(List<String> sharedDeviceIds);

    /**
     * In RestApiClient a rejected request ends the Single with an error rather than emitting
     * false.
     */
    Single<Boolean> sendEcuCommands(EcuCommandJsonRequest request);

    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request);

    /**
     * The request supplies the shared device id, the request id and the function code for the
     * lookup.
     */
    Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request);

    Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey();
}
