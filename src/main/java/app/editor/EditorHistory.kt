/*
 * Wraps one source object whose type the chosen constructor fixes and records in kind: a bounded
 * ArrayDeque (0), an AztecText (1) or a List (2). Each accessor casts source to the type it
 * expects, so calling one on an instance of another kind throws ClassCastException.
 */
package app.editor

import L.l
import android.text.Editable
import java.util.ArrayDeque
import org.wordpress.aztec.AztecText

abstract class EditorHistory : s.k {

    // 0: bounded queue, 1: Aztec editor, 2: list of values
    @JvmField
    val kind: Int

    constructor(source: AztecText) {
        kind = 1
        this.source = source
    }

    @JvmField
    val source: Any

    open val editable: Editable
        get() {
            return (source as AztecText).editableText
        }

    constructor(content: List<*>) {
        kind = 2
        source = content
    }

    override fun c(): List<*> {
        return source as List<*>
    }

    override fun d(): Boolean {
        val contents = source as List<*>

        if (contents.isEmpty()) return true
        // A list holding a single element whose c() is true counts the same as an empty one.
        if (contents.size == 1 && (contents[0] as z.a_2).c()) return true
        return false
    }

    open fun push(store: l) {
        @Suppress("UNCHECKED_CAST")
        val queue = source as ArrayDeque<l>
        // Once 20 entries are queued, further pushes are dropped silently; older entries are never
        // evicted to make room.
        if (queue.size < MAX_QUEUE_SIZE) {
            queue.offer(store)
        }
    }

    override fun toString(): String {
        when (kind) {
            2 -> {
                val data = source as List<*>
                val builder = StringBuilder()
                // An empty list yields an empty string rather than "values=[]".
                if (!data.isEmpty()) {
                    builder.append("values=").append(data.toTypedArray().contentToString())
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }

    private companion object {
        private const val MAX_QUEUE_SIZE = 20
    }

    constructor() {
        kind = 0
        @Suppress("UNUSED_VARIABLE")
        val hexChars = e0.m_2.a_5
        source = ArrayDeque<l>(MAX_QUEUE_SIZE)
    }

}
