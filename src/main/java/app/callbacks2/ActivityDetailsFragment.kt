/*
 * Shows one activity's details in a tabbed pager. It loads the activity through
 * ProjectActivityDetailsViewModel using the fragment arguments, then mirrors that view model's
 * LiveData onto the pager, captions, two fabs and the options menu. Menu taps lead to submit,
 * certify, conditional-certify, push, fail, pull and handover flows, most of which confirm or warn
 * through ActionListener before calling submitUnit with an ActivitySubmitKind. The caller gets the
 * activity id back as a fragment result whose key depends on the origin, and results from screens
 * opened on top are re-posted to childFragmentManager so the pages can receive them. The camera
 * launcher reads imagePath and viewGetStartBottomSheet, so both must be set before the camera
 * returns.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import imaging.compressFile
import app.media.ImageStore
import app.media.ResourceProvider
import app.ui.binding.FormBinding2
import app.ui.binding.TabPagerBinding3
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.ActivitySubmitKind
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.models.cb.SnagTrackerStatus
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ActivityDetailsFragment : BaseFragment() {


    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation and
     * keeps the flags and lists read by the menu handlers.
     */
    val viewModel: ProjectActivityDetailsViewModel by viewModels()


    @Inject
    lateinit var dialogHelper: NavigationHelper


    @Inject
    lateinit var fileUtil: ImageStore
    /**
     * The page the pager moves to on each activityName emission; it starts at the first page and
     * nothing in this class changes it.
     */
    var pageIndex = 0
    /**
     * registerForActivityResult must run before the fragment is created, so it is a property
     * initializer. Only RESULT_OK compresses the picture at imagePath and shows it in the
     * get-started sheet; cancelled or failed results are ignored.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A fragment that is no longer attached has no activity, and then nothing is decoded.
            activity?.let { fragmentActivity ->
                lifecycleScope.launch {
                    val originalImageFile = File(imagePath)
                    val compressedImageFile = compressFile(fragmentActivity, originalImageFile)

                    val bitmap = fileUtil.decodeBitmap(compressedImageFile.absolutePath)
                    // viewGetStartBottomSheet is lateinit, so reading it before it is assigned
                    // throws UninitializedPropertyAccessException.
                    viewGetStartBottomSheet.leadingIcon.setImageBitmap(bitmap)
                }
            }
        }
    }
    var imagePaths: List<String>? = null
    var imagePath: String = ""
    lateinit var viewGetStartBottomSheet: FormBinding2

    @Inject
    lateinit var navigationProvider: ActionListener

    /** The binding under the type its helpers read (the getter form they call). */
    @JvmName("tabPagerBinding")
    fun getBinding(): TabPagerBinding3 = binding as TabPagerBinding3


    /**
     * The result key depends on where the screen was opened from. The checklist flag wins over the
     * grouped flag, and all other cases use JALLALIO. The payload is the activity id, which may be
     * null.
     */
    fun sendActivityResult() {


        if (viewModel.fromChecklist) {
            setFragmentResult(
                "JALLALIO_CHECKLIST",
                bundleOf("ACTIVITY_ID" to viewModel.activity?.id)
            )
        } else if (viewModel.fromGroupedActivity) {
            setFragmentResult(
                "JALLALIO_GROUPED",
                bundleOf("ACTIVITY_ID" to viewModel.activity?.id)
            )
        } else {
            setFragmentResult(
                "JALLALIO",
                bundleOf("ACTIVITY_ID" to viewModel.activity?.id)
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment's menu items show while it is on screen.
        setMenuVisibility(true)
        // Only when opened from the agenda, results from these child screens are forwarded under
        // REQUEST_KEY with the current activity id. The snag screens' results reach the snag list either way.
        if (arguments?.getBoolean("FROM_AGENDA") == true) {
            // The incoming bundle is ignored; only the signal matters, and it is forwarded with
            // this screen's activity id.
            setFragmentResultListener("FORM_JALLALIO") { _, _ ->
                setFragmentResult("REQUEST_KEY", bundleOf("ACTIVITY_ID" to viewModel.activity?.id))
            }


            // setFragmentResultListener listens on the parent manager and is tied to this
            // fragment's lifecycle. The key must match the sender's spelling exactly. The same
            // result is re-posted under the same key on childFragmentManager before the agenda is
            // notified.
            setFragmentResultListener("SNAG_DEATILS") { requestKey, result ->
                childFragmentManager.setFragmentResult(requestKey, result)
                setFragmentResult("REQUEST_KEY", bundleOf("ACTIVITY_ID" to viewModel.activity?.id))
            }
            setFragmentResultListener("CHECKLIST_JALLALIO") { requestKey, result ->
                childFragmentManager.setFragmentResult(requestKey, result)
                setFragmentResult("REQUEST_KEY", bundleOf("ACTIVITY_ID" to viewModel.activity?.id))
            }
        } else {
            // The snag detail and the checklist post on the project screen's manager; the snag list
            // of this screen's page listens on this screen's own (JallaLioFragment).
            setFragmentResultListener("SNAG_DEATILS") { key, result -> childFragmentManager.setFragmentResult(key, result) }
            setFragmentResultListener("CHECKLIST_JALLALIO") { key, result -> childFragmentManager.setFragmentResult(key, result) }
        }

    }

    /**
     * `binding` is cast to TabPagerBinding3 throughout this class, so this must keep inflating
     * that type or each cast throws ClassCastException.
     */
    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return TabPagerBinding3.inflate(layoutInflater, container, false)
    }

    /**
     * The caller receives the activity id under the origin key before the screen is left.
     */
    override fun onBackClicked() {
        viewModel.logEvent("EVENT_CLICK_BACK")
        sendActivityResult()
    }

    override fun setupObservers() {
        // Missing arguments fall back to an empty id and false flags. LiveData replays its latest
        // value to new observers, so values set during this call still reach the observers
        // registered below.
        viewModel.getActionDetails(



            arguments?.getString("ACTIVITY_ID") ?: "",
            arguments?.getBoolean("FROM_AGENDA") ?: false,
            arguments?.getBoolean("FROM_CHECKLIST") ?: false,
            arguments?.getBoolean("FROM_GROUPED_ACTIVITY") ?: false
        )


        // The pages (TabSetupCallback) stay as they are when the name changes (the Progress page
        // sets it again); the pager keeps pageIndex.
        viewModel.activityName.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                // The true argument animates the move back to pageIndex.
                pager.setCurrentItem(pageIndex, true)
            }
        })
        // A new TabSetupCallback is built for each emission and called with the emitted value.
        viewModel.progressTabLiveData.observe(viewLifecycleOwner, Observer { TabSetupCallback(this, 1)(it) })
        viewModel.subtitle.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                // A null or empty subtitle hides the view, so no blank line is left in the header.
                subtitle.isVisible = !it.isNullOrEmpty()
                subtitle.text = it
            }
        })
        viewModel.stepName.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                caption.isVisible = !it.isNullOrEmpty()
                caption.text = it
            }
        })
        // The same rule is applied from three sources (snag updates, snag list, loading state).
        // Outside the agenda the add-snag fab follows isReadWrite. From the agenda its visibility
        // is left as the layout set it.
        viewModel.snagUpdateLiveData.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                if (!viewModel.fromAgenda) {
                    secondFab.isVisible = viewModel.isReadWrite
                }
            }
        })
        // The emitted value is not read, so any loading emission, true or false, reveals the
        // pager.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {

                pager.isVisible = true
            }
        })
        // Asks the activity to rebuild the menu so item visibility is worked out again from the
        // new status.
        viewModel.statusLiveData.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
        })

        viewModel.accessModeLiveData.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
        })
        viewModel.snagsLiveData.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                if (!viewModel.fromAgenda) {
                    secondFab.isVisible = viewModel.isReadWrite
                }
            }
        })
        // Registered after the first isLoading observer, so on each emission the pager is shown
        // first and then the fab is updated.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                if (!viewModel.fromAgenda) {
                    secondFab.isVisible = viewModel.isReadWrite
                }
            }
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            // The snackbar is anchored to the binding root, so it needs a live view; the observer
            // is tied to viewLifecycleOwner.
            val snackBar = Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT)
            snackBar.show()
        })
        viewModel.commentLiveData.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                // A bare signal: the comment title is shown.
                title.isVisible = true
            }
        })
        // Any attachment emission shows the container; the value itself is not read.
        viewModel.attachmentLiveData.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                container.isVisible = true
            }
        })
        // The value is not read; any emission shows the fab.
        viewModel.canSubmitLiveData.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                fab.isVisible = true
            }
        })
        viewModel.canEditLiveData.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
            (binding as TabPagerBinding3).apply {
                // Editable (true) hides the description and read-only (false) shows it. The menu
                // is refreshed first because edit rights also affect its items.
                description.isVisible = !it
            }
        })
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            val snackBar = Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT)
            snackBar.show()
        })
        viewModel.selvaVoLiveData.observe(viewLifecycleOwner, Observer {
            (binding as TabPagerBinding3).apply {
                // The value is a pair; only its second part counts. For example, ("a", "") hides
                // the footer and ("a", "b") shows it.
                footer.isVisible = it.second.isNotEmpty()
            }
        })
        // The caption tells of the rejection; a tap opens the reject history (DetailsBindingCallback kind 1).
        viewModel.selvaVoLiveData.observe(viewLifecycleOwner, Observer { DetailsBindingCallback(this, 1)(it) })
        viewModel.activityUpdateLiveData.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
        })



        // Only an explicit false changes the background; arguments that are missing give null,
        // which keeps the layout's default.
        if (arguments?.getBoolean("FROM_AGENDA") == false) {

            (binding as TabPagerBinding3).content.setBackgroundColor(resourceProvider.getColor(R.color.colorBgrColor))
        }
        // (multi-action unassigned, multi-verify): the get-started sheet.
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer { InspectionCallback(this, 1)(it) })

        (binding as TabPagerBinding3).apply {
            // When editing is allowed, the description text and this fragment go to the save
            // callback. Otherwise the title text is copied into the description and the title is
            // hidden. A null edit flag counts as not editable.
            title.setOnClickListener {
                if (viewModel.canEditLiveData.value == true) {
                    navigationProvider.getSaveCallback(
                        description.text.toString(),
                        this@ActivityDetailsFragment
                    )
                } else {
                    description.text = title.text.toString()
                    title.isVisible = false
                }
            }
            // This uses the same save path as the title. The read-only case also copies the
            // title's text, not the subtitle's, and hides only the subtitle.
            subtitle.setOnClickListener {
                if (viewModel.canEditLiveData.value == true) {
                    navigationProvider.getSaveCallback(
                        description.text.toString(),
                        this@ActivityDetailsFragment
                    )
                } else {
                    description.text = title.text.toString()
                    subtitle.isVisible = false
                }
            }
            // The snag filter fab (its snag page's EVENT_CLICK_FAB_SNAG_FILTER; the add fab below is
            // EVENT_CLICK_FAB_SNAG_ADD): filterEvent opens the snag list's filter sheet.
            fab.setOnClickListener(app.handlers.ActionClickListener(this@ActivityDetailsFragment, 1))
            // Taps do nothing when the screen was opened from the agenda. Otherwise Unit on
            // activityEvent is the signal; the click runs on the main thread, as setting
            // LiveData.value requires.
            secondFab.setOnClickListener {
                if (!viewModel.fromAgenda) {
                    viewModel.logEvent("CLICK_ADD_SNAGS")
                    viewModel.activityEvent.value = Unit
                }
            }
            // Turns the description into the editable title. It does nothing unless the edit flag
            // is exactly true.
            description.setOnClickListener {
                if (viewModel.canEditLiveData.value == true) {
                    title.text = description.text.toString()
                    title.isVisible = true
                    viewModel.logEvent("CLICK_EDIT_COMMENT")
                }
            }
        }
        // Besides running the camera step, the menu is refreshed because permission state can
        // change which items apply.
        permissionsGranted.observe(viewLifecycleOwner, Observer {
            activity?.invalidateOptionsMenu()
            // The get-started sheet's photo: once the camera is allowed, the camera opens.
            DetailsBindingCallback(this, 3)(it)
        })
    }

    /**
     * Clearing first stops items being added twice when the menu is built again after an
     * invalidate.
     */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.action_menu, menu)
        super.createOptionsMenu(menu, inflater)
    }


    /**
     * Item visibility follows the form action (statusLiveData). HAS_FAILED shows exception, fail and
     * certify together. EXCEPTION_ADDED shows the pull and push pair, START_WORK shows submit, and
     * WORK_COMPLETED shows handover. Any other value hides all seven.
     */
    override fun prepareOptionsMenu(menu: Menu) {
        // A screen opened over this one (the form) cleared the menu for its own items.
        if (menu.findItem(R.id.exception) == null) return
        // The action is the form's action (statusLiveData, set by FormCompletionHandler).
        viewModel.statusLiveData.value.let { action ->
            val certifyMenuItem = menu.findItem(R.id.certify)
            // findItem returns null for an absent id. Only the exception item is checked above, so
            // the others must exist in action_menu alongside it.
            val exception = menu.findItem(R.id.exception)
            val fail = menu.findItem(R.id.fail)
            val pullFix = menu.findItem(R.id.pullFix)
            val push = menu.findItem(R.id.pushFix)
            val submit = menu.findItem(R.id.submit)
            val handover = menu.findItem(R.id.handover)
            // A null status equals none of the names, so each item is hidden until the form
            // reports an action.
            exception.isVisible = action == ActionMapKeys.HAS_FAILED.name
            fail.isVisible = action == ActionMapKeys.HAS_FAILED.name
            certifyMenuItem.isVisible = action == ActionMapKeys.HAS_FAILED.name
            pullFix.isVisible = action == ExceptionMapKeys.EXCEPTION_ADDED.name
            push.isVisible = action == ExceptionMapKeys.EXCEPTION_ADDED.name
            submit.isVisible = action == ActionMapKeys.START_WORK.name
            handover.isVisible = action == ActionMapKeys.WORK_COMPLETED.name
        }
        // The items the current action's codes turn on, the take-form item among them (ActionDispatcher kind 0).
        ActionDispatcher(0, this, menu)(Unit)
    }

    /**
     * Handled ids return true; unknown ids return false so other handlers can take them.
     */
    override fun optionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.submit -> {
                // && binds tighter than ||, so the test reads (neither write nor RW) or
                // canSubmitDirectly. The comparison ignores case and a null mode counts as
                // neither. Worked cases: mode "rw" without direct submit goes to the confirm
                // dialog that sends the result; a null mode goes to the submit checks.
                if (!viewModel.accessModeLiveData.value.equals(
                        "write",
                        true
                    ) && !viewModel.accessModeLiveData.value.equals("RW", true) || viewModel.canSubmitDirectly
                ) {
                    // A required condition blocks submission with a toast, and no event is logged.
                    if (viewModel.isConditionRequired()) {
                        navigationProvider.showToastMessage(
                            resourceProvider.getString(R.string.pending_critical_snag)
                        )
                    } else {
                        viewModel.logEvent("EVENT_CLICK_SUBMIT")
                        val action = viewModel.getCurrentAction()
                        // This is a case-sensitive substring test. A null action gives null, which
                        // is not true, so the plain message is used. Both branches submit CERTIFY;
                        // only the wording differs.
                        val isAction = action?.contains("key")

                        if (isAction == true) {
                            navigationProvider.showConfirmation(
                                resourceProvider.getString(R.string.are_you_sure_to_submit_with_attachment)
                            ) {
                                viewModel.submitUnit(ActivitySubmitKind.CERTIFY.value)
                            }
                        } else {
                            navigationProvider.showConfirmation(
                                resourceProvider.getString(R.string.are_you_sure_to_submit)
                            ) {
                                viewModel.submitUnit(ActivitySubmitKind.CERTIFY.value)
                            }
                        }
                    }
                } else {
                    navigationProvider.showConfirmDialog {
                        sendActivityResult()
                    }
                }
            }

            R.id.certify -> {
                // The pair is destructured as pending count and for-review count. Certify needs
                // zero pending; for example, (2, 0) shows the open-snags toast instead.
                val (pendingSnags, _) = viewModel.countSnagsByStatus()
                if (pendingSnags == 0) {
                    viewModel.logEvent("EVENT_CLICK_CERTIFY")
                    navigationProvider.showConfirmation(
                        resourceProvider.getString(R.string.are_you_sure_to_certify)
                    ) {
                        viewModel.submitUnit(ActivitySubmitKind.CERTIFY.value)
                    }
                } else {
                    navigationProvider.showToastMessage(
                        resourceProvider.getString(R.string.open_snags_pending)
                    )
                }
            }

            // Unlike certify, no snag counts are checked before asking.
            R.id.exception -> {
                viewModel.logEvent("EVENT_CLICK_CONDITIONALLY_CERTIFY")
                navigationProvider.showConfirmation(
                    resourceProvider.getString(R.string.are_you_sure_to_conditionally_certify)
                ) {
                    viewModel.submitUnit(ActivitySubmitKind.COND_CERTIFY.value)
                }
            }

            R.id.pushFix -> {
                val (pendingSnags, _) = viewModel.countSnagsByStatus()
                // Pushing needs at least one pending snag; (0, 3) shows the no-push toast.
                if (pendingSnags > 0) {
                    viewModel.logEvent("EVENT_CLICK_PUSH")
                    navigationProvider.showConfirmation(
                        resourceProvider.getString(R.string.are_you_sure_to_push_fix)
                    ) {
                        viewModel.submitUnit(ActivitySubmitKind.PUSH_FIX.value)
                    }
                } else {
                    navigationProvider.showToastMessage(
                        resourceProvider.getString(R.string.no_push_fix_snag)
                    )
                }
            }

            R.id.fail -> {
                val (pendingSnags, forReviewSnags) = viewModel.countSnagsByStatus()
                // Both counts must be zero; (0, 1) is refused with the work-completed toast.
                if (pendingSnags == 0 && forReviewSnags == 0) {
                    viewModel.logEvent("EVENT_CLICK_HANDOVER")
                    navigationProvider.showConfirmation(
                        resourceProvider.getString(R.string.are_you_sure_to_submit_with_attachment)
                    ) {
                        viewModel.submitUnit(ActivitySubmitKind.HANDOVER.value)
                    }
                } else {
                    navigationProvider.showToastMessage(
                        resourceProvider.getString(R.string.open_snags_pending_workcompleted)
                    )
                }
            }

            R.id.pullFix -> {
                val (_, forReviewSnags) = viewModel.countSnagsByStatus()
                // Reject needs at least one snag under review. The loop changes each matching snag
                // in place and logs it, then submits PUSH_FIX without a confirmation dialog.
                if (forReviewSnags > 0) {
                    viewModel.logEvent("EVENT_CLICK_REJECT")
                    for (snag in viewModel.snags) {
                        val snagState = snag.status
                        // Matching is a case-insensitive substring test on the status, and snags
                        // without a status are skipped.
                        if (snagState != null && snagState.contains(
                                SnagStatus.FOR_REVIEW.value,
                                true
                            )
                        ) {
                            val operation: Operation
                            // Locale.ROOT keeps upper-casing the same on every device locale,
                            // avoiding cases such as the Turkish dotted i.
                            val state = SnagStatus.OPEN.value.uppercase(Locale.ROOT)
                            val snagClosed =
                                state.equals(SnagStatus.CLOSE.value, false)
                            val dateClosed =
                                snag.dateClosed.isNullOrEmpty()
                            // The status is changed before the SNAG_UPDATE oplog, so the logged
                            // snag carries the reopened state.
                            snag.status = state

                            if (snagClosed && dateClosed) {
                                snag.dateClosed = viewModel.dateTimeUtils.getCurrentDateTime(false)
                            }
                            operation = Operation.SNAG_UPDATE
                            viewModel.sendOplog(operation.value, snag, null)
                            // A tracker at work complete, compared ignoring case, falls back to
                            // work in progress. That adds two more oplogs, the progress change and
                            // then the explaining comment, after the comment is attached to the
                            // snag.
                            if (SnagTrackerStatus.WORK_COMPLETE.value.equals(
                                    snag.trackerStatus,
                                    true
                                )
                            ) {
                                snag.trackerStatus = SnagTrackerStatus.WORK_PROGRESS.value
                                viewModel.sendOplog(Operation.WORK_PROGRESS.value, snag, null)
                                val comment = viewModel.createComment(snag, "", "Work complete set to NO")
                                snag.comments.add(comment)
                                viewModel.sendOplog(Operation.COMMENT_ADD.value, snag, comment)
                            }
                        }
                    }
                    viewModel.submitUnit(ActivitySubmitKind.PUSH_FIX.value)
                } else {
                    navigationProvider.showToastMessage(
                        resourceProvider.getString(R.string.no_snag_reject)
                    )
                }
            }

            // Handover asks, then submits the key handover (VisibilityCallback kind 0).
            R.id.handover -> VisibilityCallback(this, 0)(Unit)

            else -> return false
        }
        return true
    }

    /**
     * The toolbar shows the category title with an empty subtitle, then the menu is rebuilt for
     * this screen.
     */
    override fun updateToolbar() {
        viewModel.projectRepository.setToolbarInfo(
            ToolbarInfo(viewModel.categoryTitle, "", ScreenType.ACTIVITY_DETAILS))

        activity?.invalidateOptionsMenu()
    }
}
