package details

import android.view.View
import android.widget.Button
import app.callbacks2.ActivityDetailsFragment
import app.callbacks3.LogViewHolder
import app.callbacks3.ProgressSeekListener
import app.callbacks3.ProjectProgressFragment
import app.callbacks3.ProjectProgressUpdateDialog
import app.dialog.BottomSheetFragment
import app.form.FormFragment
import app.ui.binding.LoadingListBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import selvavo.SelvaVoFragment
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/**
 * The activity details screen as the user reaches it from the agenda (the activity's notification
 * on the bell, its action): the plastering of B-101, unassigned, started, with a rejection.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityDetailsTest {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var project: ProjectActivity

    private fun details(activityId: String = "act-4", name: String = "Plastering"): ActivityDetailsFragment {
        project = AppHost.signedIn()
        return AppHost.activityDetails(project, activityId, name)
    }

    private fun document(id: String = "act-4") = project.viewModel.projectRepository.getActivity(id).blockingGet()

    private fun oplog(op: String): JsonObject = until {
        standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject }
            ?.entrySet()?.map { it.value.asJsonObject["bundle"].asJsonObject }?.singleOrNull { it["opAction"].asString == op }
    }

    /** The menu's visible items once they are [titles] (the form's action picks them). */
    private fun menuShows(vararg titles: String) = project.binding.toolbarContainer.menu.let { menu ->
        until { (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }.takeIf { it == titles.toList() } }
    }

    /** A menu item confirmed ([answer]): its unit_submit, sent once; the activity saved submitted. */
    private fun submitFromMenu(id: String, item: Int, answer: String): JsonObject {
        project.binding.toolbarContainer.menu.performIdentifierAction(item, 0)
        val confirm = until { project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? BottomSheetFragment }
        // Only what the confirm sets: not the title of the alert the notification's tap showed before it.
        assertTrue("Change Property" !in AppHost.visibleTexts(until { confirm.dialog?.window?.decorView }))
        button(confirm.dialog!!.window!!.decorView, answer).performClick()
        val bundle = oplog("unit_submit")
        until { document(id).takeIf { it.submitTag == "submitted" } }
        AppHost.await(1_000) { null }
        assertEquals(1, JsonParser.parseString(standIn.server.realtimeValue("oplogs")).asJsonObject.entrySet().count { it.value.asJsonObject["bundle"].asJsonObject["opAction"].asString == "unit_submit" })
        return bundle
    }

    private fun button(root: View, text: String): Button =
        if (root is Button && root.text.toString() == text) root
        else (root as android.view.ViewGroup).let { g -> (0 until g.childCount).mapNotNull { runCatching { button(g.getChildAt(it), text) }.getOrNull() }.first() }

    @Test
    fun openingTakesTheActivityOverWithItsTabs() {
        val screen = details()
        val tabs = until { screen.getBinding().tabs.takeIf { it.tabCount == 2 } }
        assertEquals(listOf("Progress", "Snags"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The user who opens it becomes its current user, saved in the local database.
        val saved = until { document().takeIf { it.currentUserId == "usr-1" } }
        assertEquals("Asha Rao", saved.currentUserName)
    }

    @Test
    fun submitFromTheMenuSendsTheUnitSubmit() {
        details()
        val menu = project.binding.toolbarContainer.menu
        // The form's action (START_WORK) leaves only Submit among the menu's actions.
        until { (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }.takeIf { it == listOf("Submit") } }
        menu.performIdentifierAction(R.id.submit, 0)
        val confirm = until { project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? BottomSheetFragment }
        button(confirm.dialog!!.window!!.decorView, "Confirm").performClick()
        val bundle = oplog("unit_submit")
        assertEquals("CERTIFY", bundle["submit_flag"].asString)
        assertEquals("submitted", until { document().submitTag.takeIf { it == "submitted" } })
    }

    @Test
    fun progressTabListsLogsAndSavesAnUpdate() {
        val screen = details()
        val page = until { screen.childFragmentManager.fragments.filterIsInstance<ProjectProgressFragment>().singleOrNull()?.takeIf { it.mAdapter.itemCount == 2 } }
        assertEquals(listOf("Activity Started | 01 Dec 2026, 09:00 AM", "Started on the north wall", "Ben Okafor | 02 Dec 2026, 05:00 PM", "30% (+30)", "Activity Progress : 30.0%"),
            until { AppHost.visibleTexts(page.view!!).takeIf { it.size == 5 } })

        // The update sheet: dragged to 50%, saved with a comment.
        page.binding.actionButton.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<ProjectProgressUpdateDialog>().singleOrNull()?.takeIf { it.isResumed } }
        sheet.binding.seekBar.progress = 50
        ProgressSeekListener(sheet).onStopTrackingTouch(sheet.binding.seekBar)
        sheet.binding.commentInput.setText("North wall done")
        sheet.binding.button.performClick()

        val bundle = oplog("update_progress")
        assertEquals("North wall done", bundle["progress_log"].asJsonObject["comment"].asString)
        // The four update callbacks hand on the added part (20) and the new total (50) in their places.
        assertEquals(listOf(20f, 50f), listOf("input_value", "actual_value").map { bundle["progress_log"].asJsonObject[it].asFloat })
        val history = until { document().progressTrack?.progressHistory?.takeIf { it.logs.size == 3 } }
        assertEquals(50f, history.totalProgress.actualValue)
        assertEquals("Asha Rao", history.logs.last().data.userName)
        until { page.mAdapter.itemCount.takeIf { it == 3 } }
    }

    @Test
    fun progressLogRowsTakeTheLayoutOfWhatTheyHold() {
        // Sanding (s9b-act-2): its start, then updates with a comment, a photo, and both.
        val screen = details("s9b-act-2", "Sanding")
        val page = until { screen.childFragmentManager.fragments.filterIsInstance<ProjectProgressFragment>().singleOrNull()?.takeIf { it.mAdapter.itemCount == 4 } }
        val list = (page.binding as LoadingListBinding).recyclerView
        // Each row scrolled to, as a user reads down the list: its holder and its texts.
        val rows = (0 until 4).map { i -> list.scrollToPosition(i); until { list.findViewHolderForAdapterPosition(i) }.let { it::class to AppHost.visibleTexts(it.itemView) } }
        assertEquals(listOf(LogViewHolder.TextViewHolder::class, LogViewHolder.CommentViewHolder::class, LogViewHolder.PhotoViewHolder::class, LogViewHolder.PhotoCommentViewHolder::class), rows.map { it.first })
        assertEquals(listOf("Ben Okafor | 03 Dec 2026, 05:00 PM", "40% (+20)"), rows[2].second)
    }

    @Test
    fun flaggedCaptionOpensTheRejectHistory() {
        val screen = details()
        val caption = until { screen.getBinding().caption.takeIf { it.text.toString() == "Flagged: 03 Dec 2026" } }
        caption.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SelvaVoFragment>().singleOrNull()?.dialog?.window?.decorView }
        assertEquals(listOf("Uneven finish near the door", "Ben Okafor | 03 Dec 2026, 11:00 AM", "Reopened once time(s) after rejection"), until { AppHost.visibleTexts(sheet).takeIf { it.size == 3 } })
    }

    @Test
    fun unassignedFixOpensTheGetStartedSheet() {
        val screen = details("act-5", "Grouting")
        // A fix nobody has picked up yet: the get-started sheet asks for the reason.
        val sheet = until { (project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? BottomSheetFragment)?.dialog?.window?.decorView }
        assertEquals(listOf("A reason is required", "Take photo", "You will be getting back to this.", "Cancel", "OK"), AppHost.visibleTexts(sheet).takeLast(5))
        // The reason typed and a photo taken on the sheet go out with its OK.
        screen.viewGetStartBottomSheet.inputEdit.setText("Grout not delivered yet")
        photos.PhotoSteps.takePhoto(project, screen.viewGetStartBottomSheet.valueLabel)
        until { screen.viewGetStartBottomSheet.leadingIcon.drawable }
        button(sheet, "OK").performClick()
        val bundle = oplog("get_started")
        assertEquals(listOf("usr-1", "Grout not delivered yet"), listOf("current_user", "get_start_comment").map { bundle[it].asString })
        assertEquals(listOf(screen.fileUtil.toRelativePath(screen.imagePath)), bundle["get_start_attachment"].asJsonArray.map { it.asString })
    }

    @Test
    fun pullFixReopensTheReviewedSnagsAndPushesTheFix() {
        details("act-6", "Sealing")
        val menu = project.binding.toolbarContainer.menu
        // The form's action (EXCEPTION_ADDED) offers pulling or pushing the fix.
        until { (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }.takeIf { it == listOf("Pull fix", "Push fix") } }
        menu.performIdentifierAction(R.id.pullFix, 0)
        // The snag sent for review opens again, its work is back in progress with a comment, and the fix is pushed.
        assertEquals("OPEN", oplog("snag_update")["snag"].asJsonObject["status"].asString)
        assertEquals("WP", oplog("tracker")["tracker_status"].asString)
        assertEquals("Work complete set to NO", JsonParser.parseString(oplog("comment_add")["comment"].asString).asJsonObject["comment"].asString)
        assertEquals("PUSH_FIX", oplog("unit_submit")["submit_flag"].asString)
        until { project.viewModel.projectRepository.getActivity("act-6").blockingGet().takeIf { it.submitTag == "submitted" } }
    }

    @Test
    fun certifyFromTheMenuCertifiesTheActivityOnce() {
        details("h14-act-1", "Waterproofing")
        // The form's action (HAS_FAILED) offers certify, conditional certify and fail.
        menuShows("Certify", "Exception", "Fail")
        assertEquals("CERTIFY", submitFromMenu("h14-act-1", R.id.certify, "Confirm")["submit_flag"].asString)
    }

    @Test
    fun pushFixSendsTheOpenSnagBack() {
        val screen = details("h14-act-2", "Caulking")
        menuShows("Pull fix", "Push fix")
        // Push fix needs an open snag: the caulk at the sink.
        until { screen.viewModel.snags.takeIf { it.isNotEmpty() } }
        assertEquals("PUSH_FIX", submitFromMenu("h14-act-2", R.id.pushFix, "Confirm")["submit_flag"].asString)
    }

    @Test
    fun takeFormItemOpensTheActivitysForm() {
        details("h14-act-5", "Priming")
        menuShows("Submit", "Take form")
        project.binding.toolbarContainer.menu.findItem(R.id.take_form).actionView!!.performClick()
        val form = until { project.supportFragmentManager.fragments.filterIsInstance<FormFragment>().singleOrNull()?.takeIf { it.isResumed } }
        assertEquals("h14-act-5", form.requireArguments().getString("ACTIVITY_ID"))
    }

    @Test
    fun handoverFromTheMenuStampsTheKeyHandover() {
        details("h14-act-3", "Cleaning")
        // The form's action (WORK_COMPLETED) offers the handover.
        menuShows("Handover")
        val bundle = submitFromMenu("h14-act-3", R.id.handover, "OK")
        assertEquals("KEY-HANDOVER", bundle["submit_flag"].asString)
        assertTrue(bundle["key_hand_off_ts"].asString.isNotEmpty())
    }
}
