/*
 * Converts log configuration and session records to and from JSON. The constructor's kind chooses
 * the record type in both parse and serialize: 2 selects ConfigFlags and any other value selects
 * SessionInfo. serialize writes the same issue keys that parseIssue reads, and formatConfig pairs
 * with parseConfig in the same way. The companion also holds stateless helpers: span factories
 * chosen by AlignmentRendering, a lenient %s formatter, a sorted-id search, and recursive counts
 * and size estimates over Children trees.
 */
package report.codec

import search.SearchIndex
import records.LogRecord
import editor.AlignmentRendering
import editor.Attributes
import editor.Format
import formatting.TextStyles
import blocks.AlignedBlockSpan
import blocks.BlockSpan
import plugins.Sanitizer
import android.content.Context
import android.util.Log
import app.logging.Codec
import app.logging.ConfigFlags
import app.logging.DocumentDeleter
import app.logging.LogLevel
import app.logging.MiscUtils
import app.logging.SessionInfo
import app.logging.TextMetrics
import app.logging.Transformer
import com.google.gson.internal.ObjectConstructor
import java.util.ArrayDeque
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import snapshot.Children
import snapshot.ContainerNode
import snapshot.DocumentNode
import snapshot.ListNode
import snapshot.Node
import snapshot.TextNode
import org.json.JSONException
import org.json.JSONObject
import org.wordpress.aztec.spans.AztecTaskListSpan
import org.wordpress.aztec.spans.AztecTaskListSpanAligned

/**
 * kind is the only instance state and is read on every parse and serialize call.
 */
class PayloadCodec(val kind: Int) : Codec, Transformer, ObjectConstructor<Any>, Sanitizer {

    /**
     * Each call returns a new, empty ArrayDeque.
     */
    override fun construct(): Any = ArrayDeque<Any>()

    // Truncates the text of records that exceed the size limit
    override fun normalize(record: Any?): Any? {
        // The cast throws on null or on any record that is not a SessionInfo.
        val session = record as SessionInfo
        val bytes = session.appVersion
        // The limit is 63 * 1024 = 64512 bytes. At or under it, the same session comes back
        // untouched, so the "issue" userId default is applied only when truncating.
        return if (TextMetrics.byteLength(bytes) > 63 * 1024) {
            session.copy(
                appVersion = MiscUtils.truncateToBytes(
                    session.appVersion
                ),
                userId = if (session.userId.isNullOrEmpty()) "issue" else session.userId
            )
        } else session
    }

    fun filterLevel(
        record: LogRecord,
    ): LogRecord? {
        // Passes only levels declared after Warning in LogLevel, so Warning and every earlier
        // level give null. Reordering the enum changes the result.
        if (record.level.ordinal > LogLevel.Warning.ordinal) return record
        return null
    }

