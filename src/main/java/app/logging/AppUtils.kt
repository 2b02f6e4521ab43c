/*
 * Holds helpers used across the app's logging code, reached through the companion object, next to
 * an instance side that satisfies several callback interfaces with minimal behaviour. The instance
 * methods return fresh or shared empty containers, run a callable directly, delegate component
 * creation, and report an empty server cache. The companion converts between hex strings and
 * bytes, compares and lowercases text, packs durations into a tagged Long, picks an ordered-list
 * span by alignment mode, and maps an error object to one of several exception types. Session
 * serialization nests the device and app-version builders, and each builder returns null when one
 * of its checks throws a JSONException.
 */
package app.logging

import R7.AlignmentRendering
import R7.Attributes
import T7.ListStyles
import X6.RingBuffer
import Z6.Continuation2
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import app.dispatch.ComponentContainer
import app.dispatch.DispatchListener
import app.duration.TimeUnit2
import app.util3.MiscHelpers
import com.bugfender.sdk.r1_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import e2.ValueCallback
import g4.ImmutableTreeNode
import g4.QuerySpec
import i4.SyncTree
import j4.CharArrays
import k3.Event
import l4.ViewCache
import l4.WriteEvent
import o4.Children
import o4.IndexedNode
import o4.Nodes
import org.json.JSONException
import org.json.JSONObject
import org.wordpress.aztec.spans.AztecOrderedListSpan
import org.wordpress.aztec.spans.AztecOrderedListSpanAligned
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentSkipListMap

