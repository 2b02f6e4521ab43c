package checklist

import android.Manifest
import app.agenda.AgendaTowerFragment
import app.checklist.ChecklistDetailFragment
import app.checklist.SubmitInspectionDialog
import app.ui.binding.SubmitDialogBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photos.PhotoSteps
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The submit-inspection sheet as the checklist screen's menu opens it: its remarks, mandatory when the step asks a reason; its photo, when the step makes the inspection mandatory. */
@RunWith(RobolectricTestRunner::class)
class SubmitInspectionSheetTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** Ben's A-102 activity [activityId] tapped on the agenda's tower tab: its checklist opens. */
    private fun checklist(activityId: String): Pair<ProjectActivity, ChecklistDetailFragment> {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "ben.okafor@example.com", "Handoff#Ben2") as ProjectActivity
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        val position = page.mAdapter.units.indexOfFirst { it.title == "A-102" }
        val row = page.mAdapter.units[position].activities!!.indexOfFirst { it.id == activityId }
        AppHost.tapAgendaRow(page, position, row)
        return project to until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().singleOrNull()?.takeIf { it.isResumed } }
    }

    /** The checklist menu's [item]: the sheet it opens. */
    private fun sheet(project: ProjectActivity, item: Int): SubmitInspectionDialog {
        val menu = project.binding.toolbarContainer.menu
        until { menu.findItem(item)?.takeIf { it.isVisible } }
        menu.performIdentifierAction(item, 0)
        return until { project.supportFragmentManager.fragments.filterIsInstance<SubmitInspectionDialog>().singleOrNull()?.takeIf { it.isResumed } }
    }

    /** The unit_submit oplog, once it reaches the server. */
    private fun unitSubmit(): JsonObject = until { standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject.entrySet().map { e -> e.value.asJsonObject["bundle"].asJsonObject } }?.singleOrNull { it["opAction"].asString == "unit_submit" } }

    @Test
    fun rejectRefusesEmptyRemarksThenSendsThem() {
        // Ben's A-102 skirting fixes (h14-act-4, its step asks a REASON): the menu's hold item opens the sheet.
        val (project, _) = checklist("h14-act-4")
        val sheet = sheet(project, R.id.holdChecklist)
        // Without remarks it refuses to submit; the photo may be skipped.
        val b = sheet.binding as SubmitDialogBinding
        assertFalse(b.submitButton.isEnabled)
        b.descriptionInput.setText("Skirting loose behind the door")
        until { b.submitButton.takeIf { it.isEnabled } }.performClick()

        // The unit is submitted as rejected with the remarks; its oplog reaches the server.
        val bundle = unitSubmit()
        assertEquals(listOf("h14-act-4", "REJECT", "Skirting loose behind the door"), listOf("id", "submit_flag", "submit_inspection_description").map { bundle[it].asString })
    }

    @Test
    fun mandatoryInspectionRefusesSubmitWithoutAPhoto() {
        // Ben's A-102 polishing (s9b-act-1): its step makes the submit inspection mandatory and no snag is open.
        val (project, detail) = checklist("s9b-act-1")
        // Its one mandatory checkpoint is done: the menu's Submit opens the sheet.
        until { detail.viewBinding.tvProgress.text.toString().takeIf { it == "1/1" } }
        val sheet = sheet(project, R.id.submit)
        // Remarks alone do not do: the photo is mandatory.
        val b = sheet.binding as SubmitDialogBinding
        b.descriptionInput.setText("Polished and sealed")
        assertFalse(b.submitButton.isEnabled)

        // The sheet's camera: the photo taken and saved on its preview comes back to the sheet, which may then submit.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        b.layoutCamera.performClick()
        val camera = PhotoSteps.opened<FBCameraXActivity>(project)
        until { camera.imageCapture }
        camera.binding.captureButton.performClick()
        val preview = PhotoSteps.opened<ImagePreviewActivity>(camera)
        preview.binding.fourthLabel.performClick()
        PhotoSteps.answer(camera, preview)
        PhotoSteps.answer(project, camera)
        until { b.submitButton.takeIf { it.isEnabled } }.performClick()

        // The unit's submit carries the remarks and the photo.
        val bundle = unitSubmit()
        assertEquals(listOf("s9b-act-1", "Polished and sealed", sheet.fileUtils.toRelativePath(sheet.photoPath)), listOf("id", "submit_inspection_description", "submit_inspection_photo_url").map { bundle[it].asString })
    }
}
