/*
 * Runnable that performs one of five jobs on obj, chosen by taskType. The jobs are: flushing a
 * LogManager and queuing its consent and session state, a guarded call with a binding-timeout
 * message, sending consent settings, a c.d call with "repo_interrupt", and, by default, writing a
 * queue of buffers to an output. obj must match the job, since each case casts it.
 */
package app.logging;

import android.os.RemoteException;

import com.google.firebase.database.tubesock.WebSocketException;

import app.crypto.util.n2_2;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class TaskRunner implements Runnable {
    // Selects which of the wrapped tasks run() performs on obj.
    public final int taskType;
    public final Object obj;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                LogManager logManager = (LogManager) this.obj;
                // Pending logs are flushed first; then ConsentState and SessionState are submitted
                // in that order, before flushPending.
                if (logManager.pendingLogs.size() > 0) {
                    logManager.flushPendingLogs();
                }
                LogStorage logStorage = logManager.fileStore;
                ConsentState consentState = new ConsentState(logStorage);
                SessionTracker sessionTracker = logManager.dispatcher;
                sessionTracker.submit(consentState);
                sessionTracker.submit(new SessionState(logStorage));
                logManager.flushPending();
                return;
            case 1:
                H2.q_2 serviceBinder = (H2.q_2) this.obj;
                synchronized (serviceBinder) {
                    // The check runs under the object's lock, so the field a cannot change between
                    // the test and the call.
                    if (serviceBinder.a == 1) {
                        serviceBinder.a(1, "Timed out while binding");
                    }
                }
                return;
            case 2:
                n2_2 consentSyncTask = (n2_2) this.obj;
                app.crypto.util.M_2 consentService = consentSyncTask.e;
                app.crypto.util.I0_2 consentController = (app.crypto.util.I0_2) consentSyncTask.b_3;
                // When e is null nothing is sent and only the failure message is logged.
                if (consentService == null) {
                    e3.g0_2 consentContext = consentController.i;
                    app.crypto.util.I0_2.j(consentContext);
                    consentContext.g.a("Failed to send storage consent settings to service");
                    return;
                }
                try {
                    consentService.I(consentSyncTask.B(false));
                    consentSyncTask.D();
                    return;
                } catch (RemoteException e) {
                    e3.g0_2 consentContext2 = consentController.i;
                    app.crypto.util.I0_2.j(consentContext2);
                    consentContext2.g.b(e, "Failed to send storage consent settings to the service");
                    return;
                }
            case 3:
                ((g4.r_2) this.obj).c.d("repo_interrupt");
                return;
            default:
                p4.h webSocketWriter = (p4.h) this.obj;
                try {
                    // Thread.interrupted() clears the interrupt flag as it tests it.
                    while (!webSocketWriter.c && !Thread.interrupted()) {
                        webSocketWriter.f.write((ByteBuffer) webSocketWriter.a.take());
                    }
                    // The remaining count is read once, so buffers added during this drain are not
                    // written.
                    for (int i = webSocketWriter.a.size(); i > 0; i--) {
                        webSocketWriter.f.write((ByteBuffer) webSocketWriter.a.take());
                    }
                } catch (IOException e) {
                    // A write failure is passed to the connection's callback; then a() runs only
                    // while the state is CONNECTED, and b() always runs.
                    WebSocketException webSocketException = new WebSocketException("IO Exception", e);
                    p4.d_2 webSocketConnection = webSocketWriter.e;
                    ((e4.r_2.b) webSocketConnection.c).a(webSocketException);
                    if (webSocketConnection.a == p4.d_2.c_2.CONNECTED) {
                        webSocketConnection.a();
                    }
                    webSocketConnection.b();
                } catch (InterruptedException e) {
                }
                return;
        }
    }

    /**
     * Values of taskType other than 0 to 3 all fall to the default buffer-writing job.
     */
    public TaskRunner(Object obj, int taskType) {
        this.taskType = taskType;
        this.obj = obj;
    }
}
