/*
 * Gathers device, app, battery, memory, locale and orientation facts in the constructor, builds
 * the startup entry from them and posts it to the scheduler. Log calls build a LogEntry stamped
 * with the next value of the shared sequence counter, wrap it through buildTask and pass it to
 * send. send holds the task in pendingLogs while initialized is false, and afterwards drains that
 * queue ahead of each new task. Key/value saves, session uploads and pending flushes all share one
 * single-thread executor, so they run in submission order.
 */
package app.logging;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import enums.EnumEntriesFactory;
import app.callbacks.ActivityActions;
import app.model.adapter.LibraryInfoAdapter;
import app.util.JsonConverter;

import j$.util.Objects;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Composes log entries, keeps them queued until initialization has finished and hands them to a
 * single-threaded dispatcher. Key/value pairs, session uploads and pending flushes run on a
 * separate background executor.
 */
public final class LogManager {

    public LogManagerListener listener;
    /**
     * Read by each buildTask call, so a task captures whichever session is current when it is
     * built; volatile so updates from other threads are seen.
     */
    public volatile ConfigFlags currentSession;
    /**
     * Volatile because send() reads it from any calling thread; while it is false, tasks pile up
     * in pendingLogs.
     */
    public volatile boolean initialized = false;
    /**
     * Starts at 5 * 1024 * 1024 = 5,242,880 bytes and is passed to each flush that flushPending
     * starts.
     */
    public long maxFileBytes;
    /**
     * Shared by every entry builder here and handed to tasks and flushes; each entry takes the
     * next value through getAndIncrement, starting from 0.
     */
    public final AtomicLong sequenceNumber;
    public final String apiKey;

    public final LogStorage fileStore;

    public final LimitedCounter limitedCounter;

    /**
     * Key/value store used to save and send Key/Value pairs to the backend
     */
    public final KeyMarker<String> keyValueStore;

    public final AppSettings settings;

    public final DeviceInfoSource deviceIdProvider;

    public final LogWriter uploader;

    public final LoadErrorHandler configListener;

    /**
     * Custom device name; left null, so the system device name is used instead
     */
    public final String deviceName;

    /**
     * In this class the scheduler only runs the startup task; the dispatcher and executor each
     * wrap a pool with a single worker thread.
     */
    public final ScheduledExecutorService scheduler;
    public final MemoryPressureExecutor dispatcher;
    public final ExecutorService executor;
    public final ObserverCallback observer;
    /**
     * Copy-on-write so that flushPendingLogs can iterate a stable snapshot while send adds tasks
     * from other threads.
     */
    public final CopyOnWriteArrayList pendingLogs;
    /**
     * The first one or two package segments, used by createLogEntry to pass over stack frames of
     * classes under the same prefix; null when the class has no package.
     */
    public final String packagePrefix;

