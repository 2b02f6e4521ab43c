package app.form

/** A field's visibility as a form navigation event sets it. */
enum class Visibility { VISIBLE, GONE }

/** An event the form screen sends to its navigationCallback. */
sealed class FormAction {
    /** Shows or hides the field with fieldId (of input type fieldType). */
    data class UpdateFieldById(val fieldId: String, val fieldType: String?, val visibility: Visibility) : FormAction()
}

/** Receives the form screen's events (BaseFragment.navigationCallback). */
fun interface FormNavigationCallback {
    fun onNavigationEvent(action: FormAction)
}

/** A field rule: when its field is submitted, targetFieldId is hidden. */
data class FieldRule(val targetFieldId: String)

/** The user's states on the form, set by its check-in and check-out buttons. */
const val CHECKED_IN = "CHECKED_IN"
const val CHECKED_OUT = "CHECKED_OUT"
