// Stand-in for the Authing sign-in service behind the guard SDK: users (seed file + sign-ups), SMS codes and HMAC-signed JWTs, in memory.
package cn.authing.guard;

import cn.authing.guard.data.UserInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Unlike a real sign-in service, users, codes and tokens live only in this process's memory, so
 * sign-ups, profile changes and pending codes are gone when it ends.
 */
public final class SignInService {
    public static final String SEED_SETTING = "kaas.signin.seed";
    public static final String PASSWORD_STRENGTH_SETTING = "kaas.signin.passwordStrength";
    static final String DEFAULT_COUNTRY_CODE = "+86";
    static final String ISSUER = "https://localhost:8443/oidc";
    static final String DEFAULT_SCOPE = "openid profile email phone offline_access roles";
    static final long TOKEN_SECONDS = 14L * 24 * 3600, REFRESH_SECONDS = 30L * 24 * 3600;

    /** A refused request: its code and message go to the callback. */
    static final class Failure extends RuntimeException {
        final int code;
        Failure(int code, String message) { super(message); this.code = code; }
    }

    static final class User {
        final String sub = UUID.randomUUID().toString();
        String phone, password, givenName = "", familyName = "", email = "", picture = "";
        JsonArray roles = new JsonArray();
    }

    private static SignInService instance;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];

    /** The service, started on first use (Authing.init): seed users from kaas.signin.seed (default stubs/backend/seed.json). */
    public static synchronized SignInService get() {
        if (instance == null) instance = new SignInService(new File(System.getProperty(SEED_SETTING, "stubs/backend/seed.json")));
        return instance;
    }

    private SignInService(File seed) {
        // The HMAC key is new in each process, so tokens saved by an earlier run fail verify and
        // calls that need the current user answer 401, whereas a real service's tokens stay valid
        // until they expire.
        random.nextBytes(key);
        if (!seed.isFile()) return;
        try {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray seedUsers = root.has("users") ? root.getAsJsonArray("users") : new JsonArray();
            for (JsonElement element : seedUsers) {
                JsonObject u = element.getAsJsonObject();
                User user = new User();
                user.phone = fullPhone(null, u.get("phoneNumber").getAsString());
                user.password = u.get("password").getAsString();
                user.givenName = text(u, "givenName");
                user.familyName = text(u, "familyName");
                user.email = text(u, "email");
                if (u.has("roles")) user.roles = u.getAsJsonArray("roles");
                users.put(user.sub, user);
            }
        } catch (Exception e) {
            throw new IllegalStateException("unreadable sign-in seed " + seed, e);
        }
    }

    public static int passwordStrength() {
        return Integer.getInteger(PASSWORD_STRENGTH_SETTING, 1);
    }

    /** Calls back 200 and the work's data, or the failure's code and message with the given data. */
    public static <T> void answer(AuthCallback<T> callback, T onFailure, Supplier<T> work) {
        T data;
        try {
            data = work.get();
        } catch (Failure failure) {
            callback.call(failure.code, failure.getMessage(), onFailure);
            return;
        }
        callback.call(200, "", data);
    }

    /**
     * The token endpoint's answer to a refresh-token grant (id_token, access_token, refresh_token), or null when
     * the refresh token is not one this service issued to that client for a user it still knows.
     */
    public static Map<String, String> refresh(String clientId, String refreshToken) {
        SignInService service = get();
        synchronized (service) {
            JsonObject claims = service.verify(refreshToken);
            if (claims == null || !"refresh".equals(text(claims, "typ")) || !text(claims, "aud").equals(clientId)) return null;
            User user = service.users.get(text(claims, "sub"));
            return user == null ? null : service.tokens(user, clientId, text(claims, "scope"));
        }
    }

    public synchronized UserInfo login(String clientId, String scope, String account, String password) {
        String name = account == null ? "" : account.replace(" ", "");
        User user = users.values().stream().filter(u -> u.phone.equals(fullPhone(null, name)) || (!name.isEmpty() && u.email.equalsIgnoreCase(name)))
            .findFirst().orElseThrow(() -> new Failure(2004, "user does not exist"));
        if (!user.password.equals(password)) throw new Failure(2333, "wrong password");
        return userInfo(tokens(user, clientId, scope));
    }

    public synchronized void sendSms(String countryCode, String phone) {
        if (phone == null || phone.trim().isEmpty()) throw new Failure(400, "phone number required");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(fullPhone(countryCode, phone), code);
        String local = phone.replace(" ", "");
        // No text message is sent: the code only goes to standard output, where a test or
        // developer reads it.
        System.out.println("SMS to " + (local.startsWith("+") ? local : countryCodeOf(countryCode) + " " + local) + ": your code is " + code);
    }

    public synchronized UserInfo register(String clientId, String countryCode, String phone, String code, String password) {
        String full = fullPhone(countryCode, phone);
        useCode(full, code);
        if (byPhone(full) != null) throw new Failure(2026, "user already exists");
        checkStrength(password);
        User user = new User();
        user.phone = full;
        user.password = password;
        users.put(user.sub, user);
        return userInfo(tokens(user, clientId, DEFAULT_SCOPE));
    }

    public synchronized UserInfo updateProfile(UserInfo current, JSONObject profile) {
        User user = current(current);
        user.givenName = value(profile, "givenName", user.givenName);
        user.familyName = value(profile, "familyName", user.familyName);
        user.email = value(profile, "email", user.email);
        user.picture = value(profile, "picture", value(profile, "photo", user.picture));
        return current;
    }

    public synchronized void resetPassword(String phone, String code, String newPassword) {
        String full = fullPhone(null, phone);
        User user = byPhone(full);
        if (user == null) throw new Failure(2004, "user does not exist");
        checkStrength(newPassword);
        useCode(full, code);
        user.password = newPassword;
    }

    public synchronized UserInfo updatePhone(UserInfo current, String countryCode, String phone, String code,
                                             String oldCountryCode, String oldPhone, String oldCode) {
        User user = current(current);
        String full = fullPhone(countryCode, phone), oldFull = fullPhone(oldCountryCode, oldPhone);
        if (!user.phone.equals(oldFull)) throw new Failure(400, "old phone number is not the user's");
        if (full.equals(oldFull)) throw new Failure(2230, "new phone number is the old one");
        if (byPhone(full) != null) throw new Failure(2026, "phone number already in use");
        if (!code(oldFull, oldCode) || !code(full, code)) throw new Failure(2001, "wrong verification code");
        codes.remove(oldFull);
        codes.remove(full);
        user.phone = full;
        return current;
    }

    public synchronized void updatePassword(UserInfo current, String newPassword, String oldPassword) {
        User user = current(current);
        if (!user.password.equals(oldPassword)) throw new Failure(422, "wrong old password");
        checkStrength(newPassword);
        user.password = newPassword;
    }

    public synchronized void deleteAccount(UserInfo current) {
        users.remove(current(current).sub);
    }

    // ---- users, codes, tokens ----

    private User current(UserInfo current) {
        JsonObject claims = current == null ? null : verify(current.getAccessToken());
        User user = claims == null ? null : users.get(text(claims, "sub"));
        if (user == null) throw new Failure(401, "not signed in");
        return user;
    }

    private User byPhone(String full) {
        return users.values().stream().filter(u -> u.phone.equals(full)).findFirst().orElse(null);
    }

    private boolean code(String full, String code) {
        return code != null && code.equals(codes.get(full));
    }

    private void useCode(String full, String code) {
        if (!code(full, code)) throw new Failure(2001, "wrong verification code");
        codes.remove(full);
    }

    private static void checkStrength(String password) {
        String p = password == null ? "" : password;
        int kinds = (p.matches(".*[A-Za-z].*") ? 1 : 0) + (p.matches(".*[0-9].*") ? 1 : 0) + (p.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        int strength = passwordStrength();
        boolean strong = strength <= 0 || strength > 3 || (p.length() >= 6 && (strength == 1 || kinds >= strength));
        if (!strong) throw new Failure(400, "password too weak for strength " + strength);
    }

    private static String countryCodeOf(String countryCode) {
        if (countryCode == null || countryCode.trim().isEmpty()) return DEFAULT_COUNTRY_CODE;
        String code = countryCode.trim();
        return code.startsWith("+") ? code : "+" + code;
    }

    /** The phone number with its country code (+86 when none is given), without spaces. */
    static String fullPhone(String countryCode, String phone) {
        String local = phone == null ? "" : phone.replace(" ", "");
        return local.startsWith("+") ? local : countryCodeOf(countryCode) + local;
    }

    private Map<String, String> tokens(User user, String clientId, String scope) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject id = claims(user, clientId, now, now + TOKEN_SECONDS);
        id.addProperty("phone_number", user.phone);
        id.addProperty("given_name", user.givenName);
        id.addProperty("family_name", user.familyName);
        id.addProperty("email", user.email);
        id.addProperty("picture", user.picture);
        id.add("roles", user.roles.deepCopy());
        JsonObject access = claims(user, clientId, now, now + TOKEN_SECONDS);
        access.addProperty("scope", scope);
        JsonObject refresh = claims(user, clientId, now, now + REFRESH_SECONDS);
        refresh.addProperty("typ", "refresh");
        refresh.addProperty("scope", scope);
        refresh.addProperty("jti", UUID.randomUUID().toString());
        Map<String, String> tokens = new LinkedHashMap<>();
        tokens.put("id_token", sign(id));
        tokens.put("access_token", sign(access));
        tokens.put("refresh_token", sign(refresh));
        return tokens;
    }

    private static JsonObject claims(User user, String clientId, long issued, long expires) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", ISSUER);
        claims.addProperty("aud", clientId);
        claims.addProperty("sub", user.sub);
        claims.addProperty("iat", issued);
        claims.addProperty("exp", expires);
        return claims;
    }

    private static UserInfo userInfo(Map<String, String> tokens) {
        UserInfo info = new UserInfo();
        info.setIdToken(tokens.get("id_token"));
        info.setAccessToken(tokens.get("access_token"));
        info.setRefreshToken(tokens.get("refresh_token"));
        return info;
    }

    private String sign(JsonObject payload) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String content = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
            + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        return content + "." + encoder.encodeToString(mac(content));
    }

    /** The claims of a token this service signed and that has not expired, else null. */
    private JsonObject verify(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, mac(parts[0] + "." + parts[1]))) return null;
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000 ? null : claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] mac(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(JSONObject profile, String name, String old) {
        return !profile.has(name) ? old : profile.isNull(name) ? "" : profile.optString(name);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
