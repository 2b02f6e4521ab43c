/*
 * Picks its behaviour from the id given at construction. Id 0 formats a Byte as two hex digits, so
 * -1 gives "ff", and DiskCache.hashKey joins these. Id 1 prints a stack trace, id 2 tests a file
 * name for "layout_map", and others cast to Int and return Unit.
 */
package app.network

import com.cytatec.handoff.models.cb.Attachment

internal class MappingFunction(val id: Int) : (Any?) -> Any? {
   override fun invoke(o: Any?): Any? {
      return when (id) {
         0 -> {
            val byte = o as Byte
            String.format("%02x", byte)
         }
         1 -> {
            val throwable = o as Throwable
            throwable.printStackTrace()
            Unit
         }
         2 -> {
            val attachment = o as Attachment
            attachment.fileName.contains("layout_map", false)
         }
         3 -> {
            o as Int
            Unit
         }
         4 -> {
            o as Int
            Unit
         }
         else -> {
            o as Int
            Unit
         }
      }
   }
}
