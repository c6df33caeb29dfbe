/*
 * Stand-in (stubs/, test sources only) for the vendor backend, which can't be had: one HTTPS server on
 * this machine (127.0.0.1, port from the setting kaas.backend.port) serving the app's API
 * (BackEndApiServices, paths "1/...") and the SDK's API (EcuApi, under /mobilevkapi/1/syncgateway/),
 * plus the presigned picture URLs, vehicle images and model metadata its answers point at. Its
 * certificate is made at start and signed by a CA made at start; trustOnThisJvm() makes this JVM trust
 * that CA. State lives in BackendState; the README ("Stand-ins under stubs/") says how it starts.
 */
package com.solraria.kaas.stubs.backend

import cn.authing.guard.SignInService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer

/**
 * Serves each request while holding a lock on the shared BackendState, calling its reconcile()
 * before the handler and again after any handler that returns normally. It routes by path: the SDK
 * prefix goes to sdkApi, paths starting "/1/" or "/1:" go to appApi, and everything else goes to
 * files (token refresh, presigned pictures, images and model metadata). Each handler tries its
 * routes in order through Call.on, where "{}" captures one segment without "/" or ":", and throws
 * ApiError on a refusal or when no route matches. The catch turns any exception into a JSON error
 * with the error's status: code and message under the SDK prefix, otherwise a gRPC-style code and
 * message plus an fcs.ErrorDetail when a custom code is set, with other exceptions becoming 500
 * and code 13.
 */
class BackendServer private constructor(val state: BackendState) : Dispatcher() {

    /** The CA that signs this server's certificate; a client trusts the server by trusting it. */
    val ca: HeldCertificate = HeldCertificate.Builder().certificateAuthority(0).commonName("KAAS backend stand-in CA").build()
    private val server = MockWebServer()
    private val random = SecureRandom()
    private val presignKey = ByteArray(32).also { random.nextBytes(it) }
    val port get() = server.port
    val hostAndPort get() = "localhost:$port"
    /** The app's base URL (R.string.FCS_BACKEND_URL). */
    val url get() = "https://$hostAndPort/"

