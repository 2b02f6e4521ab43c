package tower

import androidx.recyclerview.widget.RecyclerView
import app.agenda.AgendaTowerFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The tower tab pages by ten: a block of eleven agenda units shows ten, a scroll to the end loads the eleventh. */
@RunWith(RobolectricTestRunner::class)
// A short screen, so that the first page's ten rows do not all fit and its end is reached by scrolling.
@Config(qualifiers = "w320dp-h320dp")
class TowerPagingTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun scrollToTheEndLoadsTheNextPage() {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "chitra.iyer@example.com", "Handoff#Chitra3") as ProjectActivity
        val agenda = AppHost.agenda(project)
        val page = until { agenda.childFragmentManager.fragments.filterIsInstance<AgendaTowerFragment>().singleOrNull()?.takeIf { it.mAdapter.units.isNotEmpty() } }
        assertEquals((102..111).map { "B-$it" }, page.mAdapter.units.map { it.title })

        // The user scrolls to the last row: the next page brings B-112.
        val list = page.view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(9)
        assertEquals((102..112).map { "B-$it" }, until { page.mAdapter.units.map { it.title }.takeIf { it.size == 11 } })
        list.scrollToPosition(10)
        val row = until { list.findViewHolderForAdapterPosition(10)?.itemView }
        assertTrue("B-112" in AppHost.visibleTexts(row))
    }
}
