/*
 * Opens the property from the project list, then drives the checklist view model directly. The
 * activity is loaded from the repository, a checkpoint is built from JSON with Gson, and
 * submitSnag is called. Two results are then awaited in turn: the snag read back from the
 * repository by its id, and the single entry under oplogs in the server's realtime store, whose
 * bundle must name the snag_add action and the new snag id.
 */
package oplog

import androidx.lifecycle.ViewModelProvider
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.StandInServerRule
import start.AppHost.until

/**
 * A snag raised on a checkpoint is saved in the local database and its oplog reaches the server's
 * realtime database.
 */
@RunWith(RobolectricTestRunner::class)
class OplogDeliveryTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun raisedSnagIsSavedAndItsOplogReachesTheServer() {
        val project = AppHost.signedIn()
        val repository = project.viewModel.projectRepository
        val list = AppHost.projectList(project)
        AppHost.tapListed(list, AppHost.PROPERTY)

        // The checklist screen's view model, on the activity's first checkpoint.
        val checklist = ViewModelProvider(project)[ProjectChecklistViewModel::class.java]
        // The repository is polled until getActivity yields the activity, and that activity is set
        // on the view model before the snag is submitted.
        checklist.couchbaseActivity = until { repository.getActivity("act-1").blockingGet() }
        val checkpoint = Gson().fromJson(
            """{"room":"Living Room","cl_id":"cl-paint","cat":"Walls","cat_id":"cat-walls","layout":"2BHK","title":"Even finish, no patches","ii_id":"ii-1","sla":2.0,"wi_name":"Walls","row_id":"cp-1","mandatory_item":"true","position":1}""",
            ChecklistDetail::class.java
        )
        checklist.submitSnag("ACTIVE", checkpoint, "snag-new", "Patch near the window", "", emptyList())

        assertEquals("Patch near the window", until { repository.getSnag("snag-new").blockingGet() }.description)
        // Exactly one oplog entry must exist, and each value under oplogs is an object that holds
        // a bundle.
        val oplog = until { stored("oplogs")?.entrySet()?.map { it.value.asJsonObject }?.singleOrNull() }
        val bundle = oplog["bundle"].asJsonObject
        assertEquals("snag_add", bundle["opAction"].asString)
        assertEquals("snag-new", bundle["snag_id"].asString)
    }

    /**
     * Both a null result and the text "null" give null here, so a caller polling with until keeps
     * waiting.
     */
    private fun stored(path: String): JsonObject? =
        standIn.server.realtimeValue(path)?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject }
}
