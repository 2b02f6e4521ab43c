/*
 * Runs one of several deferred callbacks chosen by kind, casting the two stored objects to
 * whatever that branch expects. Kind 0 starts the logging manager. It blocks on a storage sync,
 * and on success loads the saved device status, records device attributes and schedules the
 * recurring upload, status timer and runner jobs. Kind 1 attaches a messenger channel to a service
 * binder and queues the send loop. Kind 2 handles a sign-in response for a coordinator. Kinds 3, 4
 * and the default forward consent and measurement work, with kind 4 filling an AtomicReference
 * under its monitor for a waiting thread.
 */
package app.logging;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.signin.internal.zak;

import app.crypto.util.ConsentController;
import app.crypto.util.ConsentEngine;
import app.crypto.util.ConsentHandler;
import app.crypto.util.ConsentKeys;
import app.crypto.util.ConsentReporter;
import app.crypto.util.ConsentService;

import ipc.MessengerChannel;
import app.tasks2.ServiceBinder;

import java.io.File;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What first and second hold depends on kind; pairing a kind with the wrong arguments fails with
 * ClassCastException only when run() casts them.
 */
public final class CallbackTask implements Runnable {

    /**
     * Selects the branch in run(); any value other than 0 to 4 falls to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackTask(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs under the monitor of the AtomicReference in second, so a thread waiting on that same
     * object is woken by notify() in the finally block even if getValue throws, in which case the
     * reference keeps its previous value.
     */
    private final void fetchResult() {
        AtomicReference result = (AtomicReference) second;
        synchronized (result) {
            try {
                ConsentController controller = (ConsentController) ((ConsentHandler) first).target;
                result.set(controller.settings.getValue(controller.identity().appId(), ConsentKeys.DEFAULT));
            } finally {
                ((AtomicReference) second).notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LogManager manager = (LogManager) first;
                SyncRequest request = (SyncRequest) second;
                boolean booleanValue;
                try {
                    // Blocks this thread until the sync callable finishes on the manager's task
                    // queue; interruption or an exception inside the callable counts as a failed
                    // sync, which leaves initialized false.
                    SyncCallable callable = new SyncCallable(0, manager.storage, request);
                    booleanValue = (Boolean) manager.taskQueue.submit(callable).get();
                } catch (InterruptedException | ExecutionException e) {
                    Log.getStackTraceString(e);
                    booleanValue = false;
                }
                if (booleanValue) {
                    FileLogStorage storage = (FileLogStorage) ((LogManager) first).storage;
                    // The saved device status is read from device_status.json in an app-private
                    // directory; the result may be null, in which case applyStatus is skipped and
                    // the default delays are used below.
                    File file = new File(storage.context.getDir("bugfender", 0), "device_status.json");
                    ConfigFlags status = storage.statusReader.read(file);
                    LogManager owner = (LogManager) first;
                    try {
                        if (status != null) {
                            owner.applyStatus(status);
                        }
                        // Waits for the asynchronous refresh before attributes and schedules are
                        // set up; a failure here is swallowed so startup still continues.
                        owner.refreshAsync().get();
                    } catch (InterruptedException | ExecutionException e) {
                        Log.getStackTraceString(e);
                    }
                    AppEnvironment environment = (AppEnvironment) owner.environment;
                    owner.setDeviceAttribute(new DeviceAttribute("$package_id",
                            environment.context.getPackageName(), 0));
                    // If reading the Android id throws, the attribute is stored as an empty string
                    // rather than null.
                    String androidId = null;
                    try {
                        androidId = Settings.Secure.getString(environment.context.getContentResolver(),
                                "android_id");
                    } catch (Exception e) {
                        // The id stays empty when it cannot be read.
                    }
                    owner.setDeviceAttribute(new DeviceAttribute("$android_id",
                            androidId == null ? "" : androidId, 0));
                    LogManager scheduled = (LogManager) first;
                    final MessengerTask task = new MessengerTask(scheduled, 0);
                    int minDelay;
                    int maxDelay;
                    // Start later and spread out more when the device status is not enabled.
                    if (status != null && !status.enabled) {
                        minDelay = 30;
                        maxDelay = 300;
                    } else {
                        minDelay = 10;
                        maxDelay = 70;
                    }
                    // nextInt(max - min) + min gives a first delay in [min, max) seconds, e.g. 30
                    // to 299 for a disabled status and 10 to 69 otherwise; the difference must
                    // stay positive or nextInt throws.
                    long alarmStart = new Random().nextInt(maxDelay - minDelay) + minDelay;
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // After the random first run, the upload task repeats 300 seconds after each
                    // run completes.
                    scheduled.scheduler.scheduleWithFixedDelay(task, alarmStart, 300L, timeUnit);
                    long period = StatusTimer.PERIOD_MS;
                    final StatusTimerTask statusTimerTask = new StatusTimerTask(scheduled, status);
                    StatusTimer statusTimer = scheduled.statusTimer;
                    (statusTimer.timer = new Timer()).schedule(statusTimerTask, period, period);
                    TaskRunner taskRunner = new TaskRunner(scheduled, 0);
                    // The runner first runs after 5 seconds, then 10 seconds after each run
                    // completes.
                    scheduled.scheduler.scheduleWithFixedDelay(taskRunner, 5L, 10L, timeUnit);
                    ((LogManager) first).initialized = true;
                } else {
                    ((LogManager) first).initialized = false;
                }
                return;
            }
            case 1: {
                ServiceBinder binder = (ServiceBinder) second;
                IBinder service = (IBinder) first;
                // Channel, state and failure are changed under the binder's monitor, the same lock
                // sendPending holds when it checks for state 2.
                synchronized (binder) {
                    if (service == null) {
                        binder.fail(0, "Null service connection");
                    } else {
                        try {
                            binder.channel = new MessengerChannel(service);
                        } catch (RemoteException e) {
                            // On RemoteException the binder is failed and state never becomes 2,
                            // so no send task is queued.
                            binder.fail(0, e.getMessage());
                            return;
                        }
                        // State 2 is what sendPending requires before draining pending requests;
                        // the send loop runs on the hub executor, not on this thread.
                        binder.state = 2;
                        binder.hub.executor.execute(new MessengerTask(binder, 1));
                    }
                }
                return;
            }
            case 2: {
                zak response = (zak) second;
                ConnectionResult connectionResult = response.b;
                // The branch depends on g0() of the response's ConnectionResult; every path
                // disconnects the coordinator's f client, either at the shared end or just before
                // the early return.
                boolean success = connectionResult.g0();
                com.google.android.gms.common.api.internal.X_2 coordinator =
                        (com.google.android.gms.common.api.internal.X_2) first;
                // Labeled block: break done skips the failure report and goes straight to the
                // shared disconnect.
                done: {
                    if (success) {
                        zav resolveResponse = response.c;
                        com.google.android.gms.common.internal.m_2.g(resolveResponse);
                        ConnectionResult resolveResult = resolveResponse.c;
                        // When the nested result in c fails its g0() check, it is logged, passed
                        // to b on the coordinator's o, and the client disconnects before
                        // returning.
                        if (!resolveResult.g0()) {
                            String resultText = String.valueOf(resolveResult);
                            Exception e = new Exception();
                            Log.wtf("SignInCoordinator",
                                    "Sign-in succeeded with resolve account failure: ".concat(resultText), e);
                            ((com.google.android.gms.common.api.internal.J_2) coordinator.o).b(resolveResult);
                            coordinator.f.disconnect();
                            return;
                        }
                        com.google.android.gms.common.api.internal.W_2 callbacks = coordinator.o;
                        IBinder iBinder = resolveResponse.b;
                        com.google.android.gms.common.internal.h accessor = null;
                        // A null binder leaves accessor null, which leads to the
                        // ConnectionResult(4) report below.
                        if (iBinder != null) {
                            int stubMarker = com.google.android.gms.common.internal.h.a_2.a;
                            // A local interface of the expected type is used directly; otherwise
                            // the binder is wrapped in h0_2 under the same descriptor.
                            IInterface local = iBinder.queryLocalInterface(
                                    "com.google.android.gms.common.internal.IAccountAccessor");
                            accessor = local instanceof com.google.android.gms.common.internal.h
                                    ? (com.google.android.gms.common.internal.h) local
                                    : new com.google.android.gms.common.internal.h0_2(iBinder,
                                    "com.google.android.gms.common.internal.IAccountAccessor");
                        }
                        com.google.android.gms.common.api.internal.J_2 client =
                                (com.google.android.gms.common.api.internal.J_2) callbacks;
                        // Accessor and scopes are stored on the client only when both are
                        // non-null; getRemoteService is called right away only if the client's e
                        // flag is set.
                        if (accessor != null) {
                            Set scopes = coordinator.d;
                            if (scopes != null) {
                                client.c = accessor;
                                client.d = scopes;
                                if (client.e) {
                                    client.a.getRemoteService(accessor, scopes);
                                }
                                break done;
                            }
                        }
                        // Reached when the accessor or the scope set d is null.
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        client.b(new ConnectionResult(4));
                    } else {
                        ((com.google.android.gms.common.api.internal.J_2) coordinator.o).b(connectionResult);
                    }
                }
                coordinator.f.disconnect();
                return;
            }
            case 3: {
                ConsentService service = (ConsentService) first;
                // Both engine checks run before prepare() and process(), so a failing check stops
                // the request before it is touched.
                service.engine.checkInitialized();
                ConsentEngine engine = service.engine;
                engine.scheduler().checkOnThread();
                engine.prepare();
                zzr request = (zzr) second;
                com.google.android.gms.common.internal.m_2.d(request.a);
                engine.process(request);
                return;
            }
            case 4:
                fetchResult();
                return;
            default: {
                AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) first;
                ConsentReporter reporter = service.a.reporter;
                ConsentController.ensureInitialized(reporter);
                ConsentController hub = service.a;
                // A null enabledFlag counts as false.
                boolean booleanValue = (hub.enabledFlag == null || !hub.enabledFlag.booleanValue()) ? false : true;
                reporter.report((zzcy) second, booleanValue);
                return;
            }
        }
    }

    /**
     * Same as the three-argument constructor with kind 1, the IBinder as first and the binder as
     * second.
     */
    public CallbackTask(ServiceBinder binder, IBinder service) {
        this.kind = 1;
        this.second = binder;
        this.first = service;
    }
}
