/*
 * Groups unrelated static helpers: reading and copying streams, comparing byte arrays without an
 * early exit, joining and xoring bytes with size checks, mapping Kotlin classes to Java classes,
 * checking node priorities, and wrapping keyframe parsing calls. The keyframe helpers differ only
 * in the scale and parser object they hand to w.q_2.a. The priority method builds on
 * isValidPriority.
 */
package app.crypto.util

import android.content.res.Resources
import android.text.TextUtils
import com.google.firebase.database.DatabaseException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import kotlin.math.max
import kotlin.reflect.KClass

object CryptoUtils {
    
    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.readAllBytes(): ByteArray {
        // The capacity is only a starting size taken from available(), which may be 0; the output
        // grows as needed.
        val output = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, available()))
        
        // Reads to the end of the stream and leaves the stream open.
        copyStream(output)
        
        return output.toByteArray()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.copyStream(output: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
        val buffer = ByteArray(bufferSize)
        var totalBytes = 0L
        
        var bytesRead = read(buffer)
        // Loops until read returns -1; e.g. 10,000 bytes with the 8,192-byte default buffer can
        // take reads of 8,192 and 1,808, returning 10,000.
        while (bytesRead >= 0) {
            output.write(buffer, 0, bytesRead)
            totalBytes += bytesRead
            
            bytesRead = read(buffer)
        }
        
        return totalBytes
    }
    
    @JvmStatic
    fun constantTimeEquals(a: ByteArray?, b: ByteArray?): Boolean {
        // Either side being null gives false, even when both are null.
        if (a == null || b == null) return false
        
        if (a.size != b.size) return false
        
        var result = 0
        // Differences are ORed in with no early exit; e.g. [1,2] vs [1,3] gives 0, then 2 xor 3 =
        // 1, so the result is false.
        for (i in a.indices) {
            result = result or (a[i].toInt() xor b[i].toInt())
        }
        
        return result == 0
    }
    
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun concatenate(vararg arrays: ByteArray): ByteArray {
        var count = 0
        for (array in arrays) {
            // Written as a subtraction so the guard itself cannot overflow when count plus size
            // would pass Int.MAX_VALUE.
            if (count > Int.MAX_VALUE - array.size) {
                throw GeneralSecurityException("exceeded size limit")
            }
            count += array.size
        }
        
        val output = ByteArray(count)
        var offset = 0
        for (array in arrays) {
            System.arraycopy(array, 0, output, offset, array.size)
            offset += array.size
        }
        
        return output
    }
    
    @JvmStatic
    fun KClass<*>.toJavaClass(): Class<*> = this.java
    
    @JvmStatic
    fun KClass<*>.toWrapperClass(): Class<*> = this.javaObjectType
    
    @JvmStatic
    fun isValidPriority(priority: o4.n_2): Boolean {
        // The priority method calls this after turning o4.l values into o4.f, so a long priority
        // is accepted as an o4.f.
        return priority.e().isEmpty() && 
               (priority.isEmpty() || priority is o4.f || 
                priority is o4.s_2 || priority is o4.e_2)
    }

    @JvmStatic
    @Throws(x.b::class)
    fun parseScaleKeyframes(reader: x.d_2, composition: com.airbnb.lottie.d_2): s.a_2 {
        return s.a_2(w.q_2.a(reader, composition, 1.0f, w.e_2.a), 0)
    }

    @JvmStatic
    @Throws(x.b::class)
    fun parseFloatKeyframes(reader: x.c_2, composition: com.airbnb.lottie.d_2, override: Boolean): s.b {
        var scale = 1f
        // Only the override flag switches the scale from 1 to y.g.c(); vector keyframes always use
        // y.g.c().
        if (override) {
            scale = y.g.c()
        }

        return s.b(w.q_2.a(reader, composition, scale, w.h.a))
    }

    @JvmStatic
    @Throws(x.b::class)
    fun parseIntegerKeyframes(reader: x.d_2, composition: com.airbnb.lottie.d_2): s.d_2 {
        return s.d_2(w.q_2.a(reader, composition, 1f, w.n_2.a))
    }

    @JvmStatic
    @Throws(x.b::class)
    fun parseVectorKeyframes(reader: x.d_2, composition: com.airbnb.lottie.d_2): s.e_2 {
        return s.e_2(w.q_2.a(reader, composition, y.g.c(), w.v_2.a))
    }
    
    @JvmStatic
    fun xor(
        dst: ByteBuffer, 
        first: ByteBuffer, 
        second: ByteBuffer, 
        size: Int
    ) {
        // Each buffer's remaining count must cover size, and a failed check throws before any
        // position moves.
        if (size < 0
            || first.remaining() < size
            || second.remaining() < size
            || dst.remaining() < size
        ) {
            throw IllegalArgumentException("That combination of buffers, offsets and length to xor "
                + "result in out-of-bond accesses.")
        }
        
        // Relative get and put advance all three positions by size; e.g. size 3 from position 0
        // leaves each at 3.
        for (i in 0 until size) {
            dst.put((first.get().toInt() xor second.get().toInt()).toByte())
        }
    }

    @JvmStatic
    fun priority(query: g4.j_2?, dataSnapshot: Any?): o4.n_2 {
        var priority: o4.n_2 = o4.o_2.a(dataSnapshot, o4.g.e)
        if (priority is o4.l) {
            // Long priorities are kept as doubles
            priority = o4.f(priority.c.toDouble(), o4.g.e)
        }
        if (!CryptoUtils.isValidPriority(priority)) {
            // A null query gives the prefix "Node" instead of the path.
            val msg = if (query != null) {
                "Path '$query'"
            } else "Node"
            throw DatabaseException(
                "$msg contains invalid priority: Must be a string, double, "
                    + "ServerValue, or null"
            )
        }

        return priority
    }

    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.readBytesCompat(): ByteArray = readAllBytes()
}
