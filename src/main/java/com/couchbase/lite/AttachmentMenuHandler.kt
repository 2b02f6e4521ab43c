/*
 * Serves two roles for one set of four untyped fields. As a provider, get() casts them and passes
 * them to Collection.s. As a popup listener, it casts them to a fragment, an attachment map, a
 * view and a callback, then dispatches on the chosen item.
 */
package com.couchbase.lite

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import com.couchbase.lite.internal.utils.Fn
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import app.callbacks2.ActionDispatcher
import kotlinx.coroutines.launch
import taskui.DialogLambda
import taskui.TicketDetailsFragment
import taskui.UiThreadAction
import app.ticket.details.fileHistoryCoroutine
import java.util.concurrent.Executor

// Shared holder: as a provider it registers a document change listener,
// as a menu listener it handles the attachment popup actions.
class AttachmentMenuHandler(
    val owner: Any?,
    val attachment: Any?,
    val view: Any?,
    val action: Any?
) : Fn.Provider<Any?>, PopupMenu.OnMenuItemClickListener {
    override fun get(): Any? {
        // Each cast throws ClassCastException if its field holds another type.
        return Collection.s(
            owner as Collection,
            attachment as String,
            view as Executor,
            action as DocumentChangeListener
        )
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {

        // These bare casts smart-cast the properties for the rest of the method; a mismatch
        // throws, and the generic casts are unchecked.
        owner as TicketDetailsFragment
        attachment as Map<String, String>
        view as View
        action as (Map<String, Map<String, Any?>>) -> Unit
        // The checked state flips on every click, even for ids that return false.
        item?.run { isChecked = !isChecked }

        when (item?.itemId) {
            R.id.edit -> {
                val model: TicketDetailsViewModel = owner.viewModel
                // The file history work runs on the IO dispatcher in viewModelScope, so it is
                // cancelled when the view model is cleared.
                model.viewModelScope.launch(
                    model.coroutineDispatcherProvider.getIoDispatcher(),
                ) { fileHistoryCoroutine(model, attachment, DialogLambda(owner, 2)) }
            }
            R.id.delete -> {
                owner.navigationProvider.showConfirmDialog(
                    "Are You sure want to delete this file",
                    UiThreadAction(
                        owner,
                        action as (MutableMap<String?, Any?>) -> Unit,
                        attachment as MutableMap<String?, Any?>
                    )
                )
            }
            R.id.save -> {
                // The template yields the text null when the map has no fileId key.
                owner.currentQuery = "${attachment["fileId"]}"
                owner.fileListener.onPhotoPicked(view, ActionDispatcher(4, action, owner))
            }
            else -> {
                // Unknown ids and a null item return false, so the click is not consumed.
                return false
            }
        }
        return true
    }
}