    companion object {
        const val NARROW_NO_BREAK_SPACE = "\u202f"
        var instance: PayloadCodec? = null
        /**
         * enabled goes to logger_enabled, logToFile to crashes_enabled and maxLevel to
         * latest_sdk_version, the keys parseConfig reads.
         */
        fun formatConfig(config: ConfigFlags): String? {
            return try {
                JSONObject().apply {
                    put("logger_enabled", config.enabled)
                    put("crashes_enabled", config.logToFile)
                    put("latest_sdk_version", config.maxLevel)
                }.toString()
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                null
            }
        }

        fun parseIssue(raw: String): SessionInfo? {
            return try {
                val obj = JSONObject(raw)
                val uid = obj.optString("uid")
                // title, text and sessionId are required: a missing one throws JSONException and
                // the parse returns null. The opt keys yield empty strings when absent.
                val model = obj.getString("title")
                val osVer = obj.getString("text")
                val timestamp = obj.getLong("sessionId")
                // An empty or missing type falls back to tag, and if both are empty "issue" is
                // used below.
                val tag = obj.optString("type").ifEmpty { obj.optString("tag") }
                val platform = obj.optString("raw")
                val metaOb = obj.optJSONObject("application")
                // An application object without key fails the whole parse. A missing application
                // object takes the branch without metadata.
                val metaKey: String? = if (metaOb != null) {
                    metaOb.getString("key")
                } else null
                if (metaKey == null) {
                    // Only JSONException is caught, so a uid that is not a valid UUID string
                    // propagates IllegalArgumentException from UUID.fromString.
                    val u = if (uid.isNullOrEmpty()) null else UUID.fromString(uid)
                    return SessionInfo(
                        u,
                        if (tag.isNullOrEmpty()) "issue" else tag,
                        model,
                        osVer,
                        platform,
                        timestamp
                    )
                }
                val m = DocumentDeleter(metaKey)
                val u = if (uid.isNullOrEmpty()) null else UUID.fromString(uid)
                return SessionInfo(
                    u,
                    if (tag.isNullOrEmpty()) "issue" else tag,
                    model,
                    osVer,
                    platform,
                    timestamp,
                    m
                )
            } catch (e: JSONException) {
                null
            }
        }

        fun parseConfig(raw: String): ConfigFlags? {
            return try {
                val obj = JSONObject(raw)
                // All three keys are required, and the constructor takes them in a different order
                // than the JSON.
                val enabled = obj.getBoolean("logger_enabled")
                val logToFile = obj.getBoolean("crashes_enabled")
                val maxLevel = obj.getInt("latest_sdk_version")
                ConfigFlags(maxLevel, enabled, logToFile)
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                null
            }
        }

        fun newParagraphSpan(
            level: Int, alignmentRendering: AlignmentRendering, attributes: Attributes,
            paragraphStyle: TextStyles.ParagraphStyle,
        ): BlockSpan = when (alignmentRendering) {
            // The when must cover every AlignmentRendering value, so a new value will not compile
            // until it gets a branch. The same choice is made in newTaskListSpan.
            AlignmentRendering.VIEW_LEVEL -> BlockSpan(level, attributes, paragraphStyle)
            AlignmentRendering.SPAN_LEVEL -> AlignedBlockSpan(level, attributes, null, paragraphStyle)
        }

        fun newTaskListSpan(
            indent: Int, alignmentRendering: AlignmentRendering, attributes: Attributes,
            context: Context, listStyle: TextStyles.ListStyle,
        ): AztecTaskListSpan = when (alignmentRendering) {
            AlignmentRendering.VIEW_LEVEL -> AztecTaskListSpan(indent, attributes, context, listStyle)
            AlignmentRendering.SPAN_LEVEL -> AztecTaskListSpanAligned(indent, attributes, context, listStyle, null)
        }

        @JvmStatic
        fun <T> asArrayList(array: Array<T>): Iterator<T> = array.iterator()

        const val ZWSP = "\u200b"

        const val ZWSP_CHAR = '\u200b'
        const val OBJECT_REPLACEMENT = "\ufffc"
        const val OBJECT_REPLACEMENT_CHAR = '\ufffc'

        /**
         * Rethrows only these fatal errors and returns normally otherwise, so a catch-all handler
         * can call it first.
         */
        fun rethrowFatal(t: Throwable) {
            when (t) {
                is VirtualMachineError, is ThreadDeath, is LinkageError -> throw t
            }
        }

        // Index of value + 1 in the sorted ids, or the position where it would be inserted
        fun indexOfSorted(index: SearchIndex, value: Int): Int {
            val query = value + 1
            val sortedIds = index.sortedIds
            var low = 0
            // Only the first keys.size entries of sortedIds are searched, and they must be
            // ascending.
            var high = index.keys.size - 1
            while (low <= high) {
                // ushr keeps the midpoint non-negative even if low + high overflows.
                val mid = (low + high) ushr 1
                when {
                    sortedIds[mid] < query -> low = mid + 1
                    sortedIds[mid] > query -> high = mid - 1
                    else -> return mid
                }
            }
            // inv undoes the -low - 1 encoding and returns low, the insertion point, so a hit and
            // a miss look alike. For ids [2, 5, 9] and value 5, the search is for 6: low ends at
            // 2, position is -3, and -3.inv() is 2.
            val position = -low - 1
            return position.inv()
        }

        /**
         * Empty counts 0 and a leaf counts 1. Other subtrees sum their entries' values, and the
         * root is not counted.
         */
        fun countLeaves(subtree: Children): Int {
            return when {
                subtree.isEmpty() -> 0
                subtree.isLeaf() -> 1
                else -> {
                    var sum = 0
                    for (entry in subtree) sum += countLeaves(entry.value)
                    sum
                }
            }
        }

        fun formatMessage(template: String, vararg args: Any?): String {
            // A throwing toString is logged at WARNING and replaced by a "<class@hash threw
            // ExceptionClass>" marker. null becomes "null".
            val safeArgs = Array(args.size) { i ->
                args[i]?.let { value ->
                    try {
                        value.toString()
                    } catch (e: Exception) {
                        val id = value.javaClass.name +
                                '@' +
                                Integer.toHexString(System.identityHashCode(value))
                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        val level = Level.WARNING
                        val message = "Exception during lenientFormat for $id"
                        logger.log(level, message, e)
                        "<" + id + " threw " + e.javaClass.name + ">"
                    }
                } ?: "null"
            }

            val builder = StringBuilder(template.length + 16 * safeArgs.size)
            var templateStart = 0
            var i = 0
            // Placeholders are filled left to right. Any %s beyond the argument count stays
            // literal.
            while (i < safeArgs.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) break
                builder.append(template, templateStart, placeholderStart).append(safeArgs[i++])
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // Leftover arguments go in brackets: formatMessage("x=%s", 1, 2, 3) gives "x=1 [2,
            // 3]".
            if (i < safeArgs.size) {
                builder.append(" [").append(safeArgs[i++])
                while (i < safeArgs.size) builder.append(", ").append(safeArgs[i++])
                builder.append(']')
            }

            return builder.toString()
        }

        // Estimated serialized size of a leaf node and its child
        fun nodeSize(node: Node): Long {
            // Any Node type not listed throws IllegalArgumentException.
            val base = when (node) {
                is DocumentNode, is ContainerNode -> 8L
                is ListNode -> 4L
                is TextNode -> node.text.length + 2L
                else -> throw IllegalArgumentException("Unknown leaf node type: ${node.javaClass}")
            }
            // Each non-empty child adds 24 plus its own size, and it must be a Node or the cast
            // throws. For a TextNode "hi" whose ListNode child has an empty child, the size is 4 +
            // 24 + 4 = 32.
            return if (node.child.isEmpty()) base else base + 24L + nodeSize(node.child as Node)
        }

        // Estimated serialized size of a whole subtree
        fun treeSize(t: Children): Long {
            return when {
                t.isEmpty() -> 4L
                t.isLeaf() -> nodeSize(t as Node)
                else -> {
                    var sum = 1L
                    // On a base of 1, each entry adds its key length, 4 and its subtree size. For
                    // entries a and bc with empty subtrees and an empty root, the total is 1 + 9 +
                    // 10 = 20.
                    for (entry in t) sum += entry.key.name.length + 4 + treeSize(entry.value)
                    if (!t.root.isEmpty()) sum + 12 + nodeSize(t.root as Node) else sum
                }
            }
        }

        const val ZWSP_ALT = "\u200b"
        const val NEWLINE_CHAR = '\n'
        const val BOM = "\uFEFF"
        const val NEWLINE = "\n"
        const val ZWSP_CHAR_ALT = '\u200b'
    }

