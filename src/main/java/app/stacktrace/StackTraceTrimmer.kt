package app.stacktrace

/** Shortens a stack trace (the trimming strategy TaskFunction kind 3 runs in turn). */
interface StackTraceTrimmer {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
