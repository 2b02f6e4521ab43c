package app.network

import b5.a_2
import b5.c_2
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DiskCache(directory: File) {
    val journal: a_2

    init {
        val cacheDir = directory

        val pattern = a_2.s
        // Restore the journal from its backup when only the backup remains
        val journalBkp = File(cacheDir, "journal.bkp")
        if (journalBkp.exists()) {
            val journalFile = File(cacheDir, "journal")
            if (journalFile.exists()) {
                journalBkp.delete()
            } else {
                a_2.N(journalBkp, journalFile, false)
            }
        }
        var diskLruCache = a_2(cacheDir)
        val journalFile = diskLruCache.b
        if (journalFile.exists()) {
            try {
                // The existing journal is read, then writes are appended to it rather than
                // overwriting it.
                diskLruCache.A()
                diskLruCache.s()
                diskLruCache.i = BufferedWriter(OutputStreamWriter(FileOutputStream(journalFile, true), c_2.a))
            } catch (journalIsCorruptException: IOException) {
                println("DiskLruCache ${cacheDir} is corrupt: ${journalIsCorruptException.message}, removing")
                diskLruCache.close()
                c_2.a(diskLruCache.a)
                cacheDir.mkdirs()
                diskLruCache = a_2(cacheDir)
                diskLruCache.D()
            }
        } else {
            cacheDir.mkdirs()
            diskLruCache = a_2(cacheDir)
            diskLruCache.D()
        }

        journal = diskLruCache
    }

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
