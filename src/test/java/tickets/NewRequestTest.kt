package tickets

import app.ticketrequest.NewRequestFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** A new request from the ticket list: the add button lists the request types the user may start; one picked opens its form with the type's start form. */
@RunWith(RobolectricTestRunner::class)
class NewRequestTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun newRequestOpensTheDefinitionsForm() {
        val project = AppHost.signedIn()
        val home = TicketListTest.tickets(project)
        until { home.mAdapter.tickets.takeIf { it.size == 2 } }
        home.binding!!.confirmButton.performClick()
        val types = home.binding!!.tagList
        val row = until { types.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals(listOf("Material request"), AppHost.visibleTexts(types))
        row.findViewById<android.widget.TextView>(com.cytatec.handoff.R.id.nameText)!!.performClick()
        val form = until { project.supportFragmentManager.fragments.filterIsInstance<NewRequestFragment>().singleOrNull()?.takeIf { it.view != null } }
        assertEquals("td-material", form.requireArguments().getString("ticketDefinitionId"))
        // The request type's start form is loaded for the screen.
        assertEquals(listOf("Material", "Quantity"), until { form.viewModel.formFields.value?.map { it.name }?.ifEmpty { null } })
        assertEquals("Material request", form.viewModel.title)
    }
}
