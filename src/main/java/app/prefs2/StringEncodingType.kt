/*
 * Three string encoding kinds, each tagged with a fixed raw integer from 0 to 2.
 */
package app.prefs2

enum class StringEncodingType(val raw: Int) {
    PLATFORM_ENCODED(0),
    JSON_ENCODED(1),
    UNEXPECTED_STRING(2);

    companion object
}
