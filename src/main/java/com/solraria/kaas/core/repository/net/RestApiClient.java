/*
 * Talks to the backend through a Retrofit proxy that it builds from a base URL, and turns each
 * response into SDK entities or exceptions. The base URL must be set first. Credentials can be set
 * before or after it, because they live in an interceptor object that every proxy reuses. Each
 * public request method repeats the same wrap, check, retry and unwrap chain, and differs only in
 * the endpoint it calls and its final mapping. The mutable state is the current proxy, its base
 * URL and the interceptors. All configuration is written to a Parcel, so a client with the same
 * settings can be rebuilt from it.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.c.EcuMessageMapper;
import com.solraria.kaas.core.repository.net.c.RtcSyncMapper;
import com.solraria.kaas.core.repository.net.c.VirtualKeyMapper;
import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.BaseResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.logging.Plop;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Single;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit-backed RestApi. Every request runs the same chain: transport errors become
 * NetworkConnectionException, unsuccessful responses become typed exceptions through
 * checkResponse, errors matching retryableErrors are retried, and then the body is mapped. baseUrl
 * must be called before any request.
 */
@Singleton
public final class RestApiClient implements RestApi {

    private final com.solraria.kaas.core.repository.net.c.VirtualKeyMapper virtualKeyMapper;
    private final com.solraria.kaas.core.repository.net.c.EcuMessageMapper ecuMessageMapper;
    private final com.solraria.kaas.core.repository.net.c.RtcSyncMapper rtcSyncMapper;
    /**
     * Passed to OkHttp as the call timeout each time createApi builds a client.
     */
    private final long timeoutMillis;
    /**
     * Passed to Single.retry, so it counts resubscriptions after the first failure: with 2, a
     * request is tried at most three times.
     */
    private final int retryNumber;
    private final HttpLogLevel logLevel;
    private final CertificatePinner certificatePinner;
    /**
     * The retry predicates compare only the classes of these throwables; their messages and causes
     * play no part.
     */
    private final List<Throwable> retryableErrors;

    /**
     * This one interceptor is reused by every client that createApi builds, so a later setLevel
     * call also changes the level of clients built earlier.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor( // NOSONAR
            message -> {
                // Log lines are URL-decoded so percent-encoded query text is readable. URLDecoder
                // also turns '+' into a space in the logged text.
                try {
                    Plop.d(URLDecoder.decode(message, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    Plop.e(e);
                } catch (IllegalArgumentException e) {
                    // Reached when the text holds a malformed percent sequence, such as a lone "%"
                    // at the end, which URLDecoder rejects; the raw line is logged instead.
                    Plop.d(message);
                }
            });
    /**
     * Kept only so it can be written to the Parcel; requests go through api.
     */
    private String baseUrl;
    private SignatureInterceptor authInterceptor;
    /**
     * Stays null until baseUrl runs or the Parcel constructor builds it, so a request method
     * called before then throws a NullPointerException while assembling its chain.
     */
    private EcuApi api;

    /**
     * No client is built here; the api field is only filled once baseUrl is called.
     */
    @Inject
    public RestApiClient(
            com.solraria.kaas.core.repository.net.c.VirtualKeyMapper virtualKeyMapper,
            com.solraria.kaas.core.repository.net.c.EcuMessageMapper ecuMessageMapper,
            com.solraria.kaas.core.repository.net.c.RtcSyncMapper rtcSyncMapper,
            @Named("timeout_call") long timeoutMillis,
            @Named("retry_number") int retryCount,
            List<Throwable> retryableErrors, HttpLogLevel logLevel, CertificatePinner certificatePinner) {
        // The log level and the pinner are only stored here; they take effect when createApi
        // builds a client.
        this.rtcSyncMapper = rtcSyncMapper;
        // A single AuthInterceptor is shared by every client that createApi builds, so credentials
        // given to setAuthentication apply whether they are set before or after baseUrl.
        this.authInterceptor = new SignatureInterceptor();
        this.virtualKeyMapper = virtualKeyMapper;
        this.ecuMessageMapper = ecuMessageMapper;
        this.timeoutMillis = timeoutMillis;
        this.retryNumber = retryCount;
        this.retryableErrors = retryableErrors;
        this.logLevel = logLevel;
        this.certificatePinner = certificatePinner;
    }


    @Override
    public void baseUrl(String baseUrl) {
        // Each call builds a new Retrofit client and replaces api; requests already running keep
        // the client they started with.
        this.baseUrl = baseUrl;
        // Retrofit rejects a base URL that does not end in a slash, so that
        // IllegalArgumentException comes out of this call.
        api = createApi(this.baseUrl);
    }

