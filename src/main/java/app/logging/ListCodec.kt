/*
 * Holds a set of static helpers plus a small instance role. The instance side Base64-encodes
 * Java-serialized lists, reads them back keeping only String elements, and hands Gson a fresh
 * TreeMap whenever it must construct an object. Among the statics, authenticate relies on
 * readLittleEndianInt and writeLittleEndianInt to move between bytes and 32-bit words. The other
 * statics stand alone: they cover JSON export, checks, parsing, step arithmetic and a tree walk.
 */
package app.logging

import android.content.Context
import android.util.Base64
import android.util.Log
import app.nodes.Node
import app.prefs2.ListSerializer
import app.prefs2.SafeObjectInputStream
import app.traversal.Mapper
import com.google.gson.internal.ObjectConstructor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.math.BigDecimal
import java.util.Arrays
import java.util.TreeMap
import kotlin.math.abs

class ListCodec : ObjectConstructor<Any>, ListSerializer {

    companion object {

        /**
         * Builds one object with session_id and a logs array; each entry also embeds the full
         * session JSON, so the session repeats once per entry. An empty list yields an empty
         * array. Only JSONException is caught, and it becomes a logged error and a null return.
         */
        @JvmStatic
        fun sessionLogsToJson(session: LogSession, logs: List<LogEntry>?): String? {
            try {
                Preconditions.requireNonNull(logs, "logs == null")

                val logsJson = JSONObject()
                logsJson.put("session_id", session.logId)
                val logEntries = JSONArray()
                for (logEntry in logs!!) {
                    val logJson = JSONObject()
                    logJson.put("l", logEntry.priority)
                    logJson.put("ll", logEntry.pid)
                    logJson.put("at", logEntry.timestampMillis)
                    logJson.put("x", Iso8601DateFormat.getInstance().format(logEntry.date))
                    logJson.put("tg", logEntry.tag)
                    logJson.put("m", logEntry.message)
                    logJson.put("f", logEntry.threadName)
                    logJson.put("t", logEntry.stackTrace)
                    logJson.put("thn", logEntry.fileName)
                    logJson.put("th", logEntry.processName)

                    logJson.put("session", JSONObject(SessionMapper.sessionToJson(session, false)))
                    logEntries.put(logJson)
                }
                logsJson.put("logs", logEntries)
                return logsJson.toString()
            } catch (ex: JSONException) {
                Log.e("ListCodec", Log.getStackTraceString(ex))
            }
            return null
        }

        @JvmStatic
        fun checkArgument(b: Boolean) {
            if (!b) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Checks only the first count entries; a count above the array size throws
         * ArrayIndexOutOfBoundsException first. The message names the first null index, e.g. "at
         * index 2".
         */
        @JvmStatic
        fun checkNoNullElements(count: Int, os: Array<Any?>) {
            for (i in 0 until count) {
                if (os[i] == null) {
                    throw NullPointerException(
                        StringBuilder(20)
                            .append("at index ")
                            .append(i).toString()
                    )
                }
            }
        }

        @JvmStatic
        fun checkNotNull(obj: Any?, errorMessage: String) {
            if (obj == null) {
                throw NullPointerException(errorMessage)
            }
        }

        /**
         * Rejects strings over 10000 characters before any parsing; the message quotes only the
         * first 30, which always exist at that length.
         */
        @JvmStatic
        fun checkNumberLength(s: String) {
            if (s.length > 10000) {
                throw java.lang.NumberFormatException(
                    "Number string too large: " + s.substring(
                        0,
                        30
                    ) + "..."
                )
            }
        }

        /**
         * Writes the low 32 bits of value at offset, least significant byte first, and drops
         * higher bits: 0x01020304 becomes 04 03 02 01. The array needs four bytes from offset.
         */
        @JvmStatic
        fun writeLittleEndianInt(
            value: Long,
            offset: Int,
            bytes: ByteArray
        ) {
            var value = value
            var offset = offset
            var i = 0
            while (i < 4) {
                bytes[offset] = (value and 0xFF).toByte()
                ++i
                offset = offset + 1
                value = value shr 8
            }
        }

        /**
         * Reads four bytes from offset as an unsigned value in a Long; masking each byte with 0xFF
         * undoes sign extension, so FF FF FF FF gives 4294967295, not -1. Kotlin infix calls share
         * one precedence and associate left, so the final mask applies to the whole OR.
         */
        @JvmStatic
        fun readLittleEndianInt(offset: Int, bytes: ByteArray): Long {
            return (bytes[offset + 0].toInt()).toLong().and(0xFF) or
                    (((bytes[offset + 1].toInt()).toLong().and(0xFF)) shl 8) or
                    (((bytes[offset + 2].toInt()).toLong().and(0xFF)) shl 16) or
                    (((bytes[offset + 3].toInt()).toLong().and(0xFF)) shl 24) and
                    0xFFFFFFFFL
        }

        /**
         * Treats the 16 bytes as one big-endian 128-bit value and shifts it left one bit, each
         * byte taking the top bit of the byte after it. If block[0]'s top bit was set, the last
         * byte is XORed with 0x87; the input array is left unchanged.
         */
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            if (block.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val result = ByteArray(16)
            for (i in 0..15) {
                result[i] = (block[i].toInt() shl 1 and 0xFE).toByte()
                if (i < 15) {
                    result[i] = (result[i].toInt()
                            or (block[i + 1].toInt() shr 7 and 0x1)).toByte()
                }
            }
            var newLastByte: Byte = result[15]
            // toInt sign-extends, so shr 7 gives -1 for a set top bit and 0 otherwise, and the
            // mask turns that into 0x87 or 0.
            newLastByte = (newLastByte.toInt() xor ((block[0].toInt() shr 7) and 0x87)).toByte()
            result[15] = newLastByte
            return result
        }

        /**
         * Computes a 16-byte Poly1305 tag; the last 16 key bytes are the value s added at the end.
         * Limbs of 26 bits keep every product, even times 5, inside a Long. An empty message skips
         * the loop, the mask keeps h = 0, and the tag is just s.
         */
        @JvmStatic
        fun authenticate(key: ByteArray, message: ByteArray): ByteArray {
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }

            // Clamp r (the first 16 bytes of the key) and split it into five 26-bit limbs.
            val r0: Long =
                readLittleEndianInt(0, key) and 67108863 /* = 2^26 - 1 */
            val r1: Long =
                (readLittleEndianInt(3, key) shr 2) and 67108611
            val r2: Long =
                (readLittleEndianInt(6, key) shr 4) and 67092735
            val r3: Long =
                (readLittleEndianInt(9, key) shr 6) and 66076671
            val r4: Long =
                (readLittleEndianInt(12, key) shr 8) and 1048575 /* = 2^20 - 1 */

            // Multiples of r1..r4 by 5, used to fold the high limbs back in since 2^130 % P = 5.
            val x1 = r1 * 5
            val x2 = r2 * 5
            val x3 = r3 * 5
            val x4 = r4 * 5

            var h0: Long = 0
            var h1: Long = 0
            var h2: Long = 0
            var h3: Long = 0
            var h4: Long = 0
            var position = 0
            while (position < message.size) {

                // Read the next 16-byte block, possibly truncated.
                val endIndex = Math.min(16, message.size - position)
                // Seventeen bytes leave room for the marker after a full block. A 20-byte message
                // is handled in two passes. The first pass copies 16 bytes and sets block[16] = 1.
                // The second pass copies 4 bytes, puts 1 at index 4 and leaves block[16] at 0.
                val block = ByteArray(17)
                System.arraycopy(message, position, block, 0, endIndex)

                // Append the 0x01 byte after the block, then zero-pad.
                block[endIndex] = 1
                if (endIndex != 16) {
                    Arrays.fill(block, endIndex + 1, 17, 0.toByte())
                }

                // Break 128-bit input message block D into five 26-bit limbs and add them to the
                // current accumulator: D=D0+2^26*D1+2^52*D2+2^78*D3+2^104*D4
                h0 += readLittleEndianInt(0, block) and 67108863 /* = 2^26 - 1 */
                h1 += (readLittleEndianInt(3, block) shr 2) and 67108863 /* = 2^26 - 1 */
                h2 += (readLittleEndianInt(6, block) shr 4) and 67108863 /* = 2^26 - 1 */
                h3 += (readLittleEndianInt(9, block) shr 6) and 67108863 /* = 2^26 - 1 */
                // block[16] shl 24 puts a full block's marker at bit 128 of the value; partial
                // blocks carry their marker inside limbs 0 to 4 instead.
                h4 += ((readLittleEndianInt(12, block) shr 8) and 67108863) or
                        ((block[16].toInt()).toLong() shl 24)
                val m0 = h0 * r0 + h1 * x4 + h2 * x3 + h3 * x2 + h4 * x1
                val m1 = h0 * r1 + h1 * r0 + h2 * x4 + h3 * x3 + h4 * x2 + (m0 shr 26)
                val m2 = h0 * r2 + h1 * r1 + h2 * r0 + h3 * x4 + h4 * x3 + (m1 shr 26)
                val m3 = h0 * r3 + h1 * r2 + h2 * r1 + h3 * r0 + h4 * x4 + (m2 shr 26)
                val m4 = h0 * r4 + h1 * r3 + h2 * r2 + h3 * r1 + h4 * r0 + (m3 shr 26)

                // Calculate partial reduction modulo 2^130 - 5.
                // Partial reduction does usual carry propagation, but allows R to be
                // >= 2^130 - 5.
                h0 = m0 and 67108863 /* = 2^26 - 1 */
                h1 = m1 and 67108863 /* = 2^26 - 1 */
                h2 = m2 and 67108863 /* = 2^26 - 1 */
                h3 = m3 and 67108863 /* = 2^26 - 1 */
                h4 = m4 and 67108863 /* = 2^26 - 1 */

                // Fold the carry out of h4 back into h0, since 2^130 % P = 5.
                h0 += (m4 shr 26) * 5
                h1 += h0 shr 26
                h0 = h0 and 67108863
                position += 16
            }
            h2 += h1 shr 26
            h1 = h1 and 67108863
            h3 += h2 shr 26
            h2 = h2 and 67108863
            h4 += h3 shr 26
            h3 = h3 and 67108863
            h0 += (h4 shr 26) * 5
            h4 = h4 and 67108863
            h1 += h0 shr 26
            h0 = h0 and 67108863

            // Calculate R+(-P)=R-(2^130-5). Put the result in {g0, g1, g2, g3, g4}.
            var g0 = h0 + 5
            var g1 = h1 + (g0 shr 26)
            g0 = g0 and 67108863
            var g2 = h2 + (g1 shr 26)
            g1 = g1 and 67108863
            var g3 = h3 + (g2 shr 26)
            g2 = g2 and 67108863
            var g4 = h4 + (g3 shr 26) - (1 shl 26)
            g3 = g3 and 67108863

            // If the last operation did not underflow, it means that R-P>=0, and then we should
            // keep {g0, g1, g2, g3, g4} as the final result. Otherwise R-P<0, i.e. R<P, and then
            // we should keep the original {h0, h1, h2, h3, h4}. Here we construct a mask to select
            // between {g0, g1, g2, g3, g4} and {h0, h1, h2, h3, h4} with bitwise operations:
            // mask = (g4 >> 63) - 1.
            val mask = (g4 shr 63) - 1
            h0 = h0 and mask.inv() or (g0 and mask)
            h1 = h1 and mask.inv() or (g1 and mask)
            h2 = h2 and mask.inv() or (g2 and mask)
            h3 = h3 and mask.inv() or (g3 and mask)
            h4 = (h4 and mask.inv() or (g4 and mask)) and 0xFFFFFFFFL
            // Repacks the selected limbs into four 32-bit words, dropping anything above bit 128.
            var sp0 = (h0 or (h1 shl 26)) and 0xFFFFFFFFL
            var sp1 = (h1 shr 6 or (h2 shl 20)) and 0xFFFFFFFFL
            var sp2 = (h2 shr 12 or (h3 shl 14)) and 0xFFFFFFFFL
            var sp3 = (h3 shr 18 or (h4 shl 8)) and 0xFFFFFFFFL

            // Add {k0, k1, k2, k3} to {sp0, sp1, sp2, sp3} and store the result as the tag.
            sp0 += readLittleEndianInt(16, key)
            sp1 += readLittleEndianInt(20, key) + (sp0 shr 32)
            sp2 += readLittleEndianInt(24, key) + (sp1 shr 32)
            sp3 += readLittleEndianInt(28, key) + (sp2 shr 32)
            // The carry out of sp3 is discarded, so the sum is taken modulo 2^128.
            sp3 = sp3 and 0xFFFFFFFFL
            val tag = ByteArray(16)
            writeLittleEndianInt(sp0, 0, tag)
            writeLittleEndianInt(sp1, 4, tag)
            writeLittleEndianInt(sp2, 8, tag)
            writeLittleEndianInt(sp3, 12, tag)
            return tag
        }

        /**
         * Scales by densityDpi / 160, so 10 dp on a 480 dpi screen gives 30 px.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float {
            val dpi = context.resources.displayMetrics.densityDpi
            return dp * (dpi.toFloat() / 160f)
        }

        /**
         * NaN fails the require with IllegalArgumentException; Math.round(Float) rounds halves up
         * (2.5 to 3, -2.5 to -2) and clamps infinities to the Int range.
         */
        @JvmStatic
        fun roundToInt(value: Float): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        /**
         * The length check runs before the BigDecimal constructor sees the text. The scale check
         * then rejects 1E-10000 and 1E+10000 (scales 10000 and -10000); scale is widened to Long
         * first because abs(Int.MIN_VALUE) stays negative.
         */
        @JvmStatic
        fun parseBigDecimal(s: String): BigDecimal {
            checkNumberLength(s)

            val result = BigDecimal(s)
            if (abs(result.scale().toLong()) >= 10000) {
                throw NumberFormatException("Number has unsupported scale: $s")
            }
            return result
        }


        /**
         * For a positive step, returns floorValue when valueToRound is at or above it. Otherwise
         * it returns the largest number not above floorValue that is congruent to valueToRound
         * modulo step. Example: value 3, floor 10, step 4 gives delta (2 - 3) mod 4 = 3 and result
         * 7. Each % is shifted into 0 until step, so negative operands act as true modulo.
         */
        @JvmStatic
        fun clampToStep(valueToRound: Int, floorValue: Int, step: Int): Int =
            if (step > 0) {
                if (valueToRound >= floorValue) floorValue
                else (floorValue % step).let { if (it < 0) it + step else it }.let { floorValueMod ->
                    (valueToRound % step).let { if (it < 0) it + step else it }.let { valueMod ->
                        ((floorValueMod - valueMod) % step).let { if (it < 0) it + step else it }
                    }
                }.let { delta ->
                    floorValue - delta
                }
            } else if (step < 0) {
                // For a negative step the direction flips: value 10, floor 3, step -4 gives delta
                // (2 - 3) mod 4 = 3 and result 6, the smallest such number not below floorValue. A
                // zero step throws.
                if (valueToRound <= floorValue) floorValue
                else (-step).let { positiveStep ->
                    (valueToRound % positiveStep).let { if (it < 0) it + positiveStep else it }.let { valueMod ->
                        (floorValue % positiveStep).let { if (it < 0) it + positiveStep else it }.let { floorValueMod ->
                            ((valueMod - floorValueMod) % positiveStep).let { if (it < 0) it + positiveStep else it }
                        }
                    }
                }.let { delta ->
                    floorValue + delta
                }
            } else throw IllegalArgumentException("Step is zero.")


        /**
         * Returns targetValue + 1 for targets 0, 1 and 2, and 1 for any other target.
         */
        @JvmStatic
        fun findMatchingStep(targetValue: Int): Int {
            val steps = intArrayOf(1, 2, 3)
            steps.forEach { step ->
                val step2 = step.takeIf { it != 0 }
                    ?: throw NullPointerException()
                if (step2 - 1 == targetValue) {
                    return step2
                }
            }
            return 1
        }

        /**
         * Walks the subtree under node depth first without recursion, calling enter before a
         * node's children and exit after them, with level 0 at node. Later children are reached
         * through nextSibling. The start node's own siblings are never visited, because the walk
         * ends once exit reaches node.
         */
        @JvmStatic
        fun traverseTree(value: Mapper, node: Node) {
            var currentNode: Node? = node
            var currentLevel = 0

            while (currentNode != null) {
                // Enter the current node
                value.enter(currentNode, currentLevel)

                // Check for a child node
                if (currentNode.childCount() > 0) {
                    currentNode = currentNode.children()[0] as Node
                    currentLevel++
                    continue
                }

                // If no child, move up the tree
                while (currentLevel > 0) {
                    if (currentNode!!.nextSibling() != null) break

                    value.exit(currentNode, currentLevel)
                    currentNode = currentNode.parent
                    currentLevel--
                }

                // Exit the current node
                value.exit(currentNode!!, currentLevel)
                if (currentNode === node) {
                    // Traversal is complete
                    return
                }

                // Move to the next sibling
                currentNode = currentNode.nextSibling()

            }
        }
    }

    /**
     * Every element must be Serializable or writeObject throws NotSerializableException. flush
     * moves ObjectOutputStream's buffered bytes into the array before it is read; flag 0 is
     * Base64.DEFAULT, which wraps lines.
     */
    @Throws(IOException::class)
    override fun serialize(list: List<*>): String {
        val stream = ByteArrayOutputStream()
        val os = ObjectOutputStream(stream)
        os.writeObject(list)
        os.flush()
        val b64 = Base64.encodeToString(stream.toByteArray(), 0)
        return b64
    }

    /**
     * Expects the decoded stream to hold a List, else the cast throws. Non-String elements are
     * dropped, so [1, "a"] written by serialize comes back as ["a"].
     */
    override fun deserialize(listString: String): List<*> {
        val inputStream = SafeObjectInputStream(ByteArrayInputStream(Base64.decode(listString, 0)))
        val result = inputStream.readObject() as List<*>
        val resultObjectList = mutableListOf<String>()
        for (obj in result) {
            if (obj is String) {
                resultObjectList.add(obj)
            }
        }
        return resultObjectList
    }


    /**
     * Each call returns a new TreeMap, so built maps keep keys sorted and need mutually comparable
     * keys.
     */
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }
}
