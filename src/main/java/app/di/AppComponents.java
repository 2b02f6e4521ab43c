package app.di;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The app's Rx schedulers. Java, so that Kotlin callers can use both the property form
 * (mainThread) and the getter form.
 */
public interface AppComponents {
    Scheduler getComputation();

    Scheduler getMainThread();

    Scheduler getIo();

    // The other names the callers give the same schedulers.
    default Scheduler io() {
        return getIo();
    }

    default Scheduler ui() {
        return getMainThread();
    }

    default Scheduler getMain() {
        return getMainThread();
    }
}
