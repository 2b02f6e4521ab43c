/*
 * Converts LogEntry2 records to and from JSON text for a Codec selected by kind, and also holds a
 * set of static helpers for list spans, argument checks, byte and array copying, okio stream
 * adapters and name-based UUIDs. decode and encode branch on kind. Kind 4 maps a JSON object,
 * including nested device and application-version objects, onto LogEntry2 fields, and toJson,
 * deviceToJson and appVersionToJson write the same keys back, so both sides must change together.
 * Any other kind passes strings through unchanged. generateNameUuid builds on longToBytes and
 * readLong.
 */
package app.util

import app.logging.AppInfo
import app.logging.AppUtils
import app.logging.Codec
import app.logging.DeviceInfo
import app.logging.DocumentDeleter
import app.logging.Iso8601DateFormat
import app.logging.LogEntry2
import app.logging.MiscUtils
import app.logging.SessionInfo
import app.prefs2.TaskDetailsFragment
import app.util.exception.ExceptionSuppressor
import rx.functions.PairCreator
import com.google.gson.internal.ObjectConstructor
import kotlin.collections.builders.SetBuilder
import okio.InputStreamSource
import okio.OutputStreamSink
import okio.RealBufferedSink
import okio.RealBufferedSource
import okio.Sink
import okio.SocketAsyncTimeout
import okio.Source
import okio.Timeout
import reactive.ActivityImageSource
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.util.TypedValue
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.net.Socket
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import org.wordpress.aztec.AlignmentRendering
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.formatting.BlockFormatter
import org.wordpress.aztec.spans.AztecListItemSpan
import org.wordpress.aztec.spans.AztecListItemSpanAligned
import org.wordpress.aztec.spans.AztecUnorderedListSpan
import org.wordpress.aztec.spans.AztecUnorderedListSpanAligned

/**
 * kind is fixed at construction and picks the conversion in both decode and encode; only the value
 * 4 selects the LogEntry2 JSON mapping.
 */
class JsonConverter(@JvmField val kind: Int): Codec, ObjectConstructor<Any> {
    /**
     * Each call returns a new, empty, mutable list, so callers never share an instance.
     */
    override fun construct(): Any {
        return ArrayList<Any>()
    }

    /**
     * For kind 4 the result is a LogEntry2, or null when the text is not valid JSON or lacks a
     * required key. For any other kind the input string is returned as it is.
     */
    override fun decode(s: String?): Any? {
        var entry: LogEntry2? = null
        when (kind) {
            // Any JSONException from a required getXxx call anywhere in this block skips the
            // assignment to entry, so decode returns null rather than a partial record.
            4 -> try {
                val json = JSONObject(s)
                val deviceJson = json.optJSONObject("device")
                var device: DeviceInfo? = null
                // The device object is optional, but once present its udid, name, deviceType and
                // applicationToken are required. The three trailing constructor values are always
                // 0, 0 and false, because deviceToJson does not write them.
                if (deviceJson != null) {
                    device = DeviceInfo(deviceJson.getString("udid"),
                        deviceJson.getString("name"),
                        deviceJson.getString("deviceType"),
                        deviceJson.optString("osVersion"),
                        deviceJson.optString("version"),
                        deviceJson.optString("build"),
                        deviceJson.optString("language"),
                        deviceJson.optString("timezone"),
                        deviceJson.optString("sdkType"),
                        deviceJson.getString("applicationToken"),
                        deviceJson.optString("sdkVersion"),
                        0L,
                        0L,
                        false)
                }
                val applicationVersionJson = json.optJSONObject("applicationVersion")
                var appInfo: AppInfo? = null
                // versionName and versionCode are required inside applicationVersion. The nested
                // application object is optional, and when it is missing, DocumentDeleter receives
                // a null key.
                if (applicationVersionJson != null) {
                    val versionName = applicationVersionJson.getString("versionName")
                    val versionCode = applicationVersionJson.getString("versionCode")
                    val applicationJson = applicationVersionJson.optJSONObject("application")
                    var key: String? = null
                    if (applicationJson != null) {
                        key = applicationJson.getString("key")
                    }
                    val application = DocumentDeleter(key)
                    appInfo = AppInfo(application, versionName, versionCode)
                }
                // optDouble yields NaN when the key is absent or not numeric, and NaN is mapped to
                // 0.0f. Other values go through BigDecimal before narrowing, so 0.75 becomes
                // 0.75f.
                val batteryLevel = json.optDouble("batteryLevel")
                val scale = if (java.lang.Double.isNaN(batteryLevel)) 0.0f else BigDecimal.valueOf(batteryLevel)
                    .toFloat()
                val freeRam = json.optLong("freeRam")
                // A null fallback separates an absent time from a present one. An absent time, or
                // one that fails to parse, falls back to the current moment instead of failing the
                // whole decode.
                val dateString: String? = json.optString("time", null)
                var date: Date? = null
                try {
                    date = if (dateString != null) Iso8601DateFormat.get().parse(dateString) else Date()
                } catch (e: ParseException) {
                    date = Date()
                }
                // These seven keys are read with getXxx, so a missing or mistyped value aborts the
                // decode. The three optString reads that follow tolerate absence.
                val timezone = json.getString("timezone")
                val totalRam = json.getLong("totalRam")
                val ramUsed = json.getLong("ramUsed")
                val orientation = json.getInt("orientation")
                val sdkType = json.getString("sdkType")
                val localSessionId = json.getLong("localSessionId")
                val sessionId = json.getLong("sessionId")
                val osVersion = json.optString("osVersion")
                val language = json.optString("language")
                val sessionIdentifier = json.optString("sessionIdentifier")
                // JSON keys land in LogEntry2 fields with different names: osVersion goes to
                // title, language to text, timezone to category, totalRam to startTime, ramUsed to
                // endTime, orientation to count, sdkType to name, localSessionId to timestamp and
                // sessionId to logId. toJson reverses this mapping exactly.
                entry = LogEntry2()
                entry.device = device
                entry.app = appInfo
                entry.scale = scale
                entry.sizeBytes = freeRam
                entry.date = date
                entry.title = osVersion
                entry.text = language
                entry.category = timezone
                entry.startTime = totalRam
                entry.endTime = ramUsed
                entry.count = orientation
                entry.name = sdkType
                entry.timestamp = localSessionId
                entry.logId = sessionId
                entry.tagName = if (sessionIdentifier == null) null else sessionIdentifier
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
            }

            else -> return s
        }
        return entry
    }

