/*
 * Bundles several unrelated callback roles into one class, and its type field matters only to
 * accept, which uses it to pick which native fleece handle to free. readRolloutConfig walks a JSON
 * object with a JsonReader, filling a RolloutConfig builder field by field and checking a nested
 * rolloutVariant object before build is called. The other overrides ignore type: onFailure
 * discards the error, then returns -1, test checks a Collection, and getInterpolation delegates to
 * Transition. The companion holds small string and list helpers that never touch an instance.
 */
package app.util2

import android.util.JsonReader
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import app.text.StringBuilderUtils
import com.couchbase.lite.Collection
import com.couchbase.lite.internal.fleece.FLArrayIterator
import com.couchbase.lite.internal.fleece.FLEncoder
import com.couchbase.lite.internal.utils.Fn
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Intrinsics

/**
 * type is read only by accept; every other override behaves the same whatever value it holds.
 */
class ConfigCallbacks(val type: Int) :
    Continuation<Any?, Any?>,
    OnFailureListener,
    ConfigListener,
    Interpolator,
    Fn.Predicate<Any?>,
    Fn.ConsumerThrows<Any?, Exception>,
    ValueListener {

    override fun onFailure(e: Exception) {
    }

    /**
     * The reader must sit at the start of an object. Keys may come in any order and unknown keys
     * are skipped. An object that lacks some keys still reaches build, which decides what a
     * missing parameterKey, parameterValue or templateVersion means.
     */
    override fun readRolloutConfig(reader: JsonReader): Any? {
        val builder = RolloutConfig.RolloutConfigBuilder()
        reader.beginObject()

        while (reader.hasNext()) {
            val name = reader.nextName()

            when (name) {
                "parameterKey" -> {
                    val parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                    builder.parameterKey = parameterKey
                }

                "parameterValue" -> {
                    val parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                    builder.parameterValue = parameterValue
                }

                "templateVersion" -> {
                    builder.templateVersion = reader.nextLong()
                    // Sets bit 0 of bits to record that templateVersion was read; the or keeps any
                    // bits already set, so a repeated key leaves the same mask.
                    var bitsSet = builder.bits
                    builder.bits = bitsSet or 1
                }

                "rolloutVariant" -> {
                    // Both ids are gathered across the whole nested object before any check, so
                    // their order does not matter and a repeated key keeps its last value.
                    reader.beginObject()

                    var rolloutId: String? = null
                    var variantId: String? = null

                    while (reader.hasNext()) {
                        val d = reader.nextName()

                        when (d) {
                            "rolloutId" -> {
                                rolloutId = reader.nextString()
                                if (rolloutId == null) {
                                    throw NullPointerException("Null rolloutId")
                                }
                            }

                            "variantId" -> {
                                variantId = reader.nextString()
                                if (variantId == null) {
                                    throw NullPointerException("Null variantId")
                                }
                            }

                            else -> {
                                // Unknown nested keys are consumed so the reader stays aligned on
                                // the next name.
                                reader.skipValue()
                            }
                        }
                    }
                    // The nested object is closed before validation, so a missing id is reported
                    // only after the whole object has been read.
                    reader.endObject()

                    if (rolloutId != null && variantId != null) {
                        builder.rolloutVariant = RolloutVariant(rolloutId, variantId)
                    } else {
                        // Each missing id adds its name with a leading space: with only rolloutId
                        // given the collected text is " variantId", and with neither it is "
                        // rolloutId variantId".
                        val missingProperties = StringBuilder()

                        if (rolloutId == null) {
                            missingProperties.append(" rolloutId")
                        }
                        if (variantId == null) {
                            missingProperties.append(" variantId")
                        }
                        throw IllegalStateException(
                            StringBuilderUtils.withPrefix(missingProperties, "Missing required properties:")
                        )
                    }
                }

                else ->
                    reader.skipValue()
            }
        }
        // Consumes the closing brace of the outer object, so the caller's reader continues after
        // the config.
        reader.endObject()
        return builder.build()
    }

    // Releases a native fleece handle.
    override fun accept(value: Any?) {
        // Type 10 frees an array iterator handle and any other type frees an encoder handle; a
        // non-Long value makes the cast throw before anything is freed.
        when (type) {
            10 -> FLArrayIterator.free((value as Long).toLong())
            else -> FLEncoder.free((value as Long).toLong())
        }
    }

    override fun getInterpolation(f: Float): Float = Transition.f(f)

    /**
     * value must be a Collection; the predicate passes only when isDefault() is true for it.
     */
    override fun test(value: Any?): Boolean = (value as Collection).isDefault()

    /**
     * The task's result, success or failure is never read; the continuation always yields the Int
     * -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return -1
    }

    // Small shared string and list helpers.
    companion object {
        @JvmStatic
        fun hashMix(value: Int, multiplier: Int, str: String): Int {
            // Example: value 3, multiplier 31 and str "a" (hash 97) give (97 + 3) * 31 = 3100;
            // large products wrap around as Int overflow.
            return (str.hashCode() + value) * multiplier
        }

        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, suffix: String?, number: Int): String {
            // The number goes before the suffix, so builder "x=" with 5 and "px" returns "x=5px";
            // the builder itself keeps the appended text.
            builder.append(number)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun builderAround(number: Int, prefix: String, suffix: String?): StringBuilder {
            // Example: 5, "[" and "]" build "[5]"; a null suffix appends the text null.
            return StringBuilder(prefix).append(number).append(suffix)
        }

        @JvmStatic
        fun concat(first: String?, second: String?): StringBuilder {
            // A null argument is appended as the four letters null.
            return StringBuilder().append(first).append(second)
        }

        @JvmStatic
        fun checkedNewList(paramName: String?, list: List<*>?): ArrayList<Any?> {
            // Throws when list is null, naming paramName in the message; otherwise the result is a
            // new empty list and list's elements are not carried over.
            Intrinsics.checkNotNullParameter(list, paramName)
            return ArrayList()
        }

        @JvmStatic
        fun appendPairTo(builder: StringBuilder, first: String?, second: String?, target: StringBuilder) {
            builder.append(first)
            builder.append(second)
            // target receives builder's whole content, including anything builder held before, and
            // builder keeps the appended pair.
            target.append(builder.toString())
        }
    }
}
