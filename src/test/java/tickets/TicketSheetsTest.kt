package tickets

import android.os.Environment
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.history.AttachmentDialogFragment
import app.history.FileHistoryFragment
import app.history.FileNameFragment
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.adapter.ChipFieldViewHolder
import app.ticket.attachments.AttachmentsFragment
import app.ticket.details.TicketDetailsFragment
import app.ticket.location.LocationPickerDialog
import app.ticketrequest.NewRequestFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.project.screens.ProjectActivity
import app.ui.binding.InputButtonBinding
import app.ui.binding.RecyclerListBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import start.AppHost
import start.AppHost.until
import start.StandInServerRule
import java.io.File
import java.time.Duration

/** The ticket screens' sheets: the location picker of a new request's form (block, then floor); the attachments tab of a ticket's details and its files; its due date west of UTC. */
@RunWith(RobolectricTestRunner::class)
class TicketSheetsTest {
    @get:Rule
    val standIn = StandInServerRule()

    private fun rowWith(list: RecyclerView, text: String) = until { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppHost.visibleTexts(it) } }

    /** The new request's location chip, tapped: the picker opens on the project's blocks. */
    private fun locationPicker(): Triple<ProjectActivity, NewRequestFragment, ChipFieldViewHolder> {
        val project = AppHost.signedIn()
        // The property's agenda opened first: its blocks and floors are on the device.
        AppHost.agenda(project)
        val home = TicketListTest.tickets(project)
        until { home.mAdapter.tickets.takeIf { it.size == 2 } }
        home.binding!!.confirmButton.performClick()
        rowWith(home.binding!!.tagList, "Material request").findViewById<android.widget.TextView>(R.id.nameText)!!.performClick()
        val form = until { project.supportFragmentManager.fragments.filterIsInstance<NewRequestFragment>().singleOrNull()?.takeIf { it.view != null } }
        val list = form.binding.listView
        until { form.viewModel.formFields.value?.ifEmpty { null } }
        list.scrollToPosition(6)
        val location = until { list.findViewHolderForAdapterPosition(6) as? ChipFieldViewHolder }
        // The chip takes a tap once its debounce window (from the device's start) has passed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        location.binding.chipGroup.getChildAt(0).performClick()
        return Triple(project, form, location)
    }

    @Test
    fun locationPickerClosesWhenTheScreenIsMadeAgain() {
        val (project, _, _) = locationPicker()
        until { project.supportFragmentManager.fragments.filterIsInstance<LocationPickerDialog>().singleOrNull()?.takeIf { it.view != null } }
        // Rotated: the system makes the screen again, and the picker, whose locations and listener were not kept, closes.
        val again = AppHost.recreate(project) as ProjectActivity
        until { AppHost.allFragments(again.supportFragmentManager).takeIf { f -> f.isNotEmpty() && f.none { it is LocationPickerDialog } } }
    }

    @Test
    fun locationPickerFillsTheRequestsLocation() {
        val (project, form, location) = locationPicker()

        // The picker lists the project's blocks; Tower A opens its floors; Floor 2 ticked, added, done.
        val picker = until { project.supportFragmentManager.fragments.filterIsInstance<LocationPickerDialog>().singleOrNull()?.takeIf { it.adapter.items.isNotEmpty() } }
        val locations = picker.binding.locationList
        assertEquals(listOf("Tower A", "Tower B"), picker.adapter.items.map { it.name })
        rowWith(locations, "Tower A").findViewById<android.view.View>(R.id.container)!!.performClick()
        until { picker.adapter.items.map { it.name }.takeIf { it == listOf("Floor 1", "Floor 2") } }
        rowWith(locations, "Floor 2").findViewById<android.view.View>(R.id.checkIcon)!!.performClick()
        until { picker.binding.submitButton.takeIf { it.isEnabled } }
        picker.binding.addButton.performClick()
        until { AppHost.visibleTexts(picker.binding.chipGroup).takeIf { it == listOf("Floor 2") } }
        until { picker.binding.doneButton.takeIf { it.isShown } }.performClick()

        // The pick reaches the form's field and its chips.
        val field = form.viewModel.formFields.value!![6]
        assertEquals(listOf("Floor 2"), until { (field.value as? List<*>)?.map { (it as LocationItem).name } })
        assertEquals(listOf("Floor 2"), AppHost.visibleTexts(location.binding.chipGroup))
    }

    private fun storeTicketDetails(title: String): Pair<ProjectActivity, TicketDetailsFragment> {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "chitra.iyer@example.com", "Handoff#Chitra3") as ProjectActivity
        TicketListTest.openModule(project, "s9f-mod")
        val home = until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? app.ticket.ui.TicketHomeFragment }
        // The user scrolls to the list's end, where the next page brings the eleventh, then to the ticket.
        until { home.mAdapter.tickets.takeIf { it.size >= 10 } }
        home.binding!!.listView.scrollToPosition(9)
        until { home.mAdapter.tickets.takeIf { it.size == 11 } }
        home.binding!!.listView.scrollToPosition(home.mAdapter.tickets.indexOfFirst { it.title == title })
        rowWith(home.binding!!.listView, title).performClick()
        return project to until { project.supportFragmentManager.fragments.filterIsInstance<TicketDetailsFragment>().singleOrNull()?.takeIf { it.view != null } }
    }

    @Test
    fun attachmentsTabDownloadsAFile() {
        val (_, details) = storeTicketDetails("Anchor bolts")
        // The Attachments tab lists the files of the ticket's media comments.
        val tabs = until { details.binding.tabLayout.takeIf { it.tabCount == 3 } }
        tabs.getTabAt(1)!!.select()
        val page = until { details.childFragmentManager.fragments.filterIsInstance<AttachmentsFragment>().singleOrNull()?.takeIf { it.mAdapter.attachments.isNotEmpty() } }
        assertEquals(listOf("site-photo.png"), page.mAdapter.attachments.map { it.fileName })
        // Its download icon: the file's latest version is saved in Downloads.
        val list = page.view!!.findViewById<RecyclerView>(R.id.attachments_list)!!
        rowWith(list, "site-photo.png").findViewById<android.view.View>(R.id.attachment_download_icon)!!.performClick()
        // (Android 10 and later: through the media store's Downloads collection, which the device keeps.)
        val saved = until { Shadows.shadowOf(page.requireActivity().contentResolver).insertStatements.singleOrNull { it.uri == android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI }?.contentValues }
        assertEquals(listOf("site-photo.png", Environment.DIRECTORY_DOWNLOADS), listOf(saved.getAsString(android.provider.MediaStore.Downloads.DISPLAY_NAME), saved.getAsString(android.provider.MediaStore.Downloads.RELATIVE_PATH)))
    }

    @Test
    fun dueDateShowsItsDayWestOfUtc() {
        // A plain due date (Anchor bolts: "2026-12-10") is the day written, whatever the device's zone.
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Chicago"))
        try {
            val (_, details) = storeTicketDetails("Anchor bolts")
            until { AppHost.visibleTexts(details.view!!).takeIf { "Anchor bolts for Tower B" in it } }
            assertTrue("10 Dec 2026" in until { AppHost.visibleTexts(details.view!!).takeIf { texts -> texts.any { it.endsWith(" 2026") } } })
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    /** Chitra's new repair request, its Photos field (several files) tapped: the attachment sheet. */
    private fun attachmentSheet(): Pair<NewRequestFragment, AttachmentDialogFragment> {
        val project = AppHost.signIn(AppHost.next(AppHost.launch())!!, "chitra.iyer@example.com", "Handoff#Chitra3") as ProjectActivity
        TicketListTest.openModule(project, "s9f-mod")
        val home = until { project.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? app.ticket.ui.TicketHomeFragment }
        until { home.mAdapter.tickets.takeIf { it.size >= 10 } }
        home.binding!!.listView.scrollToPosition(9)
        until { home.mAdapter.tickets.takeIf { it.size == 11 } }
        home.binding!!.confirmButton.performClick()
        rowWith(home.binding!!.tagList, "Repair request").findViewById<android.widget.TextView>(R.id.nameText)!!.performClick()
        val form = until { project.supportFragmentManager.fragments.filterIsInstance<NewRequestFragment>().singleOrNull()?.takeIf { it.view != null } }
        val position = until { form.viewModel.formFields.value?.indexOfFirst { it.name == "Photos" }?.takeIf { it >= 0 } }
        form.binding.listView.scrollToPosition(position)
        until { form.binding.listView.findViewHolderForAdapterPosition(position) as? AttachmentFieldViewHolder }.binding.inputEdit.performClick()
        return form to until { project.supportFragmentManager.fragments.filterIsInstance<AttachmentDialogFragment>().singleOrNull()?.takeIf { it.view != null } }
    }

    /** The sheet's add button, Attach file, and the document picker's pick of [name]: uploaded, a row of the sheet. */
    private fun upload(form: NewRequestFragment, sheet: AttachmentDialogFragment, name: String, text: String): Map<String, Any?> {
        val activity = form.requireActivity()
        Shadows.shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        (sheet.binding as RecyclerListBinding).imageView.performClick()
        form.popupMenu!!.menu.performIdentifierAction(R.id.ticket_details_attach_file, 0)
        PickedDocuments.pick(activity, name, text)
        return until { sheet.selectedAttachments.singleOrNull { it["fileName"] == name } }
    }

    /** The file's menu (the row's action icon), then its item [id]. */
    private fun fileMenu(form: NewRequestFragment, sheet: AttachmentDialogFragment, name: String, id: Int) {
        val list = (sheet.binding as RecyclerListBinding).recyclerView
        // The row reads "<name> (v<version>)".
        until { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> AppHost.visibleTexts(row).any { it.startsWith("$name (v") } } }.findViewById<android.view.View>(R.id.actionIcon)!!.performClick()
        form.popupMenu!!.menu.performIdentifierAction(id, 0)
    }

    @Test
    fun attachmentSheetUploadsAndDeletesAFile() {
        val (form, sheet) = attachmentSheet()
        val uploaded = upload(form, sheet, "delivery-note.txt", "40 bags delivered")
        // The stand-in server keeps it: its latest version downloads with the text picked.
        val fileId = uploaded["fileId"] as String
        assertEquals("40 bags delivered", served(fileId))
        assertEquals("Attachments (1)", (sheet.binding as RecyclerListBinding).title.text.toString())
        // Deleted from its menu, once confirmed: the server no longer has it.
        fileMenu(form, sheet, "delivery-note.txt", R.id.deleteFileItem)
        val menu = form.popupMenu!!.menu
        assertEquals(listOf("Rename", "File history", "Delete"), (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() })
        tap(until { (form.parentFragmentManager.findFragmentByTag("HandoffAlertDialog") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }, "Confirm")
        until { if (served(fileId) == null) fileId else null }
        // The sheet's row goes with it.
        until { (sheet.binding as RecyclerListBinding).recyclerView.takeIf { it.childCount == 0 } }
        assertEquals(listOf("Attachments (0)", 0), listOf((sheet.binding as RecyclerListBinding).title.text.toString(), sheet.selectedAttachments.size))
    }

    @Test
    fun attachmentSheetRenamesAFileAndShowsItsHistory() {
        val (form, sheet) = attachmentSheet()
        val savedAt = System.currentTimeMillis()
        val fileId = upload(form, sheet, "delivery-note.txt", "40 bags delivered")["fileId"] as String
        // Renamed from its menu: the name sheet, a new name, its button; the server keeps the new name.
        fileMenu(form, sheet, "delivery-note.txt", R.id.renameFileItem)
        val rename = until { form.parentFragmentManager.fragments.filterIsInstance<FileNameFragment>().singleOrNull()?.takeIf { it.view != null } }
        val input = rename.binding as InputButtonBinding
        assertEquals("delivery-note", input.inputEdit.text.toString())
        // An empty name is refused: the sheet stays and says why.
        input.inputEdit.setText("")
        input.actionButton.performClick()
        assertEquals("Please enter a valid file name", input.inputEdit.error?.toString())
        input.inputEdit.setText("bags-delivered")
        input.actionButton.performClick()
        until { standIn.server.fileName("cust-100", fileId)?.takeIf { it == "bags-delivered.txt" } }
        // The sheet's row now bears the new name.
        val list = (sheet.binding as RecyclerListBinding).recyclerView
        until { list.takeIf { it.childCount == 1 && AppHost.visibleTexts(it.getChildAt(0)).contains("bags-delivered.txt (v1)") } }
        // Its history from the menu: the versions sheet (each under the name it was uploaded with), by whom.
        fileMenu(form, sheet, "bags-delivered.txt", R.id.fileHistoryItem)
        val history = until { form.parentFragmentManager.fragments.filterIsInstance<FileHistoryFragment>().singleOrNull()?.view?.takeIf { "delivery-note.txt (v1)" in AppHost.visibleTexts(it) } }
        assertTrue(AppHost.visibleTexts(history).contains("Chitra Iyer"))
        // Each version's time as saved (this minute or the next).
        val saved = (0..1).map { java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.getDefault()).format(java.util.Date(savedAt + it * 60_000L)) }
        assertTrue(AppHost.visibleTexts(history).any { it in saved })

        // Offline, a second new name has no reply of its own: the rename fails and says so, not answered with the first rename's reply.
        val connectivity = form.requireContext().getSystemService(android.net.ConnectivityManager::class.java)!!
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance())
        standIn.server.stop()
        fileMenu(form, sheet, "bags-delivered.txt", R.id.renameFileItem)
        val again = until { form.parentFragmentManager.fragments.filterIsInstance<FileNameFragment>().singleOrNull()?.takeIf { it.view != null } }.binding as InputButtonBinding
        again.inputEdit.setText("bags-final")
        again.actionButton.performClick()
        until { form.viewModel.statusMessage.value }
    }

    @Test
    fun fileSheetsCloseWhenTheScreenIsMadeAgain() {
        val (form, sheet) = attachmentSheet()
        upload(form, sheet, "delivery-note.txt", "40 bags delivered")
        // The file's history, then its name sheet, over the attachment sheet.
        fileMenu(form, sheet, "delivery-note.txt", R.id.fileHistoryItem)
        until { form.parentFragmentManager.fragments.filterIsInstance<FileHistoryFragment>().singleOrNull()?.view }
        fileMenu(form, sheet, "delivery-note.txt", R.id.renameFileItem)
        until { form.parentFragmentManager.fragments.filterIsInstance<FileNameFragment>().singleOrNull()?.view }
        // Rotated: the system makes the screen again, and the three sheets, whose files and callbacks were not kept, close.
        val again = AppHost.recreate(form.requireActivity()) as ProjectActivity
        until { AppHost.allFragments(again.supportFragmentManager).takeIf { f -> f.isNotEmpty() && f.none { it is AttachmentDialogFragment || it is FileHistoryFragment || it is FileNameFragment } } }
    }

    /** The file's latest version as the server hands it out (the download the app's rows use), or null once it is gone. */
    private fun served(fileId: String): String? {
        val connection = java.net.URL(standIn.server.baseUrl() + "files/download/v3?customerName=cust-100&fileId=$fileId").openConnection() as java.net.HttpURLConnection
        return if (connection.responseCode == 200) connection.inputStream.readBytes().decodeToString() else null
    }

    private fun tap(root: android.view.View, text: String) {
        fun find(view: android.view.View): android.view.View? = if (view is android.widget.TextView && view.text.toString() == text) view else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        until { find(root) }.performClick()
    }

    /** The device's document picker: the picked file's name and type under its content URI (its bytes are registered with the resolver). */
    class PickedDocuments : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: android.net.Uri) = "text/plain"
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(File(uri.path!!).name)) }
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            const val AUTHORITY = "tickets.picked"
            fun uri(file: File): android.net.Uri = android.net.Uri.parse("content://$AUTHORITY${file.absolutePath}")

            /** The document picker the app has started: the file [name] holding [text] picked in it. */
            fun pick(activity: android.app.Activity, name: String, text: String) {
                val picker = until { Shadows.shadowOf(activity).peekNextStartedActivityForResult()?.takeIf { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT } }
                val file = File(activity.cacheDir.parentFile, "picked/$name").apply { parentFile!!.mkdirs(); writeText(text) }
                Robolectric.setupContentProvider(PickedDocuments::class.java, AUTHORITY)
                Shadows.shadowOf(activity.contentResolver).registerInputStream(uri(file), file.inputStream())
                Shadows.shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(uri(file)))
            }
        }
    }
}
