/*
 * Builds the app's data layer for tests from the real AppModule and DataStoreModule providers,
 * pointed at a local backend server. The REST API's auth interceptor takes its tokens from a
 * reflective proxy. The vehicle, sharing and history repositories are created lazily on that API
 * and one database. signIn sets the id token the proxy answers and opens a backend session. The
 * top-level get() blocks on a Single after moving it to the repository scheduler, so failures
 * reach callers as thrown exceptions.
 */
package com.solraria.kaas.fcs.app.services.repositories

import android.app.Application
import android.content.Context
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solraria.kaas.fcs.app.authenticationinterface.authing.data.store.AuthingUserDataStore
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.core.di.module.AppModule
import com.solraria.kaas.fcs.app.core.di.module.DataStoreModule
import com.solraria.kaas.fcs.app.services.repositories.data.HistoryDataRepository
import com.solraria.kaas.fcs.app.services.repositories.data.SharingDataRepository
import com.solraria.kaas.fcs.app.services.repositories.data.VehicleDataRepository
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.HistoryDataStoreFactory
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.SharingDataStoreFactory
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.VehicleDataStoreFactory
import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.stubs.backend.BackendServer
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.util.Base64

/**
 * The tests treat this VIN as owned, in the seed data, by the user with OWNER_PHONE.
 */
const val OWNED_VIN = "LSR5S5A20R0000001"
const val OWNER_PHONE = "+8613800000001"

/**
 * The data layer joined as AppModule and DataStoreModule join it, over the backend stand-in. The
 * AuthenticationInterface is a test proxy answering an access token and the id token set here.
 */
class DataLayer(app: Application, url: String) {
    /**
     * Read by the proxy on every getIdToken call, so assigning it changes the identity used for
     * all later requests.
     */
    var idToken: String? = null
    /**
     * getAccessToken always answers a fixed string and getIdToken answers the current idToken;
     * every other method of the interface answers null.
     */
    private val auth = Proxy.newProxyInstance(AuthenticationInterface::class.java.classLoader,
        arrayOf(AuthenticationInterface::class.java)) { _, method, _ ->
        when (method.name) { "getAccessToken" -> "access-token"; "getIdToken" -> idToken; else -> null }
    } as AuthenticationInterface
    private val appModule = AppModule(app)
    private val dataStores = DataStoreModule()
    val userDataStore = AuthingUserDataStore(appModule.provideUserSharedPreference(app),
        app.getSharedPreferences("AuthState", Context.MODE_PRIVATE))
    /**
     * setUrl points the API at the given server, and RestApiImplTest later repoints it the same
     * way.
     */
    val restApi = appModule.provideRestApi(appModule.provideAuthInterceptor(auth), userDataStore).apply { setUrl(url) }
    private val database by lazy { appModule.provideRepositoryDatabase() }
    /**
     * The test WorkManager is initialised before the module is asked for one, and only when a
     * repository that needs it is first used.
     */
    private val workManager by lazy { WorkManagerTestInitHelper.initializeTestWorkManager(app); appModule.provideWorkManager() }
    val vehicleRepository by lazy {
        val factory = VehicleDataStoreFactory(restApi, database)
        appModule.provideVehicleRepository(VehicleDataRepository(dataStores.provideCloudVehicleDataStore(factory),
            dataStores.provideLocalVehicleDataStore(factory), workManager))
    }
    val sharingRepository by lazy {
        val factory = SharingDataStoreFactory(restApi, database)
        appModule.provideSharingRepository(SharingDataRepository(dataStores.provideCloudSharingDataStore(factory),
            dataStores.provideLocalSharingDataStore(factory), VehicleManager()))
    }
    private val historyFactory by lazy { HistoryDataStoreFactory(restApi, database) }
    /**
     * One factory serves both this local history store and the repository, and this very store is
     * passed to the repository, so tests read exactly what the repository writes.
     */
    val localHistory by lazy { dataStores.provideLocalHistoryDataStore(historyFactory) }
    val historyRepository by lazy {
        appModule.provideHistoryRepository(HistoryDataRepository(dataStores.provideCloudHistoryDataStore(historyFactory),
            localHistory, workManager))
    }

    /** Opens a backend session as the holder of this id token; the answer's uuid is stored and returned. */
    fun signIn(token: String): String {
        // Set before the request, so the auth proxy answers this token while the session is
        // opened.
        idToken = token
        // The key is a fixed prefix followed by the Base64 of a small JSON object naming a test
        // public key.
        val request = SessionRequest("1$" + Base64.getEncoder().encodeToString("""{"onlinePublicKey":"test-key"}""".toByteArray()))
        restApi.getSessionToken(request, null).get()
        // Fails with a NullPointerException if the session answer left no uuid stored.
        return userDataStore.getKnownUuid()!!
    }

    /**
     * deadUrl binds a socket to port 0 to get a port the system reports free, then closes it, so
     * nothing listens there. awaitDatabase subscribes an empty Completable on the single database
     * thread, where it runs only after the tasks queued before it, and blocks until it completes.
     */
    companion object {
        /** The backend stand-in on a free port, its seed changed by edit, trusted by this JVM. */
        fun startBackend(edit: (JsonObject) -> Unit = {}): BackendServer {
            // The seed is read relative to the working directory, and edit changes the parsed seed
            // before the server sees it.
            val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject.also(edit)
            // The edited seed is written to a temp file that is removed when the JVM exits.
            val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            return BackendServer.start(0, file).also { it.trustOnThisJvm() }
        }

        /** An unsigned JWT with the claims the backend reads. */
        fun idToken(sub: String, phone: String): String {
            val claims = JsonObject().apply {
                addProperty("sub", sub); addProperty("phone_number", phone); addProperty("given_name", sub)
                addProperty("family_name", "Test"); addProperty("email", "$sub@test.example")
                // The token has no roles and expires one hour ahead, in epoch seconds; for
                // example, a current time of 1,000,000 gives 1,003,600.
                add("roles", Gson().toJsonTree(emptyList<String>())); addProperty("exp", System.currentTimeMillis() / 1000 + 3600)
            }
            val encoder = Base64.getUrlEncoder().withoutPadding()
            // The header and claims are Base64url without padding, joined by dots. The last part
            // is a fixed non-empty segment, because alg none carries no signature.
            return encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + encoder.encodeToString(claims.toString().toByteArray()) + ".x"
        }

        /** A URL nothing listens on. */
        fun deadUrl() = "https://localhost:" + ServerSocket(0).use { it.localPort } + "/"

        /** Waits for the writes queued on the (single-threaded) database scheduler. */
        fun awaitDatabase() = Completable.complete().subscribeOn(FcsSchedulers.databaseScheduler).blockingAwait()
    }
}

/** Runs off the main thread, as the app's callers do (Room refuses main-thread queries). */
fun <T> Single<T>.get(): T = subscribeOn(FcsSchedulers.repositoryScheduler).blockingGet()
