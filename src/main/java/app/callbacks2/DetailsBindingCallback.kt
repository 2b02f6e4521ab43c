package app.callbacks2

import android.view.View
import com.cytatec.handoff.R
import app.callbacks.ClickDispatcher

class DetailsBindingCallback(
    val owner: ActivityDetailsFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(completion: Any?) {
        when (kind) {
            1 -> {
                val info = completion as Pair<Any?, Any?>
                // An empty first value leaves the caption unchanged. The 32 and 16 below are raw
                // pixels, not dp.
                if ((info.first as CharSequence).length > 0) {
                    owner.getBinding().caption.text = owner.resourceProvider.getFormattedString(
                        R.string.report_flagged, info.first as CharSequence,
                    )
                    owner.getBinding().caption.background = owner.resourceProvider.getDrawable(R.drawable.bg_flag_red)
                    owner.getBinding().caption.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        owner.resourceProvider.getDrawable(R.drawable.ic_caret),
                        null,
                    )
                    owner.getBinding().caption.compoundDrawablePadding = 32
                    owner.getBinding().caption.setPadding(16, 0, 0, 0)
                    // A tap passes the whole pair on to ClickDispatcher kind 1.
                    owner.getBinding().caption.setOnClickListener(
                        ClickDispatcher(
                            1, owner, info,
                        ),
                    )
                }
            }

            2 -> {
                val flag = completion as String?
                owner.getBinding().apply {
                    title.visibility = View.VISIBLE
                    subtitle.visibility = View.VISIBLE
                    // "read" in any case, or not coming from the agenda, means view-only with the
                    // doc icon. A null flag never equals "read". Only a non-read flag from the
                    // agenda shows "Edit".
                    if (flag.equals("read", true) || owner.viewModel.fromAgenda.not()) {
                        subtitle.text = "View"
                        title.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_doc,
                            0,
                            0,
                            0,
                        )
                    } else subtitle.text = "Edit"
                }
            }

            0 -> {
                val t = completion as String
                owner.navigationProvider.showTitle(t)
            }

            else -> {
                val success = completion as Boolean
                // The detail screen opens only on success. Its result returns through
                // activityResultLauncher.
                if (success) {
                    owner.activityResultLauncher.launch(
                        owner.projectExternalNavigationProvider.createDetailIntent(
                            owner.requireContext(),
                            owner.imagePath,
                        ),
                    )
                }
            }
        }
    }
}
