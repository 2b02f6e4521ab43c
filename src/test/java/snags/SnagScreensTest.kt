package snags

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import app.attachments.SnagDetailFragment
import app.dialog.BottomSheetFragment
import app.jallalio.ui.JallaLioAdapter
import app.jallalio.ui.JallaLioFragment
import app.jallalio.ui.ProjectUpdateSnagDialog
import app.snag.SnagActionDialog
import app.ui.binding.ImageActionBinding
import app.ui.binding.SnagBinding
import app.ui.binding.SnagCloseBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
 * one open, one for review, one closed); a row opens the snag's details.
 */
@RunWith(RobolectricTestRunner::class)
class SnagScreensTest {
    @get:Rule
    val standIn = StandInServerRule()

    private lateinit var project: ProjectActivity

    private fun snagList(): JallaLioFragment {
        project = AppHost.signedIn()
        val details = AppHost.activityDetails(project, "h15b-act-1", "Waterproofing")
        // The activity has no progress logs: the Snags page is the only one.
        return until { details.childFragmentManager.fragments.filterIsInstance<JallaLioFragment>().singleOrNull()?.takeIf { it.jallaLioAdapter?.itemCount == 3 } }
    }

    private fun row(list: JallaLioFragment, snagId: String): JallaLioAdapter.SnagViewHolder {
        val position = list.jallaLioAdapter!!.data.indexOfFirst { it.id == snagId }
        // Scrolled to, as on a small screen.
        (list.binding as SnagCloseBinding).snagRecyclerView.scrollToPosition(position)
        return until { (list.binding as SnagCloseBinding).snagRecyclerView.findViewHolderForAdapterPosition(position) as? JallaLioAdapter.SnagViewHolder }
    }

    private fun snagDetail(snagId: String): SnagDetailFragment {
        val list = snagList()
        row(list, snagId).binding.btnSnagDispatch.performClick()
        return until { project.supportFragmentManager.fragments.filterIsInstance<SnagDetailFragment>().singleOrNull()?.takeIf { it.viewModel.isSnagInitialized() } }
    }

    /** A tap where [view] is on the screen, as the finger gives it to the list [list] it is in. */
    private fun tap(view: View, list: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for ((action, t) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
            val event = MotionEvent.obtain(time, t, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            event.offsetLocation(-origin[0].toFloat(), -origin[1].toFloat())
            list.dispatchTouchEvent(event)
        }
    }

    private fun oplog(op: String): JsonObject = until {
        standIn.server.realtimeValue("oplogs")?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject }
            ?.entrySet()?.map { it.value.asJsonObject["bundle"].asJsonObject }?.singleOrNull { it["opAction"].asString == op }
    }

    private fun button(root: View, text: String): Button =
        if (root is Button && root.text.toString() == text) root
        else (root as android.view.ViewGroup).let { g -> (0 until g.childCount).mapNotNull { runCatching { button(g.getChildAt(it), text) }.getOrNull() }.first() }

    private fun confirm() {
        val sheet = until { (project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? BottomSheetFragment)?.dialog?.window?.decorView }
        button(sheet, "Confirm").performClick()
    }

    private fun snag(id: String) = project.viewModel.projectRepository.getSnag(id).blockingGet()

    @Test
    fun snagListCountsGroupsByRoomAndOpensASnag() {
        val list = snagList()
        val binding = list.binding as SnagCloseBinding
        assertEquals(listOf("01 Open", "01 In-Review", "00 Hold", "01 Close"),
            until { listOf(binding.openCount, binding.inReviewCount, binding.holdCount, binding.tvCloseCount).map { it.text.toString() }.takeIf { "" !in it } })
        // Grouped by room: the balcony's snag first, then the bathroom's two.
        binding.spinner.setSelection(1)
        assertEquals(listOf("Balcony", "Bathroom", "Bathroom"), until { list.jallaLioAdapter!!.data.map { it.roomName }.takeIf { it.first() == "Balcony" } })
        row(list, "h15b-snag-1").binding.btnSnagDispatch.performClick()
        val detail = until { project.supportFragmentManager.fragments.filterIsInstance<SnagDetailFragment>().singleOrNull()?.view }
        assertTrue(until { AppHost.visibleTexts(detail).takeIf { "Damp patch behind the basin" in it } }.contains("Bathroom > Walls"))
    }

