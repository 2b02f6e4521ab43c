/*
 * Stand-in written for this project: a small working replacement for the HandOff app's backend,
 * its Sync Gateway, its Realtime Database and S3. Not the real service.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server for the HandOff app (stubs/server), on 127.0.0.1 only. It does the backend's
 * work on seed data kept in memory: nothing is written back to the seed files.
 *
 * <h2>Start</h2>
 * {@code StandInServer.start(0)} in a test (any free port; {@link #baseUrl()} gives
 * http://127.0.0.1:PORT/), or {@link #main} for port 8765, which the app's
 * src/main/assets/config.properties names (kotlinServerUrl=http://127.0.0.1:8765/,
 * portalWebsiteUrl=http://127.0.0.1:8765/portal/). The working directory is the project root:
 * the seed is stubs/server/seed.json (-Dstandin.seed=...) and the documents
 * stubs/server/seed-docs.json (-Dstandin.seedDocs=...). Token lifetimes in seconds:
 * -Dstandin.authTokenTtlSeconds (3600), -Dstandin.refreshTokenTtlSeconds (13 days),
 * -Dstandin.sessionTtlSeconds (86400).
 *
 * <h2>Seed users (plain test passwords; seed.json keeps only salted PBKDF2 hashes)</h2>
 * <pre>
 *   asha.rao@example.com    Handoff#Asha1   usr-1, site engineer, all channels of project proj-1
 *   ben.okafor@example.com  Handoff#Ben2    usr-2, contractor, the property channel only
 *   chitra.iyer@example.com Handoff#Chitra3 usr-3, contractor, the property channel only (eleven agenda units in Tower B)
 * </pre>
 * All belong to customer cust-100. {@code Accounts.hashPassword("...")} makes a new hash.
 *
 * <h2>REST (paths of the app's app.api services; bodies in the app's model shapes)</h2>
 * Answers are {"status":"success","data":...}; errors {"status":"error","message":...} (the app's
 * ErrorResponse). "bearer" calls need "Authorization: Bearer &lt;auth_token&gt;", else 401.
 * <pre>
 *   GET  app/v1/ping                    plain text "OK"
 *   POST app/v1/checkUpdate             {currentAppVersion "2.3.1" or 231, appLoginVersion?} -> AppConfigResponse
 *   POST auth/v1/login                  UserRequest -> UserResponse (session, tokens, firebase_auth, sync host/db, user); wrong e-mail or password 400
 *   POST auth/v1/renewSession           bearer -> UserResponse with a new Sync Gateway session
 *   POST auth/v1/forgotPassword         {email} -> {message}; unknown e-mail 404
 *   POST auth/v1/changePassword         bearer, ChangePasswordRequest -> ChangePasswordResponse
 *   POST auth/v1/logout                 bearer, {gcm} -> {"GCM Remove": bool}; ends the sign-in
 *   POST notification/v1/registerToken  bearer, {gcm} -> {"GCM Update": true}
 *   POST auth/v1/renewToken             {token: refresh token} -> {auth_token}; 401 when expired
 *   GET  auth/v1/firebaseToken          bearer -> {firebase_auth}
 *   GET  customer/v1/info?customerId=   bearer -> the customer record
 *   POST permissions/v1/check           bearer, PermissionRequest -> PermissionResponse
 *   POST files/v1/upload?isDraft=       bearer, multipart file/fileId/fileName -> FileUploadResponse
 *   POST files/v1/delete?versionId=     bearer, multipart fileId -> {status, message}
 *   POST files/v1/rename                bearer, {fileId, fileName} -> FileRenameResponse
 *   GET  files/v1/history?fileId=       bearer -> FileHistoryResponse
 *   GET  files/download/v3?fileId=&amp;versionId=[&amp;customerName=]  bearer or the customer's id -> bytes
 * </pre>
 *
 * <h2>Other parts</h2>
 * <pre>
 *   GET  sync/{db}/_changes?since=N&amp;channels=a,b   Cookie: SyncGatewaySession=&lt;session_id&gt;
 *        -> {"results":[{"seq","id","deleted","doc"}],"last_seq"}; channels limited to the user's
 *   GET  sync/{db}/                               {"db_name","update_seq"}
 *   PUT|PATCH|POST|GET|DELETE rtdb/&lt;path&gt;        the Realtime Database tree (POST -> {"name":key})
 *   PUT|GET|HEAD|DELETE s3/&lt;bucket&gt;/&lt;key&gt;        objects
 *   GET  portal/...                               HTML saying whether the Authorization token is valid
 *   GET  remoteconfig                             the Remote Config template's values (seed "remoteConfig")
 * </pre>
 */
