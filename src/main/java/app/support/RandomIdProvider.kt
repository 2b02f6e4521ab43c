/*
 * Supplies random UUID identifiers and dotted version strings.
 */
package app.support

import java.util.UUID

class RandomIdProvider : IdProvider {
  override fun generateId(): String {
    return UUID.randomUUID().toString()
  }

  override fun formatVersion(version: Long): String {
    // For example, 123 gives 1.2.3 and 1234 gives 12.3.4.
    return "${version / 100}.${(version % 100) / 10}.${version % 10}"
  }
}
