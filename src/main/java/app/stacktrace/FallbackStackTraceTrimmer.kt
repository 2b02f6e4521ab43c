package app.stacktrace

/**
 * The last trimmer TaskFunction kind 3 runs: keeps the first and last halves of at most 1024
 * frames and drops the middle.
 */
class FallbackStackTraceTrimmer(private val maxFrames: Int = 1024) : StackTraceTrimmer {
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= maxFrames) return elements
        val head = maxFrames / 2
        val tail = maxFrames - head
        return elements.copyOfRange(0, head) + elements.copyOfRange(elements.size - tail, elements.size)
    }
}
