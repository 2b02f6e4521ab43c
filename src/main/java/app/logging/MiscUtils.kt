/*
 * Gathers helpers that share no state apart from the static sharedInstance slot. An instance's
 * kind, fixed at construction, picks which static call zza returns and whether construct gives a
 * TreeSet or a LinkedHashMap, so one class serves as several small factories. The companion adds
 * static helpers for null guards, comparing and printing array slices, cutting a string to a byte
 * budget, choosing a renderer by alignment level, and starting or intercepting coroutine
 * continuations. Each helper reads only its arguments, so they can be called in any order.
 */
package app.logging

import com.google.android.gms.internal.measurement.zzpb
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzpt
import com.google.android.gms.internal.measurement.zzqf
import com.google.android.gms.internal.measurement.zzqi
import com.google.android.gms.internal.measurement.zzqu
import com.google.gson.internal.ObjectConstructor
import app.crypto.util.H_2
import app.crypto.util.a1_2
import java.nio.charset.Charset
import java.util.TreeSet

/**
 * kind is read on every call to zza and construct and never changes; values that match no listed
 * case fall to the else branches.
 */
class MiscUtils(@JvmField val kind: Int) : ObjectConstructor<Any>, H_2 {

    /**
     * Each kind from 12 to 27 maps to one static call, and any other kind, including 9, uses the
     * else call. Kinds 12, 23, 25, 26 and the else case pass their result through toInt, so the
     * returned type depends on kind.
     */
    override fun zza(): Any? {
        return when(kind){

            12->
                zzpb.zzab().toInt()

            13->
                zzpn.zzd()

            14->
                zzqi.zzb()

            15->
                zzqu.zzb()

            16->
                zzph.zzb()

            17->
                zzqf.zzb()

            18->
                zzpb.zzar()

            19->
                zzpb.zzz()

            20->
                zzpb.zzF()

            21->
                zzpb.zzR()

            22->
            zzpb.zzQ()

            23->
                zzpb.zzh().toInt()

            24->
                zzpt.zzb()

            25->
                zzpb.zzn().toInt()

            26->
                zzpb.zzq().toInt()

            27->
                zzpb.zzas()


            else-> zzpb.zzL().toInt()
        }


    }

    /**
     * Kind 9 yields a new empty TreeSet, which orders its elements and so needs them to be
     * mutually comparable; every other kind yields an insertion-ordered LinkedHashMap. Each call
     * returns a fresh instance.
     */
    override fun construct(): Any {
        return when (kind) {

            9-> TreeSet<Any>()


            else-> linkedMapOf<Any, Any>()
        }


    }


