package snags

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.agenda.AgendaTowerFragment
import app.agenda.callbacks.ProjectAgendaFragment
import app.attachments.SnagDetailFragment
import app.callbacks2.ActivityDetailsFragment
import app.checklist.ChecklistDetailFragment
import app.dialog.BottomSheetFragment
import app.jallalio.ui.JallaLioAdapter
import app.jallalio.ui.JallaLioFragment
import app.jallalio.ui.ProjectUpdateSnagDialog
import app.snag.SnagActionDialog
import app.ui.binding.ImageActionBinding
import app.ui.binding.SnagBinding
import app.ui.binding.SnagCloseBinding
import app.ui.binding.SwitchBinding
import app.ui.binding.TabPagerBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import filter.ui.FilterDialogFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/**
 * The snag screens as the user reaches them: the activity's notification on the agenda's bell opens
 * its details, whose Snags tab lists the snags of the waterproofing fixes of B-101 (seed h15b-act-1:
 * one open, one on hold, one closed); a row opens the snag's details.
 */
@RunWith(RobolectricTestRunner::class)
class SnagScreensTest {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Set by snagList or by the checklist test's own sign-in; reading it before either has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var project: ProjectActivity

    /**
     * Signs in, opens the details of activity h15b-act-1, and waits until the snag adapter holds
     * the three seeded snags. It then collapses the app bar with no animation, so the list takes
     * the screen at once.
     */
    private fun snagList(): JallaLioFragment {
        project = AppHost.signedIn()
        val details = AppHost.activityDetails(project, "h15b-act-1", "Waterproofing")
        // The activity has no progress logs: the Snags page is the only one; the user scrolls its header away.
        val list = until { details.childFragmentManager.fragments.filterIsInstance<JallaLioFragment>().singleOrNull()?.takeIf { it.jallaLioAdapter?.itemCount == 3 } }
        (details.getBinding().tabs.parent as com.google.android.material.appbar.AppBarLayout).setExpanded(false, false)
        return list
    }

    /**
     * The snag id must be in the adapter's data. Scrolling comes before the lookup because the
     * recycler view binds a holder only once its row is laid out, which the poll waits for.
     */
    private fun row(list: JallaLioFragment, snagId: String): JallaLioAdapter.SnagViewHolder {
        val position = list.jallaLioAdapter!!.data.indexOfFirst { it.id == snagId }
        // Scrolled to, as on a small screen.
        (list.binding as SnagCloseBinding).snagRecyclerView.scrollToPosition(position)
        return until { (list.binding as SnagCloseBinding).snagRecyclerView.findViewHolderForAdapterPosition(position) as? JallaLioAdapter.SnagViewHolder }
    }

    /**
     * Waits not just for the detail fragment but for its view model to have the snag loaded, so
     * the detail's buttons and binding already reflect that snag.
     */
    private fun snagDetail(snagId: String): SnagDetailFragment {
        val list = snagList()
        row(list, snagId).binding.btnSnagDispatch.performClick()
        return until { project.supportFragmentManager.fragments.filterIsInstance<SnagDetailFragment>().singleOrNull()?.takeIf { it.viewModel.isSnagInitialized() } }
    }

    /** A tap where [view] is on the screen, as the finger gives it to the list [list] it is in. */
    private fun tap(view: View, list: View) {
        // Both points are window coordinates. Subtracting the list's origin turns the view's
        // centre into the list's own coordinates, which dispatchTouchEvent expects. For example, a
        // 200×80 view at (100, 400) in a list at (0, 300) is tapped at (200, 440) − (0, 300) =
        // (200, 140).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // Down and up share the same down time and are 50 ms apart, so the list sees a short tap
        // rather than a long press.
        for ((action, t) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
            val event = MotionEvent.obtain(time, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            event.offsetLocation(-origin[0].toFloat(), -origin[1].toFloat())
            list.dispatchTouchEvent(event)
        }
    }

    /**
     * Polls until exactly one bundle has this opAction. singleOrNull yields null for none or for
     * several, so the poll keeps going in both cases, and the JSON text null is treated like no
     * value. A second write with the same action therefore makes this wait and never return; use
     * oplogs for that case.
     */
    private fun oplog(op: String): JsonObject = until {
        standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject }
            ?.entrySet()?.map { it.value.asJsonObject["bundle"].asJsonObject }?.singleOrNull { it["opAction"].asString == op }
    }

