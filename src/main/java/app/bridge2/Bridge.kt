package app.bridge2

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The completer side of a task run on another thread (TaskRunnable kind 3): when the run throws,
 * the outer task fails with the same exception.
 */
class Bridge {
    class CompleterFuture(val outer: TaskCompletionSource<Any?>)
}