    @Override
    public Single<Long> getServerTime() {
        // The order of this chain matters. IOException is wrapped before checkResponse runs, so
        // exceptions thrown by checkResponse pass through unwrapped. Retry sits after both, so it
        // sees the final exception types. Each retry resubscribes to the Retrofit Single, which
        // sends the HTTP call again. The timestamp is text that DateTime.parse reads as ISO 8601;
        // DateTimeAdapter is not involved, since it applies only to DateTime-typed fields.
        return api.getServerTime()
                .onErrorResumeNext(exception -> {
                    // Runs on every failed attempt, so a call that is retried can log several
                    // errors.
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    // A null or empty retryableErrors list means every error is retried. Otherwise
                    // the match is on the exact class, so a subclass of a listed type is not
                    // retried. Network failures are only retried if NetworkConnectionException
                    // itself is listed, since the IOException has already been replaced above.
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        // For example, if the list holds only a NetworkConnectionException, a
                        // dropped connection is retried, but an ApiException from a 404 fails at
                        // once.
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body)
                .map(serverTimeJsonResponse -> DateTime.parse(serverTimeJsonResponse.getTimestamp()).getMillis());
    }

    @Override
    public Single<List<VirtualKey>> getVirtualKeys() {
        // Follows the same chain as getServerTime; only the final mapping differs.
        return api.getVirtualKeys()
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body)
                .map(getVirtualKeysResponse -> {
                    Collection<VirtualKeyJson> virtualKeys = getVirtualKeysResponse.getVirtualKeys();
                    List<VirtualKey> virtualKeyList = new ArrayList<VirtualKey>();
                    // Keys that the mapper returns null for are dropped, so the list can be
                    // shorter than the response.
                    for (VirtualKeyJson virtualKeyJson : virtualKeys) {
                        // Each key is mapped on its own, so one key that cannot be mapped does not
                        // fail the whole list.
                        VirtualKey virtualKey = VirtualKeyMapper.toEntity(virtualKeyJson);
                        if (virtualKey != null) {
                            virtualKeyList.add(virtualKey);
                        }
                    }
                    return virtualKeyList;
                });
    }

