/*
 * Mutable record for one stored log session; LogSendTask ages it by date, finds its files by
 * timestamp and sets logId when it is not positive.
 */
package app.logging;

import java.util.Date;

public final class LogEntry2 {
    public AppInfo app;
    public DeviceInfo device;
    public float scale;
    public long sizeBytes;
    public Date date;
    public String tagName;
    public String text;
    public String title;
    public long startTime;
    public long endTime;
    public int count;
    public String category;
    public long timestamp;
    public long logId;
    public String name;
}