public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private volatile Duration clockOffset = Duration.ZERO;

    private final Accounts accounts;
    private final SyncDocs docs;
    private final FileStore files;
    private final Realtime realtime = new Realtime();
    private final ObjectStore objects = new ObjectStore();
    private final JsonObject customer;
    private final JsonObject appUpdate;
    private final JsonArray permissions;
    private final JsonObject remoteConfig;

    private StandInServer(int port) throws IOException {
        Path seedPath = Seed.seedFile();
        JsonObject seed = Seed.read(seedPath);
        customer = seed.getAsJsonObject("customer");
        appUpdate = seed.getAsJsonObject("appUpdate");
        permissions = seed.has("permissions") ? seed.getAsJsonArray("permissions") : new JsonArray();
        remoteConfig = seed.has("remoteConfig") ? seed.getAsJsonObject("remoteConfig") : new JsonObject();
        // S3 objects already in the buckets (photos other devices uploaded): {bucket, key, contentType, base64}.
        if (seed.has("s3Objects")) for (JsonElement e : seed.getAsJsonArray("s3Objects")) {
            JsonObject o = e.getAsJsonObject();
            objects.put(Seed.str(o, "bucket"), Seed.str(o, "key"), java.util.Base64.getDecoder().decode(Seed.str(o, "base64")), Seed.str(o, "contentType"));
        }
        accounts = new Accounts(this::now,
                Duration.ofSeconds(Long.getLong("standin.authTokenTtlSeconds", 3600)),
                Duration.ofSeconds(Long.getLong("standin.refreshTokenTtlSeconds", 13L * 24 * 3600)),
                Duration.ofSeconds(Long.getLong("standin.sessionTtlSeconds", 86400)));
        accounts.addUsers(seed.getAsJsonArray("users"), Seed.str(customer, "id"));
        files = new FileStore(this::now);
        if (seed.has("files")) files.load(seed.getAsJsonArray("files"));

        docs = new SyncDocs(Seed.str(customer, "replicationDatabase"));
        // The customer record is also a synced document, in the customer's channel.
        String customerId = Seed.str(customer, "id");
        JsonObject customerDoc = customer.deepCopy();
        customerDoc.remove("replicationDatabase");
        JsonArray customerChannels = new JsonArray();
        customerChannels.add(customerId);
        customerDoc.add("channels", customerChannels);
        docs.put(customerId + "_customer_" + customerId, customerDoc);
        for (JsonElement e : Seed.read(Seed.docsFile(seedPath)).getAsJsonArray("docs")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            String id = Seed.str(d, "_id");
            d.remove("_id");
            docs.put(id, d);
        }

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Moves the server's clock forward, e.g. past a token's expiry in a test. */
    public void advanceClock(Duration by) {
        clockOffset = clockOffset.plus(by);
    }

    /** Adds or replaces a synced document (JSON with a "channels" array); returns its sequence. */
    public long putDocument(String docId, String json) {
        return docs.put(docId, com.google.gson.JsonParser.parseString(json).getAsJsonObject());
    }

    /** The Realtime Database value at path as JSON text ("null" when absent). */
    public String realtimeValue(String path) {
        return realtime.get(Realtime.segments(path)).toString();
    }

    /** The name of a stored file's latest version, or null when the customer has no such file. */
    public String fileName(String customerId, String fileId) {
        try {
            FileStore.Version v = files.owned(customerId, fileId).latest();
            return v == null ? null : v.fileName;
        } catch (HttpError e) {
            return null;
        }
    }

    /** The FCM tokens registered for a user. */
    public Set<String> fcmTokens(String userId) {
        return accounts.fcmTokens(userId);
    }

    /** Starts on port 8765 (or the first argument) and waits. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StandInServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    Instant now() {
        return Instant.now().plus(clockOffset);
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) {
        Call c = new Call(exchange);
        try {
            try {
                route(c);
            } catch (HttpError e) {
                if (c.path.startsWith("/sync/")) {
                    Map<String, Object> err = new LinkedHashMap<>();
                    err.put("error", e.code == 401 ? "Unauthorized" : e.code == 404 ? "not_found" : "Bad Request");
                    err.put("reason", e.getMessage());
                    c.sendJson(e.code, err);
                } else {
                    // Errors under /rtdb and /s3 also take the REST shape from sendError. Firebase
                    // would answer with its {"error": ...} body instead, and S3 with its XML error
                    // document.
                    c.sendError(e.code, e.getMessage());
                }
            } catch (RuntimeException e) {
                c.sendError(500, "Server error: " + e);
            }
        } catch (IOException | RuntimeException e) {
            exchange.close();
        }
    }

    private void route(Call c) throws IOException {
        String p = c.path.length() > 1 && c.path.endsWith("/") && !c.path.startsWith("/sync/")
                ? c.path.substring(0, c.path.length() - 1) : c.path;
        if (p.startsWith("/sync/")) { sync(c); return; }
        if (p.equals("/rtdb") || p.startsWith("/rtdb/")) { rtdb(c, p.substring(5)); return; }
        if (p.startsWith("/s3/")) { s3(c, p.substring(4)); return; }
        if (p.equals("/portal") || p.startsWith("/portal/")) { only(c, "GET"); portal(c); return; }
        if (p.equals("/remoteconfig")) { only(c, "GET"); c.sendJson(200, remoteConfig); return; }
        switch (p) {
            case "/app/v1/ping": only(c, "GET"); c.sendText(200, "text/plain; charset=utf-8", "OK\n"); return;
            case "/app/v1/checkUpdate": only(c, "POST"); checkUpdate(c); return;
            case "/auth/v1/login": only(c, "POST"); login(c); return;
            case "/auth/v1/renewSession": only(c, "POST"); renewSession(c); return;
            case "/auth/v1/forgotPassword": only(c, "POST"); forgotPassword(c); return;
            case "/auth/v1/changePassword": only(c, "POST"); changePassword(c); return;
            case "/auth/v1/logout": only(c, "POST"); logout(c); return;
            case "/notification/v1/registerToken": only(c, "POST"); registerToken(c); return;
            case "/auth/v1/renewToken": only(c, "POST"); renewToken(c); return;
            case "/auth/v1/firebaseToken": only(c, "GET"); firebaseToken(c); return;
            case "/customer/v1/info": only(c, "GET"); customerInfo(c); return;
            case "/permissions/v1/check": only(c, "POST"); permissions(c); return;
            case "/files/v1/upload": only(c, "POST"); upload(c); return;
            case "/files/v1/delete": only(c, "POST"); deleteFile(c); return;
            case "/files/v1/rename": only(c, "POST"); rename(c); return;
            case "/files/v1/history": only(c, "GET"); history(c); return;
            case "/files/download/v3": only(c, "GET"); download(c); return;
            default: throw new HttpError(404, "No such endpoint: " + c.method + " " + c.path);
        }
    }

    private static void only(Call c, String method) {
        if (!c.method.equals(method) && !(method.equals("GET") && c.method.equals("HEAD"))) {
            throw new HttpError(405, c.method + " is not allowed on " + c.path);
        }
    }

    private Accounts.Grant bearer(Call c) {
        return accounts.requireBearer(c.header("Authorization"));
    }

    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- sign-in and account ----

    private void login(Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String email = field(body, "email");
        String password = field(body, "password");
        if (email == null || email.isBlank() || password == null || password.isEmpty()) {
            throw new HttpError(400, "email and password are required");
        }
        c.sendData(userResponse(accounts.login(email, password)));
    }

    private void renewSession(Call c) throws IOException {
        c.sendData(userResponse(accounts.renewSession(bearer(c))));
    }

    /** The app's UserResponse for a grant. */
    private Map<String, Object> userResponse(Accounts.Grant g) {
        Accounts.User u = accounts.user(g.userId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("email", u.email);
        user.put("status", u.status);
        user.put("username", u.name);
        user.put("customer_logo", u.customerLogo);
        user.put("customer", u.customerId);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("replicationDatabase", docs.database());
        out.put("websocketReplicationHost", "ws://127.0.0.1:" + port() + "/sync/");
        out.put("ttl", accounts.sessionTtl.getSeconds());
        out.put("user", user);
        out.put("session_id", g.sessionId);
        out.put("cookie_name", Accounts.COOKIE_NAME);
        out.put("session_expires_at", g.sessionExpires.toString());
        out.put("auth_token", g.authToken);
        out.put("auth_token_expires_at", g.authExpires.toString());
        out.put("auth_refresh_token", g.refreshToken);
        out.put("auth_refresh_token_expires_at", g.refreshExpires.toString());
        out.put("firebase_auth", accounts.firebaseCustomToken(u.id));
        return out;
    }

    private void forgotPassword(Call c) throws IOException {
        String email = field(c.jsonObject(), "email");
        if (email == null || email.isBlank()) throw new HttpError(400, "email is required");
        Accounts.User u = accounts.requestPasswordReset(email);
        c.sendData(Map.of("message", "A link to reset your password has been sent to " + u.email));
    }

    private void changePassword(Call c) throws IOException {
        Accounts.Grant g = bearer(c);
        JsonObject body = c.jsonObject();
        Accounts.User u = accounts.changePassword(g, field(body, "email"),
                field(body, "previousPassword"), field(body, "newPassword"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("email", u.email);
        user.put("username", u.name);
        user.put("customer_id", u.customerId);
        user.put("customer_name", Seed.str(customer, "name"));
        Map<String, Object> out = new LinkedHashMap<>();
        // The user's devices are told through their FCM tokens, when any are registered.
        out.put("notificationSent", !accounts.fcmTokens(u.id).isEmpty());
        out.put("user", user);
        c.sendData(out);
    }

    private void logout(Call c) throws IOException {
        Accounts.Grant g = bearer(c);
        JsonElement body = c.json();
        String gcm = body.isJsonObject() ? field(body.getAsJsonObject(), "gcm") : null;
        boolean removed = accounts.logout(g, gcm);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("GCM Remove", removed);
        out.put("message", "Logged out");
        c.sendData(out);
    }

    private void registerToken(Call c) throws IOException {
        Accounts.Grant g = bearer(c);
        accounts.registerFcmToken(g, field(c.jsonObject(), "gcm"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("GCM Update", true);
        out.put("message", "Token registered");
        c.sendData(out);
    }

    private void renewToken(Call c) throws IOException {
        JsonObject body = c.jsonObject();
        String refresh = field(body, "token");
        if (refresh == null) refresh = field(body, "refreshToken");
        Accounts.Grant g = accounts.renewAuthToken(refresh);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("auth_token", g.authToken);
        out.put("auth_token_expires_at", g.authExpires.toString());
        c.sendData(out);
    }

    private void firebaseToken(Call c) throws IOException {
        Accounts.Grant g = bearer(c);
        c.sendData(Map.of("firebase_auth", accounts.firebaseCustomToken(g.userId)));
    }

    private void customerInfo(Call c) throws IOException {
        Accounts.User u = accounts.user(bearer(c).userId);
        String asked = c.param("customerId");
        if (asked != null && !asked.equals(u.customerId)) throw new HttpError(403, "Not your customer: " + asked);
        if (!u.customerId.equals(Seed.str(customer, "id"))) throw new HttpError(404, "Customer not found");
        JsonObject out = customer.deepCopy();
        out.remove("replicationDatabase");
        c.sendData(out);
    }

    // ---- app update ----

    /** "2.3.1" gives 231 (the app's formatVersion reversed); a plain number is taken as it is. */
    static long versionCode(String v) {
        if (v == null || v.isBlank()) return -1;
        String s = v.trim();
        try {
            if (!s.contains(".")) return Long.parseLong(s);
            String[] parts = s.split("\\.");
            long major = Long.parseLong(parts[0]);
            long minor = parts.length > 1 ? Long.parseLong(parts[1]) : 0;
            long patch = parts.length > 2 ? Long.parseLong(parts[2]) : 0;
            return major * 100 + minor * 10 + patch;
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Not a version: " + v);
        }
    }

    private void checkUpdate(Call c) throws IOException {
        JsonObject body = c.jsonObject();
        long current = versionCode(field(body, "currentAppVersion"));
        if (current < 0) throw new HttpError(400, "currentAppVersion is required");
        long lastLogin = versionCode(field(body, "appLoginVersion"));
        long latest = appUpdate.get("latestVersionCode").getAsLong();
        long minimum = appUpdate.get("minimumVersionCode").getAsLong();
        long migrateBelow = appUpdate.get("userMigrationRequiredBelowVersionCode").getAsLong();
        long clearBelow = appUpdate.get("dbClearRequiredBelowVersionCode").getAsLong();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("updateType", current < minimum ? "FORCE" : current < latest ? "RECOMMENDED" : "NO");
        // A user who last signed in with a build older than the threshold, now on a build at or
        // past it, has data to migrate (or a local database to clear).
        out.put("userMigrationRequired", lastLogin >= 0 && lastLogin < migrateBelow && current >= migrateBelow);
        out.put("dbClearRequired", lastLogin >= 0 && lastLogin < clearBelow && current >= clearBelow);
        out.put("latestVersionCode", latest);
        out.put("minimumVersionCode", minimum);
        out.put("playStoreUrl", Seed.str(appUpdate, "playStoreUrl"));
        c.sendData(out);
    }

    // ---- permissions ----

    private void permissions(Call c) throws IOException {
        Accounts.User u = accounts.user(bearer(c).userId);
        JsonObject body = c.jsonObject();
        String customerId = field(body, "customerId");
        if (customerId == null || customerId.isBlank()) customerId = u.customerId;
        if (!customerId.equals(u.customerId)) throw new HttpError(403, "Not your customer: " + customerId);
        String projectId = field(body, "projectId");
        String moduleId = field(body, "moduleId");
        JsonObject req = body.has("request") && body.get("request").isJsonObject()
                ? body.getAsJsonObject("request") : new JsonObject();
        String subjectType = req.has("subjectType") ? field(req, "subjectType") : "user";
        String subjectId = field(req, "subjectId");
        if (subjectId == null || subjectId.isBlank()) subjectId = u.id;
        if ("user".equals(subjectType) && !subjectId.equals(u.id)) {
            throw new HttpError(403, "Permissions of another user cannot be read");
        }
        String resourceType = req.has("resourceType") ? field(req, "resourceType") : "filtered_view";
        String permission = req.has("permission") ? field(req, "permission") : "can_view";
        Set<String> ids = new LinkedHashSet<>();
        boolean any = false;
        for (JsonElement e : permissions) {
            JsonObject grant = e.getAsJsonObject();
            if (!Seed.str(grant, "customerId").equals(customerId)) continue;
            if (!matches(grant, "projectId", projectId) || !matches(grant, "moduleId", moduleId)) continue;
            if (!Seed.str(grant, "subjectType").equals(subjectType) || !Seed.str(grant, "subjectId").equals(subjectId)) continue;
            if (!Seed.str(grant, "resourceType").equals(resourceType) || !Seed.str(grant, "permission").equals(permission)) continue;
            any = true;
            for (JsonElement id : grant.getAsJsonArray("resourceIdList")) ids.add(id.getAsString());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", any);
        if (any) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customerId", customerId);
            data.put("projectId", projectId == null ? "" : projectId);
            data.put("moduleId", moduleId == null ? "" : moduleId);
            data.put("resourceType", resourceType);
            data.put("resourceIdList", new ArrayList<>(ids));
            out.put("data", data);
        } else {
            out.put("data", null);
        }
        c.sendJson(200, out);
    }

    /** A grant's empty projectId/moduleId matches any. */
    private static boolean matches(JsonObject grant, String key, String asked) {
        String v = Seed.str(grant, key);
        return v.isEmpty() || v.equals(asked == null ? "" : asked);
    }

    // ---- files ----

    private void upload(Call c) throws IOException {
        Accounts.User u = accounts.user(bearer(c).userId);
        Map<String, Multipart.Part> parts = Multipart.parse(c.header("Content-Type"), c.body());
        Multipart.Part file = parts.get("file");
        if (file == null) throw new HttpError(400, "The multipart part \"file\" is missing");
        String fileId = parts.containsKey("fileId") ? parts.get("fileId").text().trim() : null;
        String fileName = parts.containsKey("fileName") ? parts.get("fileName").text().trim() : null;
        boolean draft = Boolean.parseBoolean(c.param("isDraft"));
        FileStore.StoredFile f = files.upload(u.customerId, fileId, fileName, file.fileName, file.data, draft, u);
        FileStore.Version v = f.latest();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("fileId", f.fileId);
        info.put("fileName", v.fileName);
        info.put("fileType", v.fileType);
        info.put("fileStatus", v.status);
        info.put("version", v.version);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message", v.version == 1 ? "File uploaded" : "New version uploaded");
        data.put("data", info);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        out.put("data", data);
        c.sendJson(200, out);
    }

    private void deleteFile(Call c) throws IOException {
        Accounts.User u = accounts.user(bearer(c).userId);
        Map<String, Multipart.Part> parts = Multipart.parse(c.header("Content-Type"), c.body());
        if (!parts.containsKey("fileId")) throw new HttpError(400, "The multipart part \"fileId\" is missing");
        String fileId = parts.get("fileId").text().trim();
        Integer version = intParam(c, "versionId");
        files.delete(u.customerId, fileId, version);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        out.put("message", version == null ? "File deleted" : "Version " + version + " deleted");
        c.sendJson(200, out);
    }

    private void rename(Call c) throws IOException {
        Accounts.User u = accounts.user(bearer(c).userId);
        JsonObject body = c.jsonObject();
        String fileId = field(body, "fileId");
        FileStore.Version v = files.rename(u.customerId, fileId, field(body, "fileName"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("fileId", fileId);
        info.put("fileName", v.fileName);
        info.put("fileType", v.fileType);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message", "File renamed");
        data.put("data", info);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        out.put("data", data);
        c.sendJson(200, out);
    }

    private void history(Call c) throws IOException {
        Accounts.User u = accounts.user(bearer(c).userId);
        FileStore.StoredFile f = files.owned(u.customerId, c.param("fileId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (files) {
            for (int i = f.versions.size() - 1; i >= 0; i--) {
                FileStore.Version v = f.versions.get(i);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("file_id", f.fileId);
                r.put("file_name", v.fileName);
                r.put("file_type", v.fileType);
                r.put("version", v.version);
                r.put("status", v.status);
                r.put("created_at", v.createdAt);
                r.put("updated_at", v.updatedAt);
                r.put("size", v.bytes.length);
                r.put("original_file_name", v.originalFileName);
                r.put("user_id", v.userId);
                r.put("user_name", v.userName);
                rows.add(r);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", true);
        out.put("data", rows);
        c.sendJson(200, out);
    }

    /**
     * The bearer token, or (for image loads, which send none) customerName naming the caller's
     * customer id, which is what the app's attachment adapters put there.
     */
    private void download(Call c) throws IOException {
        String customerId;
        Accounts.Grant g = accounts.grantForAuthToken(Accounts.bearer(c.header("Authorization")));
        if (g != null) {
            customerId = accounts.user(g.userId).customerId;
        } else if (c.param("customerName") != null && c.param("customerName").equals(Seed.str(customer, "id"))) {
            customerId = c.param("customerName");
        } else {
            throw new HttpError(401, "Authorization token is missing, invalid or expired");
        }
        FileStore.StoredFile f = files.owned(customerId, c.param("fileId"));
        Integer version = intParam(c, "versionId");
        byte[] bytes;
        String name;
        String type;
        synchronized (files) {
            FileStore.Version v = f.version(version);
            if (v == null) throw new HttpError(404, "Version " + version + " of file " + f.fileId + " not found");
            bytes = v.bytes;
            name = v.fileName;
            type = v.fileType;
        }
        c.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name.replace("\"", "") + "\"");
        c.send(200, FileStore.mimeOf(type), bytes);
    }

    private static Integer intParam(Call c, String name) {
        String v = c.param(name);
        if (v == null) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, name + " is not a number: " + v);
        }
    }

    // ---- Sync Gateway ----

    private void sync(Call c) throws IOException {
        // Only GET is served, and each request gets a single reply. Sync Gateway also takes POST
        // on _changes and offers longpoll, continuous and websocket feeds, none of which exist
        // here.
        only(c, "GET");
        String rest = c.path.substring("/sync/".length());
        String[] parts = rest.split("/", 2);
        String db = parts[0];
        String tail = parts.length > 1 ? parts[1] : "";
        if (!db.equals(docs.database())) throw new HttpError(404, "no such database \"" + db + "\"");
        // The session cookie is the only sign-in this stub accepts. Sync Gateway also accepts HTTP
        // Basic credentials on its public port.
        Accounts.Grant g = accounts.grantForSession(cookie(c.header("Cookie"), Accounts.COOKIE_NAME));
        if (g == null) throw new HttpError(401, "Login required");
        if (tail.isEmpty()) {
            // Sync Gateway's own database info carries more fields than these two, such as
            // committed_update_seq and state.
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("db_name", db);
            out.put("update_seq", docs.lastSeq());
            c.sendJson(200, out);
            return;
        }
        if (!tail.equals("_changes")) throw new HttpError(404, "missing");
        // Of the _changes options, only since and channels are read. Sync Gateway also honours
        // limit, include_docs, feed and style, but here they are ignored and have no effect on the
        // reply.
        long since;
        try {
            since = c.param("since") == null ? 0 : Long.parseLong(c.param("since").trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "since is not a sequence number");
        }
        Set<String> allowed = accounts.channelsOf(g.userId);
        Set<String> asked = new LinkedHashSet<>();
        // The channels list is applied even without filter=sync_gateway/bychannel, whereas Sync
        // Gateway only reads this parameter when that filter is given.
        String channels = c.param("channels");
        if (channels == null) {
            asked.addAll(allowed);
        } else {
            for (String ch : channels.split(",")) {
                ch = ch.trim();
                if (allowed.contains(ch)) asked.add(ch);
            }
        }
        c.sendJson(200, docs.changes(since, asked));
    }

    static String cookie(String header, String name) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equals(name)) return p.substring(eq + 1).trim();
        }
        return null;
    }

    // ---- Realtime Database ----

    private void rtdb(Call c, String path) throws IOException {
        // Firebase's REST API expects a .json suffix on the path, but segments strips it only when
        // present, so paths without it work here too. No query parameter is read (auth, print,
        // shallow, orderBy and the rest), and no security rules are checked, unlike Firebase.
        List<String> segs = Realtime.segments(path);
        switch (c.method) {
            case "GET":
                c.sendJson(200, realtime.get(segs));
                return;
            case "PUT": {
                JsonElement value = c.json();
                realtime.set(segs, value);
                c.sendJson(200, value);
                return;
            }
            case "PATCH": {
                JsonElement value = c.json();
                if (!value.isJsonObject()) throw new HttpError(400, "PATCH needs a JSON object");
                realtime.update(segs, value.getAsJsonObject());
                c.sendJson(200, value);
                return;
            }
            case "POST": {
                String key = realtime.push(segs, c.json());
                JsonObject out = new JsonObject();
                out.addProperty("name", key);
                c.sendJson(200, out);
                return;
            }
            case "DELETE":
                realtime.set(segs, JsonNull.INSTANCE);
                c.sendJson(200, JsonNull.INSTANCE);
                return;
            default:
                throw new HttpError(405, c.method + " is not allowed on " + c.path);
        }
    }

    // ---- S3 ----

    private void s3(Call c, String rest) throws IOException {
        // No request signature or credential is checked, unlike S3, which refuses unsigned
        // requests to private buckets.
        int slash = rest.indexOf('/');
        // A path naming only a bucket, which S3 answers with a listing of its objects, is refused
        // here with 400.
        if (slash <= 0 || slash == rest.length() - 1) throw new HttpError(400, "Use s3/<bucket>/<key>");
        String bucket = Call.decode(rest.substring(0, slash));
        String key = Call.decode(rest.substring(slash + 1));
        switch (c.method) {
            case "PUT": {
                ObjectStore.Obj o = objects.put(bucket, key, c.body(), c.header("Content-Type"));
                c.exchange.getResponseHeaders().set("ETag", o.etag);
                c.send(200, null, new byte[0]);
                return;
            }
            case "GET":
            case "HEAD": {
                ObjectStore.Obj o = objects.get(bucket, key);
                if (o == null) throw new HttpError(404, "NoSuchKey: " + bucket + "/" + key);
                c.exchange.getResponseHeaders().set("ETag", o.etag);
                if (c.method.equals("HEAD")) {
                    c.exchange.getResponseHeaders().set("Content-Type", o.contentType);
                    c.exchange.getResponseHeaders().set("Content-Length", String.valueOf(o.bytes.length));
                    c.exchange.sendResponseHeaders(200, -1);
                    c.exchange.close();
                    return;
                }
                // Range and conditional headers such as If-None-Match are not read. The whole
                // object always goes back with 200, where S3 would answer 206 for a range or 304
                // for an unchanged object.
                c.send(200, o.contentType, o.bytes);
                return;
            }
            case "DELETE":
                objects.delete(bucket, key);
                c.send(204, null, null);
                return;
            default:
                throw new HttpError(405, c.method + " is not allowed on " + c.path);
        }
    }

    // ---- portal ----

    private void portal(Call c) throws IOException {
        String token = c.param("Authorization");
        if (token == null) token = c.param("token");
        if (token == null) token = c.param("auth_token");
        if (token == null) token = c.header("Authorization");
        token = Accounts.bearer(token);
        Accounts.Grant g = accounts.grantForAuthToken(token);
        String status;
        if (g != null) {
            Accounts.User u = accounts.user(g.userId);
            status = "<p id=\"status\" class=\"valid\">Signed in as " + esc(u.name) + " (" + esc(u.email)
                    + "), customer " + esc(Seed.str(customer, "name")) + ". The token is valid until "
                    + esc(g.authExpires.toString()) + ".</p>";
        } else if (token == null) {
            status = "<p id=\"status\" class=\"missing\">No Authorization token was given.</p>";
        } else {
            status = "<p id=\"status\" class=\"invalid\">The Authorization token is invalid or expired.</p>";
        }
        // Without a token in the address, the page takes the one the app put in local storage.
        String script = token != null ? "" : "<script>var t=window.localStorage&&localStorage.getItem('Authorization');"
                + "if(t){location.replace(location.pathname+'?Authorization='+encodeURIComponent(t));}</script>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>HandOff portal</title></head><body>"
                + "<h1>HandOff portal</h1>" + status + script + "</body></html>";
        c.sendText(g != null || token == null ? 200 : 401, "text/html; charset=utf-8", html);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
