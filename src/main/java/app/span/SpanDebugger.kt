/*
 * Renders a Spanned as a text diagram for debugging. It first shows the text, with newlines and
 * zero-width spaces replaced by visible symbols, then its length, then one row per span. Each row
 * indents to the span's start, draws a start marker, dashes across the interior and an end marker.
 * It then pads to a shared width and ends with the zero-padded start and end offsets and the
 * span's class name. All pieces go into one list that is joined at the end.
 */
package app.span

import android.text.Spanned
import android.text.TextUtils
import java.util.Collections

/**
 * Debugger for spans. Dumps the text and one line per span, drawing the span's range
 * with markers that show its start and end flags.
 */
class SpanDebugger {
    interface SpanDebugMarker
    companion object SpanDumpFormatter {
        fun dump(text: Spanned): String {
            val spans = text.getSpans(0, text.length, Object::class.java)
                .toList()

            // Every row is padded toward the text length plus five columns, so the offset columns
            // line up.
            val textDumpWidth = text.length + 5

            val chunks = mutableListOf<String>()
            chunks.run {
                add("\n")
                add(text.toString().replace('\n', '¶').replace('\u200b', '¬'))

                add("  length = ${text.length}")

                spans.forEach { span ->
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    var remainingWidth = textDumpWidth

                    add("\n")

                    if (spanStart > 0) {
                        add(TextUtils.join("", Collections.nCopies(spanStart, " ")))
                        remainingWidth -= spanStart
                    }

                    val spanFlags = text.getSpanFlags(span)
                    // flagsStart keeps both point and mark bits, so it compares against whole
                    // SPAN_* constants. flagsEnd takes only bits 4–5, and flagPriority only bits
                    // 0–1, so each is 0 to 3.
                    val flagsStart = spanFlags and Spanned.SPAN_POINT_MARK_MASK
                    val flagsEnd = (spanFlags and 0x30) shr 4
                    val flagPriority = spanFlags and 0b11

                    if (spanEnd - spanStart > 0) {
                        when (flagsEnd) {
                            3 -> add(if (spanStart == 0) "<" else ">")
                            2 -> add("<")
                            1 -> add(">")
                        }
                        --remainingWidth
                    } else {
                        when (flagsStart) {
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE -> add("x")
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE -> add("<")
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE -> add(">")
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE -> add("!")
                            Spanned.SPAN_PARAGRAPH -> {
                                when {
                                    spanStart == 0 -> add("!")
                                    spanStart == text.length -> add("<")
                                    else -> add(">")
                                }
                            }
                        }
                        --remainingWidth
                    }

                    // For a span from 2 to 6, contentEnd is 3, so three dashes sit between the two
                    // markers. A span of length 1 gets no dashes.
                    val contentEnd = spanEnd - spanStart - 1
                    val centerWidth = contentEnd

                    if (contentEnd > 0) {
                        add(TextUtils.join("", Collections.nCopies(centerWidth, "-")))
                        remainingWidth -= centerWidth
                    }

                    if (spanEnd - spanStart > 0) {
                        when (flagPriority) {
                            3 -> add(if (spanEnd == text.length) "<" else ">")
                            2 -> add("<")
                            1 -> add(">")
                        }
                        --remainingWidth
                    }

                    // Example: for text of length 10 the width is 15. A span from 2 to 6 uses 2
                    // spaces, 1 marker, 3 dashes and 1 marker, which leaves 8 spaces here.
                    add(TextUtils.join("", Collections.nCopies(remainingWidth, " ")))

                    add("   ")
                    add(String.format("%03d", spanStart))
                    add(" -> ")
                    add(String.format("%03d", spanEnd))

                    add(" : ")
                    add(span.javaClass.simpleName)
                }
            }

            return chunks.joinToString("")
        }
    }
}
