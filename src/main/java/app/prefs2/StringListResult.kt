package app.prefs2

/**
 * Holds a nullable JSON-encoded string together with its StringEncodingType tag.
 */
data class StringListResult(val jsonEncodedValue: String?, val type: StringEncodingType)
