package strings

import java.net.URI

/** String helpers of the project screen's layout-map download. */
object StringUtils2 {

    /**
     * The storage key of a file URL: its path without the leading slash, e.g.
     * "https://bucket.example/maps/L1.jpeg?sig=1" gives "maps/L1.jpeg". A value that is not a URL
     * is taken as a key already.
     */
    @JvmStatic
    fun toStoragePath(url: String): String {
        val path = try {
            URI(url).path
        } catch (e: java.net.URISyntaxException) {
            null
        }
        return (if (path.isNullOrEmpty()) url else path).removePrefix("/")
    }
}
