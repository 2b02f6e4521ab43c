/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches (here
 * app.tasks2.TaskCallbackHolder's measurement-trigger retry, token-registration and result
 * roles). Written for this project from those calls: only the members they call, with the
 * plainest bodies that type-check; no behaviour.
 */
package app.crypto.util;

import com.google.android.gms.measurement.internal.zzov;
import java.util.ArrayList;
import java.util.List;

public class RetryScheduler {
    public boolean inFlight;
    public boolean backgroundFailed;
    public int retryCount;
    public RetryTimer retryTimer;
    public ConsentController controller;
    private final List<zzov> jobs = new ArrayList<>();

    public void cancelPending() { }

    public List<zzov> pendingJobs() { return jobs; }

    public void clearState() { }
}
