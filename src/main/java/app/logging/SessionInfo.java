/*
 * Mutable holder for one session's identifiers, app and platform details, metadata and timestamp.
 */
package app.logging;

import java.util.UUID;

public final class SessionInfo {
    public UUID uuid;
    public String appVersion;
    public String deviceId;
    public String userId;
    public String platform;
    public DocumentDeleter metadata;
    public Long timestamp;
}
