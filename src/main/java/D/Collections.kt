// Obfuscated name of kotlin.collections' listOf(element) that the app's code calls.
package D

object f {
    @JvmStatic
    fun <T> H(element: T): List<T> = listOf(element)
}
