/*
 * Stand-in written for this project: part of the small replacement for the HandOff app's backend
 * (stubs/server, see StandInServer). Not the real service.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Users, passwords, and what a sign-in hands out: a Sync Gateway session, an auth token (sent as
 * "Authorization: Bearer ..."), a refresh token, a Firebase custom token and the device's FCM
 * tokens. One sign-in is one {@link Grant}; logout drops it. All methods are synchronized.
 */
final class Accounts {
    static final String COOKIE_NAME = "SyncGatewaySession";

    static final class User {
        String id;
        String email;
        String name;
        String status;
        String customerId;
        String customerLogo;
        String passwordHash;
        final Set<String> channels = new LinkedHashSet<>();
        final Set<String> fcmTokens = new LinkedHashSet<>();
    }

    /** One sign-in: its session, auth token and refresh token, each with its expiry. */
    static final class Grant {
        final String userId;
        String sessionId;
        Instant sessionExpires;
        String authToken;
        Instant authExpires;
        String refreshToken;
        Instant refreshExpires;

        Grant(String userId) {
            this.userId = userId;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PBKDF2_ITERATIONS = 65536;

    private final Supplier<Instant> clock;
    final Duration authTtl;
    final Duration refreshTtl;
    final Duration sessionTtl;
    private final byte[] firebaseKey = randomBytes(32);

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, Grant> byAuth = new LinkedHashMap<>();
    private final Map<String, Grant> bySession = new LinkedHashMap<>();
    private final Map<String, Grant> byRefresh = new LinkedHashMap<>();
    /** Password-reset requests: reset code to user id (the e-mail itself is not sent here). */
    private final Map<String, String> resetRequests = new LinkedHashMap<>();

    Accounts(Supplier<Instant> clock, Duration authTtl, Duration refreshTtl, Duration sessionTtl) {
        this.clock = clock;
        this.authTtl = authTtl;
        this.refreshTtl = refreshTtl;
        this.sessionTtl = sessionTtl;
    }

    synchronized void addUsers(JsonArray users, String defaultCustomer) {
        for (JsonElement e : users) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = Seed.str(o, "id");
            u.email = Seed.str(o, "email");
            u.name = Seed.str(o, "username");
            u.status = o.has("status") ? Seed.str(o, "status") : "active";
            u.customerId = o.has("customer") ? Seed.str(o, "customer") : defaultCustomer;
            u.customerLogo = o.has("customer_logo") ? Seed.str(o, "customer_logo") : "";
            u.passwordHash = Seed.str(o, "password_hash");
            if (o.has("channels")) {
                for (JsonElement c : o.getAsJsonArray("channels")) u.channels.add(c.getAsString());
            }
            usersById.put(u.id, u);
        }
    }

    synchronized User user(String id) {
        return usersById.get(id);
    }

    synchronized Collection<User> users() {
        return new ArrayList<>(usersById.values());
    }

