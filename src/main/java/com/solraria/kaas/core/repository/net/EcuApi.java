/*
 * Declares the backend endpoints for Retrofit, which turns each method into an HTTP call on a path
 * relative to the base URL. Each method returns a Single of a Response, so a non-2xx status still
 * arrives as a value carrying its code and error body. The Single fails only when the call itself
 * fails. RestApiClient relies on this to build its own exceptions from the status and error body.
 * Request and response bodies are converted by the Gson instance that the client configures.
 */
package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetServerTimeJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The SDK backend's REST interface, relative to the base URL the session token gives
 * (README, "SDK REST API").
 */
public interface EcuApi {

    @GET("server-time")
    Single<Response<GetServerTimeJsonResponse>> getServerTime();

    @GET("virtual-keys")
    Single<Response<GetVirtualKeysJsonResponse>> getVirtualKeys();

    @POST("virtual-keys")
    Single<Response<CreateVirtualKeyJsonResponse>> createVirtualKey(@Body CreateVirtualKeyJsonRequest request);

    /**
     * The id goes into the path as a number here, while revokeVirtualKey takes it as text.
     */
    @PUT("virtual-keys/{id}")
    Single<Response<UpdateVirtualKeyJsonResponse>> updateVirtualKey(@Path("id") long id,
            @Body UpdateVirtualKeyJsonRequest request);

    @DELETE("virtual-keys/{id}")
    Single<Response<RevokeVirtualKeyJsonResponse>> revokeVirtualKey(@Path("id") String id);

    /**
     * Fetches the messages for one device, with its id as a path segment.
     */
    @GET("ecu-messages/{shared_device_id}")
    Single<Response<GetEcuMessagesJsonResponse>> getEcuMessages(@Path("shared_device_id") String sharedDeviceId);

    /**
     * Retrofit repeats a list query once per element, so ids a and b give
     * shared_device_id=a&shared_device_id=b; an empty list adds no parameter.
     */
    @GET("ecu-messages")
    Single<Response<GetEcuMessagesJsonResponse>> getEcuMessages(@Query("shared_device_id") List<String> sharedDeviceIds);

    /**
     * Void means no response body is read, so success can be judged only from the status code.
     */
    @POST("ecu-commands")
    Single<Response<Void>> sendEcuCommands(@Body EcuCommandJsonRequest request);

    @PUT("client-device")
    Single<Response<Void>> updateClientDevice(@Body UpdateClientDeviceJsonRequest request);

    /**
     * Retrofit leaves out any query parameter whose value is null.
     */
    @GET("rtc-sync/{shared_device_id}")
    Single<Response<GetRtcSyncJsonResponse>> getRtcSync(@Path("shared_device_id") String sharedDeviceId,
            @Query("rtc_request_id") String rtcRequestId, @Query("function_code") String functionCode);

    @GET("middleware-public-key")
    Single<Response<GetMiddlewarePublicKeyJsonResponse>> getMiddlewarePublicKey();
}
