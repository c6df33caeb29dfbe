/*
 * Opens the SDK session from a backend token of the form version$base64-JSON. If the session flag
 * is already set it reports success and ignores the token. Otherwise the token is parsed inside
 * Single.create, and every parse failure becomes an OpenSessionResult paired with null rather than
 * an error. On success it stores the API and secret keys, sets RestApi authentication and base
 * URL, saves the backend public key that later signature checks read, and sets the session flag
 * that the other use cases test.
 */
package com.solraria.kaas.library.a;

import android.util.Base64;
import android.util.Pair;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.external.OpenSessionResult;
import com.solraria.kaas.library.internal.session.SessionResponseTokenJson;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.logging.Plop;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Single;

import javax.inject.Inject;

public class OpenSession extends readRawVehicleData<OpenSessionResult, OpenSession.Params> {

    private final com.solraria.kaas.library.e.KaasPrefs settings;
    private final com.solraria.kaas.library.e.KaasSecurePrefs settingsStore;
    private final RestApi restApi;

    @Inject
    public OpenSession(
            com.solraria.kaas.library.d.Callable postExecutionThread,
            com.solraria.kaas.library.sync syncHelper,
            com.solraria.kaas.library.e.KaasPrefs settings,
            com.solraria.kaas.library.e.KaasSecurePrefs settingsStore,
            RestApi restApi) {
        super(postExecutionThread);
        this.settings = settings;
        this.settingsStore = settingsStore;
        this.restApi = restApi;
    }

    @Override
    protected final Single<OpenSessionResult> executeSingle(OpenSession.Params params) {
        // Because of this early return, a second token has no effect until the session flag is
        // cleared.
        if (settings.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            Plop.w("Session already open, nothing to do here!");
            return Single.just(OpenSessionResult.SUCCESSFUL);
        }

        return Single.<Pair<OpenSessionResult, SessionResponseTokenJson>>create(emitter -> {
            // Split on a literal dollar sign (escaped for the regex), e.g. "1$abc" gives ["1",
            // "abc"].
            String[] values = params.sessionResponseToken.split("\\$");
            // Any version other than "1" is reported as UNKNOWN_ERROR through onSuccess, so the
            // caller gets a value and not an error.
            if (!"1".equals(values[0])) { // token version
                Plop.e("Unsupported SessionResponseToken version! Check that you are using latest SDK version!");
                emitter.onSuccess(new Pair<>(OpenSessionResult.UNKNOWN_ERROR, null));
                return;
            }

            byte[] tokenJsonBytes = Base64.decode(values[1], Base64.DEFAULT); // JSON(base64_encoded)
            String tokenJson = new String(tokenJsonBytes);
            Gson gson = new Gson();
            try {
                // Malformed JSON throws JsonSyntaxException, caught below and reported as
                // INVALID_SESSION_RESPONSE_TOKEN.
                SessionResponseTokenJson responseToken = gson.fromJson(tokenJson, SessionResponseTokenJson.class);

                if (sync.async(responseToken) || sync.async(responseToken.clearTextMessage)) {
                    Plop.e("Invalid SessionResponseToken! Please provide SessionResponseToken from the backend.");
                    emitter.onSuccess(new Pair<>(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
                } else {
                    emitter.onSuccess(new Pair<>(OpenSessionResult.SUCCESSFUL, responseToken));
                }
            } catch (JsonSyntaxException e) {
                Plop.e(e, "Could not parse the SessionResponseToken!");
                emitter.onSuccess(new Pair<>(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
            }
        }).flatMap(data -> {
            // Only successful pairs carry a parsed token; every failure path above pairs its
            // result with null.
            if (data.first.isSuccessful()) {
                SessionResponseTokenJson sessionResponseToken = data.second;
                if (sync.async(sessionResponseToken.clearTextMessage)) {
                    return Single.just(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN);
                }

                // Configuring the API base url.
                String url = String.format("%s%s", "https://", sessionResponseToken.clearTextMessage.url);
                // Credentials go to the secure prefs and RestApi, while the base URL and public
                // key go to the plain prefs.
                settingsStore.putString(com.solraria.kaas.library.e.KaasSecurePrefs.Key.API_KEY, sessionResponseToken.clearTextMessage.apiKey);
                settingsStore.putString(com.solraria.kaas.library.e.KaasSecurePrefs.Key.SECRET_KEY, sessionResponseToken.clearTextMessage.secretKey);
                restApi.setAuthentication(sessionResponseToken.clearTextMessage.apiKey, sessionResponseToken.clearTextMessage.secretKey);
                settings.putString(com.solraria.kaas.library.e.KaasPrefs.Key.BASE_URL, url);
                restApi.baseUrl(url);
                Plop.d("SDK session configured with backend: %s", url);

                // Storing the Middleware PublicKey.
                settings.putString(com.solraria.kaas.library.e.KaasPrefs.Key.MIDDLEWARE_PUBLIC, sessionResponseToken.backendPublicKey);

                // Storing the OPEN session.
                settings.setFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN);

                return Single.just(OpenSessionResult.SUCCESSFUL);
            } else {
                // Failure results pass through as values, never as errors.
                return Single.just(data.first);
            }
        });
    }

    @Override
    protected final String logTag() {
        return "OpenSession";
    }

    public static final class Params {

        private final String sessionResponseToken;

        /**
         * Private, so instances come only from of().
         */
        private Params(String sessionResponseToken) {
            this.sessionResponseToken = sessionResponseToken;
        }

        public static OpenSession.Params of(String sessionResponseToken) {
            return new OpenSession.Params(sessionResponseToken);
        }

        @Override
        public final String toString() {
            // The output contains the raw token text.
            return "Params{" +
                    "sessionResponseToken='" + sessionResponseToken + '\'' +
                    '}';
        }

    }

}
