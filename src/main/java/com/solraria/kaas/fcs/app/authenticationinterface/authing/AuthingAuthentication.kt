/*
 * Connects the app's authentication interface to the Authing SDK: it loads configuration, signs
 * users in through an OIDC client, and keeps the ID, access and refresh tokens in a data store
 * that the getters read back. init must run first, because it assigns the lateinit configuration
 * that the lazily built OIDC client and the token refresh request both read. Most suspending
 * operations switch to the injected IO dispatcher before doing their work. A token refresh posts
 * the stored refresh token to the configured token endpoint, and the tokens it returns replace the
 * stored ones.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import android.content.Context

import cn.authing.guard.Authing
import cn.authing.guard.data.UserInfo
import cn.authing.guard.network.AuthClient
import cn.authing.guard.network.AuthRequest
import cn.authing.guard.network.OIDCClient

import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.AuthingConfigProvider
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.model.AuthingConfig
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.model.InvalidConfigurationException
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingAuthenticationDataStore
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.EditProfileCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.ErrorPipelineHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.LoggingHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.SignOutCallback
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthErrorCode
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.authenticationinterface.base.util.JWTUtils

import java.nio.charset.StandardCharsets
import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * A class implementing the AuthenticationInterface using Authing.
 * All actions related to authentication by the Authing pipeline are implemented by (or delegated into)
 * this class.
 *
 * @param configProvider A provider for Authing configuration
 * @param authenticationDataStore This class covers the access to the authentication persistent
 *        storage.
 * @param loggingHandler   Handler used for logging.
 * @param errorPipelineHandler Handler for the error reporting pipeline.
 * @param ioDispatcher The coroutine dispatcher to use for background work.
 */
