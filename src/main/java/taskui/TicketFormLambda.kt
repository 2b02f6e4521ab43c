/*
 * Applies results to the ticket form by kind: kind 0 shows a mandatory-fields notice, kind 1 sets
 * up the rich-text editor from an (html, enabled, field) triple, and any other kind sets the task
 * count label.
 */
package taskui

import org.wordpress.aztec.toolbar.ToolbarAction as n_2
import android.os.Build
import android.text.Html
import android.view.View
import com.cytatec.handoff.models.ticket.TicketFormField
import org.wordpress.aztec.toolbar.AztecToolbar

class TicketFormLambda(
    val fragment: TicketDetailsFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.navigationProvider.showTitle("All Mandatory Fields are not filled yet, please fill and then submit.")
            }
            1 -> {
                // (html, enabled, field)
                val payload = value as Triple<*, *, *>
                // A null field counts as not hidden, so the editor is still set up.
                val field = payload.third as TicketFormField?
                if (field != null && field.isHidden) {
                    fragment.binding.editorLayout.visibility = View.GONE
                } else {
                    val isEnable = payload.second as Boolean
                    fragment.binding.editorText.isEnabled = isEnable
                    val toolbar = fragment.binding.editorToolbar
                    // Each toolbar action except n_2.HTML, and after that each entry of toolbar.M,
                    // has its button passed to AztecToolbar.l together with the enabled flag.
                    for (button in n_2.values()) {
                        if (button != n_2.HTML) {
                            AztecToolbar.l(
                                toolbar.findViewById(button.buttonId),
                                isEnable
                            )
                        }
                    }
                    for (item in toolbar.M) {
                        AztecToolbar.l(
                            toolbar.findViewById(item.p().buttonId),
                            isEnable
                        )
                    }
                    // Text is loaded only while shouldRefresh is set, and the flag is cleared
                    // afterwards, so later calls change only the enabled state.
                    if (fragment.shouldRefresh) {
                        val html = payload.first as String?
                        if (!html.isNullOrEmpty()) {
                            // API 24 and above use the fromHtml overload that takes a flag, since
                            // the one-argument form is deprecated there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                fragment.binding.editorText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
                            } else {
                                fragment.binding.editorText.setText(Html.fromHtml(html))
                            }
                        } else {
                            // Null or empty html shows the literal text NA.
                            fragment.binding.editorText.setText("NA")
                        }
                        fragment.shouldRefresh = false
                    }
                }
            }
            else -> {
                val count = value as Int?
                fragment.binding.taskCountText.text = "Tasks (${count})"
            }
        }
    }
}
