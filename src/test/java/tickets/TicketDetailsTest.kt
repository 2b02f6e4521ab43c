package tickets

import android.widget.ListView
import android.widget.TextView
import app.ticket.details.OptionsDialogFragment
import app.ticket.details.TicketDetailsFragment
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** A ticket opened from the ticket list: its header and tabs; its status, priority, due date, title and assignee changed, a comment written, the ticket watched, its open task's form sheet filled and submitted, a group's task claimed and released, each saved and sent. */
@RunWith(RobolectricTestRunner::class)
class TicketDetailsTest {
    @get:Rule
    val standIn = StandInServerRule()

    /** Signed in, the ticket list's row [position] (of its two tickets) opened: the project screen and the ticket's details. */
    private fun opened(position: Int = 0): Pair<ProjectActivity, TicketDetailsFragment> {
        val project = AppHost.signedIn()
        val home = TicketListTest.tickets(project)
        until { Unit.takeIf { home.mAdapter.tickets.size == 2 } }
        home.binding!!.listView.scrollToPosition(position)
        until { home.binding!!.listView.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { home.mAdapter.tickets.size == 2 } }.performClick()
        return project to until { project.supportFragmentManager.fragments.filterIsInstance<TicketDetailsFragment>().singleOrNull()?.takeIf { it.view != null } }
    }