class AuthingAuthentication(
    private val configProvider: AuthingConfigProvider,
    internal val authenticationDataStore: AuthingAuthenticationDataStore,
    internal val loggingHandler: LoggingHandler,
    internal val errorPipelineHandler: ErrorPipelineHandler,
    private val ioDispatcher: CoroutineDispatcher,
) : AuthenticationInterface {
    /**
     * Built on first use from authingConfig, so touching it before init has assigned the
     * configuration throws UninitializedPropertyAccessException.
     */
    private val oidcClient by lazy {
        val request = AuthRequest()
        request.setClient_id(authingConfig.clientId)
        request.setScope(authingConfig.scope)
        request.setRedirectURL(authingConfig.redirectUri.toString())
        OIDCClient(request)
    }
    /**
     * Assigned only by init; both the OIDC client and the refresh token request read it.
     */
    private lateinit var authingConfig: AuthingConfig

    /**
     * A configuration that fails to parse returns UNKNOWN_ERROR before Authing.init is called.
     * When the SDK already reports a signed-in user, tokens are refreshed first and the stored
     * attributes are then handed to the error pipeline and logger. The result is success whether
     * or not that refresh worked.
     */
    override suspend fun init(context: Context): AuthResult<Boolean> {
        try {
            this.authingConfig = configProvider.parseConfigFromRawResource(context)
        } catch (e: InvalidConfigurationException) {
            Timber.e(e, "Error initializing the Authing instance")
            return AuthResult.Error(AuthErrorCode.UNKNOWN_ERROR.errorCode, e)
        }
        Authing.init(context, authingConfig.clientId)
        if (isUserAuthenticated()) {
            fetchTokensFromAuthing()
            val userAttributes = authenticationDataStore.getUserAttributes()
            errorPipelineHandler.populateDataSet(userAttributes)
            loggingHandler.updateUuid(userAttributes.sub)
        }
        return AuthResult.Successful(true)
    }

    /**
     * Sign in the user to Authing.
     *
     * @param username User's username
     * @param password User's password
     *
     * @return A successful AuthResult containing the UserAttributes of the signed-in user if the
     *         sign-in succeeded or an error AuthResult otherwise.
     */
    override suspend fun signIn(username: String, password: String): AuthResult<UserAttributes> {
        // Sign in to Authing
        val authResult = signIntoAuthing(username, password)
        // Only the Successful branch touches the SDK or the data store; an Error from Authing
        // leaves the stored state unchanged.
        return when (authResult) {
            is AuthResult.Successful -> {
                // If sign in into Authing was successful, extract the tokens and make them available
                val userInfo = authResult.result
                if (userInfo != null) {
                    // The user is handed to the SDK and its tokens are persisted before the
                    // attributes are read, so the attributes are read only after the new tokens
                    // are stored.
                    Authing.saveUser(userInfo)
                    // Persist the tokens in the data store
                    authenticationDataStore.saveToken(
                        idToken = userInfo.idToken,
                        accessToken = userInfo.accessToken,
                        refreshToken = userInfo.refreshToken,
                    )
                    val userAttributes = authenticationDataStore.getUserAttributes()
                    loggingHandler.updateUuid(userAttributes.uuid)
                    errorPipelineHandler.afterSignIn()
                    // Sign in to Authing worked - return the resulting UserAttributes
                    AuthResult.Successful(userAttributes)
                } else {
                    // No user info was returned
                    AuthResult.Error(AuthErrorCode.UNKNOWN_ERROR.errorCode)
                }
            }
            // Since sign in into Authing failed, return the error returned from Authing
            is AuthResult.Error -> {
                // Rebuilt rather than returned as is, because the incoming result is typed for
                // UserInfo while this method returns UserAttributes; the code and throwable carry
                // over unchanged.
                AuthResult.Error(authResult.errorCode, authResult.throwable)
            }
        }
    }

    private suspend fun signIntoAuthing(
        username: String?,
        password: String?
    ): AuthResult<UserInfo> {
        // The whole sign-in runs on the IO dispatcher.
        return withContext(ioDispatcher) {
            // Turns Authing's callback API into a suspend call: the coroutine stays suspended
            // until SignIntoAuthingCallback resumes cont with a result.
            suspendCancellableCoroutine<AuthResult<UserInfo>> { cont ->
                // Sign in to Authing using the Authing OIDCClient
                val authCallback = SignIntoAuthingCallback(cont)
                oidcClient.loginByAccount(username, password, authCallback)
            }
        }
    }

    override fun signOut(signOutCallback: SignOutCallback) {
        // The callback receives this instance so that, after logout, it can reach the internal
        // data store and handlers.
        AuthClient.logout(SignOutAuthCallback(signOutCallback, this))
    }

    override fun isUserAuthenticated(): Boolean {
        // Signed-in state comes only from the SDK's current user, not from whether tokens are
        // stored.
        return Authing.getCurrentUser() != null
    }

    override suspend fun isUserEmailVerified(): AuthResult<Boolean> {
        // Read from the stored attributes, with no network call.
        return AuthResult.Successful(authenticationDataStore.getUserAttributes().isEmailVerified)
    }

    override suspend fun changePassword(oldPassword: String, newPassword: String):
        AuthResult<Boolean> {
        return withContext(ioDispatcher) {
            // updatePassword takes the new password first.
            updatePassword(newPassword, oldPassword)
        }
    }

    override suspend fun changePassword(
        phoneNumber: String,
        phoneCode: String,
        newPassword: String
    ): AuthResult<Boolean> {
        return withContext(ioDispatcher) {
            resetPasswordByPhoneCode(phoneNumber, phoneCode, newPassword)
        }
    }

    /**
     * The email is passed on as the phone number, so a resent sign-up code goes through the
     * phone-code path.
     */
    override suspend fun resendSignUpCode(email: String) = sendPhoneCode(phoneNumber = email)

    override suspend fun sendPhoneCode(phoneNumber: String): AuthResult<Boolean> {
        return withContext(ioDispatcher) {
            sendPhoneCodeLambda(phoneNumber)
        }
    }

    /**
     * The token and attribute getters read only the data store; they make no network calls.
     */
    override fun getIdToken(): String? = authenticationDataStore.getIdToken()

    override fun getAccessToken(): String? = authenticationDataStore.getAccessToken()

    override fun getRefreshToken(): String? = authenticationDataStore.getRefreshToken()

    override fun getUserAttributes(): UserAttributes = authenticationDataStore.getUserAttributes()

    override fun getUserPictureUrl(): String? = authenticationDataStore.getUserPictureUrl()

    override fun setUserPictureUrl(url: String) {
        authenticationDataStore.setUserPictureUrl(url)
    }

    override fun openEditProfile(editProfileCallback: EditProfileCallback) = TODO("Not yet implemented")

    override suspend fun changePhoneNumber(
        oldPhoneNumber: String,
        oldPhoneCode: String,
        newPhoneNumber: String,
        newPhoneCode: String
    ): AuthResult<Boolean> {
        return withContext(ioDispatcher) {
            updatePhoneNumber(
                newPhoneNumber,
                newPhoneCode,
                oldPhoneNumber,
                oldPhoneCode
            )
        }
    }

    override suspend fun updateUserAttributes(
        attributes: Map<String, String>,
        refreshProfileOnBackend: () -> Unit
    ): AuthResult<UserAttributes> {
        return withContext(ioDispatcher) {
            updateUserAttributes(attributes)
        }
    }

    override suspend fun deleteUserPicture(preSignedUrl: String, httpVerb: String):
        AuthResult<Boolean> {
        return withContext(ioDispatcher) {
            deleteUserPictureLambda(preSignedUrl, httpVerb)
        }
    }

    /**
     * Fetch a new OIDC Access token using the refresh token
     * The resulting userInfo contains the new ID, access and refresh tokens
     */
    internal fun getNewAccessTokenByRefreshToken(): AuthResult<UserInfo> {
        // The form body has the shape
        // client_id=<appId>&grant_type=refresh_token&refresh_token=<stored token>, posted to the
        // token endpoint from the configuration.
        val grantType = "refresh_token"
        val requestBody =
            "client_id=${Authing.getAppId()}&grant_type=$grantType&refresh_token=${getRefreshToken()}"
        val client = OkHttpClient()
        val mediaType = "application/x-www-form-urlencoded; charset=utf-8".toMediaType()
        val body = RequestBody.create(mediaType, requestBody)
        val request =
            Request.Builder()
                .url(authingConfig.tokenEndpointUri.toString())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .post(body)
                .build()
        // execute() blocks the calling thread until the response arrives; fetchTokensFromAuthing
        // wraps this method in the IO dispatcher for that reason.
        val response = client.newCall(request).execute()
        return if (response.isSuccessful && response.body != null) {
            // getString throws JSONException if any of id_token, access_token or refresh_token is
            // missing. fetchTokensFromAuthing catches it as a general Exception.
            val json = JSONObject(response.body!!.bytes().toString(StandardCharsets.UTF_8))

            val authCodeBody = UserInfo()
            authCodeBody.idToken = json.getString("id_token")
            authCodeBody.accessToken = json.getString("access_token")
            authCodeBody.refreshToken = json.getString("refresh_token")

            AuthResult.Successful(authCodeBody)
        } else {
            response.close()
            // The HTTP status becomes the error code; for example, a 401 response yields
            // AuthResult.Error(401, Exception(message)).
            AuthResult.Error(response.code, Exception(response.message))
        }
    }

    override suspend fun refreshToken() {
        // Refreshes without any expiry check and discards the result, unlike refreshTokens.
        fetchTokensFromAuthing()
    }

    /**
     * Fetch New JSON Web Tokens if Access Tokens are missing or expired
     * @return true if the tokens are still valid or were refreshed, otherwise false
     */
    override suspend fun refreshTokens(): Boolean {
        // Starts as expired, so a missing access token, or one whose payload is not valid JSON,
        // forces a refresh.
        var isExpired = true

        val accessToken = getAccessToken()
        if (accessToken != null) {
            try {
                val payload = JWTUtils.decode(accessToken)
                val jsonPayload = JSONObject(payload)
                val expiry = jsonPayload.getLong("exp")
                val currentTime = Date().time
                // exp is in seconds while Date().time is in milliseconds, so exp is scaled by
                // 1000. For example, exp = 1000 becomes 1,000,000 ms, which counts as expired once
                // the clock passes that value.
                isExpired = (expiry * 1000 < currentTime)
            } catch (e: JSONException) {
                Timber.e(e.message) // Token is invalid, treat it as expired.
            }
        }

        if (!isExpired) {
            return true
        } else {
            // The caller learns only whether the refresh succeeded; the new tokens are already
            // stored by fetchTokensFromAuthing.
            val result = fetchTokensFromAuthing()

            return result is AuthResult.Successful
        }
    }

    /**
     * Any exception from the network call or the JSON parsing becomes UNKNOWN_ERROR, so callers
     * never see it thrown. A failed HTTP response keeps its status code.
     */
    private suspend fun fetchTokensFromAuthing(): AuthResult<UserInfo> {
        return withContext(ioDispatcher) {
            try {
                val result = getNewAccessTokenByRefreshToken()
                when (result) {
                    is AuthResult.Successful -> {
                        val userInfo = result.result
                        // On success, all three stored tokens are overwritten together with the
                        // values from the response.
                        authenticationDataStore.saveToken(
                            idToken = userInfo?.idToken,
                            accessToken = userInfo?.accessToken,
                            refreshToken = userInfo?.refreshToken
                        )

                        AuthResult.Successful(userInfo)
                    }

                    is AuthResult.Error -> {
                        AuthResult.Error(result.errorCode)
                    }
                }
            } catch (e: Exception) {
                AuthResult.Error(AuthErrorCode.UNKNOWN_ERROR.errorCode)
            }
        }
    }

    override suspend fun signUp(signUpData: SignUpData): AuthResult<Boolean> {
        return withContext(ioDispatcher) {
            signUpLambda(signUpData)
        }
    }

    override suspend fun confirmSignUp(signUpData: SignUpData): AuthResult<Boolean> {
        return withContext(ioDispatcher) {
            confirmSignUpRequest(signUpData)
        }
    }

    /**
     * Like signUp and confirmSignUp, the deletion runs on the IO dispatcher.
     */
    override suspend fun deleteAccount(): AuthResult<Boolean> {
        return withContext(ioDispatcher) {
            deleteAccountLambda()
        }
    }
}
