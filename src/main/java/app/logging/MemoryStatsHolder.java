package app.logging;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Holds memory statistics for the current environment.
 */
public final class MemoryStatsHolder {

    /**
     * Null until assigned.
     */
    public ActivityMemoryStats stats;


    public abstract static class BaseMemoryStats {
        public final Context context;
        public long totalBytes;
        public long availableBytes;

        public BaseMemoryStats(Context context) {
            // A null context throws NullPointerException here, before anything is stored.
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            this.context = context;
        }
    }

    /**
     * Provider of memory stats for the current Activity environment.
     */
    public static final class ActivityMemoryStats extends BaseMemoryStats {

        public ActivityMemoryStats(Context context) {
            super(context);
        }

    }
}
