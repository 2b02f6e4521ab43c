/*
 * Handles popup-menu choices for a file attachment (delete, history, rename) and also implements
 * k.c_2. The four untyped constructor fields are cast to different types depending on which
 * interface method runs, so the caller must supply values that match the path that will be used.
 */
package app.ticketrequest

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.callbacks2.LambdaAction
import app.checklist.DeferredInvoker
import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel
import io.flutter.plugins.camera.Messages
import io.flutter.plugins.camera.i_2
import io.flutter.plugins.camera.k

class FileMenuListener(
    private val owner: Any?,
    private val attachment: Any?,
    private val view: Any?,
    private val action: Any?
) : PopupMenu.OnMenuItemClickListener, k.c_2 {
    /**
     * Returns true only for the delete, history and rename item ids; any other or null item
     * returns false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val fragment = owner as NewRequestFragment
        val attachmentMap = attachment as MutableMap<String, Any>
        val anchor = view as View
        val callback = action as (MutableMap<String, Any>) -> Unit

        var handled = false
        if (item != null) {
            // A null item is not toggled, and it falls through the when to return false.
            item.isChecked = !item.isChecked
        }
        when (item?.itemId) {
            R.id.deleteFileItem -> {
                // Nothing is deleted at this point; the DeferredInvoker's invoke is handed over as
                // the confirmation action.
                fragment.navigationProvider.showConfirmMessage(
                    "Are You sure want to delete this file",
                    DeferredInvoker(fragment, attachmentMap, callback, 1)::invoke
                )
                handled = true
            }

            R.id.fileHistoryItem -> {
                val model: TicketNewRequestViewModel = fragment.viewModel
                model.getFileHistory(
                    attachmentMap,
                    FormLoadHandler(fragment, 1)
                )
                handled = true
            }

            R.id.renameFileItem -> {
                // The fileId is stored as the fragment's searchQuery and then passed as the first
                // argument of onAddressQuery, along with the current file name.
                fragment.searchQuery = attachmentMap["fileId"].toString()
                fragment.attachmentListener.onAddressQuery(
                    fragment.searchQuery,
                    attachmentMap["fileName"].toString(),
                    LambdaAction(2, callback, attachmentMap)
                )
                handled = true
            }
        }
        return handled
    }

    /**
     * The same fields are reused under other types here: view is the string argument, action the
     * settings, owner the controller and attachment the reply.
     */
    override fun a(s1: String?, s2: String?) {
        val str = view as String?
        val settings = action as Messages.m_2?
        val controller = owner as i_2
        val reply = attachment as Messages.q_2<Any?>
        // A null error code means the request succeeded
        if (s1 == null) {
            try {
                reply.a(controller.d(str, settings))
            } catch (e: Exception) {
                // An exception thrown by d is passed to i_2.a along with the reply rather than
                // propagated.
                i_2.a(e, reply)
            }
        } else {
            reply.b(Messages.FlutterError(null, s1, s2))
        }
    }
}
