package tickets

import app.ticket.adapter.ChipFieldViewHolder
import app.ticket.adapter.DropdownViewHolder
import app.ticket.adapter.InputFieldViewHolder
import app.ticket.adapter.TextFieldViewHolder2
import app.ticketrequest.NewRequestFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** A new request from the ticket list: the add button lists the request types the user may start; one picked opens its form (core fields and the type's start form, each by its type), checked on submit; confirmed, the ticket is saved and create_request sent. */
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
        // The form: the module's core fields, then the type's start form, each row by its field type.
        assertEquals(listOf("Title", "Description", "Priority", "Category", "Due Date", "Add Watchers", "Location", "Material", "Quantity"),
            until { form.viewModel.formFields.value?.map { it.name }?.ifEmpty { null } })
        assertEquals("Material request", form.viewModel.title)
        val list = form.binding.listView
        fun <T> row(position: Int): T {
            list.scrollToPosition(position)
            @Suppress("UNCHECKED_CAST")
            return until { list.findViewHolderForAdapterPosition(position) as? T }
        }
        assertEquals(listOf("Title *", "Description *"), (0..1).map { row<InputFieldViewHolder>(it).binding.inputLayout.hint.toString() })
        val priority = row<DropdownViewHolder>(2)
        assertEquals("Priority *", priority.binding.inputLayout.hint.toString())
        assertEquals(listOf("High", "Medium", "Low"), (0 until priority.binding.textviewItem.adapter.count).map { priority.binding.textviewItem.adapter.getItem(it) })
        assertEquals("Due Date", row<TextFieldViewHolder2>(4).binding.inputLayout.hint.toString())
        assertEquals("Location", row<ChipFieldViewHolder>(6).binding.label.text.toString())
        assertEquals("Material *", row<DropdownViewHolder>(7).binding.inputLayout.hint.toString())
        assertEquals("Quantity *", row<InputFieldViewHolder>(8).binding.inputLayout.hint.toString())

        // Submitted with its required fields empty: the user is told to fill them.
        form.binding.actionButton.performClick()
        assertEquals("please fill all the mandatory fields", ShadowToast.getTextOfLatestToast())
        // Filled as typed; the submit asks to confirm the new ticket.
        listOf(0 to "Cement for Tower B", 1 to "For the slab of floor 3", 8 to "25").forEach { (position, text) ->
            row<InputFieldViewHolder>(position).binding.inputEdit.apply { requestFocus(); setText(text) }
        }
        assertEquals(listOf("Cement for Tower B", "For the slab of floor 3", "25"), listOf(0, 1, 8).map { form.viewModel.formFields.value!![it].value })
        listOf(2 to "High", 7 to "Cement").forEach { (position, option) -> row<DropdownViewHolder>(position).binding.textviewItem.apply { requestFocus(); setText(option, false) } }
        form.binding.actionButton.performClick()
        val confirm = until { (project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }
        assertEquals(true, "Are you sure you want to raise a new ticket?" in AppHost.visibleTexts(confirm))
        // Confirmed: create_request reaches the server with the core fields and the type's start form; the ticket is saved and the list shows it.
        fun find(view: android.view.View): android.view.View? = if (view is android.widget.TextView && view.text.toString() == "Confirm") view else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(confirm)!!.performClick()
        val sent = until { standIn.server.realtimeValue("module_oplogs")?.takeIf { "create_request" in it } }
        val bundle = com.google.gson.JsonParser.parseString(sent).asJsonObject.entrySet().single().value.asJsonObject["bundle"].asJsonObject
        assertEquals(listOf("td-material", "proj-1"), listOf(bundle["typeId"].asString, bundle["projectId"].asString))
        val main = bundle["requestModuleMainForm"].asJsonObject
        assertEquals(listOf("Cement for Tower B", "For the slab of floor 3", "L1"), listOf("title", "description", "priority").map { main[it].asString })
        val start = bundle["processStartForm"].asJsonObject
        assertEquals(listOf("Cement", "25"), listOf(start["material"].asString, start["quantity"].asString))
        // The dialog and the form close to the ticket list, where a search finds the new ticket.
        until { home.view?.takeIf { project.supportFragmentManager.fragments.none { it is NewRequestFragment || it.tag == "HandoffAlertDialog" } } }
        home.binding!!.searchInput.setText("tower b")
        home.binding!!.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val created = until { home.mAdapter.tickets.singleOrNull()?.takeIf { it.title == "Cement for Tower B" } }
        assertEquals(listOf("Material request", "L1", "usr-1", "Open"), listOf(created.typeName, created.priority, created.initiatedBy, created.statusTitle))
    }
}
