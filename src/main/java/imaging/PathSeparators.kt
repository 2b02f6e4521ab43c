/*
 * Exposes the platform file path separator, read once from java.io.File.
 */
package imaging

import java.io.File

object PathSeparators {
    val separator: String = File.separator
}
