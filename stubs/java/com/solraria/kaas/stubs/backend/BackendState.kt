/*
 * Stand-in (stubs/, test sources only): the in-memory state of the backend replacement BackendServer.
 * Models, vehicles, owners by phone number and dealerships come from stubs/backend/seed.json; users,
 * sessions, sharings, history, transfers, virtual keys and ECU messages are made from what the app
 * and the SDK send. Virtual keys are signed with this server's own EC key (secp256r1,
 * SHA256withECDSA) over the bytes that the library's GetVirtualKeys verifies.
 */
package com.solraria.kaas.stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.UUID

/** An error answer: a GRPCErrorResponse body on the app API, a {code, message} body on the SDK API. */
class ApiError(val status: Int, val grpcCode: Int, message: String, val customCode: Int? = null,
               val appVersion: Int? = null, val minimumVersion: Int? = null) : RuntimeException(message)

/** Custom codes of GRPCErrorResponse details. */
object CustomCode {
    const val TOO_MANY_SHARINGS = 1
    const val VEHICLE_ALREADY_SHARED = 2
    const val USER_NOT_REGISTERED = 3
    const val TRANSFER_CODE_EXPIRED = 4
    const val ALREADY_IN_TRANSFER = 5
    const val SALES_ACCESS_REVOKED = 6
    const val DEPRECATED_APP_VERSION = 7
}

/** Permission bits of a key's clientDeviceActionsAllowed (two upper-case hex digits). */
object Action {
    const val LOCK_UNLOCK = 0x01
    const val ENABLE_START = 0x02
    const val REMOTE_START = 0x04
    const val TRUNK_RELEASE = 0x08
    const val HATCH_RELEASE = 0x10
    const val PANIC = 0x20
}

