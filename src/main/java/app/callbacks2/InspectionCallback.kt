/*
 * Handles results for the activity details screen by kind: building and showing the get-started
 * bottom sheet, leaving the screen, or showing inspection progress in the title. When OK is
 * pressed, the sheet gathers the typed remarks and the captured photo and runs GetStartedAction
 * kind 0 with them. FragmentCallback kind 0 is passed to the sheet as its second callback.
 */
package app.callbacks2

import com.cytatec.handoff.R
import app.ui.binding.FormBinding2
import app.handlers.ClickHandler
import app.callbacks2.ProjectDetailsClickListener
import app.handoff.callbacks.ScreenClickListener

class InspectionCallback(
    val owner: ActivityDetailsFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(completion: Any?) {
        when (kind) {
            1 -> {
                val mb = completion as Pair<Any?, Any?>
                // The sheet is built only when the first flag is true, the screen came from the
                // agenda and it is not yet submitted. The second flag picks the footer message.
                if ((mb.first as Boolean) && owner.viewModel.fromAgenda && owner.viewModel.isSubmitted.not()) {
                    val toConvert = mb.second as Boolean
                    // A fresh binding replaces the stored one on each call. The OK lambda reads
                    // owner's field when pressed, so it always uses the newest sheet.
                    owner.viewGetStartBottomSheet = FormBinding2.inflate(owner.layoutInflater)
                    owner.viewGetStartBottomSheet.valueLabel.setOnClickListener(
                        ScreenClickListener(
                            owner,
                            2,
                        ),
                    )
                    owner.viewGetStartBottomSheet.nameLabel.setOnClickListener(
                        ProjectDetailsClickListener(
                            2,
                            owner,
                        ),
                    )
                    owner.viewGetStartBottomSheet.trailingIcon.setOnClickListener(
                        ClickHandler(owner, 1),
                    )
                    owner.viewGetStartBottomSheet.leadingIcon.setOnClickListener(
                        BottomSheetClickListener(
                            owner,
                            1,
                        ),
                    )
                    if (toConvert) owner.viewGetStartBottomSheet.footerText.text = owner.getString(
                        R.string.be_getting_back,
                    )
                    else owner.viewGetStartBottomSheet.footerText.text = owner.getString(
                        R.string.you_getting_back,
                    )
                    owner.viewGetStartBottomSheet.hintText.text = owner.getString(
                        R.string.reason_required,
                    )
                    // remarks and the photo are read when OK is pressed, after the user typed or took them.
                    owner.navigationProvider.showBottomSheet(owner.viewGetStartBottomSheet.root, {
                    val remarks = owner.viewGetStartBottomSheet.inputEdit.text.toString()
                    val imagesList = arrayListOf<String>()
                    val relative = owner.fileUtil.toRelativePath(owner.imagePath)
                    // A photo is attached only if imagePath maps to a non-empty relative path.
                    // That path is queued for upload and sent along with the remarks.
                    if (relative.isNotEmpty()) {
                        imagesList.add(relative)
                        owner.viewModel.awsUtils.enqueueFile(relative)
                    }
                        GetStartedAction(
                            owner,
                            remarks,
                            imagesList,
                            0,
                        )()
                    },
                        FragmentCallback(
                            owner,
                            0,
                        ),
                    )
                }
            }

            0 -> {
                // The result is sent before leaving. When the type selection screen flag is set in
                // the arguments, the corporate agenda is opened; otherwise the screen goes back.
                owner.sendActivityResult()
                if (owner.arguments?.getBoolean(
                        "FROM_ACTIVITY_TYPE_SELECTION_SCREEN",
                        false,
                    ) == true
                ) {
                    owner.navigationProvider.navigateTo(R.id.nav_agenda_corporate)
                } else {
                    owner.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }

            else -> {
                val mb1 = completion as Pair<Number, Number>
                // Example: (3, 5) shows "(3 / 5)" with ic_done, and (5, 5) shows ic_doc. toInt
                // truncates, so 2.9 counts as 2.
                owner.getBinding().title.text = "Add Inspection Details (${mb1.first.toInt()} / ${mb1.second.toInt()})"
                if (mb1.first.toInt() == mb1.second.toInt()) owner.getBinding().title.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_doc,
                    0,
                    0,
                    0,
                ) else owner.getBinding().title.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_done,
                    0,
                    0,
                    0,
                )
            }
        }
    }
}