open class AppUtils : DispatchListener, com.google.android.gms.common.api.internal.q_2,
    com.google.gson.internal.i_2, ValueCallback, SyncTree {

    // --- Regular (non-companion) object functions ---

    override fun s(): Any? = ConcurrentSkipListMap<Any, Any>()

    /**
     * Returns the shared immutable empty list, so callers must not add to it.
     */
    override fun p(): List<Any?> = Collections.emptyList()

    /**
     * Runs the callable on the calling thread with no transaction around it; any Throwable,
     * checked or not, is rethrown wrapped in a RuntimeException, so callers see the original only
     * as the cause.
     */
    override fun runInTransaction(callable: Callable<*>): Any? {
        val chars = CharArrays.CHARS
        return try { callable.call() } catch (e: Throwable) { throw RuntimeException(e) }
    }

    /**
     * Delegates straight to the analytics connector registrar's component factory lambda, passing
     * the container through unchanged, even when it is null.
     */
    override fun create(container: ComponentContainer?): Any? =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    override fun removeWrite(l1: Long) {
        val chars = CharArrays.CHARS
    }

    override fun saveOverwrite(spec: QuerySpec, node: Children, time: Long) {
        val chars = CharArrays.CHARS
    }

    override fun markActive(event: WriteEvent) {
        val chars = CharArrays.CHARS
    }

    override fun markInactive(event: WriteEvent) {
        val chars = CharArrays.CHARS
    }

    /**
     * Ignores any stored data: the cache always wraps an empty node indexed with the event
     * source's index, and both flags are false.
     */
    override fun serverCache(event: WriteEvent): ViewCache =
        ViewCache(IndexedNode(Nodes.EMPTY, event.source.index), false, false)

    override fun setTrackedKeys(event: WriteEvent, set: HashSet<*>) {
        val chars = CharArrays.CHARS
    }

    override fun markComplete(event: WriteEvent) {
        val chars = CharArrays.CHARS
    }

    override fun clearWrites() {
        val chars = CharArrays.CHARS
    }

    override fun saveMerge(l1: Long, tree: ImmutableTreeNode, spec: QuerySpec) {
        val chars = CharArrays.CHARS
    }

    override fun applyMerge(spec: QuerySpec, tree: ImmutableTreeNode) {
        val chars = CharArrays.CHARS
    }

    override fun updateMerge(spec: QuerySpec, tree: ImmutableTreeNode) {
        val chars = CharArrays.CHARS
    }

    override fun updateCache(event: WriteEvent, node: Children) {
        val chars = CharArrays.CHARS
    }

    override fun updateTrackedKeys(event: WriteEvent, set: HashSet<*>, set1: HashSet<*>) {
        val chars = CharArrays.CHARS
    }

    override fun updateNode(spec: QuerySpec, node: Children) {
        val chars = CharArrays.CHARS
    }

    // --- Companion object functions ---

    companion object {
        @JvmField
        var workerThread: Thread? = null

        @JvmStatic
        fun createBuffer(): RingBuffer<*> = RingBuffer<Any?>(10)

        /**
         * SPAN_LEVEL yields the aligned subclass with null as its last argument, and VIEW_LEVEL
         * yields the plain span. The when has no else and covers every enum constant, so a new
         * AlignmentRendering value will not compile until it gets a branch.
         */
        @JvmStatic
        fun createOrderedListSpan(
            id: Int,
            alignmentRendering: AlignmentRendering,
            attributes: Attributes,
            listStyle: ListStyles.Style
        ): AztecOrderedListSpan {
            return when (alignmentRendering) {
                AlignmentRendering.SPAN_LEVEL -> AztecOrderedListSpanAligned(id, attributes, listStyle, null)
                AlignmentRendering.VIEW_LEVEL -> AztecOrderedListSpan(id, attributes, listStyle)
            }
        }

        /**
         * Decodes two hex digits per byte, upper or lower case; an empty string yields an empty
         * array. Example: "0aFF" gives digits 0 and 10, then 15 and 15, so the bytes are 10 and
         * 255, and toByte stores 255 as -1.
         */
        @JvmStatic
        fun hexToBytes(hexString: String): ByteArray {
            // Checked first so every pair read below is complete; "abc" throws before any
            // decoding.
            if (hexString.length % 2 != 0) {
                throw IllegalArgumentException("Expected a string of even length")
            }
            val binaryData = ByteArray(hexString.length / 2)
            for (i in binaryData.indices) {
                val digit1: Int = Character.digit(hexString[i * 2], 16)
                val digit2: Int = Character.digit(hexString[i * 2 + 1], 16)
                // Character.digit returns -1 for any character that is not a digit in radix 16, so
                // one bad character rejects the whole input.
                if (digit1 == -1 || digit2 == -1) {
                    throw IllegalArgumentException("input is not hexadecimal")
                }
                binaryData[i] = (digit1 * 16 + digit2).toByte()
            }
            return binaryData
        }

        /**
         * Inverse of hexToBytes, always lowercase, two characters per byte.
         */
        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            val hexArray = "0123456789abcdef"
            var i = 0
            while (i < bytes.size) {
                // Masking with 0xFF turns the signed byte into 0..255; -1 becomes 255, giving
                // table indexes 15 and 15 and the text "ff". Without the mask, a negative value
                // would index outside the table.
                val byteAt = bytes[i].toInt() and 0xFF
                hexChars[2 * i] = hexArray[byteAt / 16]
                hexChars[i * 2 + 1] = hexArray[byteAt % 16]
                i++
            }
            return String(hexChars)
        }

        /**
         * Identical chars match even when ignoreCase is false; otherwise case folding is tried
         * only when ignoreCase is set.
         */
        @JvmStatic
        fun charsEqualIgnoreCase(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) return true
            if (!ignoreCase) return false
            val upperCase: Char = Character.toUpperCase(c1)
            val upperCase2: Char = Character.toUpperCase(c2)
            // The second test lowercases both uppercase forms, catching pairs whose uppercase
            // forms differ but still lowercase to the same char.
            return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2)
        }

        /**
         * Probes for the Android application class through the bootstrap loader, passed as null,
         * without initialising the class; any Exception, such as ClassNotFoundException, yields
         * false.
         */
        @JvmStatic
        fun isAndroidAvailable(): Boolean {
            return try {
                Class.forName("android.app.Application", false, null)
                true
            } catch (e: Exception) {
                false
            }
        }

        /**
         * True for Java whitespace and for Unicode space separators, so a no-break space, which
         * isWhitespace rejects, also counts.
         */
        @JvmStatic
        fun isWhitespaceOrSpace(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

        @JvmStatic
        fun <T> singletonList2(listElement: T): List<T> = Collections.singletonList(listElement)

        /** Runs action on the main thread after delayMillis (the photo dialog passes false, 900). */
        @JvmStatic
        fun postOnUiThreadDelayed(action: () -> Unit, immediate: Boolean, delayMillis: Long) {
            // Each call builds a new Handler on the main looper; when immediate is true,
            // delayMillis is ignored and the action is queued at once.
            if (immediate) android.os.Handler(android.os.Looper.getMainLooper()).post(action)
            else android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(action, delayMillis)
        }

        /**
         * Null becomes an empty string; Locale.ENGLISH keeps the result the same on every device
         * locale, for example mapping "I" to "i" even under a Turkish locale.
         */
        @JvmStatic
        fun toLowerEnglish(str: String?): String {
            return str?.lowercase(Locale.ENGLISH) ?: ""
        }

        /**
         * Lowercases before trimming, so a null input also gives an empty string.
         */
        @JvmStatic
        fun trimLowerEnglish(str: String?): String = toLowerEnglish(str).trim()

        /**
         * The exception type follows the numeric code: -1007 and -1004 each build their own type
         * from the message, and every other code builds one from the whole error. An Exception
         * thrown while reading or constructing falls back to a type built from that exception.
         */
        @JvmStatic
        fun toBugfenderException(error: r1_2): com.bugfender.sdk.h {
            return try {
                val code = error.a
                val message = error.b
                when (code) {
                    -1007 -> com.bugfender.sdk.j_2(message)
                    -1004 -> com.bugfender.sdk.g(message)
                    else -> com.bugfender.sdk.k(error)
                }
            } catch (e: Exception) {
                com.bugfender.sdk.l(e)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun optStringOrNull(key: String, json: JSONObject): String? {
            // A missing key and an explicit JSON null both give null, so callers cannot tell them
            // apart.
            return if (json.has(key) && !json.isNull(key)) json.getString(key) else null
        }

        @JvmStatic
        fun checkFrame(frame: Continuation2) {
        }

        /**
         * Multiplies key by a constant in Long and truncates to Int, rotates left by 15 bits, then
         * multiplies by a second constant, letting the Int product overflow.
         */
        @JvmStatic
        fun hashInt(key: Int): Int {
            return (key * -862048943L).toInt().rotateLeft(15) * 461845907L.toInt()
        }

        /**
         * An index at or past the end is ignored instead of throwing.
         */
        @JvmStatic
        fun clearArrayElement(index: Int, array: Array<Any?>) {
            if (index < array.size) {
                array[index] = null
            }
        }

        /**
         * Units up to SECONDS are converted to nanoseconds and shifted left with no range check,
         * leaving tag bit 0. Coarser units go through the range-checked Long path.
         */
        @JvmStatic
        fun toDurationFromInt(shardIndex: Int, timeUnit: TimeUnit2): Long {
            return if (timeUnit.compareTo(TimeUnit2.SECONDS) <= 0) {
                val value = shardIndex.toLong()
                val converted = MiscHelpers.convertDuration(value, timeUnit, TimeUnit2.NANOSECONDS)
                converted shl 1
            } else {
                toDurationFromLong(shardIndex.toLong(), timeUnit)
            }
        }

        /**
         * Values within the limit are stored as nanoseconds times two, with low bit 0. Larger
         * values are converted to milliseconds, clamped, and stored as milliseconds times two plus
         * one. Example: m milliseconds on the second path become 2m+1, so the low bit tells which
         * unit the remaining bits hold.
         */
        @JvmStatic
        fun toDurationFromLong(longValue: Long, timeUnit: TimeUnit2): Long {
            // The limit is expressed in timeUnit, so the value is range-checked before it is
            // converted to nanoseconds.
            val maxNanos = MiscHelpers.convertDuration(4611686018426999999L, TimeUnit2.NANOSECONDS, timeUnit)
            return if (-maxNanos <= longValue && longValue <= maxNanos) {
                val nanos = MiscHelpers.convertDuration(longValue, timeUnit, TimeUnit2.NANOSECONDS)
                (nanos shl 1) + 0
            } else {
                // Clamping keeps the shifted milliseconds plus the tag bit inside Long range.
                val millis = TimeUnit2.MILLISECONDS.timeUnit.convert(longValue, timeUnit.timeUnit)
                    .coerceIn(-4611686018427387903L, 4611686018427387903L)
                (millis shl 1) + 1
            }
        }

        /**
         * Serializes the session into one JSON string with nested device and app-version objects,
         * and returns null when a check or put throws JSONException.
         */
        @JvmStatic
        fun sessionToJson(session: LogEntry2, willResend: Boolean?): String? {
            val dateFormat = Iso8601DateFormat.getInstance()
            val time = session.date
            val sessionIdentifier = session.tagName
            val sdkType = session.name
            val timezone = session.category
            val language = session.text
            val osVersion = session.title
            val applicationVersion = session.app
            val device = session.device

            val timestamp = time?.let { dateFormat.format(it) }
            return try {
                Checks.notNull(device, "session.getDevice() == null")
                Checks.notNull(applicationVersion, "session.getApplicationVersion() == null")
                Checks.notNull(session.date, "session.getTime() == null")
                Checks.notNull(osVersion, "session.getOsVersion() == null")
                Checks.notNull(language, "session.getLanguage() == null")
                Checks.notNull(timezone, "session.getTimezone() == null")
                Checks.notNull(sdkType, "session.getSdkType() == null")
                Checks.notNull(sessionIdentifier, "session.getSessionIdentifier() == null")

                JSONObject().apply {
                    // org.json removes a key that is put with a null value, so a null from either
                    // nested builder leaves the object without device or app_version.
                    put("device", deviceToJson(device))
                    put("app_version", appVersionToJson(applicationVersion))
                    // Several keys come from differently named fields: battery_level from scale,
                    // ram_free from sizeBytes, ram_total from startTime, ram_used from endTime and
                    // orientation from count.
                    put("battery_level", session.scale)
                    put("ram_free", session.sizeBytes)
                    put("time", timestamp)
                    put("os_version", osVersion)
                    put("language", language)
                    put("timezone", timezone)
                    put("ram_total", session.startTime)
                    put("ram_used", session.endTime)
                    put("orientation", session.count)
                    put("sdk_type", sdkType)
                    put("session_uid", sessionIdentifier)
                    // willResend must not be null; the key is written only when it is true and
                    // never as false.
                    if (willResend!!) put("will_resend", true)
                }.toString()
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                null
            }
        }

        @JvmStatic
        fun eventsToBundles(events: ArrayList<Event>): ArrayList<BaseBundle> {
            // Produces one Bundle per event, in list order, carrying only the event type and
            // timestamp.
            return events.map { e ->
                val bundle = Bundle()
                bundle.putInt("event_type", e.type())
                bundle.putLong("event_timestamp", e.timestamp())
                bundle as BaseBundle
            } as ArrayList<BaseBundle>
        }

        /**
         * Builds an object with an app object holding the key, plus version and build. version
         * holds versionName and build holds versionCode, the reverse of the local variable names.
         * Returns null if a check on the version object or its three fields throws JSONException.
         */
        @JvmStatic
        fun appVersionToJson(applicationVersion: AppInfo?): JSONObject? {
            try {
                Checks.notNull(applicationVersion, "applicationVersion == null")
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                return null
            }
            // versionCode must hold a String or null; any other type fails this cast.
            val version = applicationVersion!!.versionCode as String?
            val build = applicationVersion.versionName
            val application = applicationVersion.application as ApplicationEntry?

            try {
                Checks.notNull(application, "applicationVersion.getApplication() == null")
                Checks.notNull(build, "applicationVersion.getVersionName() == null")
                Checks.notNull(version, "applicationVersion.getVersionCode() == null")

                return JSONObject().apply {
                    val appKey: String? = application!!.documentId
                    // A failing key check only sets the inner object to null, so the result keeps
                    // version and build and simply lacks app.
                    var json: JSONObject?

                    try {
                        Checks.notNull(appKey, "application.getKey() == null")
                        json = JSONObject()
                        json.put("key", appKey)
                    } catch (e: JSONException) {
                        Log.getStackTraceString(e)
                        json = null
                    }
                    put("app", json)
                    put("version", build)
                    put("build", version)
                }
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                return null
            }
        }

        /**
         * Returns an object with udid, name and device_type, or null when a check on the device or
         * one of those three fields throws JSONException.
         */
        @JvmStatic
        fun deviceToJson(device: DeviceInfo?): JSONObject? {
            try {
                Checks.notNull(device, "device == null")
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                return null
            }
            val type = device!!.deviceType
            val name = device.name
            val udid = device.udid

            try {
                Checks.notNull(udid, "device.getUdid() == null")
                Checks.notNull(name, "device.getName() == null")
                Checks.notNull(type, "device.getDeviceType() == null")

                return JSONObject().apply {
                    put("udid", udid)
                    put("name", name)
                    put("device_type", type)
                }
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                return null
            }
        }

        /**
         * Calls prepare before setting completed. When length is zero or less, the shared
         * RingBuffer.EMPTY is returned in place of the passed buffer, which is still left marked
         * completed.
         */
        @JvmStatic
        fun markCompleted(buffer: RingBuffer<*>): RingBuffer<*> {
            buffer.prepare()
            buffer.completed = true
            return if (buffer.length <= 0) RingBuffer.EMPTY else buffer
        }

        /**
         * Throws ClassCastException naming c.a() when c.c(it) returns false, and returns normally
         * otherwise.
         */
        @JvmStatic
        fun castOrThrow(c: p7.c_2, it: Any?) {
            if (!c.c(it)) {
                throw ClassCastException("Value cannot be cast to " + c.a())
            }
        }

        /**
         * Accepts 2 through 36 inclusive; 1 or 37 throws IllegalArgumentException, and the message
         * prints the range as 2..36.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
        }
    }
}
