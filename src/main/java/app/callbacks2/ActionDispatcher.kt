/*
 * Implements one callback whose fixed kind picks the screen it serves: a unit type pick (1), the
 * activity details menu (0), an attachment dialog result (2), a ticket date pick (3), a ticket
 * search pick (4), or a bottom sheet button (any other kind). Each branch casts owner, arg and the
 * invoked value to the types that branch needs. The three must therefore be passed as a matching
 * set, or a ClassCastException is thrown.
 */
package app.callbacks2

import android.view.Menu
import app.history.AttachmentAdapter
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.UnitType
import createunit.CreateUnitFragment
import app.ui.binding.CreateUnitBinding
import app.dialog.BottomSheetFragment
import handoff.dialog.HandoffDialogNavigator
import java.util.Locale
import taskui.TicketDetailsFragment

class ActionDispatcher(
    val kind: Int,
    val owner: Any?,
    val arg: Any?,
) : (Any?) -> Unit {
    override fun invoke(scr: Any?) {
        when (kind) {
            1 -> {
                val utn = scr as String
                val b1 = owner as CreateUnitFragment
                // An empty name leaves the field error and the selection as they were. A name that
                // matches nothing in the list sets selectedUnitType to null, because find returns
                // null.
                if (utn.isNotEmpty()) {
                    (b1.binding as CreateUnitBinding).unitTypeLayout.error = null
                    val model = b1.viewModel
                    val l = arg as List<UnitType>
                    model.selectedUnitType = l.find {
                        it.unitTypeName == utn
                    }
                }
            }
            0 -> {
                val nd = scr as Unit
                val b1 = owner as ActivityDetailsFragment
                val menu = arg as Menu
                // Completed or cancelled activities leave the menu untouched. Below this point,
                // items are only ever switched on, apart from take_form being hidden once
                // submitted.
                if (!b1.viewModel.isCompleted && !b1.viewModel.isCancelled) {
                    // A null activity gives a null node, and the nullable equals then returns
                    // false, so accept_reject is hidden.
                    menu.findItem(R.id.accept_reject)?.isVisible =
                        b1.viewModel.activity?.currentNode
                            .equals("16", ignoreCase = true)
                    if (b1.viewModel.isSubmitted) {
                        menu.findItem(R.id.take_form)?.isVisible = false
                    } else {
                        // Example: an action of "a|b|x_cl_12_rj" gives stf = [x, cl, 12, rj]. Here
                        // x is skipped as the first part and 12 as numeric, cl shows accept, close
                        // and report, and rj shows reject. A null action, or one with fewer than
                        // three segments, leaves stf empty and shows nothing.
                        val str = b1.viewModel.getCurrentAction()?.let {
                            it.split("|").toTypedArray()
                        }
                        var stf = arrayOf<String>()
                        if (str != null) {
                            if (str.size > 2) {
                                stf = str[2].split("_").toTypedArray()
                            }
                        }
                        // The first segment is skipped, as are purely numeric ones; the rest are action codes
                        stf.forEachIndexed { index, part ->
                            if (index != 0 && !part.all { it in '0'..'9' }) {
                                // An empty part never gets here: all returns true on an empty
                                // string, so it is skipped like a number.
                                when (part.lowercase(Locale.getDefault())) {
                                    "cl" -> {
                                        menu.findItem(R.id.accept)?.isVisible = true
                                        menu.findItem(R.id.close)?.isVisible = true
                                        menu.findItem(R.id.report)?.isVisible = true
                                    }

                                    "cp" -> {
                                        menu.findItem(R.id.accept)?.isVisible = true
                                        menu.findItem(R.id.report)?.isVisible = true
                                    }

                                    "rj" -> {
                                        menu.findItem(R.id.reject)?.isVisible = true
                                    }

                                    "ph" -> {
                                        menu.findItem(R.id.accept_reject)?.isVisible = true
                                        menu.findItem(R.id.report)?.isVisible = true
                                    }

                                    else -> {
                                        // Any unmatched code shows take_form and gives its action
                                        // view a click listener holding a new BooleanRef.
                                        menu.findItem(R.id.take_form)?.let { item ->
                                            item.isVisible = true
                                            val state = kotlin.jvm.internal.Ref.BooleanRef()
                                            item.actionView?.setOnClickListener(
                                                TakeFormClickListener(state, b1, item, 0)
                                            )
                                            // Clearing first keeps only one TakeFormObserver on
                                            // submitLiveData, even when several codes are
                                            // unmatched or the menu is prepared again. It also
                                            // drops any other observer registered there with the
                                            // same lifecycle owner.
                                            b1.viewModel.submitLiveData.removeObservers(
                                                b1.viewLifecycleOwner
                                            )
                                            b1.viewModel.submitLiveData.observe(
                                                b1.viewLifecycleOwner,
                                                FunctionObserver(TakeFormObserver(0, b1, item))
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val res = scr as Map<String, Any?>
                val b1 = owner as AttachmentAdapter
                val attachment = arg as Map<String, Any?>
                val attachments = b1.attachments
                // Delete runs before revise when both keys are present. removeListener receives
                // the arg map, not the deleted value.
                if (res.containsKey("delete")) {
                    if (attachments != null) {
                        (attachments as MutableCollection<Any?>).remove(res["delete"])
                    }
                    b1.removeListener?.onRemove(attachment)
                }
                if (res.containsKey("revise")) {
                    // The entry whose fileId matches the revised map is removed and the revised
                    // map appended, so it moves to the end of the list. With no match, the revised
                    // map is only appended.
                    val existing = attachments?.find {
                        it["fileId"] == (res["revise"] as Map<*, *>?)?.get("fileId")
                    }
                    if (attachments != null) {
                        (attachments as MutableCollection<Any?>).remove(existing)
                    }
                    attachments?.add(res["revise"] as Map<String, Any?>)
                    b1.replaceListener?.onReplace(res["revise"] as Map<String, Any?>)
                }
                b1.notifyDataSetChanged()
            }
            3 -> {
                val position = scr as Long
                val b1 = owner as Function2<Any?, Any?, Unit>
                val f = arg as TicketDetailsFragment
                // The picked date (position is its timestamp) goes to the form field as its display
                // text and its value, through the ticket view model's date formatter.
                b1.invoke(
                    f.viewModel.dateAndTimeUtils.formatTimestamp(position),
                    f.viewModel.dateAndTimeUtils.toStoredDueDate(position)
                )
            }
            4 -> {
                val filtered = scr as ArrayList<Any?>
                val b1 = owner as Function1<Any, Unit>
                val fr = arg as TicketDetailsFragment
                // Only the first item is used, wrapped as a revise result. An empty list throws
                // here, before the search state is cleared.
                b1.invoke(mapOf("revise" to filtered[0]))
                fr.viewModel.lastSearch = ""
                fr.currentQuery = ""
            }
            else -> {
                val b = scr as BottomSheetFragment
                val b1 = owner as Function0<Unit>
                val n = arg as HandoffDialogNavigator
                // The owner action runs before the sheet is dismissed, and the navigator's dialog
                // builder is told last.
                b1.invoke()
                b.dismiss()
                n.dialogBuilder.onDismissed()
            }
        }
    }
}
