/*
 * Stand-in written for this project: part of the small replacement for the HandOff app's backend
 * (stubs/server, see StandInServer). Not the real service.
 */
package server;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The S3 part: objects by "bucket/key", in memory. */
final class ObjectStore {

    static final class Obj {
        final byte[] bytes;
        final String contentType;
        final String etag;

        Obj(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            try {
                this.etag = "\"" + Accounts.hex(MessageDigest.getInstance("MD5").digest(bytes)) + "\"";
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final Map<String, Obj> objects = new LinkedHashMap<>();

    synchronized Obj put(String bucket, String key, byte[] bytes, String contentType) {
        Obj o = new Obj(bytes, contentType);
        objects.put(bucket + "/" + key, o);
        return o;
    }

    synchronized Obj get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    synchronized boolean delete(String bucket, String key) {
        return objects.remove(bucket + "/" + key) != null;
    }
}
