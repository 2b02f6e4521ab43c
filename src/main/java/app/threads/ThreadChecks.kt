package app.threads

/** The thread checks' source of the current thread's name, read at every call. */
object ThreadChecks {
    val threadName: String
        get() = Thread.currentThread().name
}
