package app.network

import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.File
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DiskCache(directory: File) {
    // DiskLruCache.open: the journal is restored from its backup, read and appended to, or made
    // anew when missing or corrupt. One value per entry, at most 10 MB.
    val journal: DiskLruCache = DiskLruCache.open(directory, 1, 1, 10L * 1024 * 1024)

    companion object {
        /**
         * Returns 32 hex characters (16 MD5 bytes), so any URL gives a fixed-length key.
         */
        fun hashKey(key: String): String {
            return try {
                val digest = MessageDigest.getInstance("MD5").apply {
                    update(key.toByteArray(StandardCharsets.UTF_8))
                }.digest()
                digest.joinToString("", transform = MappingFunction(0) as (Byte) -> CharSequence)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // Falls back to the unhashed key when MD5 is unavailable.
                key
            }
        }
    }
}