    override fun applyFormat(format: Format) {}

    override fun isEnabled(): Boolean = false

    override fun parse(raw: String): Any? {
        return when (kind) {
            2 -> parseConfig(raw)
            else -> parseIssue(raw)
        }
    }

    override fun serialize(record: Any?): String? {
        when (kind) {
            // The cast throws if a kind-2 codec is given anything but ConfigFlags.
            2 -> return formatConfig(record as ConfigFlags)
            else -> {
                val r = record as SessionInfo
                // A JSONException while building the metadata object drops the metadata rather
                // than the record.
                val meta = r.metadata?.let {
                    try {
                        JSONObject().apply {
                            put("key", it.documentId)
                        }
                    } catch (e: JSONException) {
                        null
                    }
                }
                return try {
                    JSONObject().apply {
                        // A null uuid leaves out "uid", which parseIssue reads back as a null
                        // uuid.
                        putOpt("uid", r.uuid?.toString())
                        put("title", r.deviceId)
                        put("text", r.appVersion)
                        put("sessionId", r.timestamp)
                        // put with a null value removes the key, so a record without metadata
                        // omits application. parseIssue then builds it without DocumentDeleter.
                        put("application", meta)
                        // putOpt skips nulls, so a null userId omits type and parseIssue reads it
                        // back as "issue".
                        putOpt("type", r.userId)
                        putOpt("raw", r.platform)
                    }.toString()
                } catch (t: JSONException) {
                    null
                }
            }
        }
    }
}
