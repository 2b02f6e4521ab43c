/*
 * Stand-in written for this project: part of the small replacement for the HandOff app's backend
 * (stubs/server, see StandInServer). Not the real service.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Attachment files, kept in memory: each file id has numbered versions, each with its bytes,
 * name, type, status ("active", or "draft" for a draft upload) and uploader.
 */
final class FileStore {

    static final class Version {
        int version;
        String fileName;
        String originalFileName;
        String fileType;
        String status;
        String createdAt;
        String updatedAt;
        String userId;
        String userName;
        byte[] bytes;
    }

    static final class StoredFile {
        final String fileId;
        final String customerId;
        final List<Version> versions = new ArrayList<>();

        StoredFile(String fileId, String customerId) {
            this.fileId = fileId;
            this.customerId = customerId;
        }

        Version latest() {
            return versions.isEmpty() ? null : versions.get(versions.size() - 1);
        }

        Version version(Integer v) {
            if (v == null) return latest();
            for (Version x : versions) if (x.version == v) return x;
            return null;
        }
    }

    private final Supplier<Instant> clock;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private int counter;

    FileStore(Supplier<Instant> clock) {
        this.clock = clock;
    }

    /** Now as the app reads stored times: ISO-8601 with milliseconds at most. */
    private String now() {
        return clock.get().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString();
    }

    /** Seed entries: {fileId, customerId, versions:[{version?, fileName, status?, userId, userName, createdAt?, text | base64}]}. */
    synchronized void load(JsonArray seed) {
        for (JsonElement e : seed) {
            JsonObject o = e.getAsJsonObject();
            StoredFile f = new StoredFile(Seed.str(o, "fileId"), Seed.str(o, "customerId"));
            for (JsonElement ve : o.getAsJsonArray("versions")) {
                JsonObject vo = ve.getAsJsonObject();
                Version v = new Version();
                v.version = vo.has("version") ? vo.get("version").getAsInt() : f.versions.size() + 1;
                v.fileName = Seed.str(vo, "fileName");
                v.originalFileName = vo.has("originalFileName") ? Seed.str(vo, "originalFileName") : v.fileName;
                v.fileType = typeOf(v.fileName);
                v.status = vo.has("status") ? Seed.str(vo, "status") : "active";
                v.createdAt = vo.has("createdAt") ? Seed.str(vo, "createdAt") : now();
                v.updatedAt = vo.has("updatedAt") ? Seed.str(vo, "updatedAt") : v.createdAt;
                v.userId = Seed.str(vo, "userId");
                v.userName = Seed.str(vo, "userName");
                v.bytes = vo.has("base64") ? Base64.getDecoder().decode(Seed.str(vo, "base64"))
                        : Seed.str(vo, "text").getBytes(StandardCharsets.UTF_8);
                f.versions.add(v);
            }
            files.put(f.fileId, f);
        }
    }

    /** Stores a new file (fileId empty) or a new version of an existing one of the same customer. */
    synchronized StoredFile upload(String customerId, String fileId, String fileName, String originalName,
                                   byte[] bytes, boolean draft, Accounts.User by) {
        StoredFile f;
        if (fileId == null || fileId.isBlank() || fileId.equals("null")) {
            f = new StoredFile(newId(), customerId);
            files.put(f.fileId, f);
        } else {
            f = owned(customerId, fileId);
        }
        String name = fileName == null || fileName.isBlank() || fileName.equals("null") ? originalName : fileName;
        if (name == null || name.isBlank()) throw new HttpError(400, "fileName is required");
        Version v = new Version();
        v.version = f.latest() == null ? 1 : f.latest().version + 1;
        v.fileName = name;
        v.originalFileName = originalName == null ? name : originalName;
        v.fileType = typeOf(name);
        v.status = draft ? "draft" : "active";
        v.createdAt = now();
        v.updatedAt = v.createdAt;
        v.userId = by.id;
        v.userName = by.name;
        v.bytes = bytes;
        f.versions.add(v);
        return f;
    }

    /** The customer's file; 404 when unknown or another customer's. */
    synchronized StoredFile owned(String customerId, String fileId) {
        StoredFile f = fileId == null ? null : files.get(fileId);
        if (f == null || !f.customerId.equals(customerId) || f.versions.isEmpty()) {
            throw new HttpError(404, "File not found: " + fileId);
        }
        return f;
    }

    /** Removes one version, or the whole file when version is null; 404 when absent. */
    synchronized void delete(String customerId, String fileId, Integer version) {
        StoredFile f = owned(customerId, fileId);
        if (version == null) {
            files.remove(fileId);
            return;
        }
        Version v = f.version(version);
        if (v == null) throw new HttpError(404, "Version " + version + " of file " + fileId + " not found");
        f.versions.remove(v);
        if (f.versions.isEmpty()) files.remove(fileId);
    }

    /** Renames the latest version (the name the app shows); the type follows the new extension. */
    synchronized Version rename(String customerId, String fileId, String newName) {
        if (newName == null || newName.isBlank()) throw new HttpError(400, "fileName is required");
        Version v = owned(customerId, fileId).latest();
        v.fileName = newName.trim();
        v.fileType = typeOf(v.fileName);
        v.updatedAt = now();
        return v;
    }

    synchronized int count() {
        return files.size();
    }

    private String newId() {
        String id;
        do {
            id = "file-" + (++counter) + "-" + Accounts.hex(Accounts.randomBytes(3));
        } while (files.containsKey(id));
        return id;
    }

    static String typeOf(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static String mimeOf(String type) {
        switch (type) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "pdf": return "application/pdf";
            case "txt": return "text/plain; charset=utf-8";
            case "json": return "application/json";
            default: return "application/octet-stream";
        }
    }
}