    /**
     * Kind 4 expects a LogEntry2 or null. Other kinds cast to String, so passing any other type
     * for those kinds throws ClassCastException.
     */
    override fun encode(t: Any?): String? {
        return when (kind) {
            4 -> toJson(t as LogEntry2?)
            else -> t as String?
        }
    }

    companion object {
        /**
         * SPAN_LEVEL builds the aligned span variant and resets its align to null. VIEW_LEVEL
         * builds the plain span. The default attributes object is created fresh for each call.
         */
        @JvmStatic
        fun createListItemSpan(
            i: Int,
            alignmentRendering: AlignmentRendering,
            attributes: AztecAttributes = AztecAttributes(),
            listItemStyle: BlockFormatter.ListItemStyle = BlockFormatter.ListItemStyle(false, 0),
        ): AztecListItemSpan {
            return when (alignmentRendering) {
                AlignmentRendering.SPAN_LEVEL -> AztecListItemSpanAligned(i,
                    attributes,
                    listItemStyle).apply { align = null }

                AlignmentRendering.VIEW_LEVEL -> AztecListItemSpan(i, attributes, listItemStyle)
            }
        }

        /**
         * SPAN_LEVEL builds the aligned unordered-list span with null as its fourth argument.
         * VIEW_LEVEL builds the plain span with the same first three arguments.
         */
        @JvmStatic
        fun createUnorderedListSpan(
            i: Int,
            alignmentRendering: AlignmentRendering,
            attributes: AztecAttributes,
            listStyle: BlockFormatter.ListStyle,
        ): AztecUnorderedListSpan {
            return when (alignmentRendering) {
                AlignmentRendering.SPAN_LEVEL -> AztecUnorderedListSpanAligned(i,
                    attributes,
                    listStyle,
                    null)

                AlignmentRendering.VIEW_LEVEL -> AztecUnorderedListSpan(i, attributes, listStyle)
            }
        }

        /**
         * Fills indices i inclusive to i2 exclusive. Arrays.fill throws IllegalArgumentException
         * when i > i2 and ArrayIndexOutOfBoundsException when either bound lies outside the array.
         */
        @JvmStatic
        fun fillRange(obj: Any?, objArr: Array<Any?>, i: Int, i2: Int) {
            Arrays.fill(objArr, i, i2, obj)
        }

        @JvmStatic
        fun fillAll(obj: Any?, objArr: Array<Any?>) {
            fillRange(obj, objArr, 0, objArr.size)
        }

        /**
         * Walks the ContextWrapper chain through getBaseContext until an Application is found. A
         * null context, a chain ending in a non-wrapper, or a null base context ends the loop and
         * throws.
         */
        @JvmStatic
        fun findApplication(context: Context?): Application {
            if (context is Application) {
                return context
            }
            var current = context
            while (current is ContextWrapper) {
                current = current.getBaseContext()
                if (current is Application) {
                    return current
                }
            }
            throw IllegalStateException("Could not find an Application in the given context: " + context)
        }

        /**
         * Both conditions are required: the error must carry a cause, and its own message (not the
         * cause's) must contain the phrase, matched case-sensitively.
         */
        @JvmStatic
        fun isGetsockNameFailure(assertionError: AssertionError): Boolean {
            val cause: Throwable? = assertionError.cause
            if (cause != null) {
                val message = assertionError.message
                if (message != null && message.contains("getsockname failed", false)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun requireTrue(z: Boolean) {
            if (!z) {
                throw IllegalArgumentException("Must be true")
            }
        }

        /**
         * str must be equal in length to str2 or exactly one character longer. Characters
         * alternate starting with str, so "abc" and "12" give "a1b2c". Any other length difference
         * throws.
         */
        @JvmStatic
        fun interleave(str: String, str2: String): String {
            val length: Int = str.length - str2.length
            if (length >= 0 && length <= 1) {
                val stringBuilder = StringBuilder(str.length + str2.length)
                for (i in 0..<str.length) {
                    stringBuilder.append(str[i])
                    if (str2.length > i) {
                        stringBuilder.append(str2[i])
                    }
                }
                return stringBuilder.toString()
            }
            throw IllegalArgumentException("Invalid input received")
        }

        @JvmStatic
        fun requireNonEmpty(str: String?) {
            if (str == null || str.isEmpty()) {
                throw IllegalArgumentException("String must not be empty")
            }
        }

        @JvmStatic
        fun requireNonEmptyWithMessage(str: String?, str2: String?) {
            if (str == null || str.isEmpty()) {
                throw IllegalArgumentException(str2)
            }
        }

        @JvmStatic
        fun requireNonNullObject(obj: Any?) {
            if (obj == null) {
                throw IllegalArgumentException("Object must not be null")
            }
        }

        /**
         * copyOf extends bArr with zeros to the combined length, and arraycopy then overwrites
         * that zero tail. For example, [1, 2] and [3] give [1, 2, 3].
         */
        @JvmStatic
        fun concatBytes(bArr: ByteArray, elements: ByteArray): ByteArray {
            val length = bArr.size
            val result = Arrays.copyOf(bArr, length + elements.size)
            System.arraycopy(elements, 0, result, length, elements.size)
            return result
        }

        /**
         * The returned set is immutable, holds exactly one element and accepts null as that
         * element.
         */
        @JvmStatic
        fun singletonSet(obj: Any?): Set<Any?> {
            return Collections.singleton(obj)
        }

        /**
         * The same SocketAsyncTimeout is handed to the stream sink and also wraps it, so writes
         * are governed by one timeout bound to this socket.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openSink(socket: Socket): Sink {
            val timeout = SocketAsyncTimeout(socket)
            return timeout.sink(OutputStreamSink(socket.getOutputStream(), timeout))
        }

        /**
         * Arrays with zero or one element are already ordered, so the sort is skipped. Larger
         * arrays are sorted in place.
         */
        @JvmStatic
        fun sortIfNeeded(objArr: Array<Any>, comparator: Comparator<Any>) {
            if (objArr.size > 1) {
                Arrays.sort(objArr, comparator)
            }
        }

        /**
         * Timeout.NONE means file reads never time out. FileInputStream throws
         * FileNotFoundException at this call if the file cannot be opened.
         */
        @JvmStatic
        fun openFileSource(file: File): InputStreamSource {
            return InputStreamSource(FileInputStream(file), Timeout.NONE)
        }

        /**
         * Unlike openFileSource, this gives the stream a fresh Timeout object that callers may
         * configure.
         */
        @JvmStatic
        fun openStreamSource(inputStream: InputStream): InputStreamSource {
            return InputStreamSource(inputStream, Timeout())
        }

        /**
         * This mirrors openSink for reading, with one SocketAsyncTimeout both passed to the input
         * adapter and wrapping it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openSource(socket: Socket): Source {
            val timeout = SocketAsyncTimeout(socket)
            return timeout.source(InputStreamSource(socket.getInputStream(), timeout))
        }

        @JvmStatic
        fun zipWith(
            activityImageSource: ActivityImageSource,
            activityImageSource2: ActivityImageSource,
        ): ActivityImageSource {
            return ActivityImageSource.zip(activityImageSource, activityImageSource2, PairCreator.instance)
        }

        /**
         * Reads 8 bytes starting at i, so i + 8 must not exceed bArr.size. Masking with 255 stops
         * negative bytes from sign-extending. Big-endian bytes 00 00 00 00 00 00 01 02 give 258,
         * and little-endian consumes the same eight bytes from i + 7 down to i.
         */
        @JvmStatic
        fun readLong(bArr: ByteArray, i: Int, byteOrder: ByteOrder): Long {
            var j = 0L
            if (byteOrder === ByteOrder.BIG_ENDIAN) {
                for (i2 in i until i + 8) {
                    j = j shl 8 or (bArr[i2].toLong() and 255L)
                }
            } else {
                for (i2 in i + 7 downTo i) {
                    j = j shl 8 or (bArr[i2].toLong() and 255L)
                }
            }
            return j
        }

        /**
         * A null logEntry2 throws NullPointerException from the !! call, which is not caught here.
         * JSON failures, such as a NaN or infinite batteryLevel rejected by JSONObject.put, make
         * the method return null.
         */
        @JvmStatic
        fun toJson(logEntry2: LogEntry2?): String? {
            try {
                val json = JSONObject()
                // When device is null, put with a null value leaves the key out, which decode's
                // optJSONObject accepts.
                json.put("device", logEntry2!!.device?.let { deviceToJson(it) })
                json.put("applicationVersion", appVersionToJson(logEntry2.app))
                json.put("batteryLevel", logEntry2.scale.toDouble())
                json.put("freeRam", logEntry2.sizeBytes)
                json.put("time", Iso8601DateFormat.get().format(logEntry2.date))
                json.put("osVersion", logEntry2.title)
                json.put("language", logEntry2.text)
                json.put("timezone", logEntry2.category)
                json.put("totalRam", logEntry2.startTime)
                json.put("ramUsed", logEntry2.endTime)
                json.put("orientation", logEntry2.count)
                json.put("sdkType", logEntry2.name)
                json.put("localSessionId", logEntry2.timestamp)
                json.put("sessionId", logEntry2.logId)
                json.put("sessionIdentifier", logEntry2.tagName)
                return json.toString()
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                return null
            }
        }

        /**
         * sessionInfo must be non-null, and its metadata and timestamp must be present, or the
         * requireNonNull checks fail before any JSON is built. putOpt leaves out uid, type and raw
         * when they are null.
         */
        @JvmStatic
        fun notificationToJson(sessionInfo: SessionInfo?, logEntry2: LogEntry2?): String? {
            try {
                MiscUtils.requireNonNull(sessionInfo!!.metadata, "Application == null")
                MiscUtils.requireNonNull(sessionInfo.timestamp, "sessionId == null")
                val json = JSONObject()
                json.putOpt("uid", sessionInfo.uuid?.toString())
                json.put("title", sessionInfo.deviceId)
                json.put("text", sessionInfo.appVersion)
                json.put("session_id", sessionInfo.timestamp)
                var applicationJson: JSONObject? = null
                // Only a JSONException while building the app object is caught here. In that case
                // applicationJson becomes null and put then leaves the app key out, while the rest
                // of the notification is still produced.
                try {
                    val application = sessionInfo.metadata
                    MiscUtils.requireNonNull(application, "application == null")
                    val key = application.documentId
                    MiscUtils.requireNonNull(key, "application.getKey()")
                    applicationJson = JSONObject()
                    applicationJson.put("key", key)
                } catch (e: JSONException) {
                    Log.getStackTraceString(e)
                    applicationJson = null
                }
                json.put("app", applicationJson)
                json.putOpt("type", sessionInfo.userId)
                json.putOpt("raw", sessionInfo.platform)
                // The session text from AppUtils is parsed back into an object, so it is nested as
                // JSON rather than as an escaped string.
                json.put("session", JSONObject(AppUtils.sessionToJson(logEntry2, false)))
                return json.toString()
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                return null
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun appVersionToJson(appInfo: AppInfo): JSONObject {
            val json = JSONObject()
            val documentDeleter = appInfo.application as DocumentDeleter
            val applicationJson = JSONObject()
            applicationJson.put("key", documentDeleter.documentId)
            json.put("application", applicationJson)
            json.put("versionName", appInfo.versionName)
            json.put("versionCode", appInfo.versionCode)
            return json
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun deviceToJson(deviceInfo: DeviceInfo): JSONObject {
            val json = JSONObject()
            json.put("udid", deviceInfo.udid)
            json.put("name", deviceInfo.name)
            json.put("deviceType", deviceInfo.deviceType)
            json.put("osVersion", deviceInfo.osVersion)
            json.put("version", deviceInfo.version)
            json.put("build", deviceInfo.build)
            json.put("language", deviceInfo.language)
            json.put("timezone", deviceInfo.timezone)
            json.put("sdkType", deviceInfo.sdkType)
            json.put("applicationToken", deviceInfo.applicationToken)
            json.put("sdkVersion", deviceInfo.sdkVersion)
            return json
        }

        @JvmStatic
        fun toBufferedSink(sink: Sink): RealBufferedSink {
            return RealBufferedSink(sink)
        }

        /**
         * The inverse of readLong. Big-endian fills indices 7 down to 0, so 258 becomes 00 00 00
         * 00 00 00 01 02, and little-endian fills 0 up to 7. Exactly eight shifts run, so the sign
         * bits brought in by shr never reach the output.
         */
        @JvmStatic
        fun longToBytes(j: Long, byteOrder: ByteOrder): ByteArray {
            val bArr = ByteArray(8)
            var value = j
            if (byteOrder === ByteOrder.BIG_ENDIAN) {
                for (i in 7 downTo 0) {
                    bArr[i] = (value and 255L).toByte()
                    value = value shr 8
                }
            } else {
                for (i in 0 until 8) {
                    bArr[i] = (value and 255L).toByte()
                    value = value shr 8
                }
            }
            return bArr
        }

        /**
         * Always returns three elements: the simple class name, toString, and a
         * cause-plus-stack-trace string. For TaskDetailsFragment instances all three are null.
         * listOf gives a read-only list.
         */
        @JvmStatic
        fun describeThrowable(th: Throwable): List<Any?> {
            val immutableList: List<Any?> = if (th is TaskDetailsFragment) {
                listOf(null, null, null)
            } else {
                listOf(th.javaClass.simpleName,
                    th.toString(),
                    "Cause: " + th.cause + ", Stacktrace: " + Log.getStackTraceString(th))
            }
            return immutableList
        }

        @JvmStatic
        fun addSuppressedException(th: Throwable, th2: Throwable) {
            // Identity comparison skips suppressing a throwable into itself, which
            // Throwable.addSuppressed rejects with IllegalArgumentException.
            if (th !== th2) {
                ExceptionSuppressor.instance.addSuppressed(th, th2)
            }
        }

        /**
         * The list is backed by objArr, so set writes through to the array, while add and remove
         * throw UnsupportedOperationException.
         */
        @JvmStatic
        fun asFixedList(objArr: Array<Any?>): MutableList<Any?> {
            return Arrays.asList(*objArr)
        }

        /**
         * The hashed name is a freshly generated random UUID string, so repeated calls with the
         * same namespace give different results. A null namespace is hashed as 16 zero bytes.
         * Otherwise the namespace's two halves are fed in big-endian order before the name.
         */
        @JvmStatic
        fun generateNameUuid(uuid: UUID?): UUID {
            val str: String = UUID.randomUUID().toString()
            val bytes: ByteArray = str.toByteArray(Charset.forName("UTF-8"))
            if (bytes == null) {
                throw NullPointerException("name == null")
            }
            try {
                val instance = MessageDigest.getInstance("SHA-1")
                if (uuid == null) {
                    instance.update(ByteArray(16))
                } else {
                    instance.update(longToBytes(uuid.mostSignificantBits, ByteOrder.BIG_ENDIAN))
                    instance.update(longToBytes(uuid.leastSignificantBits, ByteOrder.BIG_ENDIAN))
                }
                // A SHA-1 digest is 20 bytes. Only the first 16 are read, as two big-endian longs
                // that become the UUID's halves.
                val digest = instance.digest(bytes)
                var mostSignificantBits = readLong(digest, 0, ByteOrder.BIG_ENDIAN) // first 8 bytes
                var leastSignificantBits = readLong(digest, 8, ByteOrder.BIG_ENDIAN) // second 8 bytes
                // We always build version 5 UUIDs.
                mostSignificantBits = mostSignificantBits and 61440L.inv() // clear version
                mostSignificantBits = mostSignificantBits or (5.toLong() shl 12) // set to version 5
                // This field is always 2 (IETF variant)
                leastSignificantBits = leastSignificantBits and (0x3fffffffffffffffL) // clear variant
                leastSignificantBits = leastSignificantBits or Long.MIN_VALUE // set to IETF variant
                return UUID(mostSignificantBits, leastSignificantBits)
            } catch (e: NoSuchAlgorithmException) {
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun toBufferedSource(source: Source): RealBufferedSource {
            return RealBufferedSource(source)
        }

        /**
         * A null argument throws NullPointerException. backing.build() is called before size is
         * checked, and a builder with no elements is replaced by SetBuilder.Empty.
         */
        @JvmStatic
        fun normalizeEmpty(setBuilder: SetBuilder<*>?): SetBuilder<*> {
            setBuilder!!.backing.build()
            return if (setBuilder.size > 0) setBuilder else SetBuilder.Empty
        }

        /**
         * The key is checked first, so an entry with both sides null reports the null key. Each
         * message includes the non-null counterpart through toString.
         */
        @JvmStatic
        fun checkEntry(obj: Any?, obj2: Any?) {
            if (obj == null) {
                val obj3 = obj2.toString()
                throw NullPointerException("null key in entry: null=" + obj3)
            } else if (obj2 == null) {
                val obj4 = obj.toString()
                throw NullPointerException("null value in entry: " + obj4 + "=null")
            }
        }

        /**
         * str names the value in the message. For example, "count" with -1 produces "count cannot
         * be negative but was: -1". Zero passes.
         */
        @JvmStatic
        fun checkNonNegative(i: Int, str: String) {
            if (i < 0) {
                throw IllegalArgumentException(str + " cannot be negative but was: " + i)
            }
        }

        @JvmStatic
        fun checkProvidesNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * Identical references, including two nulls, compare as 0. Otherwise null sorts before any
         * non-null value, and two non-null values use the first one's compareTo.
         */
        @JvmStatic
        fun compareNullable(comparable: Comparable<Any?>?, comparable2: Comparable<Any?>?): Int {
            if (comparable === comparable2) {
                return 0
            }
            if (comparable == null) {
                return -1
            }
            if (comparable2 == null) {
                return 1
            }
            return comparable.compareTo(comparable2)
        }

        /**
         * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so i is scaled by the display density. At density
         * 2.0, 10 becomes 20. toInt truncates, so 1.5 pixels becomes 1.
         */
        @JvmStatic
        fun dpToPx(i: Int, context: Context): Int {
            return TypedValue.applyDimension(1, i.toFloat(), context.getResources().getDisplayMetrics())
                .toInt()
        }

        /**
         * Copies the source range from i2 inclusive to i3 exclusive of bArr into bArr2 starting at
         * i. The destination offset comes before the source bounds in the parameter list, and i3 <
         * i2 gives a negative length, which arraycopy rejects.
         */
        @JvmStatic
        fun copyBytes(bArr: ByteArray, i: Int, bArr2: ByteArray, i2: Int, i3: Int) {
            System.arraycopy(bArr, i2, bArr2, i, i3 - i2)
        }

        /**
         * Same argument order and range rule as copyBytes, applied to object arrays.
         */
        @JvmStatic
        fun copyObjects(
            objArr: Array<Any?>,
            i: Int,
            objArr2: Array<Any?>,
            i2: Int,
            i3: Int,
        ) {
            System.arraycopy(objArr, i2, objArr2, i, i3 - i2)
        }

        /**
         * The check is needed because Arrays.copyOfRange would otherwise pad past the end with
         * zeros. A start greater than i2 or below zero is still rejected by copyOfRange itself.
         */
        @JvmStatic
        fun copyOfRangeBytes(i: Int, i2: Int, bArr: ByteArray): ByteArray {
            checkToIndex(i2, bArr.size)
            return Arrays.copyOfRange(bArr, i, i2)
        }

        @JvmStatic
        fun copyOfRangeObjects(i: Int, i2: Int, objArr: Array<Any?>): Array<Any?> {
            checkToIndex(i2, objArr.size)
            return Arrays.copyOfRange(objArr, i, i2)
        }

        /**
         * Only the upper bound is checked. i equal to i2 is allowed, because an exclusive end may
         * equal the size.
         */
        @JvmStatic
        fun checkToIndex(i: Int, i2: Int) {
            if (i > i2) {
                throw IndexOutOfBoundsException("toIndex ($i) is greater than size ($i2).")
            }
        }
    }
}