    /**
     * Reads once without polling and gives an empty list when there is no value; callers wrap it
     * in until themselves.
     */
    private fun oplogs(op: String): List<JsonObject> =
        standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject }
            ?.entrySet()?.map { it.value.asJsonObject["bundle"].asJsonObject }?.filter { it["opAction"].asString == op }.orEmpty()

    /**
     * Searches depth first. A leaf that is not a Button makes the cast throw, and a group with no
     * match makes first() throw; runCatching turns both into null one level up. So a miss anywhere
     * below simply drops that branch, and only a miss at the root escapes as an exception.
     */
    private fun button(root: View, text: String): Button =
        if (root is Button && root.text.toString() == text) root
        else (root as android.view.ViewGroup).let { g -> (0 until g.childCount).mapNotNull { runCatching { button(g.getChildAt(it), text) }.getOrNull() }.first() }

    /**
     * Waits for the resumed alert bottom sheet before searching its window for the button. The
     * sheet labels its action differently per action: Confirm by default, Delete for deletes,
     * Proceed for closing.
     */
    private fun confirm(text: String = "Confirm") {
        val sheet = until { (project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? BottomSheetFragment)?.takeIf { it.isResumed }?.dialog?.window?.decorView }
        button(sheet, text).performClick()
    }

    /** The row of [list] showing [text], tapped. */
    private fun pick(list: RecyclerView, text: String) =
        until { (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it) }.firstOrNull { text in AppHost.visibleTexts(it.itemView) } }.itemView.performClick()

    /**
     * blockingGet throws when the snag is absent, so the delete tests map that error to true
     * instead of calling this.
     */
    private fun snag(id: String) = project.viewModel.projectRepository.getSnag(id).blockingGet()

    @Test
    fun snagListCountsGroupsByRoomAndOpensASnag() {
        val list = snagList()
        val binding = list.binding as SnagCloseBinding
        // The counts are zero-padded to two digits; the seed gives one open, none in review, one
        // on hold and one closed. The poll waits until all four labels are filled.
        assertEquals(listOf("01 Open", "00 In-Review", "01 Hold", "01 Close"),
            until { listOf(binding.openCount, binding.inReviewCount, binding.holdCount, binding.tvCloseCount).map { it.text.toString() }.takeIf { "" !in it } })
        // Grouped by room: the balcony's snag first, then the bathroom's two.
        binding.spinner.setSelection(1)
        // Polled until the balcony's snag comes first, the sign that the room grouping has been
        // applied.
        assertEquals(listOf("Balcony", "Bathroom", "Bathroom"), until { list.jallaLioAdapter!!.data.map { it.roomName }.takeIf { it.first() == "Balcony" } })
        row(list, "h15b-snag-1").binding.btnSnagDispatch.performClick()
        val detail = until { project.supportFragmentManager.fragments.filterIsInstance<SnagDetailFragment>().singleOrNull()?.view }
        // Waits for the description to appear, then checks that the location path is shown with
        // it.
        assertTrue(until { AppHost.visibleTexts(detail).takeIf { "Damp patch behind the basin" in it } }.contains("Bathroom > Walls"))
    }

    @Test
    fun swipedRowUpdatesTheSnagClosedWithAComment() {
        val list = snagList()
        val open = row(list, "h15b-snag-1")
        // A tap on the row slides it open on its options; the update option opens the update sheet.
        open.binding.rowLayout.performClick()
        // The option is reached through the recycler view's touch handling, not by calling
        // performClick on the option's view.
        tap(open.binding.snagCloseLayout, (list.binding as SnagCloseBinding).snagRecyclerView)
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<ProjectUpdateSnagDialog>().singleOrNull()?.takeIf { it.isResumed } }
        // The first radio option, which the oplog check below shows is the CLOSE status.
        sheet.binding.radioOne.performClick()
        sheet.binding.etComments.setText("Basin resealed")
        sheet.binding.button.performClick()
        assertEquals("CLOSE", oplog("snag_update")["snag"].asJsonObject["status"].asString)
        // The comment_add bundle carries its comment as a JSON string, so it is parsed a second
        // time.
        assertEquals("Basin resealed", JsonParser.parseString(oplog("comment_add")["comment"].asString).asJsonObject["comment"].asString)
        // The local store must show both the new status and the one comment before the test ends.
        until { snag("h15b-snag-1").takeIf { it.status == "CLOSE" && it.comments.size == 1 } }
    }

    @Test
    fun snagDetailTakesACommentWorkCompleteAndHold() {
        val detail = snagDetail("h15b-snag-1")
        detail.binding.searchInput.setText("Basin moved out")
        detail.binding.comment.performClick()
        assertEquals("Basin moved out", JsonParser.parseString(oplog("comment_add")["comment"].asString).asJsonObject["comment"].asString)
        // The detail's comment list shows the comment just sent.
        until { detail.mAdapter.itemCount.takeIf { it == 1 } }

        detail.binding.switchControl.performClick()
        // The switch writes a tracker oplog with status C.
        assertEquals("C", oplog("tracker")["tracker_status"].asString)

        // The hold action shows only for a snag in this state.
        assertEquals(View.VISIBLE, detail.binding.fourthButton.visibility)
        detail.binding.fourthButton.performClick()
        confirm()
        assertEquals("HOLD", oplog("snag_update")["snag"].asJsonObject["status"].asString)
        // Both the hold status and the tracker status from the switch must be stored on the same
        // snag.
        until { snag("h15b-snag-1").takeIf { it.status == "HOLD" && it.trackerStatus == "C" } }
    }

    @Test
    fun editedSnagTakesTheSheetsDescription() {
        val detail = snagDetail("h15b-snag-1")
        // Edit opens the snag sheet, whose comment field carries the description.
        detail.binding.firstButton.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SnagActionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        (sheet.getBinding() as SnagBinding).etComments.setText("Basin reseated, sealant renewed")
        (sheet.getBinding() as SnagBinding).btnSubmit.performClick()
        until { snag("h15b-snag-1").takeIf { it.description == "Basin reseated, sealant renewed" } }
    }

    @Test
    fun floorPlanPickedForTheSnagIsOpenedOnTheSheet() {
        // The property's layout map is in the bucket; picking the property downloads it.
        photos.S3Test.putS3Object("s3/handoff-assets/layouts/tower-a.png", byteArrayOf(1, 2, 3))
        val detail = snagDetail("h15b-snag-1")
        // The layout map is stored under the property's name and the map's title.
        val map = File(detail.viewModel.fileUtils.imageDirectory + "/Riverside Towers Phase 1/LayoutMap/Tower A typical floor.jpeg")
        // Waits for the download first, since the picker below expects exactly one map.
        until { map.takeIf { it.exists() } }
        // Edit opens the snag sheet; its floor plan link opens the picker.
        detail.binding.firstButton.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SnagActionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        (sheet.getBinding() as SnagBinding).tvOpenSnag.performClick()
        val picker = until { project.supportFragmentManager.fragments.filterIsInstance<FloorMapDrawingsDialog>().singleOrNull()?.takeIf { it.mAdapter.itemCount == 1 } }
        assertEquals("Tower A typical floor", picker.mAdapter.items.single().title)
        val item = until { picker.binding.itemList.findViewHolderForAdapterPosition(0) }
        // Tapping the item's icon selects it, which the next line waits to see checked.
        ImageActionBinding.bind(item.itemView).iconImage.performClick()
        until { picker.viewModel.selectedLayoutMap.value?.takeIf { it.isChecked } }
        picker.binding.actionButton.performClick()
        // The picked plan opens for drawing on, for the snag.
        val drawing = until { generateSequence { shadowOf(project).nextStartedActivity }.firstOrNull { it.hasExtra("filePath") } }
        // The drawing screen is started with the downloaded map's absolute path.
        assertEquals(map.absolutePath, drawing.getStringExtra("filePath"))
    }

    @Test
    fun filterFabNarrowsTheSnagList() {
        val list = snagList()
        // The details' filter fab opens the snag filters (room, category, status); status OPEN applied.
        (list.requireParentFragment() as ActivityDetailsFragment).getBinding().fab.performClick()
        val dialog = until { project.supportFragmentManager.fragments.filterIsInstance<FilterDialogFragment>().singleOrNull()?.takeIf { it.isResumed } }
        // Picks the filter category first; the bottom list then offers that category's values.
        pick(dialog.binding.topList, "Status")
        pick(dialog.binding.bottomList, "OPEN")
        // Applies the chosen filter.
        dialog.binding.secondButton.performClick()
        // Only h15b-snag-1 is open; waiting for size 1 lets the filter take effect first.
        assertEquals(listOf("h15b-snag-1"), until { list.jallaLioAdapter!!.data.map { it.id }.takeIf { it.size == 1 } })
        assertEquals(View.VISIBLE, (list.binding as SnagCloseBinding).filterSummary.visibility)
    }

    @Test
    fun swipedRowEditsTheSnag() {
        val list = snagList()
        val open = row(list, "h15b-snag-1")
        // The row slid open; its edit option opens the snag sheet, whose description is saved (SnagAddHandler).
        open.binding.rowLayout.performClick()
        // The container is the row's edit option.
        tap(open.binding.container, (list.binding as SnagCloseBinding).snagRecyclerView)
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SnagActionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        (sheet.getBinding() as SnagBinding).etComments.setText("Basin sealant renewed")
        (sheet.getBinding() as SnagBinding).btnSubmit.performClick()
        until { snag("h15b-snag-1").takeIf { it.description == "Basin sealant renewed" } }
        // An edit is written as a snag_add oplog, not a snag_update.
        assertEquals("Basin sealant renewed", oplog("snag_add")["snag"].asJsonObject["description"].asString)
    }

    @Test
    fun swipedRowDeletesTheSnag() {
        val list = snagList()
        val open = row(list, "h15b-snag-1")
        open.binding.rowLayout.performClick()
        // The reject layout is the row's delete option; it asks for confirmation first.
        tap(open.binding.snagRejectLayout, (list.binding as SnagCloseBinding).snagRecyclerView)
        confirm("Delete")
        // snag_id holds a JSON array of ids as a string, here with one id.
        assertEquals("[\"h15b-snag-1\"]", oplog("snag_delete")["snag_id"].asString)
        until { list.jallaLioAdapter!!.data.map { it.id }.takeIf { "h15b-snag-1" !in it } }
        val repository = project.viewModel.projectRepository
        // getSnag errors once the snag is gone; that error is mapped to true so the poll can end.
        until { repository.getSnag("h15b-snag-1").map { false }.onErrorReturnItem(true).blockingGet().takeIf { it } }
        // Its checkpoint listed only this snag: the checkpoint's log goes too.
        until { repository.getCheckpointLog("h15b-act-1", "cp-1").map { false }.onErrorReturnItem(true).blockingGet().takeIf { it } }
    }

    @Test
    fun snagDetailMarksForReviewThenCloses() {
        // The held snag: for review, then close, each confirmed.
        val detail = snagDetail("h15b-snag-2")
        // For review shows for the held snag.
        assertEquals(View.VISIBLE, detail.binding.fifthButton.visibility)
        detail.binding.fifthButton.performClick()
        confirm()
        until { snag("h15b-snag-2").takeIf { it.status == "FOR REVIEW" } }
        detail.binding.closeButton.performClick()
        confirm("Proceed")
        // Each confirmed action writes its own snag_update, in order; the poll waits for both.
        assertEquals(listOf("FOR REVIEW", "CLOSE"), until { oplogs("snag_update").map { it["snag"].asJsonObject["status"].asString }.takeIf { it.size == 2 } })
        until { snag("h15b-snag-2").takeIf { it.status == "CLOSE" } }
    }

    @Test
    fun snagDetailReopensTheSnag() {
        // The open snag its checkpoint lists shows reopen; its status is written again as open.
        val detail = snagDetail("h15b-snag-1")
        // Reopen appears only after the detail has loaded, so its visibility is polled.
        assertEquals(View.VISIBLE, until { detail.binding.secondButton.takeIf { it.visibility == View.VISIBLE } }.visibility)
        detail.binding.secondButton.performClick()
        confirm()
        assertEquals("OPEN", oplog("snag_update")["snag"].asJsonObject["status"].asString)
        until { snag("h15b-snag-1").takeIf { it.status == "OPEN" } }
    }

    @Test
    fun snagDeletedFromItsDetail() {
        val detail = snagDetail("h15b-snag-1")
        // Delete appears only after the detail has loaded, hence the poll.
        until { detail.binding.thirdButton.takeIf { it.visibility == View.VISIBLE } }.performClick()
        confirm("Delete")
        assertEquals("[\"h15b-snag-1\"]", oplog("snag_delete")["snag_id"].asString)
        // The snag is gone and its detail closes, back to the activity's snags.
        until { project.viewModel.projectRepository.getSnag("h15b-snag-1").map { false }.onErrorReturnItem(true).blockingGet().takeIf { it } }
        // Waits until the detail fragment is gone and the activity details are back.
        val details = until { project.supportFragmentManager.fragments.takeIf { f -> f.none { it is SnagDetailFragment } }?.filterIsInstance<ActivityDetailsFragment>()?.singleOrNull() }
        // Idles the main looper so the details fragment finishes resuming before isResumed is
        // checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(details.isResumed)
        val list = details.childFragmentManager.fragments.filterIsInstance<JallaLioFragment>().single()
        // Sorted, because only the remaining two ids matter, not their order.
        assertEquals(listOf("h15b-snag-2", "h15b-snag-3"), until { list.jallaLioAdapter!!.data.map { it.id }.sorted().takeIf { it.size == 2 } })
    }

    @Test
    fun checklistOpenedFromTheSnagListSendsItsResultBack() {
        // Ben's agenda for everyone's work (assign-to-me off): A-102's tiling fixes from the tower open the
        // checklist; its snag count opens the activity's snags.
        project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "ben.okafor@example.com", "Handoff#Ben2") as ProjectActivity
        val mine = AppHost.agenda(project)
        // The first row's secondary switch turns assign-to-me off, which replaces the agenda
        // fragment, hence the !== check below.
        SwitchBinding.bind(until { (mine.binding as TabPagerBinding).recyclerView.findViewHolderForAdapterPosition(0) }.itemView).secondarySwitch.performClick()
        val agenda = until { (project.supportFragmentManager.findFragmentByTag("Agenda") as? ProjectAgendaFragment)?.takeIf { it !== mine && it.isResumed } }
        // Waits for the tower page to have units before looking up A-102.
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        val position = page.mAdapter.units.indexOfFirst { it.title == "A-102" }
        // Taps activity act-7 inside A-102's row, which opens its checklist.
        AppHost.tapAgendaRow(page, position, page.mAdapter.units[position].activities!!.indexOfFirst { it.id == "act-7" })
        until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().singleOrNull()?.takeIf { it.isResumed } }
        project.binding.toolbarContainer.menu.performIdentifierAction(R.id.snagCountFlag, 0)
        val details = until { project.supportFragmentManager.fragments.filterIsInstance<ActivityDetailsFragment>().singleOrNull()?.takeIf { it.isResumed } }
        // Page 1 of the details pager is the Snags page.
        details.getBinding().pager.currentItem = 1
        val list = until { details.childFragmentManager.fragments.filterIsInstance<JallaLioFragment>().singleOrNull()?.takeIf { it.jallaLioAdapter?.itemCount == 1 } }

        // The add fab opens the checklist for the fixes; the snag changes meanwhile (saved as a sync would).
        details.getBinding().secondFab.performClick()
        // The agenda's checklist is still in the fragment list, so the new one is the second. The
        // poll also waits for its activity to load.
        val checklist = until { project.supportFragmentManager.fragments.filterIsInstance<ChecklistDetailFragment>().takeIf { it.size == 2 }?.last()?.takeIf { it.isResumed && it.viewModel.couchbaseActivity != null } }
        assertEquals(true, checklist.requireArguments().getBoolean("FROM_JALLALIO"))
        val repository = project.viewModel.projectRepository
        // Saved straight to the repository while the checklist is open, so only the list's reload
        // can pick the change up.
        repository.saveSnag(snag("s9c-snag-1").also { it.description = "Chipped tile replaced" }).blockingAwait()
        // Back: its result (CHECKLIST_JALLALIO) reaches the snag list, which reloads its snags.
        project.onBackPressedDispatcher.onBackPressed()
        // The seeded description differs; polling until it changes shows that the snag list
        // reloaded after the result came back.
        assertEquals("Chipped tile replaced", until { list.jallaLioAdapter!!.data.singleOrNull()?.description?.takeIf { it != "Chipped tile at the door" } })
    }
}
