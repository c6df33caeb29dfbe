/*
 * Builds the session request token that the backend needs. One builder object travels through a
 * flatMap chain: the security provider is initialised (optionally with the Android KeyStore), the
 * online public key is read, the offline key is added only when the key store is used, and a push
 * token is added when push is enabled. The chain runs under UserAuthenticationRetry, so
 * authentication or lock-screen errors prompt the user and restart it. The builder then serialises
 * everything with device details into "1$" plus base64 JSON.
 */
package com.solraria.kaas.library.a;

import android.os.Build;
import android.util.Base64;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.external.SessionRequest;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;
import com.solraria.kaas.library.push.PushController;
import com.google.gson.Gson;

import io.reactivex.Single;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;

import javax.inject.Inject;

public class SessionRequestUseCase extends readRawVehicleData<SessionRequest, Boolean> {

    private final PushController pushController;
    private final SecurityController securityController;
    private final UserAuthenticationController userAuthenticationController;

    @Inject
    SessionRequestUseCase(
            com.solraria.kaas.library.d.Callable postExecutionThread,
            com.solraria.kaas.library.sync syncHelper,
            PushController pushController,
            SecurityController securityController) {
        super(postExecutionThread);
        this.pushController = pushController;
        this.securityController = securityController;
        // Captured once here, so a controller set on KAAS.shared later is not seen by this
        // instance.
        this.userAuthenticationController = com.solraria.kaas.library.KAAS.shared.getUserAuthenticationController();
    }

    @Override
    protected final Single<SessionRequest> executeSingle(Boolean useAndroidKeyStore) {
        return async(useAndroidKeyStore);
    }

    @Override
    protected final String logTag() {
        return "GetSessionToken";
    }

    protected final Single<SessionRequest> async(Boolean useKeyStore) {
        // A failed initialisation becomes a KeyStoreException, which the retry handler does not
        // retry, so it ends the Single.
        Single<SessionRequestTokenBuilder> keyStoreProvider = securityController.initProvider(useKeyStore)
                .map(keyStore -> {
                    if (keyStore.isSuccessful()) {
                        return new SessionRequestTokenBuilder();
                    } else {
                        throw new KeyStoreException("Keystore not initialized");
                    }
                });
        // The online key is always requested, whatever the key store choice.
        Single<SessionRequestTokenBuilder> onlineKey = keyStoreProvider.flatMap(builder -> securityController.getPublicKey(true)
                .map(key -> {
                    builder.onlinePublicKey = key;
                    return builder;
                }));
        Single<SessionRequestTokenBuilder> offlineKey = onlineKey.flatMap(builder -> {
            if (useKeyStore) {
                return securityController.getPublicKey(false)
                        .map(key -> {
                            builder.offlinePublicKey = key;
                            return builder;
                        });
            } else {
                return Single.just(builder);
            }
        });
        Single<SessionRequestTokenBuilder> pushToken = offlineKey.flatMap(builder -> {
            if (pushController.isEnabled()) {
                return pushController.getPushToken().flatMap(token -> {
                    builder.pushProviderToken = token;
                    return Single.just(builder);
                });
            } else {
                return Single.just(builder);
            }
        });
        // retryWhen resubscribes the whole chain, so each retry runs initProvider again and fills
        // a new builder.
        return pushToken.retryWhen(new UserAuthenticationRetry(userAuthenticationController))
                .map(SessionRequestTokenBuilder::build);
    }

    final class SessionRequestTokenBuilder {

        /**
         * Defaults to an empty string, so the JSON carries "" rather than null when the key store
         * is off.
         */
        private String offlinePublicKey = "";
        private String onlinePublicKey;
        private String pushProviderToken;

        SessionRequest build() {
            return new SessionRequest(this.toString());
        }

        @Override
        public final String toString() {
            SessionRequestTokenJson data = new SessionRequestTokenJson();
            data.version = 1;
            data.offlinePublicKey = offlinePublicKey;
            data.onlinePublicKey = onlinePublicKey;
            data.phoneBrand = Build.BRAND;
            data.phoneModel = Build.MODEL;
            data.phoneOS = "Android";
            data.phoneOSVersion = Integer.toString(Build.VERSION.SDK_INT);
            data.sdkVersion = "1.2.2-rc.2";
            data.pushProviderToken = pushProviderToken;

            // The JSON is encoded as UTF-8, and Base64.DEFAULT wraps the output with line breaks
            // and a trailing newline.
            return String.format("%s%s%s", "1", "$", Base64.encodeToString(new Gson().toJson(data).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        }

    }

}