    synchronized User userByEmail(String email) {
        if (email == null) return null;
        for (User u : usersById.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    // ---- passwords ----

    /** "pbkdf2-sha256$iterations$salt$hash" (Base64), with a fresh random salt. */
    static String hashPassword(String password) {
        byte[] salt = randomBytes(16);
        return "pbkdf2-sha256$" + PBKDF2_ITERATIONS + "$" + Base64.getEncoder().encodeToString(salt) + "$"
                + Base64.getEncoder().encodeToString(pbkdf2(password, salt, PBKDF2_ITERATIONS));
    }

    static boolean checkPassword(String password, String stored) {
        if (password == null || stored == null) return false;
        String[] parts = stored.split("\\$");
        if (parts.length != 4 || !parts[0].equals("pbkdf2-sha256")) return false;
        byte[] salt = Base64.getDecoder().decode(parts[2]);
        byte[] expected = Base64.getDecoder().decode(parts[3]);
        byte[] actual = pbkdf2(password, salt, Integer.parseInt(parts[1]));
        return MessageDigest.isEqual(expected, actual);
    }

    private static byte[] pbkdf2(String password, byte[] salt, int iterations) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sign-in and tokens ----

    /** Checks the password and opens a new grant; 400 for an unknown e-mail or a wrong password. */
    synchronized Grant login(String email, String password) {
        User u = userByEmail(email);
        if (u == null || !checkPassword(password, u.passwordHash)) {
            throw new HttpError(400, "Invalid e-mail or password");
        }
        if (!"active".equalsIgnoreCase(u.status)) throw new HttpError(403, "This account is " + u.status);
        Grant g = new Grant(u.id);
        newSession(g);
        newAuthToken(g);
        g.refreshToken = token("rt");
        g.refreshExpires = clock.get().plus(refreshTtl);
        byRefresh.put(g.refreshToken, g);
        return g;
    }

    /** The grant of a live auth token from "Authorization: Bearer <token>"; 401 otherwise. */
    synchronized Grant requireBearer(String authorization) {
        Grant g = grantForAuthToken(bearer(authorization));
        if (g == null) {
            throw new HttpError(401, authorization == null || authorization.isBlank()
                    ? "Authorization token is missing" : "Authorization token is invalid or expired");
        }
        return g;
    }

    static String bearer(String authorization) {
        if (authorization == null) return null;
        String a = authorization.trim();
        if (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7).trim();
        return a.isEmpty() ? null : a;
    }

    /** The grant of a live auth token, or null. */
    synchronized Grant grantForAuthToken(String token) {
        if (token == null) return null;
        Grant g = byAuth.get(token);
        return g != null && clock.get().isBefore(g.authExpires) ? g : null;
    }

    /** The grant of a live Sync Gateway session, or null. */
    synchronized Grant grantForSession(String sessionId) {
        if (sessionId == null) return null;
        Grant g = bySession.get(sessionId);
        return g != null && clock.get().isBefore(g.sessionExpires) ? g : null;
    }

    /** A new auth token for a live refresh token (the old auth token stops working); 401 otherwise. */
    synchronized Grant renewAuthToken(String refreshToken) {
        Grant g = refreshToken == null ? null : byRefresh.get(refreshToken);
        if (g == null || !clock.get().isBefore(g.refreshExpires)) {
            throw new HttpError(401, "Refresh token is invalid or expired");
        }
        newAuthToken(g);
        return g;
    }

    /** A new Sync Gateway session for the grant; the old session id stops working. */
    synchronized Grant renewSession(Grant g) {
        newSession(g);
        return g;
    }

    /** Drops the grant (session, auth and refresh token); removes the FCM token, true if it was registered. */
    synchronized boolean logout(Grant g, String fcmToken) {
        byAuth.remove(g.authToken);
        bySession.remove(g.sessionId);
        byRefresh.remove(g.refreshToken);
        User u = usersById.get(g.userId);
        return u != null && fcmToken != null && u.fcmTokens.remove(fcmToken);
    }

    synchronized void registerFcmToken(Grant g, String fcmToken) {
        if (fcmToken == null || fcmToken.isBlank()) throw new HttpError(400, "gcm token is required");
        usersById.get(g.userId).fcmTokens.add(fcmToken);
    }

    synchronized Set<String> fcmTokens(String userId) {
        User u = usersById.get(userId);
        return u == null ? Set.of() : new LinkedHashSet<>(u.fcmTokens);
    }

    /** Records a reset request for a known e-mail and returns the user; 404 for an unknown one. */
    synchronized User requestPasswordReset(String email) {
        User u = userByEmail(email);
        if (u == null) throw new HttpError(404, "No account found for this e-mail address");
        resetRequests.put(token("reset"), u.id);
        return u;
    }

    synchronized int pendingResets(String userId) {
        int n = 0;
        for (String id : resetRequests.values()) if (id.equals(userId)) n++;
        return n;
    }

    /** Checks the current password and stores the new one's hash. */
    synchronized User changePassword(Grant g, String email, String previous, String next) {
        User u = usersById.get(g.userId);
        if (email != null && !email.isBlank() && !u.email.equalsIgnoreCase(email.trim())) {
            throw new HttpError(403, "The e-mail does not belong to the signed-in user");
        }
        if (next == null || next.length() < 6) throw new HttpError(400, "The new password must have at least 6 characters");
        if (!checkPassword(previous, u.passwordHash)) throw new HttpError(400, "The current password is wrong");
        if (previous.equals(next)) throw new HttpError(400, "The new password must differ from the current one");
        u.passwordHash = hashPassword(next);
        // Every other sign-in of the user ends: their tokens and sessions stop working.
        for (Grant other : new ArrayList<>(byAuth.values())) {
            if (other.userId.equals(u.id) && other != g) {
                byAuth.remove(other.authToken);
                bySession.remove(other.sessionId);
                byRefresh.remove(other.refreshToken);
            }
        }
        return u;
    }

    /**
     * A Firebase custom token for the user: a JWT (HS256 with this server's key) whose uid claim is
     * the user id, valid one hour.
     */
    synchronized String firebaseCustomToken(String userId) {
        User u = usersById.get(userId);
        long iat = clock.get().getEpochSecond();
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("customer", u.customerId);
        JsonObject payload = new JsonObject();
        payload.addProperty("iss", "stand-in@handoff.local");
        payload.addProperty("sub", "stand-in@handoff.local");
        payload.addProperty("aud", "https://identitytoolkit.googleapis.com/google.identity.identitytoolkit.v1.IdentityToolkit");
        payload.addProperty("iat", iat);
        payload.addProperty("exp", iat + 3600);
        payload.addProperty("uid", u.id);
        payload.add("claims", claims);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(firebaseKey, "HmacSHA256"));
            return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channels a user may read: the customer's channel plus the user's own list. */
    synchronized Set<String> channelsOf(String userId) {
        User u = usersById.get(userId);
        Set<String> out = new LinkedHashSet<>();
        if (u == null) return out;
        out.add(u.customerId);
        out.addAll(u.channels);
        return out;
    }

    private void newSession(Grant g) {
        if (g.sessionId != null) bySession.remove(g.sessionId);
        g.sessionId = hex(randomBytes(20));
        g.sessionExpires = clock.get().plus(sessionTtl);
        bySession.put(g.sessionId, g);
    }

    private void newAuthToken(Grant g) {
        if (g.authToken != null) byAuth.remove(g.authToken);
        g.authToken = token("at");
        g.authExpires = clock.get().plus(authTtl);
        byAuth.put(g.authToken, g);
    }

    private static String token(String prefix) {
        return prefix + "_" + Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(24));
    }

    static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format(Locale.ROOT, "%02x", b));
        return sb.toString();
    }
}
