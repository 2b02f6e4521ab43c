package forms

import app.agenda.callbacks.ProjectAgendaFragment
import app.callbacks.ActionListener
import app.form.FormFragment
import app.form.SeekBarDialog
import app.formfield.ImageFieldViewHolder
import app.formfield.InputFieldViewHolder
import app.formfield.SignatureFieldViewHolder
import app.form.PhotoUpdateDialog
import app.form.SignatureDialogFragment
import app.ui.binding.FormBinding3
import app.ui.binding.SeekBarPanelBinding
import com.google.gson.JsonParser
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The form ("Work details") of an activity: a row per field type, the percentage picker, the form saved with its oplog. */
@RunWith(RobolectricTestRunner::class)
class FormScreenTest {
    @get:Rule
    val standIn = StandInServerRule()

    private fun openForm(): Pair<com.cytatec.handoff.project.screens.ProjectActivity, FormFragment> {
        val project = AppHost.signedIn()
        val agenda: ProjectAgendaFragment = AppHost.agenda(project)
        // Opened as the activity details' form action opens it (ActionDefaults.launchForm with the details' parameters).
        ActionListener.ActionDefaults.launchForm(agenda.navigationProvider, hashMapOf(
            "STEP_NAME" to "Inspection", "CATEGORY_TITLE" to "Finishing", "ACTIVITY_ID" to "h16-act-form",
            "ACTIVITY_NAME" to "Painting", "FROM_AGENDA" to true, "SCREEN_TYPE" to "ACTIVITY_DETAILS"))
        return project to until { (project.supportFragmentManager.fragments.lastOrNull() as? FormFragment)?.takeIf { it.view != null } }
    }

    @Test
    fun signaturePadClosesWhenTheScreenIsMadeAgain() {
        val (project, form) = openForm()
        val list = (form.binding as FormBinding3).recyclerView
        until { list.adapter?.itemCount?.takeIf { it == 9 } }
        until { list.scrollToPosition(8); list.findViewHolderForAdapterPosition(8) as? SignatureFieldViewHolder }.binding.editText.performClick()
        until { project.supportFragmentManager.fragments.filterIsInstance<SignatureDialogFragment>().singleOrNull()?.takeIf { it.view != null } }
        // Rotated: the system makes the screen again, and the pad, whose signature and callback were not kept, closes.
        val again = AppHost.recreate(project) as com.cytatec.handoff.project.screens.ProjectActivity
        until { AppHost.allFragments(again.supportFragmentManager).takeIf { f -> f.isNotEmpty() && f.none { it is SignatureDialogFragment } } }
    }

    @Test
    fun formFieldsPickAndSave() {
        val (project, form) = openForm()
        assertEquals(listOf("Painting", "Finishing", "Inspection"), with(form.binding as FormBinding3) { listOf(activityName, categoryTitle, stepName).map { it.text.toString() } })
        val list = (form.binding as FormBinding3).recyclerView
        until { list.adapter?.itemCount?.takeIf { it == 9 } }
        fun row(i: Int) = until { list.scrollToPosition(i); list.findViewHolderForAdapterPosition(i) }

        // A row per field type, in the fields' order.
        assertEquals(listOf("InputFieldViewHolder", "InputFieldViewHolder", "InputFieldViewHolder", "DropdownFormFieldViewHolder", "DateFieldViewHolder",
            "PlainFieldViewHolder", "TextFormFieldViewHolder", "ImageFieldViewHolder", "SignatureFieldViewHolder"), (0 until 9).map { row(it).javaClass.simpleName })

        // The text field holds its stored value; an edit and a number are typed.
        val text = row(0) as InputFieldViewHolder
        assertEquals("Primer done", text.binding.inputEdit.text.toString())
        text.binding.inputEdit.requestFocus()
        text.binding.inputEdit.setText("Second coat")
        (row(1) as InputFieldViewHolder).binding.inputEdit.apply { requestFocus() }.setText("3")
        // The edits can be saved: the submit button shows, check-in does not (the rows pass whether the form can be saved).
        with(form.binding as FormBinding3) { assertEquals(listOf(View.VISIBLE, View.GONE), listOf(submitButton.visibility, checkInButton.visibility)) }

        // The percentage row opens the picker; the value picked fills the row.
        (row(2) as InputFieldViewHolder).binding.inputEdit.performClick()
        val picker = until { project.supportFragmentManager.fragments.filterIsInstance<SeekBarDialog>().singleOrNull()?.takeIf { it.view != null } }
        val bar = (picker.binding as SeekBarPanelBinding).seekBar
        bar.progress = 60
        Shadows.shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        (picker.binding as SeekBarPanelBinding).confirmButton.performClick()
        assertEquals("60 %", (row(2) as InputFieldViewHolder).binding.inputEdit.text.toString())
        // The date row (no range: open on both sides) opens the date picker.
        (row(4) as app.formfield.DateFieldViewHolder).binding.editText.performClick()
        until { project.supportFragmentManager.findFragmentByTag("FormDataDateViewHolder") as? androidx.fragment.app.DialogFragment }.dismiss()

        // The photo row opens the field's photo list; the signature row opens the signature pad.
        (row(7) as ImageFieldViewHolder).binding.inputEdit.performClick()
        val photos = until { project.supportFragmentManager.fragments.filterIsInstance<PhotoUpdateDialog>().singleOrNull()?.takeIf { it.view != null } }
        photos.dismiss()
        (row(8) as SignatureFieldViewHolder).binding.editText.performClick()
        val pad = until { project.supportFragmentManager.fragments.filterIsInstance<SignatureDialogFragment>().singleOrNull()?.takeIf { it.view != null } }
        // An empty pad hides its save; a signature drawn shows it, and saved it fills the row.
        val sign = pad.binding.signaturePad
        assertEquals(View.GONE, pad.binding.saveButton.visibility)
        until { sign.width.takeIf { it > 0 } }
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 120f).forEach { (action, x) ->
            sign.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, x / 2, 0))
        }
        assertEquals(View.VISIBLE, pad.binding.saveButton.visibility)
        pad.binding.saveButton.performClick()
        until { (row(8) as SignatureFieldViewHolder).binding.editText.text.toString().takeIf { it == "Signature Captured, click to re-sign" } }

        // Submitted: the form's values go out as a form_update oplog and into the activity.
        (form.binding as FormBinding3).submitButton.performClick()
        val bundle = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" } }
            .let { JsonParser.parseString(it).asJsonObject.entrySet().single().value.asJsonObject["bundle"].asJsonObject }
        assertEquals(listOf("form_update", "h16-act-form", "h16-form-all"), listOf("opAction", "activity_id", "form_id").map { bundle[it].asString })
        assertEquals(listOf("Second coat", "3", "60 %"), listOf("h16-text", "h16-number", "h16-percent").map { bundle["form_data"].asJsonObject[it].asString })
        val saved = until { form.viewModel.projectRepository.getActivity("h16-act-form").blockingGet().formData?.formInputData?.takeIf { it["h16-text"] == "Second coat" } }
        assertEquals(listOf("3", "60 %"), listOf(saved["h16-number"], saved["h16-percent"]))
    }
}
