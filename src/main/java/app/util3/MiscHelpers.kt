/*
 * Holds standalone helpers for appending values to text, HMAC-based key derivation, conversion
 * between duration units and unwrapping a component holder. They share no state beyond the mutable
 * top-level defaultCount.
 */
package app.util3

import A5.a_2
import A5.b
import java.io.IOException
import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import y3.m_2

@JvmField
var defaultCount = 5

/**
 * When a transform is given, it decides the text, even for null. Otherwise a null or CharSequence
 * is appended directly (null as "null"), a Char as one character, and anything else through
 * toString().
 */
@Throws(IOException::class)
fun appendValue(sb: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence?)?) {
  if (transform != null) {
    sb.append(transform.invoke(element))
    return
  }
  if (element == null || element is CharSequence) {
    sb.append(element as CharSequence?)
    return
  }
  if (element is Char) {
    sb.append(element)
    return
  }
  sb.append(element.toString())
}

/**
 * Extracts prk with an HMAC keyed by salt, where an empty salt is replaced by a new array of
 * macLength bytes. It then chains blocks keyed by prk until size bytes are filled. For example, a
 * 32-byte MAC with size 40 copies all of block 1 and 8 bytes of block 2.
 */
@Throws(GeneralSecurityException::class)
fun hkdf(ikm: ByteArray, salt: ByteArray, algo: String, info: ByteArray, size: Int): ByteArray {
  val mac: Mac = m_2.f_3.a(algo)
  if (size > mac.macLength * 255) {
    throw GeneralSecurityException("size too large")
  }
  val actualSalt = if (salt.size == 0) ByteArray(mac.macLength) else salt
  mac.init(SecretKeySpec(actualSalt, algo))
  val prk = mac.doFinal(ikm)
  val result = ByteArray(size)
  mac.init(SecretKeySpec(prk, algo))
  var t = ByteArray(0)
  var chunkIndex = 1
  var resultOffset = 0
  while (true) {
    // Each block is HMAC(previous block || info || counter)
    mac.update(t)
    mac.update(info)
    mac.update(chunkIndex.toByte())
    t = mac.doFinal()
    if (t.size + resultOffset >= size) {
      break
    }
    System.arraycopy(t, 0, result, resultOffset, t.size)
    resultOffset += t.size
    chunkIndex++
  }
  System.arraycopy(t, 0, result, resultOffset, size - resultOffset)
  return result
}

/**
 * TimeUnit.convert truncates, so 1500 milliseconds converted to seconds gives 1, and results that
 * overflow saturate at the Long limits.
 */
fun convertDuration(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
  return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

/**
 * Returns componentHolder cast to componentClass when it is an a_2, and recurses on the result of
 * c() when it is a b. Otherwise it throws IllegalStateException. The cast throws
 * ClassCastException when the holder is not a componentClass.
 */
fun castComponent(componentClass: Class<*>, componentHolder: Any): Any? {
  if (componentHolder is a_2) {
    return componentClass.cast(componentHolder)
  }
  if (componentHolder is b<*>) {
    return castComponent(componentClass, (componentHolder as b<*>).c())
  }
  throw IllegalStateException("Given component holder %s does not implement %s or %s".format(
      componentHolder.javaClass, a_2::class.java, b::class.java))
}
