/*
 * Carries a nullable text copy with its start, count and after values.
 */
package app.textevents

import android.text.SpannableStringBuilder

data class BeforeTextChangedEventData(val textBefore: SpannableStringBuilder?, val start: Int, val count:Int,
                                      val after: Int)