    companion object {
        const val PORT_SETTING = "kaas.backend.port"
        const val SEED_SETTING = "kaas.backend.seed"
        const val SDK_PATH = "/mobilevkapi/1/syncgateway/"
        private val VERBS = mapOf("read" to "GET", "write" to "PUT", "delete" to "DELETE")

        /** Starts on 127.0.0.1 at the port of the setting kaas.backend.port (default 8443; 0 takes a free one). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = Integer.getInteger(PORT_SETTING, 8443),
                  seed: File = File(System.getProperty(SEED_SETTING, "stubs/backend/seed.json"))): BackendServer {
            System.setProperty("java.awt.headless", "true")
            val backend = BackendServer(BackendState(seed))
            val cert = HeldCertificate.Builder().signedBy(backend.ca).commonName("localhost")
                .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build()
            val certificates = HandshakeCertificates.Builder().heldCertificate(cert, backend.ca.certificate).build()
            backend.server.useHttps(certificates.sslSocketFactory(), false)
            backend.server.dispatcher = backend
            backend.server.start(InetAddress.getByName("127.0.0.1"), port)
            return backend
        }

        /** A manual run: serves until stopped, trusting clients must trust the CA it prints. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start()
            println("Backend stand-in at ${backend.url} (SDK base ${backend.hostAndPort}$SDK_PATH); CA:")
            println(backend.ca.certificatePem())
            Thread.currentThread().join()
        }
    }

    fun stop() = server.shutdown()

    /** Client certificates trusting this server, for an OkHttpClient of a test. */
    fun clientCertificates(): HandshakeCertificates = HandshakeCertificates.Builder().addTrustedCertificate(ca.certificate).build()

    /**
     * Makes this JVM trust the CA, as a device trusts an installed CA: a trust store holding the default
     * anchors and the CA becomes javax.net.ssl.trustStore (read by OkHttp's platform trust manager) and
     * backs the default SSLContext (HttpsURLConnection, Volley).
     */
    fun trustOnThisJvm() {
        val defaults = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        defaults.trustManagers.filterIsInstance<X509TrustManager>().flatMap { it.acceptedIssuers.toList() }
            .forEachIndexed { i, c -> store.setCertificateEntry("anchor$i", c) }
        store.setCertificateEntry("kaas-backend-stand-in", ca.certificate)
        val file = File.createTempFile("kaas-backend-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "changeit".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        val context = SSLContext.getInstance("TLS").apply { init(null, factory.trustManagers, null) }
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }

    private class Call(request: RecordedRequest) {
        val method = request.method.orEmpty()
        val url = request.requestUrl!!
        val path: String = url.encodedPath
        val headers = request.headers
        val bytes: ByteArray = request.body.readByteArray()
        val body = String(bytes)
        val json: JsonObject by lazy {
            runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: throw ApiError(400, 3, "JSON body expected")
        }

        fun header(name: String): String? = headers[name]
        fun query(name: String): String? = url.queryParameter(name)

        /** The path parameters when method and path match the pattern ("{}" stands for one parameter). */
        fun on(verb: String, pattern: String): List<String>? = if (verb != method) null else
            Regex(pattern.split("{}").joinToString("([^/:]+)") { Regex.escape(it) }).matchEntire(path)?.groupValues?.drop(1)
    }

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) {
        val call = Call(request)
        try {
            state.reconcile()
            when {
                call.path.startsWith(SDK_PATH) -> sdkApi(call)
                call.path.startsWith("/1/") || call.path.startsWith("/1:") -> appApi(call)
                else -> files(call)
            }.also { state.reconcile() }
        } catch (thrown: Exception) {
            val e = thrown as? ApiError ?: ApiError(500, 13, thrown.toString())
            val body = if (call.path.startsWith(SDK_PATH)) mapOf("code" to e.status, "message" to e.message) else mapOf(
                "code" to e.grpcCode, "message" to e.message, "details" to listOfNotNull(e.customCode?.let {
                    mapOf("@type" to "type.googleapis.com/fcs.ErrorDetail", "customCode" to it,
                        "appVersion" to e.appVersion, "minimumRequiredVersion" to e.minimumVersion)
                }))
            json(body).setResponseCode(e.status)
        }
    }

    private fun json(body: Any?) = MockResponse().setHeader("Content-Type", "application/json").setBody(state.gson.toJson(body))
    private fun ok() = MockResponse().setResponseCode(200)
    private fun notFound(what: String) = ApiError(404, 5, "$what not found")
    private fun forbidden(what: String) = ApiError(403, 7, what)
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())
    private fun decodedJson(text: String?) =
        runCatching { JsonParser.parseString(String(mimeDecode(text!!))).asJsonObject }.getOrNull() ?: throw ApiError(400, 3, "bad token")

    private fun mac(algorithm: String, key: ByteArray, text: String) =
        Mac.getInstance(algorithm).run { init(SecretKeySpec(key, algorithm)); doFinal(text.toByteArray()) }