    @Override
    public Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyRequest) {
        // A retry sends the same request body again. Unlike getVirtualKeys, nothing here filters a
        // null mapping result, and RxJava 2's map turns a null into a NullPointerException error.
        return api.createVirtualKey(createVirtualKeyRequest)
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body)
                .map(createVirtualKeyResponse -> VirtualKeyMapper.toEntity(createVirtualKeyResponse.getVirtualKey()));
    }

    @Override
    public Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyRequest) {
        // getId() is unboxed here, so a request with a null id fails before any call is made.
        return api.updateVirtualKey(updateVirtualKeyRequest.getId().longValue(), updateVirtualKeyRequest)
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body)
                .map(updateVirtualKeyJsonResponse -> VirtualKeyMapper.toEntity(updateVirtualKeyJsonResponse.getVirtualKey()));
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyRequest) {
        // The id is sent as a path segment, and the response body is returned without mapping.
        return api.revokeVirtualKey(revokeVirtualKeyRequest.getId())
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body);
    }

    @Override
    public Single<List<EcuMessage>> getEcuMessages(String ecuId) {
        // Uses the path form of the endpoint; the list overload below sends query parameters
        // instead.
        return api.getEcuMessages(ecuId)
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body)
                .map(getEcuMessagesJsonResponse -> EcuMessageMapper.toEntities(getEcuMessagesJsonResponse.getEcuMessages()));
    }

    @Override
    public Single<List<EcuMessage>> getEcuMessages(List<String> ecuIds) {
        // Each id becomes its own shared_device_id query parameter.
        return api.getEcuMessages(ecuIds)
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body)
                .map(getEcuMessagesJsonResponse -> EcuMessageMapper.toEntities(getEcuMessagesJsonResponse.getEcuMessages()));

    }

    @Override
    public Single<Boolean> sendEcuCommands(EcuCommandJsonRequest ecuCommandRequest) {
        // checkResponse has already turned every unsuccessful status into an error, so any Boolean
        // emitted here is true; callers see failures only as errors.
        return api.sendEcuCommands(ecuCommandRequest)
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::isSuccessful);
    }

    @Override
    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDevice) {
        // Same chain as sendEcuCommands, so any value that reaches subscribers is true.
        return api.updateClientDevice(updateClientDevice)
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::isSuccessful);
    }

    @Override
    public void setAuthentication(String username, String password) {
        // Only the interceptor holds the credentials; this class keeps no copy of them.
        authInterceptor.setCredentials(username, password);
    }

    @Override
    public Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest rtcSyncJsonRequest) {
        // The request object is split into one path value and two query values; a null request id
        // or function code leaves that query parameter out.
        return api.getRtcSync(rtcSyncJsonRequest.getSharedDeviceId(),
                rtcSyncJsonRequest.getRtcRequestId(), rtcSyncJsonRequest.getFunctionCode())
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body)
                .map(rtcSyncMapper::toRtcSync);

    }

    @Override
    public Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey() {
        // The response body is returned as it arrives, with no mapping.
        return api.getMiddlewarePublicKey()
                .onErrorResumeNext(exception -> {
                    Plop.e(exception);
                    if (exception instanceof IOException) {
                        return Single.error(new NetworkConnectionException(exception));
                    } else {
                        return Single.error(exception);
                    }
                })
                .map(RestApiClient::checkResponse)
                .retry(retryNumber, exception -> {
                    if (retryableErrors == null || retryableErrors.isEmpty()) {
                        return true;
                    } else {
                        for (Throwable retryableError : retryableErrors) {
                            if (retryableError.getClass() == exception.getClass()) {
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .map(Response::body);
    }

    // Turns an unsuccessful HTTP response into an API exception, or an HttpException if the error body can't be read
    private static <T> Response<T> checkResponse(Response<T> response) throws Exception {
        // Any 2xx status passes through unchanged, so the error body is read only for failures.
        if (response.isSuccessful()) {
            return response;
        }
        // Stays null when the body cannot be parsed, which sends every status to the HttpException
        // at the end.
        BaseResponse errorResponse = null;
        try {
            // A plain Gson without DateTimeAdapter parses the error body. An IOException while
            // reading the body is not caught here and becomes the error of the Single.
            errorResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
        } catch (JsonSyntaxException e) {
            Plop.e("Could not parse JSON error message: %s", e.getMessage());
        }
        // The unauthorized check must come first because 401 and 412 are also client errors and
        // would otherwise become a plain ApiException. Both typed exceptions need a readable error
        // body; an empty body makes Gson return null and ends in HttpException.
        if (errorResponse != null && isUnauthorized(response.code())) {
            throw new ApiUnauthorizedException(errorResponse.getCode().intValue(), errorResponse.getMessage());
        }
        // For example, with a readable body a 401 or 412 gives ApiUnauthorizedException, a 404 or
        // 503 gives ApiException, and a 304 goes on to HttpException. Each typed exception carries
        // the code and message from the body.
        if (errorResponse != null && (isClientError(response.code()) || isServerError(response.code()))) {
            throw new ApiException(errorResponse.getCode().intValue(), errorResponse.getMessage());
        }
        // Reached when the error body could not be parsed, and for unsuccessful codes outside 400
        // to 599.
        throw new HttpException(response);
    }

    private static boolean isServerError(int code) {
        // Covers 500 to 599 inclusive.
        return code >= 500 && code < 600;
    }

    private static boolean isClientError(int code) {
        // Covers 400 to 499 inclusive, which also includes the unauthorized codes that
        // checkResponse tests first.
        return code >= 400 && code < 500;
    }

    /**
     * 412 is handled the same as 401.
     */
    private static boolean isUnauthorized(int code) {
        return code == 401 || code == 412;
    }

    /**
     * Builds a new OkHttp client, Gson and Retrofit instance for one base URL. Nothing is cached,
     * so each call gets its own connection pool and shares only the two interceptors with earlier
     * clients.
     */
    private EcuApi createApi(String baseUrl) {
        loggingInterceptor.setLevel(toOkHttpLevel(logLevel));
        // Logging is added before authInterceptor, so it sees each request before authInterceptor
        // handles it. The call timeout covers a whole single call, not the retries together.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(authInterceptor)
                .certificatePinner(toOkHttpPinner(certificatePinner))
                .callTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();


        // Each client gets a fresh Gson, whose DateTimeAdapter converts every DateTime field in
        // requests and responses to and from epoch seconds.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeAdapter())
                .create();

        // The RxJava2 call adapter lets EcuApi methods return Single, and each subscription to
        // such a Single runs a new HTTP call.
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build();

        // Returns a dynamic proxy whose EcuApi methods make their calls through the client built
        // above.
        return retrofit.create(EcuApi.class);
    }

    private static HttpLoggingInterceptor.Level toOkHttpLevel(HttpLogLevel level) {
        // Each named constant maps to the OkHttp level of the same name.
        switch (level) {
            case NONE :
                return HttpLoggingInterceptor.Level.NONE;
            case BASIC :
                return HttpLoggingInterceptor.Level.BASIC;
            case HEADERS :
                return HttpLoggingInterceptor.Level.HEADERS;
            case BODY :
                return HttpLoggingInterceptor.Level.BODY;
            // Any HttpLogLevel without its own case logs nothing.
            default :
                return HttpLoggingInterceptor.Level.NONE;
        }
    }

    private static okhttp3.CertificatePinner toOkHttpPinner(CertificatePinner cp) {
        // If there is no pinner or no pins, OkHttp's DEFAULT pinner is used, which pins nothing.
        if (cp == null || cp.getPins() == null || cp.getPins().isEmpty()){
            return okhttp3.CertificatePinner.DEFAULT;
        } else {
            okhttp3.CertificatePinner.Builder builder = new okhttp3.CertificatePinner.Builder();
            // Each key is a host pattern, and its list holds the accepted pin hashes for that
            // host.
            for (Map.Entry<String, List<String>> pin : cp.getPins().entrySet()) {
                String pattern = pin.getKey();
                List<String> hashes = pin.getValue();
                builder.add(pattern, hashes.toArray(new String[hashes.size()]));
            }

            return builder.build();
        }
    }

    /**
     * A non-static inner class with a private constructor, so only this client creates it, once
     * for each createApi call.
     */
    final class DateTimeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {


        private DateTimeAdapter() { }

        @Override
        public JsonElement serialize(DateTime src, Type arg1, JsonSerializationContext arg2) {
            // The wire format is whole seconds since the epoch. For example, 1500000000999 ms is
            // sent as 1500000000, so the milliseconds are dropped.
            return new JsonPrimitive(src.getMillis() / 1000);// NOSONAR
        }

        @Override
        public DateTime deserialize(JsonElement src, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
            // Converts seconds back to milliseconds, so 1500000000 becomes 1500000000000.
            return new DateTime(src.getAsLong() * 1000);// NOSONAR
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in exactly the order the Parcel constructor reads them, so any change
     * must be made in both places. The logging interceptor and the api proxy are not written; they
     * are rebuilt when the parcel is read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name ahead of its data, and the matching
        // readParcelable uses that name to find the CREATOR.
        dest.writeParcelable(this.virtualKeyMapper, flags);
        dest.writeParcelable(this.ecuMessageMapper, flags);
        dest.writeParcelable(this.rtcSyncMapper, flags);
        dest.writeLong(this.timeoutMillis);
        dest.writeInt(this.retryNumber);
        // The log level is stored as its ordinal, or -1 for null, so reordering HttpLogLevel
        // constants changes what an existing parcel decodes to.
        dest.writeInt(this.logLevel == null ? -1 : this.logLevel.ordinal());
        dest.writeParcelable(this.certificatePinner, flags);
        // writeList writes each Throwable as a Serializable value. The retry check compares only
        // classes, so the restored instances need only keep their types.
        dest.writeList(this.retryableErrors);
        dest.writeString(this.baseUrl);
        // The interceptor is parceled as an object, so any state it writes travels with the
        // client.
        dest.writeParcelable(this.authInterceptor, flags);
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected RestApiClient(Parcel in) {
        this.virtualKeyMapper = in.readParcelable(VirtualKeyMapper.class.getClassLoader());
        this.ecuMessageMapper = in.readParcelable(EcuMessageMapper.class.getClassLoader());
        this.rtcSyncMapper = in.readParcelable(RtcSyncMapper.class.getClassLoader());
        this.timeoutMillis = in.readLong();
        this.retryNumber = in.readInt();
        int tmpLogLevel = in.readInt();
        // The ordinal indexes values(), so 2 reads back as the third constant and -1 reads back as
        // null.
        this.logLevel = tmpLogLevel == -1 ? null : HttpLogLevel.values()[tmpLogLevel];
        this.certificatePinner = in.readParcelable(CertificatePinner.class.getClassLoader());
        // readList fills a new ArrayList, so the restored client owns its own copy of the list.
        this.retryableErrors = new ArrayList<Throwable>();
        in.readList(this.retryableErrors, Throwable.class.getClassLoader());
        this.baseUrl = in.readString();
        this.authInterceptor = in.readParcelable(SignatureInterceptor.class.getClassLoader());
        // The restored instance rebuilds its client from the parceled base URL, so only an
        // instance whose baseUrl was set can be parceled and read back.
        this.api = createApi(baseUrl);
    }

    public static final Parcelable.Creator<RestApiClient> CREATOR = new Parcelable.Creator<RestApiClient>() {
        @Override
        public RestApiClient createFromParcel(Parcel source) {
            // Goes through the Parcel constructor, which also builds a new Retrofit proxy.
            return new RestApiClient(source);
        }

        @Override
        public RestApiClient[] newArray(int size) {
            return new RestApiClient[size];
        }
    };
}