    @Test
    fun ticketDetailsShowsEditsCommentsAndWatches() {
        val (project, details) = opened()
        val b = details.binding
        // The header: title, status, priority; the three tabs.
        until { b.statusValue.text.toString().takeIf { it == "In progress" } }
        assertEquals("Cement for Tower A floor 2", b.titleInputLayout.editText!!.text.toString())
        assertEquals("High", b.priorityValue.text.toString())
        val tabs = until { b.tabLayout.takeIf { it.tabCount == 3 } }
        assertEquals(listOf("Overview", "Attachments", "History & Comments"), (0 until 3).map { AppHost.visibleTexts(tabs.getTabAt(it)!!.view).single() })
        // The overview tab lists the ticket's tasks; the history tab its events and comments.
        until { AppHost.visibleTexts(details.view!!).takeIf { "Tasks (2)" in it } }
        tabs.getTabAt(2)!!.select()
        until { AppHost.visibleTexts(b.viewPager).takeIf { "Needed before the slab work" in it } }

        // The status: its options, "Closed" picked and done.
        b.statusLayout.performClick()
        val options: android.view.View = until { project.supportFragmentManager.fragments.filterIsInstance<OptionsDialogFragment>().singleOrNull()?.view }
        assertEquals(listOf("Done", "Open", "In progress", "Closed"), AppHost.visibleTexts(options))
        val list = options.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.item_list)!!
        until<android.view.View> { list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.option_radio) }.performClick()
        options.findViewById<TextView>(R.id.title_text)!!.performClick()
        until { b.statusValue.text.toString().takeIf { it == "Closed" } }
        val repository = project.viewModel.projectRepository
        assertEquals("closed", until { repository.observeUnit("tkt-1").blockingGet().status?.takeIf { it == "closed" } })
        val edit = until { sent("module_oplogs").singleOrNull { it["bundle"].asJsonObject["opAction"].asString == "update_core_fields" } }["bundle"].asJsonObject
        assertEquals(listOf("tkt-1", "mod-tkt", "usr-1", "{\"processStatus\":\"closed\"}"), listOf(edit["ticketId"].asString, edit["moduleId"].asString, edit["userId"].asString, edit["requestModuleMainForm"].toString()))

        // A comment written in the editor and posted.
        details.binding.aztec.setText("Delivered today")
        b.actionButton.performClick()
        val comment = until { sent("module_oplogs").singleOrNull { it["bundle"].asJsonObject["opAction"].asString == "add_comment" } }["bundle"].asJsonObject
        assertEquals(listOf("tkt-1", "usr-1", "text", "Delivered today"), listOf(comment["ticketId"].asString, comment["userId"].asString, comment["commentType"].asString, comment["commentMessage"].asString))
        assertEquals("Delivered today", until { repository.observeUnit("tkt-1").blockingGet().comments.lastOrNull()?.commentMessage?.takeIf { it == "Delivered today" } })
        // The screen's ticket holds the comment once.
        assertEquals(1, details.viewModel.ticket!!.comments.count { it.commentMessage == "Delivered today" })

        // Watch: the toolbar's ticket menu, then its add item.
        project.binding.toolbarContainer.menu.findItem(R.id.action_ticket_menu).actionView!!.performClick()
        val popup = until { Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        val items = popup.contentView.findViewById<ListView>(android.R.id.list) ?: popup.contentView as ListView
        items.performItemClick(items, 0, 0)
        val watch = until { sent("oplogs").singleOrNull { it["bundle"].asJsonObject["opAction"].asString == "add_watcher" } }["bundle"].asJsonObject
        assertEquals(listOf("tkt-1", "mod-tkt", "usr-1"), listOf(watch["ticketId"].asString, watch["moduleId"].asString, watch["watcherId"].asString))
    }

    @Test
    fun ticketDetailsEditsPriorityDueDateAndTitle() {
        val (project, details) = opened()
        val b = details.binding
        until { b.priorityValue.text.toString().takeIf { it == "High" } }
        val repository = project.viewModel.projectRepository
        fun edit(key: String) = until { sent("module_oplogs").map { it["bundle"].asJsonObject }.singleOrNull { it["opAction"].asString == "update_core_fields" && it["requestModuleMainForm"].asJsonObject.has(key) } }["requestModuleMainForm"].asJsonObject[key].asString

        // The priority: the module's priorities offered, "Low" picked and done.
        b.priorityLayout.performClick()
        val options: android.view.View = until { project.supportFragmentManager.fragments.filterIsInstance<OptionsDialogFragment>().singleOrNull()?.view }
        assertEquals(listOf("Done", "High", "Medium", "Low"), AppHost.visibleTexts(options))
        val list = options.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.item_list)!!
        until<android.view.View> { list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.option_radio) }.performClick()
        options.findViewById<TextView>(R.id.title_text)!!.performClick()
        assertEquals("L3", edit("priority"))
        assertEquals("Low", b.priorityValue.text.toString())
        assertEquals("L3", until { repository.observeUnit("tkt-1").blockingGet().priority.takeIf { it == "L3" } })

        // The due date: the date picker opens on the day after the current one; confirmed.
        b.dueDateLayout.performClick()
        val picker = until { project.supportFragmentManager.findFragmentByTag("FormDataDateViewHolder") as? com.google.android.material.datepicker.MaterialDatePicker<*> }
        until { picker.dialog?.findViewById<android.view.View>(com.google.android.material.R.id.confirm_button) }.performClick()
        assertEquals("2026-12-19T00:00:00Z", edit("dueDate"))
        assertEquals("19 Dec 2026", b.dueDateValue.text.toString())
        assertEquals("2026-12-19T00:00:00Z", until { repository.observeUnit("tkt-1").blockingGet().dueDate?.takeIf { it.startsWith("2026-12-19") } })

        // The title, typed: saved once the typing has paused.
        b.titleInputLayout.editText!!.setText("Cement for Tower A floor 3")
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("Cement for Tower A floor 3", edit("title"))
    }

    /** The overview's open task "Approve request", tapped: the task list and the task's form sheet. */
    private fun taskSheet(details: TicketDetailsFragment): Pair<taskui.TicketDetailsFragment, taskui.FormFragment> {
        val tasks = until { details.childFragmentManager.fragments.filterIsInstance<taskui.TicketDetailsFragment>().singleOrNull()?.takeIf { it.taskAdapter != null } }
        val position = until { tasks.taskAdapter!!.data.indexOfFirst { it.name == "Approve request" }.takeIf { it >= 0 } }
        tasks.binding.tagList.scrollToPosition(position)
        val card = until { tasks.binding.tagList.findViewHolderForAdapterPosition(position)?.itemView }
        // The card takes no second tap within 1.5 s of the last (of the device's uptime, which starts near zero here).
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        card.findViewById<android.view.View>(R.id.cardView)!!.performClick()
        return tasks to until { details.childFragmentManager.fragments.filterIsInstance<taskui.FormFragment>().singleOrNull()?.takeIf { s -> s.dialog?.window?.decorView?.let { "Approve" in AppHost.visibleTexts(it) } == true } }
    }

    @Test
    fun taskSheetClosesWhenTheScreenIsMadeAgain() {
        val (project, details) = opened()
        taskSheet(details)
        // Rotated: the system makes the screen again, and the task's form sheet, whose task was not kept, closes.
        val again = AppHost.recreate(project) as ProjectActivity
        until { AppHost.allFragments(again.supportFragmentManager).takeIf { f -> f.isNotEmpty() && f.none { it is taskui.FormFragment } } }
    }

    @Test
    fun priorityPickerClosesWhenTheScreenIsMadeAgain() {
        val (project, details) = opened()
        until { details.binding.priorityLayout.takeIf { it.hasOnClickListeners() } }.performClick()
        until { project.supportFragmentManager.fragments.filterIsInstance<app.ticket.details.OptionsDialogFragment>().singleOrNull()?.view }
        // Rotated: the system makes the screen again, and the priority picker, whose options were not kept, closes.
        val again = AppHost.recreate(project) as ProjectActivity
        until { AppHost.allFragments(again.supportFragmentManager).takeIf { f -> f.isNotEmpty() && f.none { it is app.ticket.details.OptionsDialogFragment } } }
    }

    @Test
    fun taskOpensItsFormSheet() {
        val (project, details) = opened()
        // The overview's open task, tapped: its form sheet with the task's name and outcomes.
        val sheet = taskSheet(details).second
        val form = sheet.dialog!!.window!!.decorView
        assertEquals(true, listOf("Approve request", "Approve", "Reject").all { it in AppHost.visibleTexts(form) })
        // The task's form fields are its rows: the approved quantity, filled; Approve, confirmed, submits the task.
        val rows = (sheet.binding as app.ui.binding.RecyclerHeaderBinding2).recyclerView
        val quantity = until { rows.findViewHolderForAdapterPosition(0) as? app.ticket.adapter.InputFieldViewHolder }
        assertEquals("Approved quantity *", quantity.binding.inputLayout.hint.toString())
        // Its saved date-time reads as its picker wrote it; tapped, the picker opens on it.
        val delivered = until { rows.scrollToPosition(2); rows.findViewHolderForAdapterPosition(2) as? app.ticket.adapter.TextFieldViewHolder }
        assertEquals("02 Dec 2026 :: 10:30 AM", delivered.binding.editText.text.toString())
        delivered.binding.editText.performClick()
        // Picked again (the day the picker opens on, then the time), its stored value keeps the day and the time shown.
        val day = until { (project.supportFragmentManager.findFragmentByTag("FormDataDateViewHolder") as? androidx.fragment.app.DialogFragment)?.view }
        day.findViewById<android.view.View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        val time = until { (project.supportFragmentManager.findFragmentByTag("FormDataTimeViewHolder") as? androidx.fragment.app.DialogFragment)?.view }
        time.findViewById<android.view.View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        val stored = until { (rows.adapter as app.ticket.form.FormAdapter).formFields[2].dateTimeISO.ifEmpty { null } }
        val shown = java.text.SimpleDateFormat("dd MMM yyyy :: hh:mm a", java.util.Locale.getDefault()).parse(delivered.binding.editText.text.toString())!!
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(shown), stored)
        quantity.binding.inputEdit.apply { requestFocus(); setText("30") }
        button(form, "Approve").performClick()
        val confirm = until { (project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView?.takeIf { "Are you sure you want to submit?" in AppHost.visibleTexts(it) } }
        button(confirm, "Confirm").performClick()
        val submit = until { sent("module_oplogs").singleOrNull { it["bundle"].asJsonObject["opAction"].asString == "task_submit" } }["bundle"].asJsonObject
        assertEquals("task-2", submit["taskId"].asString)
        assertEquals("Approve", submit["outcome"].asString)
        assertEquals("30", submit["formInput"].asJsonObject["approved_qty"].asString)
    }

    @Test
    fun rejectAsksForRemarks() {
        val (project, details) = opened()
        val (tasks, sheet) = taskSheet(details)
        val form = sheet.dialog!!.window!!.decorView
        val rows = (sheet.binding as app.ui.binding.RecyclerHeaderBinding2).recyclerView
        until { rows.findViewHolderForAdapterPosition(0) as? app.ticket.adapter.InputFieldViewHolder }.binding.inputEdit.apply { requestFocus(); setText("30") }
        fun alert(text: String) = until { (project.supportFragmentManager.findFragmentByTag("HandoffAlertDialog") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView?.takeIf { text in AppHost.visibleTexts(it) } }
        fun oplog(action: String) = sent("module_oplogs").map { it["bundle"].asJsonObject }.singleOrNull { it["opAction"].asString == action }
        // Reject (marked mandatory_comment in the ticket's outcomeMeta) asks for remarks; blank ones are refused and nothing is sent.
        fun remarks() = until { runCatching { tasks.remarksMandatoryDialog }.getOrNull()?.takeIf { it.root.isAttachedToWindow } }
        button(form, "Reject").performClick()
        val prompt = remarks().also { button(it.root.rootView, "OK").performClick() }.root.rootView
        button(alert("Remarks can't be empty/blank. Please fill remarks"), "OK").performClick()
        assertEquals(listOf(true, null, null), listOf(sheet.dialog!!.isShowing, oplog("add_comment"), oplog("task_submit")))
        // The prompt closed and Reject pressed again, remarks typed and the rejection confirmed: the comment names the button, then the task is submitted with Reject.
        button(prompt, "Cancel").performClick()
        button(form, "Reject").performClick()
        val typed = until { remarks().takeIf { it.root.rootView !== prompt } }
        typed.editText.setText("Wrong grade")
        button(typed.root.rootView, "OK").performClick()
        button(alert("Are you sure you want to reject?"), "Confirm").performClick()
        val comment = until { oplog("add_comment") }["commentMessage"].asString
        assertEquals(true, listOf("Notes added on Reject action:", "Wrong grade").all { it in comment })
        assertEquals(listOf("task-2", "Reject"), until { oplog("task_submit") }.let { listOf(it["taskId"].asString, it["outcome"].asString) })
    }

    @Test
    fun taskFormUploadSavesTheForm() {
        val (project, details) = opened()
        val (tasks, sheet) = taskSheet(details)
        // The form's Delivery photos row (several files): its attachment sheet; Attach file, a file picked in the document picker.
        val rows = (sheet.binding as app.ui.binding.RecyclerHeaderBinding2).recyclerView
        until { rows.findViewHolderForAdapterPosition(1) as? app.ticket.adapter.AttachmentFieldViewHolder }.binding.inputEdit.performClick()
        val files = until { details.childFragmentManager.fragments.filterIsInstance<app.history.AttachmentDialogFragment>().singleOrNull()?.takeIf { it.view != null } }
        Shadows.shadowOf(project.application).grantPermissions(android.Manifest.permission.CAMERA)
        (files.binding as app.ui.binding.RecyclerListBinding).imageView.performClick()
        tasks.popupMenu!!.menu.performIdentifierAction(R.id.ticket_details_attach_file, 0)
        TicketSheetsTest.PickedDocuments.pick(project, "delivery-note.txt", "30 bags approved")
        // Uploaded: the sheet lists it, and the task's form is saved with the field's files (save_form).
        val file = until { files.selectedAttachments.singleOrNull { it["fileName"] == "delivery-note.txt" } }
        val save = until { sent("module_oplogs").singleOrNull { it["bundle"].asJsonObject["opAction"].asString == "save_form" } }["bundle"].asJsonObject
        assertEquals(listOf("task-2", "mod-tkt", "proj-1"), listOf(save["taskId"].asString, save["moduleId"].asString, save["projectId"].asString))
        assertEquals(listOf(file["fileId"], "delivery-note.txt"), save["taskForm"].asJsonObject["delivery_photos"].asJsonArray.single().asJsonObject.let { listOf(it["fileId"].asString, it["fileName"].asString) })
    }

    @Test
    fun commentEditorAttachesAFile() {
        val (project, details) = opened()
        // The comment editor's gallery button: the document picker; a file picked is uploaded and sent as a media comment.
        Shadows.shadowOf(project.application).grantPermissions(android.Manifest.permission.CAMERA)
        details.binding.formattingToolbar.findViewById<android.view.View>(R.id.toolbar_gallery_button)!!.performClick()
        TicketSheetsTest.PickedDocuments.pick(project, "slab-photo.txt", "slab poured")
        val comment = until { sent("module_oplogs").singleOrNull { it["bundle"].asJsonObject["opAction"].asString == "add_comment" } }["bundle"].asJsonObject
        assertEquals(listOf("tkt-1", "media", "slab-photo.txt"), listOf(comment["ticketId"].asString, comment["commentType"].asString, comment["commentMessage"].asString))
        val attachment = comment["attachments"].asJsonArray.single().asJsonObject
        assertEquals("slab-photo.txt", attachment["fileName"].asString)
        // The server keeps the file under the id the comment names.
        val connection = java.net.URL(standIn.server.baseUrl() + "files/download/v3?customerName=cust-100&fileId=" + attachment["fileId"].asString).openConnection() as java.net.HttpURLConnection
        assertEquals("slab poured", connection.inputStream.readBytes().decodeToString())
        // The ticket keeps the comment's file: opened again, its Attachments tab lists it.
        until { project.viewModel.projectRepository.observeUnit("tkt-1").blockingGet().comments.lastOrNull()?.attachment?.singleOrNull() }
        project.onBackPressedDispatcher.onBackPressed()
        val home = until { project.supportFragmentManager.fragments.filterIsInstance<app.ticket.ui.TicketHomeFragment>().singleOrNull()?.takeIf { it.isResumed } }
        until { home.binding!!.listView.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        val again = until { project.supportFragmentManager.fragments.filterIsInstance<TicketDetailsFragment>().singleOrNull()?.takeIf { it.view != null && it !== details } }
        until { again.binding.tabLayout.takeIf { it.tabCount == 3 } }.getTabAt(1)!!.select()
        val page = until { again.childFragmentManager.fragments.filterIsInstance<app.ticket.attachments.AttachmentsFragment>().singleOrNull()?.takeIf { it.mAdapter.attachments.isNotEmpty() } }
        assertEquals(listOf("slab-photo.txt"), page.mAdapter.attachments.map { it.fileName })
    }

    @Test
    fun claimAndReleaseATask() {
        val (project, details) = opened(1)
        val tasks = until { details.childFragmentManager.fragments.filterIsInstance<taskui.TicketDetailsFragment>().singleOrNull()?.takeIf { it.taskAdapter != null } }
        fun card(): android.view.View = until { tasks.taskAdapter!!.data.indexOfFirst { it.id == "s9e-task-1" }.takeIf { it >= 0 }?.let { tasks.binding.tagList.findViewHolderForAdapterPosition(it)?.itemView } }
        val repository = project.viewModel.projectRepository
        fun stored() = repository.observeTaskList(arrayListOf("s9e-task-1")).blockingGet().single().assignee
        fun oplog(action: String): JsonObject = until { sent("module_oplogs").singleOrNull { it["bundle"].asJsonObject["opAction"].asString == action } }["bundle"].asJsonObject
        // The task held by the group (Asha and Ben): its Claim link (the card takes a tap 1.5 s after the last).
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        card().findViewById<TextView>(R.id.infoText)!!.also { assertEquals(android.view.View.VISIBLE, it.visibility) }.performClick()
        val claim = oplog("claim_task")
        assertEquals(listOf("s9e-task-1", "usr-1"), listOf(claim["taskId"].asString, claim["userId"].asString))
        until { stored().takeIf { it == listOf("usr-1") } }
        // Claimed: Release gives it back to the group.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        until { card().findViewById<TextView>(R.id.footerText)!!.takeIf { it.visibility == android.view.View.VISIBLE } }.performClick()
        val release = oplog("unclaim_task")
        assertEquals(listOf("s9e-task-1", "usr-1"), listOf(release["taskId"].asString, release["userId"].asString))
        until { stored().takeIf { it == listOf("usr-1", "usr-2") } }
    }

    @Test
    fun assigneeChangedFromTheDetails() {
        val (project, details) = opened()
        val b = details.binding
        until { b.assigneesValue.text.toString().takeIf { it == "Asha Rao" } }
        // The task the user works on, opened and closed: its key picks the pool the assignee is chosen from.
        val tasks = until { details.childFragmentManager.fragments.filterIsInstance<taskui.TicketDetailsFragment>().singleOrNull()?.takeIf { it.taskAdapter != null } }
        val position = until { tasks.taskAdapter!!.data.indexOfFirst { it.name == "Approve request" }.takeIf { it >= 0 } }
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        until { tasks.binding.tagList.findViewHolderForAdapterPosition(position)?.itemView }.findViewById<android.view.View>(R.id.cardView)!!.performClick()
        until { details.childFragmentManager.fragments.filterIsInstance<taskui.FormFragment>().singleOrNull()?.takeIf { it.dialog != null } }.dismiss()
        // The edit button: the pool's users offered, Ben picked.
        b.editAssigneesButton.performClick()
        val options: android.view.View = until { project.supportFragmentManager.fragments.filterIsInstance<OptionsDialogFragment>().singleOrNull()?.view }
        assertEquals(listOf("Done", "Ben Okafor"), AppHost.visibleTexts(options))
        val list = options.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.item_list)!!
        until<android.view.View> { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.option_radio) }.performClick()
        options.findViewById<TextView>(R.id.title_text)!!.performClick()
        val change = until { sent("oplogs").singleOrNull { it["bundle"].asJsonObject["opAction"].asString == "update_task" } }["bundle"].asJsonObject
        assertEquals(listOf("tkt-1", "task-1", "usr-1", "usr-2", "usr-1"), listOf("ticketId", "taskId", "oldAssignee", "newAssignee", "userId").map { change[it].asString })
        until { b.assigneesValue.text.toString().takeIf { it == "Ben Okafor" } }
        assertEquals(listOf("usr-2"), until { project.viewModel.projectRepository.observeUnit("tkt-1").blockingGet().assignee.takeIf { it == listOf("usr-2") } })
    }

    /** The first view under root showing text (a dialog's or sheet's button). */
    private fun button(root: android.view.View, text: String): android.view.View =
        (if (root is TextView && root.text.toString() == text) root else (root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { runCatching { button(g.getChildAt(it), text) }.getOrNull() } })
            ?: error("no $text")

    private fun sent(path: String): List<JsonObject> =
        standIn.server.realtimeValue(path)?.takeIf { it != "null" }?.let { JsonParser.parseString(it).asJsonObject.entrySet().map { e -> e.value.asJsonObject } }.orEmpty()
}
