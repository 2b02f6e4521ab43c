/*
 * Shows one checklist for an activity: it reads its arguments in setupObservers, loads the
 * activity through the view model's repository, and binds the view model's LiveData to tabs, a
 * pager, header texts and the options menu. Menu actions confirm through navigationProvider and
 * then call the matching view model method. Going back or a completion event publishes a fragment
 * result keyed by how the screen was opened, which relies on setupObservers having copied those
 * flags onto the view model first. The camera button stores a new path in imagePath before
 * launching capture. The capture callback and UploadJob later read that path, compress the file
 * and show it in the bottom sheet preview.
 */
package app.checklist

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.logScreenEvent
import data.contracts.SyncGate
import data.contracts.UserPreferences
import app.databinding.ChecklistDetailHeaderViewBinding
import app.databinding.FragmentChecklistDetailBinding
import app.support.setTextChangeListener
import imaging.compressFile
import app.navigation.AppNavigator
import app.callbacks.NavigationHelper
import app.rx.bind
import app.media.ImageStore
import app.media.ResourceProvider
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every injected field is lateinit, so it must be filled before setupObservers or any click
 * handler reads it. Reading one earlier throws UninitializedPropertyAccessException.
 */
class ChecklistDetailFragment:
    ArrayHelper<ProjectChecklistDetailsViewModel, FragmentChecklistDetailBinding>() {
    /**
     * Shows toasts, confirmations and the remarks-and-photo action dialogs, and opens the activity
     * screen from the snag flag item.
     */
    @Inject
    lateinit var navigationProvider: AppNavigator

    /**
     * Resolves the string resources used in toasts and confirmation prompts.
     */
    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var dialogManager: SyncGate

    @Inject
    lateinit var fileProvider: UserPreferences

    /**
     * Creates the file path before capture and decodes the compressed file into a bitmap;
     * UploadJob reaches it through the fragment.
     */
    @Inject
    lateinit var fileUtil: ImageStore

    @Inject
    lateinit var formatProvider: NavigationHelper

    /** The image screens' launcher under the name its click helpers read. */
    val projectExternalNavigationProvider: NavigationHelper get() = formatProvider

    /**
     * Created lazily on first access and scoped to this fragment, so the observers, menu code and
     * result publishing all share one instance.
     */
    val viewModel: ProjectChecklistDetailsViewModel by viewModels()

    /**
     * Empty until the image view is tapped. It holds the most recent capture path, which both the
     * capture callback and UploadJob read at run time.
     */
    var imagePath = ""

    // Compresses the captured image and shows it in the bottom sheet preview
    val imageCaptureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // If the fragment has no activity when the result arrives, the image is neither
                // compressed nor shown.
                activity?.let { fragmentActivity ->
                    lifecycleScope.launch {
                        // Runs in lifecycleScope, so the work is cancelled with the fragment's
                        // lifecycle; it compresses whatever file imagePath points to at that
                        // moment.
                        val compressedFile = compressFile(fragmentActivity, File(imagePath))
                        val bitmap = fileUtil.decodeBitmap(compressedFile.absolutePath)
                        // viewGetStartBottomSheet is lateinit, so it must be assigned before a
                        // capture result arrives or this line throws.
                        viewGetStartBottomSheet.ivPreview.setImageBitmap(bitmap)
                    }
                }
            }
        }

    /**
     * Replaced by a new adapter on each groupedChecklists emission.
     */
    var screenState: ChecklistTabsAdapter? = null

    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same tabs
     * and pager.
     */
    private var tabMediator: com.google.android.material.tabs.TabLayoutMediator? = null

    /**
     * Binding for the header or bottom sheet whose ivPreview shows the compressed photo.
     */
    lateinit var viewGetStartBottomSheet: ChecklistDetailHeaderViewBinding

    /**
     * Nothing is published until the load has set couchbaseActivity, so going back before then
     * sends no result. FROM_JALLALIO (isRefreshing) takes priority over FROM_GROUPED_ACTIVITY
     * (isFiltered). Each branch uses its own request key, so the listener on the opening screen
     * must use the same key.
     */
    fun publishChecklistResult() {
        if (viewModel.couchbaseActivity != null) {
            if (viewModel.isRefreshing) {
                val result = Bundle()
                result.putString("ACTIVITY_ID", viewModel.unitActivity.id)
                setFragmentResult("CHECKLIST_JALLALIO", result)
            } else if (viewModel.isFiltered) {
                val result = Bundle()
                result.putString("ACTIVITY_ID", viewModel.unitActivity.id)
                setFragmentResult("CHECKLIST_GROUPED", result)
            } else {
                // Neither flag is set, so the plain CHECKLIST key is used; all three branches put
                // the same ACTIVITY_ID entry.
                val result = Bundle()
                result.putString("ACTIVITY_ID", viewModel.unitActivity.id)
                setFragmentResult("CHECKLIST", result)
            }
        }
    }

    /**
     * The listeners are registered here rather than with the view, so they exist for the whole
     * fragment and not just one view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(true)
        // Only an agenda-opened screen listens for these two keys. An empty bundle is ignored, and
        // any non-empty result runs onBackClicked, which here only logs and publishes this
        // screen's own result.
        if (arguments?.getBoolean("FROM_AGENDA") == true) {
            setFragmentResultListener("FORM_CHECKLIST") { _, result ->
                if (!result.isEmpty) {
                    onBackClicked()
                }
            }
            setFragmentResultListener("JALLALIO_CHECKLIST") { _, result ->
                if (!result.isEmpty) {
                    onBackClicked()
                }
            }
        }
    }

    /**
     * attachToRoot is false, so the container only supplies layout params and the base class
     * attaches the root.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChecklistDetailBinding {
        return FragmentChecklistDetailBinding.inflate(inflater, container, false)
    }

    /**
     * Also run by the two agenda result listeners registered in onCreate.
     */
    override fun onBackClicked() {
        viewModel.logScreenEvent("EVENT_CLICK_BACK")
        publishChecklistResult()
    }

    override fun setupObservers() {
        // Missing arguments fall back to an empty string or false, and those defaults still flow
        // into getActivity and the tabs adapter.
        val checklistId = arguments?.getString("CHECKLIST_ID") ?: ""
        val activityId = arguments?.getString("ACTIVITY_ID") ?: ""
        val isJallalio = arguments?.getBoolean("FROM_JALLALIO") ?: false
        val fromAgenda = arguments?.getBoolean("FROM_AGENDA") ?: false
        val fromGrouped = arguments?.getBoolean("FROM_GROUPED_ACTIVITY") ?: false

        // These flags must be set before any result is published, because publishChecklistResult
        // picks its request key from them.
        viewModel.isFromAgenda = fromAgenda
        viewModel.isRefreshing = isJallalio
        viewModel.isFiltered = fromGrouped

        val repository = viewModel.projectRepository
        val schedulerProvider = viewModel.rxSchedulerProvider

        // Keeps the view model's last id in step with the repository's stream; bind ties the
        // subscription to viewModel.rxBinder.
        repository.observeLastId()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread)
            .doOnNext { lastId ->
                viewModel.setLastId(lastId)
            }
            .bind(viewModel.rxBinder)

        // Resets the stored snag count to 0 each time the observers are set up, before the
        // activity loads.
        repository.updateSnagCount(0)

        // doOnSuccess stores the activity before map runs updateList, so once loading succeeds,
        // publishChecklistResult finds couchbaseActivity non-null. doFinally calls completeLoading
        // after success, after an error, and on disposal.
        repository.getActivity(activityId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread)
            .doOnSuccess {
                viewModel.couchbaseActivity = it
            }
            .map {
                // The value map returns is not used further down this chain; updateList matters
                // only for its effect on the view model.
                viewModel.updateList(it, isJallalio, checklistId)
            }
            .doOnError {
                viewModel.handleError(it)
            }
            .doFinally {
                viewModel.completeLoading()
            }
            .bind(viewModel.rxBinder)

        // Each emission builds a fresh adapter whose pages are the map's keys, in iteration order.
        // A null mandatorySubmitInspection counts as false.
        viewModel.groupedChecklists.observe(viewLifecycleOwner) { data ->
            screenState = ChecklistTabsAdapter(data.keys.toList(), viewModel.lastQuery, activityId, viewModel.unitActivity.mandatorySubmitInspection == true, isJallalio, childFragmentManager, viewLifecycleOwner.lifecycle)
            viewBinding.pager.adapter = screenState
            // One tab per room, titled with its name.
            tabMediator?.detach()
            // Tab titles use the same key order as the adapter's page list, so with keys A and B,
            // position 1 is titled B.
            tabMediator = com.google.android.material.tabs.TabLayoutMediator(viewBinding.tabs, viewBinding.pager) { tab, position -> tab.text = data.keys.elementAt(position) }
            tabMediator?.attach()
            viewBinding.tabs.visibility = View.VISIBLE
        }

        // Each of these menu-only observers forces prepareOptionsMenu to run again with the new
        // values.
        viewModel.selectedCount.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // Only a non-null message hides the tabs and shows the text; a null value leaves the
            // views as they are.
            it?.let {
                viewBinding.tabs.visibility = View.GONE
                viewBinding.tvMsg.text = it
                viewBinding.tvMsg.visibility = View.VISIBLE
            }
        }

        // Invalidating the menu here lets prepareOptionsMenu hide the action items while loading.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading: Boolean ->
            viewBinding.circularProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            activity?.invalidateOptionsMenu()
        }

        // Copies each dialogState value into the view model's isDialog field.
        viewModel.dialogState.observe(viewLifecycleOwner) { isDialog: Boolean ->
            viewModel.isDialog = isDialog
        }

        viewModel.stepName.observe(viewLifecycleOwner) {
            viewBinding.tvStepName.text = it
        }

        viewModel.activityName.observe(viewLifecycleOwner) {
            viewBinding.tvActivityName.text = it
        }

        viewModel.statusText.observe(viewLifecycleOwner) {
            viewBinding.tvStatus.text = it
        }

        viewModel.messageText.observe(viewLifecycleOwner) {
            viewBinding.tvMsg.text = it
        }

        viewModel.titleText.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }

        viewModel.snagProgress.observe(viewLifecycleOwner) { p: Pair<Int, Int>? ->
            viewBinding.circularProgressBar.progress = if (p == null || p.second == 0) 0f else p.first * 100f / p.second
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // The event's content is used directly as a pager index.
                viewBinding.pager.currentItem = it
            }
        }

        viewModel.completionEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // Publishes the same result as pressing back, so the opening screen gets
                // ACTIVITY_ID under the key chosen from the entry flags.
                publishChecklistResult()
            }
        }

        viewModel.checkpointProgress_LiveData.observe(viewLifecycleOwner) {
            // Renders the pair as text, so (3, 5) shows "3/5". The menu is refreshed because
            // submit visibility compares the same pair.
            viewBinding.tvProgress.text = "${it.first}/${it.second}"
            activity?.invalidateOptionsMenu()
        }

        viewModel.submitProgress.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }

        viewModel.statusPair.observe(viewLifecycleOwner) { datePair: Pair<String, Int>? ->
            val submittedOn = datePair?.first
            viewBinding.tvInspected.text = submittedOn.orEmpty()
            viewBinding.tvInspected.visibility =
                if (submittedOn.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        viewModel.ready.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
        }

        viewBinding.apply {
            // Runs on every layout pass. With a 2000px root and a visible bottom of 1400, the
            // 600px gap exceeds 300 (15%), so the tabs are hidden.
            root.viewTreeObserver.addOnGlobalLayoutListener {
                val visibleFrame = Rect()
                root.getWindowVisibleDisplayFrame(visibleFrame)
                val screenHeight = root.rootView.height
                val keypadHeight = screenHeight - visibleFrame.bottom
                // Hide the tabs while the soft keyboard covers a large part of the screen
                tabs.visibility = if (keypadHeight > screenHeight * 0.15f) View.GONE else View.VISIBLE
            }

            btnNext.setOnClickListener {
                // No bounds check is done here; ViewPager2 clamps the index to the adapter's
                // range, so pressing next on the last page stays there.
                pager.currentItem = pager.currentItem + 1
            }

            btnPrevious.setOnClickListener {
                pager.currentItem = pager.currentItem - 1
            }

            // The checklist's progress: its work-progress history sheet (ProgressClickListener 0).
            progressFrame.setOnClickListener {
                ProgressClickListener(this@ChecklistDetailFragment, 0).onClick(it)
            }

            // A plain-text field with a search action shows a search key, and that key is what the
            // editor listener below acts on.
            etSearch.inputType = InputType.TYPE_CLASS_TEXT
            etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Typing shows the clear icon only for non-empty text. The focus listener shows it on
            // any focus and hides it on blur, so whichever event fires last decides.
            etSearch.setTextChangeListener { s ->
                ivClear.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
            etSearch.setOnFocusChangeListener { _, hasFocus ->
                ivClear.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            }
            // Only the search action clears focus and runs the search, returning true to consume
            // it. Other actions return false and get default handling. Null text is searched as an
            // empty string.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.clearFocus()
                    viewModel.searchChecklist(etSearch.text?.toString().orEmpty(), swActiveInferred.isChecked)
                    true
                } else {
                    false
                }
            }

            // Clears the text and the view model's filter, so every room shows again.
            ivClear.setOnClickListener(ChecklistClickListener(this@ChecklistDetailFragment, 1))

            imageView.setOnClickListener {
                // A new file path is generated on every tap and stored before launch, so the
                // capture callback compresses the file that this launch wrote.
                imagePath = fileUtil.createImageFile(viewModel.generalUtils.generateId())
                imageCaptureLauncher.launch(projectExternalNavigationProvider.createDetailIntent(requireContext(), imagePath))
            }

            ivCamera.setOnClickListener {
                ivCamera.toggle()
            }

            // Toggling the switch reruns the last query with the new state, so the filter applies
            // without retyping.
            swActiveInferred.setOnCheckedChangeListener { _, isChecked ->
                viewModel.searchChecklist(viewModel.lastQuery, isChecked)
            }
        }

        // Each content value is handled once and shows the image-not-found toast.
        pendingEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                navigationProvider.showToast(resourceProvider.getString(R.string.err_image_not_found))
            }
        }
    }

    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps the items from being added again each time the menu is rebuilt
        // after an invalidation.
        menu.clear()
        inflater.inflate(R.menu.menu_activity_cb, menu)
        super.createOptionsMenu(menu, inflater)
    }

    /**
     * Opened from a jallalio, the menu keeps its inflated item visibility. Submit is shown only
     * when both parts of progressCount are equal: (5, 5) shows it, (3, 5) hides it, and a null
     * pair hides it. A pair of two nulls counts as equal.
     */
    override fun prepareOptionsMenu(menu: Menu) {
        if (arguments?.getBoolean("FROM_JALLALIO") == true) return
        run {
            // While loading, five action items are hidden; other items keep their inflated
            // visibility.
            if (viewModel.loading.value == true) {
                menu.findItem(R.id.submit)?.isVisible = false
                menu.findItem(R.id.verify)?.isVisible = false
                menu.findItem(R.id.recheck)?.isVisible = false
                menu.findItem(R.id.qaSkip)?.isVisible = false
                menu.findItem(R.id.inspect)?.isVisible = false
            }
        }
        val pair = viewModel.checkpointProgress_LiveData.value
        menu.findItem(R.id.submit)?.isVisible = pair != null && pair.first == pair.second
    }

    /**
     * Handled items fall through to return true. Unknown ids return false so other handlers can
     * take them.
     */
    override fun optionsItemSelected(menuItem: MenuItem): Boolean {
        when {
            // Logs the activity, checklist and snag filter ids (the list as text), then opens the
            // activity screen using the agenda flag.
            menuItem.itemId == R.id.snagCountFlag -> {
                val map = mutableMapOf<String, String?>().also {
                    it.put("activity_id", viewModel.unitActivity.id)
                    it.put("checklist_id", viewModel.unitActivity.checklistId)
                    it.put("jallalio_ids", viewModel.unitActivity.snagFilterIds.toString())
                }
                viewModel.analyticsTracker.logEventWithParams("CHECKLIST_DETAIL_SCREEN", "EVENT_CLICK_SNAG_COUNT_FLAG", map)
                navigationProvider.openActivity(viewModel.unitActivity.id, viewModel.isFromAgenda, true, false)
            }
            menuItem.itemId == R.id.submit -> {
                // Any inactive or snag-deleted checkpoint blocks submission with a toast, and the
                // click is still consumed.
                val hasRemovedCheckpoint = viewModel.checklistDetails
                        .any { it.flag == CheckpointFlag.INACTIVE.value || it.flag == CheckpointFlag.SNAG_DELETED.value }

                if (hasRemovedCheckpoint) {
                    navigationProvider.showToast(resourceProvider.getString(R.string.msg_delete_all))
                    return true
                }
                // This reads as (title is neither write nor RW, ignoring case) OR hasLoaded. A
                // title of "rw" with hasLoaded false goes to startInspection; either other case
                // submits.
                if (!viewModel.titleText.value.equals("write", true)
                        && !viewModel.titleText.value.equals("RW", true) || viewModel.hasLoaded) {
                    // The check is case-sensitive, so "Key" does not match; a null action becomes
                    // "" and takes the submit-dialog branch.
                    if (viewModel.currentAction.orEmpty().contains("key", false)) {
                        navigationProvider.showConfirmation(resourceProvider.getString(R.string.msg_submit)) {
                            viewModel.handoverChecklist()
                        }
                    } else {
                        val map = mutableMapOf<String, String?>().also {
                            it.put("activity_details", viewModel.unitActivity.toString())
                        }
                        viewModel.analyticsTracker.logEventWithParams("CHECKLIST_DETAIL_SCREEN", "EVENT_CLICK_SUBMIT", map)

                        val activityName = viewModel.activityName.value ?: ""
                        val stepName = viewModel.stepName.value ?: ""
                        // True only when inspection is mandatory and no snags are open; a null
                        // mandatorySubmitInspection makes it false.
                        val IS_AUTOMATIC_SNAGLESS =
                            viewModel.unitActivity.mandatorySubmitInspection == true && viewModel.unitActivity.openSnagCount == 0
                        // Null remarks are passed to submitChecklist as an empty string.
                        navigationProvider.showActionDialog("Submit", activityName, stepName, IS_AUTOMATIC_SNAGLESS, false) { remarks, photo ->
                            viewModel.submitChecklist(remarks.orEmpty(), photo)
                        }
                    }
                } else {
                    navigationProvider.showConfirmDialog {
                        viewModel.startInspection()
                    }
                }
            }
            menuItem.itemId == R.id.recheck -> {
                // Push requires open snags, the opposite of handover, verify and reject, which all
                // require openSnagCount == 0.
                if (viewModel.unitActivity.openSnagCount != 0) {
                    val map = mutableMapOf<String, String?>().also {
                        it.put("activity_details", viewModel.unitActivity.toString())
                    }
                    viewModel.analyticsTracker.logEventWithParams("CHECKLIST_DETAIL_SCREEN", "EVENT_CLICK_PUSH", map)

                    navigationProvider.showConfirmation(resourceProvider.getString(R.string.msg_push)) {
                        viewModel.pushChecklist()
                    }
                } else {
                    navigationProvider.showToast(resourceProvider.getString(R.string.msg_pendingsnag))
                }
            }
            // Unlike the other actions, QA skip has no snag-count precondition.
            menuItem.itemId == R.id.qaSkip -> {
                val map = mutableMapOf<String, String?>().also {
                    it.put("activity_details", viewModel.unitActivity.toString())
                }
                viewModel.analyticsTracker.logEventWithParams("CHECKLIST_DETAIL_SCREEN", "EVENT_CLICK_QA_SKIP", map)

                navigationProvider.showConfirmation(resourceProvider.getString(R.string.msg_qaskip)) {
                    viewModel.skipQa()
                }
            }
            menuItem.itemId == R.id.expectedHandover -> {
                if (viewModel.unitActivity.openSnagCount == 0) {
                    val map = mutableMapOf<String, String?>().also {
                        it.put("activity_details", viewModel.unitActivity.toString())
                    }
                    viewModel.analyticsTracker.logEventWithParams("CHECKLIST_DETAIL_SCREEN", "EVENT_CLICK_HANDOVER", map)

                    navigationProvider.showConfirmation(resourceProvider.getString(R.string.msg_submit)) {
                        viewModel.handoverChecklist()
                    }
                } else {
                    navigationProvider.showToast(resourceProvider.getString(R.string.msg_handovernotallowed))
                }
            }
            menuItem.itemId == R.id.verify -> {
                if (viewModel.unitActivity.openSnagCount == 0) {
                    val map = mutableMapOf<String, String?>().also {
                        it.put("activity_details", viewModel.unitActivity.toString())
                    }
                    viewModel.analyticsTracker.logEventWithParams("CHECKLIST_DETAIL_SCREEN", "EVENT_CLICK_CERTIFY", map)

                    navigationProvider.showConfirmation(resourceProvider.getString(R.string.msg_certify)) {
                        viewModel.certifyChecklist()
                    }
                } else {
                    navigationProvider.showToast(resourceProvider.getString(R.string.msg_verifynotallow))
                }
            }
            menuItem.itemId == R.id.inspect -> {
                val map = mutableMapOf<String, String?>().also {
                    it.put("activity_details", viewModel.unitActivity.toString())
                }
                viewModel.analyticsTracker.logEventWithParams("CHECKLIST_DETAIL_SCREEN", "EVENT_CLICK_CONDITIONALLY_CERTIFY", map)

                navigationProvider.showConfirmation(resourceProvider.getString(R.string.msg_conditionallycertify)) {
                    viewModel.conditionallyCertifyChecklist()
                }
            }
            menuItem.itemId == R.id.btnContinue -> {
                val activityName = viewModel.activityName.value ?: ""
                val stepName = viewModel.stepName.value ?: ""
                // Continue always passes false for both dialog flags, and null remarks become an
                // empty string.
                navigationProvider.showActionDialog("Continue", activityName, stepName, false, false) { remarks, photo ->
                    viewModel.continueChecklist(remarks.orEmpty(), photo)
                }
            }
            menuItem.itemId == R.id.holdChecklist -> {
                if (viewModel.unitActivity.openSnagCount == 0) {
                    val map = mutableMapOf<String, String?>().also {
                        it.put("activity_details", viewModel.unitActivity.toString())
                    }
                    viewModel.analyticsTracker.logEventWithParams("CHECKLIST_DETAIL_SCREEN", "EVENT_CLICK_REJECT_CHECKLIST", map)

                    val activityName = viewModel.activityName.value ?: ""
                    val stepName = viewModel.stepName.value ?: ""
                    // Reject passes the view model's submit-in-progress and snag-mode flags to the
                    // dialog and forwards the remarks unchanged, without replacing null.
                    navigationProvider.showActionDialog("Reject", activityName, stepName, viewModel.isSubmitInProgress, viewModel.isSnagMode) { remarks, photo ->
                        viewModel.rejectChecklist(remarks, photo)
                    }
                } else {
                    navigationProvider.showToast(resourceProvider.getString(R.string.msg_rejectnotallow))
                }
            }

            else -> {
                return false
            }
        }

        return true
    }

    override fun updateToolbar() {
        // Saves the filter text with an empty second value under the CHECKLIST screen type, then
        // rebuilds the menu.
        val toolbarInfo = ToolbarInfo(viewModel.filterText, "", ScreenType.CHECKLIST)
        viewModel.projectRepository.saveToolbarInfo(toolbarInfo)
        activity?.invalidateOptionsMenu()
    }

    /**
     * The picked photo's job (TaggedDispatcher 5): compressed and shown in the bottom sheet's
     * preview, as imageCaptureLauncher does.
     */
    class UploadJob(
        private val activity: FragmentActivity,
        private val fragment: ChecklistDetailFragment,
        private val completion: Continuation<Unit>?,
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope argument is not used. imagePath is read when the job runs, so it must already
         * hold the photo's path, and the fragment's bottom sheet binding must be assigned.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            val compressedFile = compressFile(activity, File(fragment.imagePath))
            val bitmap = fragment.fileUtil.decodeBitmap(compressedFile.absolutePath)
            fragment.viewGetStartBottomSheet.ivPreview.setImageBitmap(bitmap)
        }
    }
}
