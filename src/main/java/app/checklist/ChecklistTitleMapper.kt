/*
 * Maps a value by kind: kind 0 casts to a nullable String and returns Unit, and any other kind
 * returns a ChecklistDetail's title; a wrong type throws ClassCastException.
 */
package app.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail

// kind selects which mapping this instance performs
class ChecklistTitleMapper(private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(t: Any?): Any? {
        return when (kind) {
            0 -> {
                t as String?
                return Unit
            }

            else -> {
                t as ChecklistDetail
                return t.title
            }
        }
    }
}
