/*
 * Wires the authentication interface from the real provider methods, then checks sign-in, the
 * persisted tokens, the user attributes and a token refresh. setUp builds the user and provider
 * preferences and the data store, and passes two local handlers; init must succeed before any test
 * runs. The sign-in test reads the tokens straight from the cache preferences and compares the
 * attributes with the id token's claims. The refresh test replaces the stored access token with an
 * expired one. It then expects refreshTokens to fetch a new access and refresh token from a
 * BackendServer on the port of the configured token endpoint.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.authing

import android.app.Application
import android.content.Context
import android.net.Uri
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingAuthenticationDataStore
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.ErrorPipelineHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.LoggingHandler
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthErrorCode
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes
import com.solraria.kaas.fcs.app.authenticationinterface.base.util.JWTUtils
import com.solraria.kaas.fcs.app.core.di.module.AppModule
import com.solraria.kaas.fcs.app.core.di.module.AuthenticationModule
import com.solraria.kaas.fcs.app.core.di.module.KtxModule
import com.solraria.kaas.stubs.backend.BackendServer
import com.solraria.kaas.stubs.keystore.AndroidKeyStoreProvider
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** AuthingAuthentication built as AuthenticationModule builds it, against the sign-in and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthingAuthenticationTest {
    /**
     * A getter, so each access reads the current Robolectric application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every uuid passed to updateUuid, in call order.
     */
    private val loggedUuids = mutableListOf<String>()
    /**
     * Assigned in setUp. The refresh test writes an expired token through it directly, bypassing
     * the interface.
     */
    private lateinit var dataStore: AuthingAuthenticationDataStore
    private lateinit var authentication: AuthenticationInterface

    @Before
    fun setUp() {
        // Installed before any provider runs, so every key operation in setup already finds the
        // provider.
        AndroidKeyStoreProvider.install()
        val appModule = AppModule(app)
        val module = AuthenticationModule()
        // The user data store is built from both the user and the OAuth2 preferences, and is then
        // wrapped by the provider-specific data store.
        val userDataStore = module.provideUserDataStore(appModule.provideUserSharedPreference(app), module.provideOAuth2SharedPreference(app))
        dataStore = module.provideAuthingAuthenticationDataStore(userDataStore, module.provideAuthingSharedPreference(app))
        // The app's handlers report to FCSApplication's log and crash uploaders; these only record.
        val loggingHandler = object : LoggingHandler {
            override fun updateUuid(userUuid: String) { loggedUuids += userUuid }
        }
        val errorPipelineHandler = object : ErrorPipelineHandler {
            override fun afterSignIn() {}
            override fun afterSignOut() {}
            override fun populateDataSet(userAttributes: UserAttributes) {}
        }
        authentication = module.provideAuthenticationInterface(module.provideAuthenticationConfigProvider(), dataStore,
            loggingHandler, errorPipelineHandler, KtxModule().provideIoDispatcher())
        // init must return Successful(true); otherwise every test fails here, before it starts.
        assertEquals(AuthResult.Successful(true), runBlocking { authentication.init(app) })
    }

    @Test
    fun signInStoresTheTokensAndTheAttributesOfTheIdToken() {
        // The cast throws if sign-in returns an Error, so a failed sign-in fails the test at this
        // line.
        val attributes = (runBlocking { authentication.signIn("13800000001", "Kaas2024!") } as AuthResult.Successful).result

        // Reads the preferences file directly, so the assertions check what was persisted.
        val tokens = app.getSharedPreferences("AuthingIdentityProviderCache", Context.MODE_PRIVATE)
        val idToken = tokens.getString("id_token", null)!!
        assertEquals(idToken, authentication.getIdToken())
        assertTrue(tokens.getString("access_token", "")!!.isNotEmpty())
        assertTrue(tokens.getString("refresh_token", "")!!.isNotEmpty())
        // The number is typed without a country code; the id token claim and the attributes both
        // carry it with +86 in front.
        assertEquals("+8613800000001", JSONObject(JWTUtils.decode(idToken)).getString("phone_number"))
        assertEquals("+8613800000001", attributes.phoneNumber)
        assertEquals("Wei", attributes.givenName)
        assertEquals("Li", attributes.familyName)
        assertEquals("LiWei", attributes.fullName)
        assertEquals("li.wei@example.com", attributes.email)
        assertFalse(attributes.isSalesRole)
        // The uuid comes from the id token's sub claim, and sub is the same value.
        assertEquals(JSONObject(JWTUtils.decode(idToken)).getString("sub"), attributes.uuid)
        assertEquals(attributes.uuid, attributes.sub)
        // Only one sign-in has happened so far, and it reported only its own uuid.
        assertEquals(listOf(attributes.uuid), loggedUuids)
        assertTrue(authentication.isUserAuthenticated())

        // A second account whose attributes mark a sales role.
        val sales = (runBlocking { authentication.signIn("13900000001", "Kaas2024!") } as AuthResult.Successful).result
        assertTrue(sales.isSalesRole)
        val wrong = runBlocking { authentication.signIn("13800000001", "wrong-password") }
        // A wrong password gives an AuthResult.Error with this code, not an exception.
        assertEquals(AuthErrorCode.AUTHING_LOGIN_PASSWORD_INVALID.errorCode, (wrong as AuthResult.Error).errorCode)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedThroughTheTokenEndpoint() {
        // The port comes from the raw auth config, so the server listens where the app sends token
        // requests.
        val config = JSONObject(app.resources.openRawResource(R.raw.auth_config).bufferedReader().readText())
        val backend = BackendServer.start(Uri.parse(config.getString("token_endpoint_uri")).port)
        try {
            backend.trustOnThisJvm()
            runBlocking { authentication.signIn("13800000002", "Kaas2024!") }
            val refreshToken = authentication.getRefreshToken()
            // exp is in seconds, 60 s in the past: a clock of 10_000_000 ms gives 10_000 − 60 =
            // 9_940.
            val expired = jwt("""{"sub":"expired","exp":${System.currentTimeMillis() / 1000 - 60}}""")
            // Keeps the id token and the refresh token and swaps only the access token, so its
            // expiry is the one thing that changes.
            dataStore.saveToken(authentication.getIdToken(), expired, refreshToken)

            // refreshTokens returns true once new tokens are stored.
            assertTrue(runBlocking { authentication.refreshTokens() })

            val accessToken = authentication.getAccessToken()!!
            assertNotEquals(expired, accessToken)
            // exp is in seconds, so it is multiplied by 1000 before comparing with the millisecond
            // clock.
            assertTrue(JSONObject(JWTUtils.decode(accessToken)).getLong("exp") * 1000 > System.currentTimeMillis())
            // The refresh also replaces the refresh token.
            assertNotEquals(refreshToken, authentication.getRefreshToken())
            // The id token after the refresh still belongs to the same account.
            assertEquals("+8613800000002", JSONObject(JWTUtils.decode(authentication.getIdToken()!!)).getString("phone_number"))
        } finally {
            // Stops the server even when an assertion fails.
            backend.stop()
        }
    }

    /**
     * Builds an unsigned token: a header and a payload, each Base64url-encoded without padding,
     * joined by dots, followed by ".none" as the third part.
     */
    private fun jwt(payload: String) = listOf("""{"alg":"none"}""", payload)
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) } + ".none"
}