    public LogManager(FileLogStorage fileStorage, LimitedCounter limitedCounter, LogWriter logUploader, KeyValueStore keyValueStore1, AppSettings settings0, DeviceIdProvider deviceIdProvider, LoadErrorHandler configListener) {
        this.apiKey = "YOUR_APP_KEY";
        this.fileStore = fileStorage;
        this.limitedCounter = limitedCounter;
        this.keyValueStore = keyValueStore1;
        this.settings = settings0;
        this.deviceIdProvider = deviceIdProvider;
        this.uploader = logUploader;
        this.configListener = configListener;
        this.deviceName = null;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        // The raw pool is kept so that its rejection policy can be set at the end of the
        // constructor.
        ThreadPoolExecutor dispatchPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        this.dispatcher = new MemoryPressureExecutor(dispatchPool, new ReportingCallback(this));
        this.executor = Executors.newFixedThreadPool(1);
        this.observer = new ObserverCallback();
        this.pendingLogs = new CopyOnWriteArrayList();
        this.maxFileBytes = 1024 * 1024 * 5L;
        this.initialized = false;
        this.sequenceNumber = new AtomicLong();
        // Store package prefix
        String prefix;
        if (LogManager.class.getPackage() == null) {
            prefix = null;
        } else {
            // For package app.logging the split gives [app, logging], so the prefix becomes
            // app.logging; a single-segment package keeps just that segment.
            java.lang.String[] px = LogManager.class.getPackage().getName().split(Pattern.quote("."));
            if (px.length <= 1) {
                // if the package has little depth (no enough . separators), use only the first one
                prefix = px[0];
            } else {
                // on the other hand, if the depth is greater, use the first and second ones
                prefix = px[0] + "." + px[1];
            }
        }
        this.packagePrefix = prefix;

        long currentTimeMillis = System.currentTimeMillis();
        DocumentDeleter documentDeleter = new DocumentDeleter(this.apiKey);
        String str = "3.1.1";
        // A failure reading package info keeps the built-in default name, and the code below falls
        // back the same way, so construction does not abort.
        try {
            str = String.valueOf(deviceIdProvider.context.getPackageManager().getPackageInfo(deviceIdProvider.context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        int versionCode;
        try {
            versionCode = deviceIdProvider.context.getPackageManager().getPackageInfo(deviceIdProvider.context.getPackageName(), 0).versionCode;
        } catch (Exception unused) {
            versionCode = 20230306;
        }
        String str2 = String.valueOf(versionCode);

        AppInfo appInfo = new AppInfo(documentDeleter, str, str2);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // Passing a null receiver reads the sticky battery broadcast once without registering a
        // listener.
        Intent registerReceiver = deviceIdProvider.context.registerReceiver(null, intentFilter);
        float f = 0;
        if (registerReceiver != null) {
            int intExtra = registerReceiver.getIntExtra("level", -1);
            int intExtra2 = registerReceiver.getIntExtra("scale", -1);
            // The battery fraction is level divided by scale, e.g. level 45 and scale 100 give
            // 0.45; it stays 0 when the intent is missing or either extra is absent.
            if (!(intExtra == -1 || intExtra2 == -1)) {
                f = intExtra / (float) intExtra2;
            }
        }
        DeviceInfo collectDeviceInfo = collectDeviceInfo();
        long j2 = deviceIdProvider.settings.stats.totalBytes;
        String str3 = Locale.getDefault().getLanguage();
        int i2 = deviceIdProvider.context.getResources().getConfiguration().orientation;
        String str4 = Build.VERSION.RELEASE;
        MemoryStatsHolder.BaseMemoryStats baseMemoryStats = deviceIdProvider.settings.stats;
        long j3 = baseMemoryStats.availableBytes;
        long j4 = j3 - baseMemoryStats.totalBytes;

        ExecutorService executorService = executor;

        java.lang.String d;
        try {
            java.util.TimeZone timezone = java.util.TimeZone.getDefault();
            // Short standard-time name of the default zone; "GMT+00:00" is used if it cannot be
            // read.
            d = timezone.getDisplayName(false, java.util.TimeZone.SHORT);
        } catch (Throwable unused) {
            d = "GMT+00:00";
        }
        Date date = new Date();
        // UUID.fromString throws IllegalArgumentException if the stored device id is not in UUID
        // form, and that would abort construction.
        String str5 = JsonConverter.generateNameUuid(UUID.fromString(((DeviceIdProvider) this.deviceIdProvider).getOrCreateDeviceId())).toString();
        LogEntry2 logEntry2 = new LogEntry2();
        logEntry2.device = collectDeviceInfo;
        logEntry2.app = appInfo;
        logEntry2.scale = f;
        logEntry2.sizeBytes = j2;
        logEntry2.date = date;
        logEntry2.title = str4;
        logEntry2.text = str3;
        logEntry2.category = d;
        logEntry2.startTime = j3;
        logEntry2.endTime = j4;
        logEntry2.count = i2;
        logEntry2.name = "Android";
        logEntry2.timestamp = currentTimeMillis;
        // logId 0 is the value SessionFlushTask treats as never written, which makes it register
        // the entry before uploading.
        logEntry2.logId = 0;
        logEntry2.tagName = str5;
        // With DiscardPolicy, a task submitted after a pool has shut down is dropped silently
        // instead of throwing RejectedExecutionException.
        ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
        ((ThreadPoolExecutor) executorService).setRejectedExecutionHandler(discardPolicy);
        dispatchPool.setRejectedExecutionHandler(discardPolicy);
        // The startup task runs on the scheduler thread, so the constructor returns before that
        // task finishes.
        scheduler.execute(new CallbackTask(0, this, logEntry2));
    }

    public NavigationCallback buildTask(LogEntry logEntry) {
        // Each task gets a new file action and a new entries factory, and shares the store,
        // uploader and sequence counter.
        return new NavigationCallback<>(fileStore, new ActivityActions(fileStore, 1), logEntry, uploader, new EnumEntriesFactory(1), sequenceNumber, currentSession);
    }

    /**
     * Dispatches the task once initialized, after any queued tasks; until then the task is queued.
     *
     * @param logEntry task to dispatch
     */
    public void send(NavigationCallback logEntry) {
        if (initialized) {
            // Queued tasks are drained first, so tasks logged before initialization are dispatched
            // ahead of this one.
            if (pendingLogs.size() > 0) {
                flushPendingLogs();
            }
            dispatcher.submit(logEntry);
        } else {
            pendingLogs.add(logEntry);
            // Discard the queue once it grows past 500 entries
            if (pendingLogs.size() > 500) {
                // Clearing drops every queued task, including the one just added: the 501st add
                // empties the whole queue.
                pendingLogs.clear();
            }
        }
    }

    /**
     * Builds a log entry tagged with the current thread and sends it.
     *
     * @param level one of {@link LogEntry.LogLevel} log levels
     */
    public void log(String message, String category, LogEntry.LogLevel level, String tag, String stackTrace) {
        java.lang.String threadName = Thread.currentThread().getName();
        java.lang.String valueOf2 = java.lang.String.valueOf(Thread.currentThread().getId());
        Date date = new Date();
        // The number is taken before the entry is built, so numbers follow the order of the calls,
        // not the order of dispatch.
        long andIncrement = sequenceNumber.getAndIncrement();
        int value = level.getValue();
        // The thread name goes into fileName and the thread id into processName, priority is 0,
        // and the other arguments are copied unchanged.
        LogEntry logEntry = new LogEntry();
        logEntry.priority = 0;
        logEntry.pid = value;
        logEntry.timestampMillis = andIncrement;
        logEntry.date = date;
        logEntry.tag = tag;
        logEntry.message = message;
        logEntry.threadName = category;
        logEntry.stackTrace = stackTrace;
        logEntry.fileName = threadName;
        logEntry.processName = valueOf2;
        // The entry is only queued or dispatched here; the task itself runs later on the
        // dispatcher thread.
        send(buildTask(logEntry));
    }

    /**
     * Builds a log entry whose method, file and line come from the first stack frame outside
     * this library's package.
     *
     * @param level one of {@link LogEntry.LogLevel} log levels
     */
    public LogEntry createLogEntry(LogEntry.LogLevel level, String category, String tag) {
        HashMap<Integer, String> classMethodMap = new HashMap<>(3);
        int methodKey = 0;
        int fileKey = 1;
        int lineKey = 2;
        classMethodMap.put(methodKey, "");
        classMethodMap.put(fileKey, "");
        classMethodMap.put(lineKey, String.valueOf(0));

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String packageName = this.packagePrefix;

        StackTraceElement traceElement = null;
        // Frames before index 4 are never examined; from there, the first frame whose class does
        // not start with packagePrefix is taken.
        if (packageName != null && stackTrace.length > 4) {
            for (int i = 4; i < stackTrace.length; i++) {
                StackTraceElement stackTraceElement = stackTrace[i];

                if (!stackTraceElement.getClassName().startsWith(packageName)) {
                    traceElement = stackTraceElement;
                    break;
                }
            }
        }
        // If no frame qualified but there are at least 7 frames, frame 6 is used instead; with 6
        // or fewer frames and no match, the defaults stay.
        if (traceElement != null || stackTrace.length > 6) {
            if (traceElement == null) {
                traceElement = stackTrace[6];
            }

            String fileName = traceElement.getFileName();
            // The method is stored as Class.method, e.g. com.example.Foo.bar.
            classMethodMap.put(methodKey, traceElement.getClassName() + '.' + traceElement.getMethodName());
            classMethodMap.put(fileKey, fileName);
            classMethodMap.put(lineKey, String.valueOf(traceElement.getLineNumber()));
        }

        // Create a new Date instance
        Date date = new Date(System.currentTimeMillis());
        String threadName = Thread.currentThread().getName();
        String processName = String.valueOf(Thread.currentThread().getId());
        String methodName = classMethodMap.get(0);
        long andIncrement = sequenceNumber.getAndIncrement();
        String fileName = classMethodMap.get(1);
        int level1 = level.getValue();
        // The line is parsed back to an int; getLineNumber can be negative when it is unknown, and
        // that value is kept as it is.
        int lineNumber = Integer.parseInt(classMethodMap.get(lineKey));

        LogEntry build = new LogEntry();
        // The caller's line goes into priority and the Class.method text into message, and the
        // entry is returned rather than sent.
        build.priority = lineNumber;
        build.pid = level1;
        build.timestampMillis = andIncrement;
        build.date = date;
        build.tag = category;
        build.message = methodName;
        build.threadName = fileName;
        build.stackTrace = tag;
        build.fileName = threadName;
        build.processName = processName;
        return build;
    }

    /**
     * Saves the key/value pair in the background and, once it is saved, logs the change.
     *
     * @param keyValue key/value
     */
    public <T> void setKeyValue(TaskFunction keyValue) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onResult(Object result) {
                // Only a true result from the save produces a Debug entry tagged bf_key_value,
                // whose text quotes the key (payload) and the value (target).
                if ((Boolean) result) {
                    StringBuilder sb = new StringBuilder("Set device data \"");
                    String concat = LibraryInfoAdapter.appendObject(sb.append((String) keyValue.payload).append("\"=\""), keyValue.target, "\"");
                    Date date = new Date();
                    long andIncrement = sequenceNumber.getAndIncrement();
                    int value = LogEntry.LogLevel.Debug.getValue();
                    LogEntry logEntry = new LogEntry();
                    logEntry.priority = 0;
                    logEntry.pid = value;
                    logEntry.timestampMillis = andIncrement;
                    logEntry.date = date;
                    logEntry.tag = "bf_key_value";
                    logEntry.message = "";
                    logEntry.threadName = "";
                    logEntry.stackTrace = concat;
                    logEntry.fileName = null;
                    logEntry.processName = null;
                    send(buildTask(logEntry));
                }
            }

            @Override
            public final void onError(Throwable th) {
                Object obj = keyValue.payload;
                Objects.toString(keyValue.target);
            }
        };
        // The save runs on the single background executor, so it is ordered with session uploads
        // and pending flushes.
        executor.submit(new KeyValueSaveTask(keyValueStore, keyValue, callback));
    }

    public Future<Result<Integer>> uploadSession(ConfigFlags flags) {
        // Returns at once; the future yields the upload Result once the executor reaches this job,
        // after any earlier key/value or flush jobs.
        return executor.submit(new SnagFilterHandler(fileStore, uploader, apiKey, deviceIdProvider, flags));
    }

    public Future<Boolean> flushPending() {
        Object lock = PendingFlushTask.LOCK;
        // Passes the current maxFileBytes, so a later change to it affects only flushes requested
        // after that change.
        return executor.submit(new PendingFlushTask(fileStore, limitedCounter, maxFileBytes, sequenceNumber));
    }

    /**
     * Builds a fresh DeviceInfo on each call, reading storage figures and system settings again
     * every time.
     */
    public DeviceInfo collectDeviceInfo() {
        DeviceIdProvider deviceIdProvider = (DeviceIdProvider) this.deviceIdProvider;
        String deviceId = deviceIdProvider.getOrCreateDeviceId();
        deviceIdProvider.getClass();
        String deviceName = this.deviceName;
        // The name is resolved in this order: the deviceName field, then the global device_name
        // setting, then Build.MANUFACTURER; an empty value counts as missing.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = Settings.Global.getString(deviceIdProvider.context.getContentResolver(), "device_name");
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = Build.MANUFACTURER;
            }
        }
        deviceIdProvider.getClass();
        String deviceModel = Build.MODEL;
        deviceIdProvider.getClass();
        String osVersion = Build.VERSION.RELEASE;
        deviceIdProvider.getClass();
        String versionName = "3.1.1";
        try {
            versionName = String.valueOf(deviceIdProvider.context.getPackageManager().getPackageInfo(deviceIdProvider.context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        deviceIdProvider.getClass();
        int versionCode;
        try {
            versionCode = deviceIdProvider.context.getPackageManager().getPackageInfo(deviceIdProvider.context.getPackageName(), 0).versionCode;
        } catch (Exception unused) {
            versionCode = 20230306;
        }
        String str = String.valueOf(versionCode);
        deviceIdProvider.getClass();
        String locale = Locale.getDefault().getLanguage();
        deviceIdProvider.getClass();
        String timeOffset = "GMT+00:00";
        try {
            TimeZone aDefault = TimeZone.getDefault();
            timeOffset = aDefault.getDisplayName(false, TimeZone.SHORT);
        } catch (Throwable ignored) {
        }
        this.deviceIdProvider.getClass();
        File dataDirectory = Environment.getDataDirectory();
        StatFs totalStatFs = new StatFs(dataDirectory.getPath());
        long totalBlockSize = totalStatFs.getBlockSizeLong();
        // Capacity is block count times block size, e.g. 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000 bytes; available space below uses available blocks the same way.
        long totalSDCardCapacity = totalStatFs.getBlockCountLong() * totalBlockSize;
        File availableDataDirectory = Environment.getDataDirectory();
        StatFs availableStatFs = new StatFs(availableDataDirectory.getPath());
        long availableBlockSize = availableStatFs.getBlockSizeLong();
        long availableSDCardCapacity = availableStatFs.getAvailableBlocksLong() * availableBlockSize;
        int versionCdoe = 20230306;
        // True only when the system setting equals the string "true"; a missing setting gives
        // false.
        boolean isRunningInTestLab = "true".equals(Settings.System.getString(deviceIdProvider.context.getContentResolver(), "firebase.test.lab"));
        DeviceInfo deviceInfo = new DeviceInfo(deviceId, deviceName, deviceModel, osVersion, versionName, str, locale, timeOffset, "Android", apiKey, String.valueOf(versionCdoe), totalSDCardCapacity, availableSDCardCapacity, isRunningInTestLab);
        return deviceInfo;
    }

    public void flushPendingLogs() {
        CopyOnWriteArrayList pendingLogs = this.pendingLogs;
        // Submits the queued tasks in insertion order, removing each one from the queue as it goes.
        for (Callable callable : (CopyOnWriteArrayList<Callable>) pendingLogs) {
            // The loop walks a snapshot, so remove returns false when a concurrent flush already
            // took the task, and skipping it prevents a double dispatch.
            if (pendingLogs.remove(callable)) {
                dispatcher.submit(callable);
            }
        }
    }

}
