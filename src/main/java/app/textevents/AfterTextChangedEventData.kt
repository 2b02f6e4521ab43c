/*
 * Carries the nullable Editable text reported after a text change.
 */
package app.textevents

import android.text.Editable

data class AfterTextChangedEventData(val textAfter: Editable?)