    @Test
    fun swipedRowUpdatesTheSnagClosedWithAComment() {
        val list = snagList()
        val open = row(list, "h15b-snag-1")
        // A tap on the row slides it open on its options; the update option opens the update sheet.
        open.binding.rowLayout.performClick()
        tap(open.binding.snagCloseLayout, (list.binding as SnagCloseBinding).snagRecyclerView)
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<ProjectUpdateSnagDialog>().singleOrNull()?.takeIf { it.isResumed } }
        sheet.binding.radioOne.performClick()
        sheet.binding.etComments.setText("Basin resealed")
        sheet.binding.button.performClick()
        assertEquals("CLOSE", oplog("snag_update")["snag"].asJsonObject["status"].asString)
        assertEquals("Basin resealed", JsonParser.parseString(oplog("comment_add")["comment"].asString).asJsonObject["comment"].asString)
        until { snag("h15b-snag-1").takeIf { it.status == "CLOSE" && it.comments.size == 1 } }
    }

    @Test
    fun snagDetailTakesACommentWorkCompleteAndHold() {
        val detail = snagDetail("h15b-snag-1")
        detail.binding.searchInput.setText("Basin moved out")
        detail.binding.comment.performClick()
        assertEquals("Basin moved out", JsonParser.parseString(oplog("comment_add")["comment"].asString).asJsonObject["comment"].asString)
        until { detail.mAdapter.itemCount.takeIf { it == 1 } }

        detail.binding.switchControl.performClick()
        assertEquals("C", oplog("tracker")["tracker_status"].asString)

        assertEquals(View.VISIBLE, detail.binding.fourthButton.visibility)
        detail.binding.fourthButton.performClick()
        confirm()
        assertEquals("HOLD", oplog("snag_update")["snag"].asJsonObject["status"].asString)
        until { snag("h15b-snag-1").takeIf { it.status == "HOLD" && it.trackerStatus == "C" } }
    }

    @Test
    fun editedSnagTakesTheSheetsDescription() {
        val detail = snagDetail("h15b-snag-1")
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
        val map = File(detail.viewModel.fileUtils.imageDirectory + "/Riverside Towers Phase 1/LayoutMap/Tower A typical floor.jpeg")
        until { map.takeIf { it.exists() } }
        // Edit opens the snag sheet; its floor plan link opens the picker.
        detail.binding.firstButton.performClick()
        val sheet = until { project.supportFragmentManager.fragments.filterIsInstance<SnagActionDialog>().singleOrNull()?.takeIf { it.isResumed } }
        (sheet.getBinding() as SnagBinding).tvOpenSnag.performClick()
        val picker = until { project.supportFragmentManager.fragments.filterIsInstance<FloorMapDrawingsDialog>().singleOrNull()?.takeIf { it.mAdapter.itemCount == 1 } }
        assertEquals("Tower A typical floor", picker.mAdapter.items.single().title)
        val item = until { picker.binding.itemList.findViewHolderForAdapterPosition(0) }
        ImageActionBinding.bind(item.itemView).iconImage.performClick()
        until { picker.viewModel.selectedLayoutMap.value?.takeIf { it.isChecked } }
        picker.binding.actionButton.performClick()
        // The picked plan opens for drawing on, for the snag.
        val drawing = until { generateSequence { shadowOf(project).nextStartedActivity }.firstOrNull { it.hasExtra("filePath") } }
        assertEquals(map.absolutePath, drawing.getStringExtra("filePath"))
    }
}