    companion object {
        @JvmField
        var sharedInstance: a1_2? = null

        /**
         * A guard only: it throws NullPointerException with message when value is null and
         * otherwise returns without doing anything.
         */
        @JvmStatic
        fun <T> requireNonNull(value: T?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Compares array[off] through array[off + length - 1] with other, element by element,
         * using equals. A length that differs from other.size returns false before any array
         * access. Example: array [a, b, c], off 1, length 2 and other [b, c] give true. The caller
         * must keep off + length within the array, or indexing throws.
         */
        @JvmStatic
        fun arrayRangeEquals(array: Array<out Any?>, off: Int, length: Int, other: List<*>): Boolean {
            if (length == other.size) {
                for (i in 0 until length) {
                    if (array[off + i] != other[i]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun arrayToString(array: Array<Any?>, off: Int, length: Int, thisCollection: java.util.Collection<*>): String {
            // Presizes for two brackets plus three characters per element; this is only a first
            // guess, and the builder grows as needed.
            val result = StringBuilder(2 + (3 * length))
            result.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    result.append(", ")
                }
                val element = array[off + i]
                // The identity check lets a collection that contains itself print a placeholder
                // instead of recursing into its own toString.
                if (element === thisCollection) {
                    result.append("(this Collection)")
                } else {
                    result.append(element)
                }
            }
            result.append("]")
            return result.toString()
        }


        /**
         * Cuts [str] so that, together with a trailing ellipsis, it fits into 64512 bytes
         * of the default charset. The ellipsis is always appended.
         */
        @JvmStatic
        fun truncateToBytes(str: String): String {
            // In UTF-8 the ellipsis takes 3 bytes, so maxLength there is 64509 bytes for the text
            // itself.
            val ellipsisLength = "\u2026".toByteArray(Charset.defaultCharset()).size
            val result = StringBuilder()

            var maxLength = 64512 - ellipsisLength
            // For UTF-8, bytes are counted per char from its code range rather than by encoding
            // the whole string, and the scan stops at the first char that would go past the
            // budget.
            if (Charset.defaultCharset().displayName() == "UTF-8") {
                // Stays the whole string when the count never passes maxLength.
                var truncated = str
                var counter = 0
                var index = 0
                while (index < str.length) {
                    val char = str[index]
                    val bytesLength: Int
                    val skipOneByte: Boolean

                    when (char) {
                        in '\u0000'..'\u007F' -> {
                            bytesLength = 1
                            skipOneByte = false
                        }
                        in '\u0080'..'\u07FF' -> {
                            bytesLength = 2
                            skipOneByte = false
                        }
                        in '\uD800'..'\uDFFF' -> {
                            // A surrogate is taken as the start of a pair: the pair counts as 4
                            // bytes and both chars are stepped over together.
                            bytesLength = 4
                            skipOneByte = true
                        }
                        else -> {
                            bytesLength = 3
                            skipOneByte = false
                        }
                    }
                    counter += bytesLength
                    // Example: with 64510 ASCII chars, the last char brings counter to 64510,
                    // above 64509, so substring(0, 64509) is kept.
                    if (counter > maxLength) {
                        // Cutting at index drops the current char, or both halves of a pair, so a
                        // counted pair is never split.
                        truncated = str.substring(0, index)
                        break
                    }
                    index += if (skipOneByte) 2 else 1
                }
                return result.append(truncated).append("\u2026").toString()
            }
            // Other charsets start from a proportional guess capped at the string's length.
            // Example: 100000 chars that encode to 200000 bytes, with a byteOverhead of 0 and
            // maxLength 64509, give round(100000 * 64509 / 200000) = 32255.
            var newStrLength = minOf(str.length, Math.round((str.length.toDouble() * maxLength) / (str.toByteArray(Charset.defaultCharset()).size + TextMetrics.byteOverhead)).toInt())

            // Drops one char per pass until TextMetrics.byteLength of the prefix fits within
            // maxLength, correcting a first guess that was too long.
            while (true) {
                val shorterString = str.substring(0, newStrLength)
                if (TextMetrics.byteLength(shorterString) <= maxLength) {
                    break
                }
                newStrLength = shorterString.length - 1
            }
            return result.append(str.substring(0, newStrLength)).append("\u2026").toString()
        }

        /**
         * Both branches pass the same width, attributes and quoteStyle; only SPAN_LEVEL builds a
         * Z7.r_2 and clears its s field before returning it. The when has no else, so, as a Kotlin
         * when expression, it compiles only because R7.a_2 has exactly these two values.
         */
        @JvmStatic
        fun createRenderer(
                width: Int,
                attributes: R7.b,
                alignmentRendering: R7.a_2,
                quoteStyle: T7.a_2.g): Z7.q_2 {



            return when(alignmentRendering) {
                R7.a_2.SPAN_LEVEL ->
                    Z7.r_2(width, attributes, quoteStyle).also {it.s = null  }
                R7.a_2.VIEW_LEVEL ->
                    Z7.q_2(width, attributes, quoteStyle)
            }
        }

        /**
         * Invokes [fn] with [receiver] and a continuation wrapping [completion],
         * returning whatever the function returns.
         */
        @JvmStatic
        fun startCoroutineUndispatched(
                fn: i7.p_2<Any?, Any?, Any?>,
                receiver: Any?,
                completion: Z6.d_2<Any?>
        ): Any? {
            // The context is compared by identity with Z6.h.a: for that exact object a7.d_2 wraps
            // completion alone, while any other context goes to a7.e_2 together with completion.
            val context = completion.context
            val coroutine: b7.a_2 =
                if(context===Z6.h.a)
                    a7.d_2(completion)
                else
                    a7.e_2(completion,context)

            return fn.invoke(receiver, coroutine)
        }

        @JvmStatic
        fun getCOROUTINE_SUSPENDED():a7.a_2{
            return a7.a_2.COROUTINE_SUSPENDED
        }

        /**
         * A continuation that is a b7.c_2 is replaced by its intercepted() result; any other
         * continuation, or a null result, comes back unchanged.
         */
        @JvmStatic
        fun intercepted (continuation:Z6.d_2<Any?>): Z6.d_2<Any?> = (continuation as? b7.c_2)?.intercepted() ?: continuation

        /**
         * Clears slots from fromIndex inclusive to toIndex exclusive; fromIndex >= toIndex does
         * nothing, and an index outside the array throws.
         */
        @JvmStatic
        fun fillNulls(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        /**
         * Appends id as given, without escaping, as the fragment of a fixed troubleshooting page
         * address.
         */
        @JvmStatic
        fun troubleshootingUrl(id: String): String {
            return "https://github.com/google/gson/blob/main/Troubleshooting.md#".plus(id)
        }


        /**
         * A fn that is already a b7.a_2 builds its own continuation. Otherwise the same identity
         * test on Z6.h.a used in startCoroutineUndispatched picks a7.b, and any other context
         * picks a7.c_2, which also keeps ctx.
         */
        @JvmStatic
        fun createCoroutine(
            fn:i7.p_2<Any?, Any?, Any?>,
            receiver: Any?,
            completion: Z6.d_2<Any?>): Z6.d_2<Any?>{
            if (fn is b7.a_2) return fn.create(receiver, completion)

            val ctx = completion.context
            if(ctx === Z6.h.a) return a7.b(fn, receiver, completion)

            return a7.c_2(completion, ctx, fn, receiver)
        }

        /**
         * Returns index + 1 for index 0 to 5 and 1 for any other index. Example: index 2 matches j
         * = 3 and returns 3, while index 9 finds no match and returns 1.
         */
        @JvmStatic
        fun toEnumValue(index:Int):Int{


            for(j in intArrayOf(1,2,3,4,5,6)){
                if(j == 0) throw NullPointerException()

                if(j - 1 == index) return j
            }
            return 1

        }
    }
}
