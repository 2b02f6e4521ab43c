/*
 * Carries a nullable text copy with its start, before and count values.
 */
package app.textevents

import android.text.SpannableStringBuilder

data class OnTextChangedEventData(val textOn: SpannableStringBuilder?, val start: Int, val before: Int, val count: Int)
