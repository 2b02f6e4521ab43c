package app.highlight

/** Reads of the tooltip style's offsets. */
object ResolveUtils {
    /**
     * The offset in pixels: [value], or, when the style gives it as text ([text], e.g. "12"), that
     * number; an alignment of 0 (none) has no offset.
     */
    fun resolve(value: Int, alignment: Int, text: String?): Int {
        if (alignment == 0) return 0
        return text?.trim()?.toIntOrNull() ?: value
    }
}