fun nowSeconds() = System.currentTimeMillis() / 1000
fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
fun JsonObject.flag(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asBoolean ?: false
fun mimeDecode(text: String): ByteArray = Base64.getMimeDecoder().decode(text)

class User(val uuid: String, val sub: String) {
    var phone = ""
    var email: String? = null
    var givenName = ""
    var familyName = ""
    var sales = false
    var picture: ByteArray? = null
    var dealership: String? = null
    val relationships = LinkedHashSet<String>()
}

class Vehicle(val seed: JsonObject) {
    val vin = seed.str("vin")!!
    val sharedDeviceId = seed.str("sharedDeviceId")!!
    var owner: String? = null
    var ownedSince = nowSeconds()
    var settings: JsonObject? = seed.getAsJsonObject("settings")
}

class Dealership(seed: JsonObject) {
    val id = seed.str("id")!!
    val name = seed.str("name")!!
    val staff = seed.getAsJsonArray("salesPhoneNumbers").map { it.asString }
    val stock = seed.getAsJsonArray("vins").mapTo(LinkedHashSet()) { it.asString }
}

class Sharing(val vin: String, val user: String, var detail: JsonObject) {
    val createdAt = nowSeconds()
    val start get() = detail.str("startDate")?.toLongOrNull() ?: createdAt
    val end get() = if (detail.str("type") == "PERMANENT") KEY_END else detail.str("endDate")?.toLongOrNull() ?: KEY_END
}

class TransferCode(val buyer: String, val sales: Boolean, val expires: Long)

class Transfer(val id: String, val vin: String, val buyer: String, val seller: String, val buyerSales: Boolean,
               val sellerSales: Boolean) {
    val createdAt = java.time.Instant.now().toString()
    val confirmed = HashSet<String>()
    var status = "Initialization"
    var buyerSettings: JsonObject? = null
}

class Session(val apiKey: String, val secret: String, val user: String, val clientKey: String) {
    var pushToken: String? = null
    val keys = LinkedHashMap<String, VirtualKey>()
}

/** What a key grants: permission bits and its validity in epoch seconds. */
data class Grant(val mask: Int, val start: Long, val end: Long)

class VirtualKey(val id: String, val vin: String, val managed: Boolean, var grant: Grant) {
    var version = 1L
    var serial = 0L
    var actions = 0
    var signature = ""
}

/** Validity end of keys without an end: 2038-01-01, inside the signed 32-bit seconds. */
const val KEY_END = 2145916800L
const val ECU_MESSAGE_VERSION = 1

class BackendState(seedFile: File) {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val seed = JsonParser.parseString(seedFile.readText()).asJsonObject
    var minimumAppVersion = seed["minimumAppVersion"].asInt
    val maxSharings = seed["maxSharingsPerVehicle"].asInt
    val transferCodeSeconds = seed["transferCodeValiditySeconds"].asLong
    val models = seed.getAsJsonArray("models").map { it.asJsonObject }.associateBy { it.str("id")!! }
    val vehicles = seed.getAsJsonArray("vehicles").map { Vehicle(it.asJsonObject) }.associateBy { it.vin }
    val dealerships = seed.getAsJsonArray("dealerships").map { Dealership(it.asJsonObject) }.associateBy { it.id }
    val users = LinkedHashMap<String, User>()
    val sharings = ArrayList<Sharing>()
    val history = ArrayList<JsonObject>()
    val transferCodes = HashMap<String, TransferCode>()
    val transfers = LinkedHashMap<String, Transfer>()
    val sessions = LinkedHashMap<String, Session>()
    val ecuMessages = HashMap<String, MutableList<Map<String, Any>>>()
    val ecuCommands = ArrayList<JsonObject>()
    private val serials = HashMap<String, Long>()
    private var nextKeyId = 1000L
    private var nextMessageId = 1L
    private val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    /** The middleware public key: Base64 of X.509 SubjectPublicKeyInfo DER. */
    val publicKey: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)

    fun sign(data: ByteArray): String = Signature.getInstance("SHA256withECDSA").run {
        initSign(keyPair.private); update(data); Base64.getEncoder().encodeToString(sign())
    }

    fun model(v: Vehicle): JsonObject = models.getValue(v.seed.str("model")!!)

    /** The user of these id-token claims, registered at first sight (claiming the seed's vehicles by phone number). */
    fun userFor(claims: JsonObject, refresh: Boolean = false): User {
        val sub = claims.str("sub") ?: throw ApiError(401, 16, "id token without sub")
        val known = users.values.firstOrNull { it.sub == sub }
        val user = known ?: User(UUID.randomUUID().toString(), sub).also { users[it.uuid] = it }
        if (known == null || refresh) {
            user.phone = claims.str("phone_number").orEmpty().replace(" ", "")
            user.email = claims.str("email")
            user.givenName = claims.str("given_name").orEmpty()
            user.familyName = claims.str("family_name").orEmpty()
            user.sales = (claims.get("roles") as? JsonArray)?.any { it.asString == "sales" } ?: false
            vehicles.values.filter { it.owner == null && it.seed.str("ownerPhoneNumber") == user.phone && user.phone.isNotEmpty() }
                .forEach { it.owner = user.uuid; it.seed.remove("ownerPhoneNumber") }
        }
        return user
    }

    fun findUser(email: String?, phone: String?): User? = users.values.firstOrNull {
        (email != null && it.email.equals(email, ignoreCase = true)) || (phone != null && it.phone == phone.replace(" ", ""))
    }

    /** The sales user's current dealership; SALES_ACCESS_REVOKED without the sales role or a dealership listing the user. */
    fun dealershipOf(user: User): Dealership {
        val mine = dealerships.values.filter { user.sales && user.phone in it.staff }
        return mine.firstOrNull { it.id == user.dealership } ?: mine.firstOrNull()
            ?: throw ApiError(403, 7, "sales access revoked", CustomCode.SALES_ACCESS_REVOKED)
    }

    fun ownerMask(v: Vehicle): Int {
        val keyfob = model(v).getAsJsonObject("keyfob")
        var mask = 0
        if (keyfob.flag("lock") || keyfob.flag("unlock")) mask = mask or Action.LOCK_UNLOCK
        if (keyfob.flag("enableStart")) mask = mask or Action.ENABLE_START
        if (keyfob.flag("remoteStart")) mask = mask or Action.REMOTE_START
        if (keyfob.flag("trunkRelease")) mask = mask or Action.TRUNK_RELEASE
        if (keyfob.flag("hatchRelease")) mask = mask or Action.HATCH_RELEASE
        if (keyfob.flag("panic")) mask = mask or Action.PANIC
        return mask
    }

    fun sharingMask(s: Sharing): Int {
        val p = s.detail.getAsJsonObject("permissions") ?: JsonObject()
        var mask = 0
        if (p.flag("lockUnlock")) mask = mask or Action.LOCK_UNLOCK
        if (p.flag("enableStart")) mask = mask or Action.ENABLE_START
        if (p.flag("remoteStart")) mask = mask or Action.REMOTE_START
        if (p.flag("trunkRelease")) mask = mask or Action.TRUNK_RELEASE
        if (p.flag("hatchRelease")) mask = mask or Action.HATCH_RELEASE
        return mask and ownerMask(vehicles.getValue(s.vin))
    }

    /** The keys a user's devices should hold, by VIN: stock of the sales user's dealership, sharings, owned vehicles. */
    fun grants(user: User): Map<String, Grant> {
        val out = LinkedHashMap<String, Grant>()
        if (user.sales) runCatching { dealershipOf(user) }.getOrNull()?.stock?.forEach { vin ->
            vehicles[vin]?.let { out[vin] = Grant(ownerMask(it), it.ownedSince, KEY_END) }
        }
        sharings.filter { it.user == user.uuid && it.end > nowSeconds() }
            .forEach { out[it.vin] = Grant(sharingMask(it), it.start, it.end) }
        vehicles.values.filter { it.owner == user.uuid }.forEach { out[it.vin] = Grant(ownerMask(it), it.ownedSince, KEY_END) }
        return out
    }

    /** Brings every session's keys in line with its user's grants: creates, updates and revokes keys. */
    fun reconcile() {
        for (session in sessions.values) {
            val wanted = users[session.user]?.let { grants(it) } ?: emptyMap()
            for (key in session.keys.values.toList()) {
                val grant = wanted[key.vin]
                when {
                    grant == null -> revoke(session, key)
                    key.managed && key.grant != grant -> update(session, key, grant)
                }
            }
            wanted.filter { (vin, _) -> session.keys.values.none { it.managed && it.vin == vin } }
                .forEach { (vin, grant) -> create(session, vin, grant, true) }
        }
    }

    fun closeSession(session: Session) {
        session.keys.values.toList().forEach { revoke(session, it) }
        sessions.remove(session.apiKey)
    }

    fun create(session: Session, vin: String, grant: Grant, managed: Boolean, actions: Int = 0): VirtualKey {
        val key = VirtualKey((nextKeyId++).toString(), vin, managed, grant)
        key.actions = actions
        session.keys[key.id] = key
        publish(session, key, false)
        return key
    }

    fun update(session: Session, key: VirtualKey, grant: Grant) {
        key.grant = grant
        key.version++
        publish(session, key, false)
    }

    fun revoke(session: Session, key: VirtualKey) {
        session.keys.remove(key.id)
        publish(session, key, true)
    }

    /** Adds the ECU message of a key's state for its car (next serial number of that car) and signs the key. */
    private fun publish(session: Session, key: VirtualKey, revoked: Boolean) {
        val v = vehicles.getValue(key.vin)
        key.serial = (serials[v.sharedDeviceId] ?: 0L) + 1
        serials[v.sharedDeviceId] = key.serial
        val message = mapOf("virtualKeyId" to key.id, "sharedDeviceId" to v.sharedDeviceId, "serialNumber" to key.serial,
            "clientDevicePublicKey" to session.clientKey, "actionsAllowed" to mask(key), "revoked" to revoked)
        ecuMessages.getOrPut(v.sharedDeviceId) { ArrayList() } += ecuMessage(v.sharedDeviceId, key.serial, gson.toJson(message))
        key.signature = sign(signedBytes(key))
    }

    fun ecuMessage(sharedDeviceId: String, serial: Long, json: String) = mapOf("id" to nextMessageId++,
        "shared_device_id" to sharedDeviceId, "serial_number" to serial,
        "encoded_message" to Base64.getEncoder().encodeToString(json.toByteArray()))

    fun mask(key: VirtualKey) = "%02X".format(key.grant.mask)

    /** The bytes GetVirtualKeys checks: fields in its order, numbers big-endian (4 bytes, or 1). */
    private fun signedBytes(key: VirtualKey): ByteArray {
        val v = vehicles.getValue(key.vin)
        val out = ByteArrayOutputStream()
        fun int4(value: Long) = out.write(ByteBuffer.allocate(4).putInt(value.toInt()).array())
        out.write(key.id.toByteArray())
        int4(key.serial)
        int4(key.grant.start)
        int4(key.grant.end)
        out.write(v.sharedDeviceId.toByteArray())
        out.write(v.seed.str("bluetoothName")!!.toByteArray())
        out.write(mimeDecode(v.seed.str("publicKey")!!))
        out.write(ECU_MESSAGE_VERSION)
        out.write(1) // client_device_public_key_online_flag
        out.write(mask(key).toByteArray())
        int4(key.actions.toLong())
        return out.toByteArray()
    }

    /** A key as VirtualKeyJson reads it (dates in epoch seconds). */
    fun keyJson(key: VirtualKey): Map<String, Any?> {
        val v = vehicles.getValue(key.vin)
        return mapOf("id" to key.id, "shared_device_id" to v.sharedDeviceId, "bluetooth_name" to v.seed.str("bluetoothName"),
            "ecu_message_version" to ECU_MESSAGE_VERSION, "version" to key.version, "serial_number" to key.serial,
            "validity_start_date" to key.grant.start, "validity_end_date" to key.grant.end,
            "interval_start_date" to key.grant.start, "interval_end_date" to key.grant.end,
            "client_device_public_key_online_flag" to true, "client_device_actions_allowed" to mask(key),
            "client_device_number_of_actions_allowed" to key.actions, "shared_device_public_key" to v.seed.str("publicKey"),
            "shared_device_module_type" to v.seed.str("moduleType"), "signature_middleware" to key.signature,
            "device_filter_key" to v.seed.str("deviceFilterKey"), "service_uuid" to v.seed.str("serviceUuid"))
    }

    /** Removes a user with everything that hangs on them. */
    fun deleteUser(user: User) {
        sessions.values.filter { it.user == user.uuid }.forEach { closeSession(it) }
        sharings.removeIf { it.user == user.uuid || vehicles[it.vin]?.owner == user.uuid }
        vehicles.values.filter { it.owner == user.uuid }.forEach { it.owner = null }
        transfers.values.removeIf { it.buyer == user.uuid || it.seller == user.uuid }
        users.values.forEach { it.relationships.remove(user.uuid) }
        users.remove(user.uuid)
    }
}