    private fun idClaims(token: String?): JsonObject {
        val claims = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(token!!.split('.')[1].trimEnd('=')))).asJsonObject
        }.getOrNull() ?: throw ApiError(401, 16, "no readable id token")
        if ((claims.get("exp")?.asLong ?: Long.MAX_VALUE) < nowSeconds()) throw ApiError(401, 16, "id token expired")
        return claims
    }

    // ---- The app's API (BackEndApiServices) ----

    private fun appApi(c: Call): MockResponse {
        val build = c.header("x-client-build-number")?.toIntOrNull() ?: 0
        if (build < state.minimumAppVersion) throw ApiError(400, 9, "app version $build is deprecated",
            CustomCode.DEPRECATED_APP_VERSION, build, state.minimumAppVersion)
        val bearer = c.header("Authorization")
        if (bearer == null || !bearer.startsWith("Bearer ") || bearer.length <= 7) throw ApiError(401, 16, "no access token")
        val refresh = c.on("POST", "/1/users/profile:refresh") != null
        val me = state.userFor(idClaims(c.header("x-identity")), refresh)
        val scale = c.query("imgScaleX")
        if (refresh) return ok()
        if (c.path.startsWith("/1/sales")) state.dealershipOf(me)

        c.on("POST", "/1/users/sessions")?.let {
            val token = c.json.str("sessionRequestToken").orEmpty()
            val clientKey = (if (token.startsWith("1$")) decodedJson(token.substring(2)).str("onlinePublicKey") else null)
                ?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, 3, "invalid session request token")
            val secret = Base64.getEncoder().encodeToString(ByteArray(32).also { random.nextBytes(it) })
            val session = Session(UUID.randomUUID().toString(), secret, me.uuid, clientKey)
            session.pushToken = c.json.str("pushToken")
            state.sessions[session.apiKey] = session
            val response = mapOf("clearTextMessage" to mapOf("url" to hostAndPort + SDK_PATH, "apiKey" to session.apiKey,
                "secretKey" to secret), "backendPublicKey" to state.publicKey)
            return json(mapOf("sessionResponseToken" to "1$" + b64(state.gson.toJson(response)), "uuid" to me.uuid))
        }
        c.on("POST", "/1/users/sessions:close")?.let {
            state.sessions.values.filter { it.user == me.uuid }.forEach(state::closeSession)
            return ok()
        }
        c.on("DELETE", "/1/users/{}")?.let { (uuid) ->
            if (uuid != me.uuid) throw forbidden("only the user may delete themselves")
            state.deleteUser(me)
            return ok()
        }
        c.on("GET", "/1/users/{}/profile/picture")?.let { (uuid) ->
            val op = c.query("access")?.takeIf { it in VERBS } ?: throw ApiError(400, 3, "access must be read, write or delete")
            val user = state.users[uuid] ?: throw notFound("user $uuid")
            if (user != me && (op != "read" || (uuid !in me.relationships && me.uuid !in user.relationships))) {
                throw forbidden("no $op access to the picture of $uuid")
            }
            return json(presign(uuid, op))
        }
        c.on("POST", "/1/commands:batchCreate")?.let {
            c.json.getAsJsonArray("commands")?.map { it.asJsonObject }?.filter { state.vehicles.containsKey(it.str("vin")) }
                ?.forEach { state.history += it.deepCopy().apply { addProperty("uuid", me.uuid) } }
            return ok()
        }
        c.on("GET", "/1/commands")?.let {
            val commands = state.history.filter { h ->
                c.query("vin").let { it == null || it == h.str("vin") } && c.query("userUuid").let { it == null || it == h.str("uuid") } &&
                    (h.str("uuid") == me.uuid || state.vehicles[h.str("vin")]?.owner == me.uuid)
            }
            val users = commands.mapNotNull { state.users[it.str("uuid")] }.distinct().map(::driver)
            return json(mapOf("users" to users, "commands" to commands))
        }
        c.on("GET", "/1/sales/dealerships")?.let {
            return json(mapOf("dealerships" to state.dealerships.values.filter { me.phone in it.staff }
                .map { mapOf("id" to it.id, "name" to it.name) }))
        }
        c.on("POST", "/1/sales/dealerships/{}:setCurrent")?.let { (id) ->
            me.dealership = state.dealerships[id]?.takeIf { me.phone in it.staff }?.id ?: throw notFound("dealership $id")
            return ok()
        }
        for ((prefix, sales) in listOf("/1" to false, "/1/sales" to true)) {
            c.on("POST", "$prefix:transferCode")?.let {
                if (idClaims(c.json.str("idToken")).str("sub") != me.sub) throw forbidden("id token of another user")
                val code = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")
                state.transferCodes[code] = TransferCode(me.uuid, sales, nowSeconds() + state.transferCodeSeconds)
                return json(mapOf("transferCode" to code))
            }
            c.on("POST", "$prefix/transfers")?.let { return json(initTransfer(me, decodedJson(c.json.str("initTransferToken")), sales)) }
            c.on("GET", "$prefix/transfers")?.let {
                return json(mapOf("transferOwnerships" to state.transfers.values.filter { it.status != "Completed" && me.uuid in listOf(it.buyer, it.seller) }
                    .map { tokenJson(it) + ("vehicle" to vehicleJson(state.vehicles.getValue(it.vin), me, scale)) }))
            }
            c.on("DELETE", "$prefix/transfers/{}")?.let { (id) ->
                state.transfers.remove(transferOf(me, id).id)
                return ok()
            }
            c.on("POST", "$prefix/transfers/{}:confirm")?.let { (id) -> return json(confirmTransfer(me, transferOf(me, id), c.json)) }
        }
        c.on("GET", "/1/sharings")?.let {
            // An owner holds a permanent sharing of each vehicle they own, with the model's keyfob as permissions
            // (listed among the user's own sharings, not among a vehicle's drivers).
            val owned = state.vehicles.values.filter { it.owner == me.uuid && c.query("userUuid") == me.uuid }.map { v ->
                val k = state.model(v).getAsJsonObject("keyfob")
                Sharing(v.vin, me.uuid, JsonObject().apply {
                    addProperty("type", "PERMANENT"); addProperty("locationEnabled", true)
                    add("permissions", JsonObject().apply {
                        addProperty("lockUnlock", k.flag("lock") || k.flag("unlock"))
                        listOf("enableStart", "remoteStart", "trunkRelease", "hatchRelease").forEach { addProperty(it, k.flag(it)) }
                    })
                })
            }
            return json(mapOf("sharings" to (owned + state.sharings).filter { s ->
                c.query("vin").let { it == null || it == s.vin } && c.query("userUuid").let { it == null || it == s.user } && visible(me, s)
            }.map(::sharingJson)))
        }
        c.on("DELETE", "/1/sharings")?.let {
            val sharing = state.sharings.firstOrNull { it.vin == c.query("vin") && it.user == c.query("userUuid") && visible(me, it) }
                ?: throw notFound("sharing")
            state.sharings.remove(sharing)
            return ok()
        }
        c.on("POST", "/1/sharings")?.let {
            val vin = c.json.str("vin")
            val detail = c.json.get("sharing") as? JsonObject ?: throw ApiError(400, 3, "sharing expected")
            val vehicle = state.vehicles[vin]?.takeIf { it.owner == me.uuid } ?: throw forbidden("not the owner of $vin")
            val user = state.users[c.json.str("userUuid")] ?: throw ApiError(404, 5, "user not registered", CustomCode.USER_NOT_REGISTERED)
            if (user.uuid == vehicle.owner) throw ApiError(409, 6, "the vehicle is already the user's", CustomCode.VEHICLE_ALREADY_SHARED)
            if (state.sharings.any { it.vin == vin && it.user == user.uuid }) {
                throw ApiError(409, 6, "$vin is already shared with the user", CustomCode.VEHICLE_ALREADY_SHARED)
            }
            if (state.sharings.count { it.vin == vin } >= state.maxSharings) {
                throw ApiError(429, 8, "too many sharings of $vin", CustomCode.TOO_MANY_SHARINGS)
            }
            val sharing = Sharing(vehicle.vin, user.uuid, detail).also { state.sharings += it }
            return json(sharingJson(sharing))
        }
        c.on("GET", "/1/vehicles")?.let { return json(mapOf("vehicles" to endUserVehicles(me).map { vehicleJson(it, me, scale) })) }
        c.on("GET", "/1/vehicles/{}")?.let { (vin) -> return json(vehicleJson(endUserVehicle(me, vin), me, scale)) }
        c.on("GET", "/1/vehicles/{}/images")?.let { (vin) ->
            val vehicle = endUserVehicle(me, vin)
            val wanted = c.url.queryParameterValues("color")
            return json(mapOf("pictureUrls" to colors(vehicle).map { it.str("name")!! }.filter { it in wanted }
                .map { mapOf("color" to it, "url" to imageUrl(vehicle, it, scale)) }))
        }
        c.on("PUT", "/1/vehicles/{}/settings")?.let { (vin) ->
            val vehicle = state.vehicles[vin]?.takeIf { it.owner == me.uuid } ?: throw notFound("vehicle $vin")
            vehicle.settings = JsonObject().apply { listOf("name", "licensePlate", "color").forEach { addProperty(it, c.json.str(it).orEmpty()) } }
            return json(vehicle.settings)
        }
        c.on("POST", "/1/user-relationships")?.let {
            val other = state.findUser(c.json.str("email"), c.json.str("phoneNumber"))?.takeIf { it != me }
                ?: throw ApiError(404, 5, "user not registered", CustomCode.USER_NOT_REGISTERED)
            me.relationships += other.uuid
            return ok()
        }
        c.on("GET", "/1/user-relationships")?.let {
            return json(mapOf("userRelationships" to me.relationships.mapNotNull { state.users[it] }.map(::driver)))
        }
        c.on("GET", "/1/sales/vehicles")?.let {
            return json(mapOf("vehicles" to state.dealershipOf(me).stock.mapNotNull { state.vehicles[it] }.map { vehicleJson(it, me, scale) }))
        }
        c.on("GET", "/1/sales/vehicles/{}")?.let { (vin) ->
            val vehicle = state.vehicles[vin]?.takeIf { vin in state.dealershipOf(me).stock } ?: throw notFound("vehicle $vin")
            return json(vehicleJson(vehicle, me, scale))
        }
        throw notFound("${c.method} ${c.path}")
    }

    private fun visible(me: User, s: Sharing) = s.user == me.uuid || state.vehicles[s.vin]?.owner == me.uuid

    private fun endUserVehicles(me: User) = state.vehicles.values.filter { v ->
        v.owner == me.uuid || state.sharings.any { it.vin == v.vin && it.user == me.uuid && it.end > nowSeconds() }
    }

    private fun endUserVehicle(me: User, vin: String) = endUserVehicles(me).firstOrNull { it.vin == vin } ?: throw notFound("vehicle $vin")

    private fun colors(v: Vehicle) = state.model(v).getAsJsonArray("colors").map { it.asJsonObject }

    private fun imageUrl(v: Vehicle, color: String, scale: String?) = url.toHttpUrl().newBuilder()
        .addPathSegment("images").addPathSegment(state.model(v).str("id") + ".png").addQueryParameter("color", color)
        .apply { scale?.let { addQueryParameter("imgScaleX", it) } }.build().toString()

    private fun vehicleJson(v: Vehicle, me: User, scale: String?): Map<String, Any?> {
        val model = state.model(v)
        val color = v.settings?.str("color")?.takeIf { c -> colors(v).any { it.str("name") == c } } ?: colors(v).first().str("name")!!
        return mapOf("make" to model.str("make"), "model" to model.str("model"), "year" to model["year"].asInt, "vin" to v.vin,
            "owned" to (v.owner == me.uuid), "keycoreId" to v.sharedDeviceId, "settings" to v.settings,
            "pictureUrl" to imageUrl(v, color, scale), "modelMetadataUrl" to "${url}models/${model.str("id")}/metadata",
            "keyfob" to model["keyfob"])
    }

    private fun sharingJson(s: Sharing) = mapOf("vin" to s.vin, "userUuid" to s.user, "sharing" to s.detail.deepCopy().apply {
        addProperty("active", s.start <= nowSeconds() && nowSeconds() < s.end)
    })

    private fun driver(u: User) = mapOf("uuid" to u.uuid, "email" to u.email, "firstName" to u.givenName, "lastName" to u.familyName,
        "phoneNumber" to u.phone, "profilePicture" to u.picture?.let { presign(u.uuid, "read").filterKeys { it != "httpVerb" } })

    private fun presign(uuid: String, op: String): Map<String, String?> {
        val expires = nowSeconds() + 3600
        val signature = Base64.getUrlEncoder().withoutPadding().encodeToString(mac("HmacSHA256", presignKey, "$uuid|$op|$expires"))
        return mapOf("presignedUrl" to "${url}pictures/$uuid?access=$op&expires=$expires&signature=$signature",
            "httpVerb" to VERBS[op], "expiration" to Instant.ofEpochSecond(expires).toString())
    }

    private fun transferOf(me: User, id: String) =
        state.transfers[id]?.takeIf { it.status != "Completed" && me.uuid in listOf(it.buyer, it.seller) } ?: throw notFound("transfer $id")

    private fun initTransfer(me: User, init: JsonObject, sales: Boolean): Map<String, Any?> {
        if (idClaims(init.str("sellerIdToken")).str("sub") != me.sub) throw forbidden("seller id token of another user")
        val code = state.transferCodes[init.str("buyerTransferCode")]?.takeIf { it.expires > nowSeconds() }
            ?: throw ApiError(400, 9, "transfer code expired", CustomCode.TRANSFER_CODE_EXPIRED)
        val vehicle = state.vehicles[init.str("vin")] ?: throw notFound("vehicle ${init.str("vin")}")
        if (if (sales) vehicle.vin !in state.dealershipOf(me).stock else vehicle.owner != me.uuid) {
            throw forbidden("${vehicle.vin} is not the seller's")
        }
        if (code.buyer == me.uuid) throw ApiError(400, 3, "buyer and seller are the same user")
        if (state.transfers.values.any { it.vin == vehicle.vin && it.status != "Completed" }) {
            throw ApiError(409, 6, "${vehicle.vin} is already in a transfer", CustomCode.ALREADY_IN_TRANSFER)
        }
        state.transferCodes.remove(init.str("buyerTransferCode"))
        val transfer = Transfer(UUID.randomUUID().toString(), vehicle.vin, code.buyer, me.uuid, code.sales, sales)
        state.transfers[transfer.id] = transfer
        return tokenJson(transfer)
    }

    private fun confirmTransfer(me: User, t: Transfer, body: JsonObject): Map<String, Any?> {
        val sent = decodedJson(body.str("transferToken"))
        if (sent.str("id") != t.id || sent.str("vin") != t.vin) throw ApiError(400, 3, "transfer token of another transfer")
        if (me.uuid == t.buyer) (body.get("vehicleSettings") as? JsonObject)?.let { t.buyerSettings = it }
        t.confirmed += me.uuid
        if (!t.confirmed.containsAll(listOf(t.buyer, t.seller))) {
            t.status = "In-progress"
            return tokenJson(t)
        }
        val vehicle = state.vehicles.getValue(t.vin)
        val buyer = state.users.getValue(t.buyer)
        val stock = if (t.buyerSales) state.dealershipOf(buyer).stock else null
        state.dealerships.values.forEach { it.stock.remove(t.vin) }
        stock?.add(t.vin)
        vehicle.owner = if (t.buyerSales) null else buyer.uuid
        vehicle.ownedSince = nowSeconds()
        vehicle.settings = t.buyerSettings
        state.sharings.removeIf { it.vin == t.vin }
        t.status = "Completed"
        return tokenJson(t)
    }

    private fun tokenJson(t: Transfer): Map<String, Any?> {
        fun names(uuid: String) = state.users[uuid].let { mapOf("firstName" to it?.givenName.orEmpty(), "lastName" to it?.familyName.orEmpty()) }
        val token = b64(state.gson.toJson(mapOf("id" to t.id, "buyerUUID" to t.buyer, "sellerUUID" to t.seller,
            "buyerData" to names(t.buyer), "sellerData" to names(t.seller), "vin" to t.vin, "status" to t.status, "createdAt" to t.createdAt)))
        return mapOf("transferToken" to token, "signature" to state.sign(token.toByteArray()))
    }

    // ---- The SDK's API (EcuApi), signed by SignatureInterceptor ----

    private fun sdkApi(c: Call): MockResponse {
        val session = state.sessions[c.header("x-kaas-apikey")] ?: throw ApiError(401, 16, "unknown api key")
        val signed = c.path.replace("/mobilevkapi", "").replace("/1/syncgateway", "")
        val expected = Base64.getEncoder().encodeToString(mac("HmacSHA512", session.secret.toByteArray(),
            "${session.apiKey}+${c.method}+${c.url.host}+$signed+${c.body}"))
        if (!MessageDigest.isEqual(expected.toByteArray(), c.header("x-kaas-signature").orEmpty().toByteArray())) {
            throw ApiError(401, 16, "bad signature")
        }
        fun sdk(verb: String, pattern: String) = c.on(verb, SDK_PATH + pattern)
        sdk("GET", "server-time")?.let { return json(mapOf("timestamp" to Instant.now().toString())) }
        sdk("GET", "middleware-public-key")?.let { return json(mapOf("public_key" to state.publicKey)) }
        sdk("GET", "virtual-keys")?.let { return json(mapOf("virtual_keys" to session.keys.values.map(state::keyJson))) }
        sdk("POST", "virtual-keys")?.let {
            val vehicle = state.vehicles.values.firstOrNull { it.sharedDeviceId == c.json.str("shared_device_id") }
                ?: throw ApiError(404, 5, "unknown shared device")
            val allowed = state.users[session.user]?.let { state.grants(it)[vehicle.vin] } ?: throw ApiError(403, 7, "no access to ${vehicle.vin}")
            val actions = c.json.get("client_device_number_of_actions_allowed")?.asInt ?: 0
            val key = state.create(session, vehicle.vin, requestedGrant(c.json, allowed), false, actions)
            return json(mapOf("virtual_key" to state.keyJson(key)))
        }
        sdk("PUT", "virtual-keys/{}")?.let { (id) ->
            val key = session.keys[id] ?: throw ApiError(404, 5, "virtual key $id not found")
            val allowed = state.users[session.user]?.let { state.grants(it)[key.vin] } ?: throw ApiError(403, 7, "no access to ${key.vin}")
            key.actions = c.json.get("client_device_number_of_actions_allowed")?.asInt ?: key.actions
            state.update(session, key, requestedGrant(c.json, allowed))
            return json(mapOf("virtual_key" to state.keyJson(key)))
        }
        sdk("DELETE", "virtual-keys/{}")?.let { (id) ->
            state.revoke(session, session.keys[id] ?: throw ApiError(404, 5, "virtual key $id not found"))
            return json(mapOf("code" to 0, "message" to "revoked"))
        }
        val mine = session.keys.values.map { state.vehicles.getValue(it.vin).sharedDeviceId }
        sdk("GET", "ecu-messages/{}")?.let { (id) -> return json(mapOf("ecu_messages" to messages(mine, listOf(id)))) }
        sdk("GET", "ecu-messages")?.let {
            return json(mapOf("ecu_messages" to messages(mine, c.url.queryParameterValues("shared_device_id").filterNotNull())))
        }
        sdk("POST", "ecu-commands")?.let {
            c.json.getAsJsonArray("ecuCommands")?.forEach { state.ecuCommands += it.asJsonObject.apply { addProperty("api_key", session.apiKey) } }
            return ok()
        }
        sdk("PUT", "client-device")?.let {
            session.pushToken = c.json.str("device_id")
            return ok()
        }
        sdk("GET", "rtc-sync/{}")?.let { (id) ->
            if (id !in mine) throw ApiError(403, 7, "no key for shared device $id")
            val seed = c.query("rtc_request_id") ?: throw ApiError(400, 3, "rtc_request_id expected")
            val message = mapOf("sharedDeviceId" to id, "seed" to seed, "functionCode" to c.query("function_code"), "serverTime" to nowSeconds())
            return json(mapOf("ecu_message" to state.ecuMessage(id, 0, state.gson.toJson(message))))
        }
        throw ApiError(404, 5, "${c.method} ${c.path} not found")
    }

    /** A key's grant as the SDK asks it, kept within what the user may have. */
    private fun requestedGrant(body: JsonObject, allowed: Grant): Grant {
        val mask = body.str("client_device_actions_allowed")?.toIntOrNull(16) ?: allowed.mask
        val start = body.get("validity_start_date")?.asLong ?: allowed.start
        val end = body.get("validity_end_date")?.asLong ?: allowed.end
        return Grant(mask and allowed.mask, maxOf(start, allowed.start), minOf(end, allowed.end))
    }

    private fun messages(mine: List<String>, ids: List<String>) =
        ids.filter { it in mine }.distinct().flatMap { state.ecuMessages[it].orEmpty() }

    // ---- What the answers point at: presigned pictures, vehicle images, model metadata ----

    private fun files(c: Call): MockResponse {
        c.on("POST", "/oidc/token")?.let {
            val form = c.body.split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            val tokens = if (form["grant_type"] == "refresh_token") SignInService.refresh(form["client_id"], form["refresh_token"]) else null
            return if (tokens != null) json(tokens) else json(mapOf("error" to "invalid_grant")).setResponseCode(400)
        }
        c.on(c.method, "/pictures/{}")?.let { (uuid) ->
            val op = c.query("access").orEmpty()
            val expires = c.query("expires")?.toLongOrNull() ?: 0
            val signature = Base64.getUrlEncoder().withoutPadding().encodeToString(mac("HmacSHA256", presignKey, "$uuid|$op|$expires"))
            if (VERBS[op] != c.method || expires < nowSeconds() || c.query("signature") != signature) {
                throw forbidden("bad or expired presigned URL")
            }
            val user = state.users[uuid] ?: throw notFound("user $uuid")
            when (c.method) {
                "PUT" -> user.picture = c.bytes
                "DELETE" -> user.picture = null
                else -> return MockResponse().setHeader("Content-Type", "image/jpeg")
                    .setBody(Buffer().write(user.picture ?: throw notFound("picture of $uuid")))
            }
            return ok()
        }
        c.on("GET", "/models/{}/metadata")?.let { (id) ->
            return json(mapOf("colors" to (state.models[id] ?: throw notFound("model $id"))["colors"]))
        }
        c.on("GET", "/images/{}.png")?.let { (id) ->
            val value = state.models[id]?.getAsJsonArray("colors")?.map { it.asJsonObject }
                ?.firstOrNull { it.str("name") == c.query("color") }?.str("value") ?: throw notFound("image")
            val scale = c.query("imgScaleX")?.toFloatOrNull()?.coerceIn(0.5f, 4f) ?: 1f
            val image = BufferedImage((160 * scale).toInt(), (90 * scale).toInt(), BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = Color.decode(value); fillRect(0, 0, image.width, image.height); dispose() }
            val png = Buffer()
            ImageIO.write(image, "png", png.outputStream())
            return MockResponse().setHeader("Content-Type", "image/png").setBody(png)
        }
        throw notFound("${c.method} ${c.path}")
    }
}
