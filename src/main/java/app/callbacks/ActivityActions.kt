/*
 * Bundles many unrelated callbacks into one object whose behaviour depends on two fields: kind,
 * which picks the branch inside apply and onFileClick, and target, which every method casts to the
 * type it needs. As an RxJava Function it turns tower and filter rows, activities, project lists,
 * sync input or a user string into results or new streams. It also builds empty EnumMaps for Gson,
 * opens attachments, routes agenda activity clicks to view-model events, and toggles camera
 * controls. Callers must pair each kind with a target of the matching type, because a mismatch
 * fails only when a method runs.
 */
package app.callbacks

import D.k0_2
import D.u0_2
import D.y0_2

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import io.reactivex.rxjava3.internal.operators.single.SingleJust

import agenda.ActivityUnitsConsumer

import android.text.TextUtils
import android.util.Log
import android.view.View

import app.attachments.SnagDetailFragment as AttachmentListFragment

import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.cb.TowerData
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff2.screens.camera.CameraActivity
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import app.handlers.ViewModelTaskRunnable as ViewModelConsumer

import databinding.ActivityCameraBinding

import app.crypto.util.b1_2
import app.crypto.util.e1_2

import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.text.MessageFormat
import java.util.EnumMap
import java.util.ResourceBundle

import app.splash.viewmodel.MigrateUserCoroutine
import kotlinx.coroutines.rx3.rxSingle

import listeners.OnFileClickListener

import app.rx.RxBindings

import s.k

import sync.ForceSyncHandler
import sync.SyncChannelsProvider

import app.agenda.ViewModelResultConsumer as JumpStagesConsumer
import app.agenda.AgendaTowerFragment as ProjectTowerFragment
import app.agenda.TowerErrorConsumer as StageSelectionConsumer
import app.agenda.TowerStateConsumer as TowerLoadingConsumer
import app.agenda.TowerErrorConsumer as TowerUnitsConsumer

import app.checklist.ProjectWorkProgressDialog as WorkProgressDialogFragment

class ActivityActions
    : k0_2,
    OnFileClickListener,
    Function<Any, Any>,
    ObjectConstructor<Any>,
    k {

    // apply tests 12, 4, 11 and 10 and sends every other value, including the 7 set by
    // ofSingleChar, to the migration branch; onFileClick tests only 3.
    @JvmField
    val kind: Int

    // Holds a SearchProjection, FormViewModel, CameraActivity, ResourceBundle, Type, list or
    // lambda depending on use; a wrong type surfaces as a ClassCastException in the method that
    // casts it.
    @JvmField
    var target: Any? = null

    // target stays null here; because it is a public var it can be set later, and every method
    // reads it.
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // Casts target to u0_2 and returns its l_2 member as is.
    override fun a(): y0_2 {
        return (target as u0_2).l_2
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(s: Any): Any {
        when (kind) {

            // Input pairs tower rows (first) with filter rows (second); output pairs the TowerData
            // list with a filter map.
            12 -> {
                s as Pair<List<Map<String, Any?>>, List<Map<String, Any?>>>
                var listTower = mutableListOf<TowerData>()
                s.first.forEach { m1 ->
                    var towerData = TowerData()
                    // A missing key yields the text "null" rather than null, since toString is
                    // called on a nullable value.
                    towerData.blockId = m1["block_id"].toString()
                    towerData.blockName = m1["block_name"].toString()
                    // Counts distinct ids: activityIds ["a1","a1","a2"] gives activityCount 2.
                    towerData.activityCount = (m1["activityIds"] as ArrayList<*>).toSet().size
                    towerData.unitCount = (m1["unitIds"] as ArrayList<*>).toSet().size
                    listTower.add(towerData)
                }
                // Adds one filter category, whose key holds the title and its value count and
                // whose values list each distinct string.
                fun addFilter(
                    filterMap: MutableMap<FilterKey, List<FilterValue>>,
                    values: Set<String>,
                    title: String,
                ) {
                    // An empty set adds no key, so a category with no values is left out of the
                    // filter map entirely.
                    if (values.isEmpty()) return
                    val filterKey = FilterKey().apply {
                        keyTitle = title
                        valueCount = values.size
                    }

                    // Sorts as strings, so floors {"2","10","1"} become "1","10","2", and
                    // valueCount is 3.
                    val valueList = values.sorted().map {
                        FilterValue(title = it, parentTitle = filterKey.keyTitle)
                    }
                    filterMap[filterKey] = valueList
                }

                val listFilter = mutableMapOf<FilterKey, List<FilterValue>>()
                val floorSets = mutableSetOf<String>()
                val unitTypeSets = mutableSetOf<String>()
                val activityTypeSets = mutableSetOf<String>()
                val activityStatusSets = mutableSetOf<String>()
                val userNameSetSet = mutableSetOf<String>()

                // Merges values from every row into sets, so a floor appearing in many rows
                // becomes a single filter value.
                s.second
                    .forEach { map1 ->
                        (map1["current_user_name"] as String?)?.let {
                            userNameSetSet.add(it)
                        }
                        floorSets.addAll(map1["floors"] as List<String>)
                        unitTypeSets.addAll(map1["unitTypes"] as List<String>)
                        activityTypeSets.addAll(map1["activityTypes"] as List<String>)
                        activityStatusSets.addAll(map1["activityStatuses"] as List<String>)
                    }
                // mutableMapOf keeps insertion order, so categories appear as Floor, Unit Type,
                // Activity, then Users and Activity Status.
                addFilter(listFilter, floorSets, "By Floor")
                addFilter(listFilter, unitTypeSets, "By Unit Type")
                addFilter(listFilter, activityTypeSets, "By Activity")
                // When opening the Agenda screen, do not show these filters
                if (!(target as SearchProjection).forAgenda) {
                    addFilter(listFilter, userNameSetSet, "By Users")
                    addFilter(listFilter, activityStatusSets, "By Activity Status")
                }
                return Pair(listTower, listFilter)
            }

            4 -> {
                s as CouchbaseActivity
                val formId = s.formData?.formId
                // Pairs the activity with its form config; zip emits only after both Singles
                // succeed and fails if either fails.
                return io.reactivex.rxjava3.core.Single.zip(
                    SingleJust(s),
                    (target as FormViewModel).projectRepository.getFormConfig(formId ?: ""),
                    { item, form -> Pair(item, form) }
                )
            }

            // Builds the set of sync channel names, each written as currentUserId, then "_", then
            // an id.
            11 -> {
                s as List<Project>
                s.let { list ->
                    val channelsToSync = mutableSetOf<String>()

                    list.forEach { iProject ->
                        if (iProject.isSelected) {
                            // A selected project adds its own channel, e.g. user "u1" and project
                            // "p9" give "u1_p9".
                            channelsToSync.add("${(target as SyncChannelsProvider).session.currentUserId()}_${iProject.id}")
                        }

                        // Modules count if selected or already synced, and use their channelName.
                        iProject.moduleList.orEmpty()
                            .filter { it.isSelected || it.isSynced }
                            .forEach {
                                channelsToSync.add("${(target as SyncChannelsProvider).session.currentUserId()}_${it.channelName}")
                            }

                        iProject.propertyList.orEmpty()
                            .filter { it.isSynced || it.isSelected }
                            .forEach {
                                // For each selected or synced property, every block id becomes a
                                // channel.
                                it.blockList.forEach { block ->
                                    channelsToSync.add("${(target as SyncChannelsProvider).session.currentUserId()}_${block.blockId}")
                                }
                            }
                    }
                    // The set removes duplicates and is emitted as one item before the stream
                    // completes.
                    return io.reactivex.rxjava3.core.Observable.just(channelsToSync)
                }
            }

            10 -> {
                // Hands the input to forceSync unchanged and returns whatever it returns.
                return (target as ForceSyncHandler).syncService.forceSync(s)
            }

            else -> {
                // Any kind not matched above lands here and must supply a String; rxSingle runs
                // the migration coroutine only when subscribed and emits its result.
                s as String
                val viewModel = target as OnBoardingSplashViewModel
                return rxSingle {
                    MigrateUserCoroutine(viewModel, s).run()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(): p.a_2 {
        // Only the first element's c() picks which wrapper is built, and that element is read
        // before anything else.
        val attachments = target as List<z.a_2>
        return if (attachments[0].c()) {
            p.i_2(attachments)
        } else {
            p.h(attachments)
        }
    }

    // Returns the target list itself, cast, not a copy.
    override fun c(): List<*> {
        return (target as List<*>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(): Boolean {
        // True only for a list of exactly one element whose c() is true; two or more always give
        // false.
        val attachments = target as List<z.a_2>
        return attachments.size == 1 && attachments[0].c()
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        // Gson passes the requested map type, e.g. EnumMap<Color, String> has Color as its first
        // argument; a raw EnumMap or a type variable there throws JsonIOException.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }

        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }

        // Casting to Class<Nothing> satisfies EnumMap's enum bound; the returned map is empty for
        // Gson to fill.
        return EnumMap<Nothing, Any?>(elementType as Class<Nothing>)
    }

    // Kind 3 opens from the work progress dialog with analytics; every other kind opens through
    // the attachment list fragment.
    override fun onFileClick(attachment: String) {
        when (kind) {

            3 -> {
                attachment.let {
                    // A path of only whitespace, such as "  ", is ignored without opening
                    // anything.
                    if (it.trim().isNotEmpty()) {
                        try {
                            val fragment = target as WorkProgressDialogFragment
                            val viewModel = fragment.viewModel
                            // The analytics event is sent before opening, so it is recorded even
                            // if openFile then throws.
                            val eventParams = linkedMapOf<String, Any>("image_path" to it)
                            viewModel.analytics.trackEvent(
                                "WORK_PROGRESS_DIALOG",
                                "EVENT_CLICK_PREVIEW_IMAGE",
                                eventParams
                            )

                            // The path is passed untrimmed, exactly as received.
                            fragment.uiHelper.openFile(
                                fragment.requireContext(), attachment, false
                            )
                        } catch (e: IOException) {
                            // An IOException ends the click; it is logged and not rethrown.
                            Log.e("ActivityActions", "Unable to open attachment: $attachment", e)
                        }
                    }
                }
            }

            else -> {
                (target as AttachmentListFragment)
                    .projectExternalNavigationProvider
                    .openFile((target as AttachmentListFragment).requireContext(), attachment, false)
            }
        }
    }

    /**
     * Helper method to retrieve a string from resource bundle
     */
    fun lookupString(property: String): String {
        // A null target fails at !!, and a missing key makes ResourceBundle.getString throw
        // MissingResourceException.
        val resource = target as ResourceBundle?
        return resource!!.getString(property)
    }

    /**
     * Helper method to retrieve a string with params from resource bundle
     */
    fun formatString(property: String, vararg params: Any?): String {
        val formattingPattern = lookupString(property)
        // With a pattern "{0} of {1}" and params 2 and 5, the result is "2 of 5".
        return MessageFormat.format(formattingPattern, *params)
    }

    // Turns an agenda activity click into exactly one view-model event or load, choosing by submit
    // tag, filter state, action map and progress data.
    fun handleActivityClick(activity: AgendaActivity) {
        with((target as ProjectTowerFragment).towerViewModel) {
            // Checked first and case-insensitively, so a submitted activity never reaches the
            // action map checks.
            if (activity.submitTag.equals("submitted", true)) {
                noAccessEvent.value = Unit
                trackAgendaItemClick(
                    "openCannotAccessActivity",
                    activity.id
                )
            } else {
                // The same action map leads to different outcomes depending on whether the tower
                // view is filtered.
                if (isFiltered) {
                    // Matches only the exact lowercase text "true".
                    if (activity.grouped == "true") {
                        // Loads the units off the main thread and delivers the result on the main
                        // thread.
                        val units = projectRepository
                            .getGroupedActivityUnits(
                                listOf(activity.unitId),
                                listOf(activity.activityTypeId),
                                true
                            )
                            .subscribeOn(rxSchedulerProvider.io)
                            .observeOn(rxSchedulerProvider.mainThread)
                        // Each wrapper takes the one before as its source, so the loading, success
                        // and error consumers run in their own stages and the finally consumer
                        // runs once after success or error; rxBinder holds the subscription.
                        RxBindings.bindSingle(
                            SingleDoFinally(
                                SingleDoOnError(
                                    SingleDoOnSuccess(
                                        SingleDoOnSubscribe(units, TowerLoadingConsumer(this, 0)),
                                        ActivityUnitsConsumer(this, activity, 1)
                                    ),
                                    TowerUnitsConsumer(this, 0)
                                ),
                                ViewModelConsumer(this, 2)
                            ),
                            rxBinder
                        )
                    } else {
                        // Order matters here. Exact multi-* matches win first, then any action map
                        // containing "Inspection", so one containing both "Inspection" and
                        // "Jallalio" opens the checklist.
                        when {
                            activity.currentActionMap.equals("multi-check", true)
                                    || activity.currentActionMap.equals("multi-fix", true)
                                    || activity.currentActionMap.equals("multi-ver", true) -> {
                                // The second argument mirrors isFiltered: true here, false in the
                                // unfiltered branch.
                                loadAgendaUnit(activity.id, true)
                            }

                            activity.currentActionMap.contains("Inspection", true) -> {
                                checkActivity.value = activity
                                trackAgendaItemClick(
                                    "openChecklist",
                                    activity.id
                                )
                            }

                            else -> {
                                // A visible start configuration without any recorded progress opens the start dialog first
                                if (activity.progressTrack != null && activity.progressTrack!!.activityStartConfig != null) {
                                    // An action containing "hidden" in any case, such as
                                    // "START_HIDDEN", skips the start dialog.
                                    val action = activity.progressTrack!!.activityStartConfig?.action
                                    if (action != null
                                        && !action.lowercase().contains("hidden")
                                        && activity.progressTrack!!.progressHistory == null
                                    ) {
                                        startWorkActivity.value = activity
                                        trackAgendaItemClick(
                                            "openStartWorkProgress",
                                            activity.id
                                        )
                                        // Returning here keeps the Jallalio, Verification and
                                        // jump-stage checks from also firing.
                                        return
                                    }
                                }
                                // or evaluates both contains calls, and the result equals that of
                                // ||.
                                if (activity.currentActionMap.contains("Jallalio", true) or activity.currentActionMap.contains(
                                        "Verification",
                                        true
                                    )
                                ) {
                                    fixActivity.value = activity
                                    trackAgendaItemClick(
                                        "openJallaLio",
                                        activity.id
                                    )
                                } else if (activity.allowedJumpStages.size > 0) {
                                    // With jump stages present, the activity type is loaded first
                                    // and JumpStagesConsumer gets it together with the activity.
                                    val activityType = projectRepository
                                        .getActivityType(activity.activityTypeId)
                                        .subscribeOn(rxSchedulerProvider.io)
                                        .observeOn(rxSchedulerProvider.mainThread)
                                    RxBindings.bindSingle(
                                        SingleDoOnError(
                                            SingleDoOnSuccess(activityType, JumpStagesConsumer(this, activity, 0)),
                                            StageSelectionConsumer(this, 0)
                                        ),
                                        rxBinder
                                    )
                                } else {
                                    // Fallback when no other rule matched.
                                    navigateActivity.value = activity
                                }
                            }
                        }
                    }
                } else {
                    // Unfiltered view: inspections are reported as unassigned instead of opening
                    // the checklist.
                    when {
                        activity.currentActionMap.equals("multi-check", true)
                                || activity.currentActionMap.equals("multi-fix", true)
                                || activity.currentActionMap.equals("multi-ver", true) -> {
                            loadAgendaUnit(activity.id, false)
                        }

                        activity.currentActionMap.contains("Inspection", true) -> {
                            inspectionUnassignedEvent.value = Unit
                            // Tracks the activity type id here, whereas the other branches track
                            // the activity id.
                            trackAgendaItemClick(
                                "openPendingInspection",
                                activity.activityTypeId
                            )
                        }

                        activity.currentActionMap.contains("Jallalio", true) or activity.currentActionMap.contains(
                            "Verification",
                            true
                        ) -> {
                            fixActivity.value = activity
                            trackAgendaItemClick(
                                "openJallaLio",
                                activity.id
                            )
                        }

                        else -> {
                            if (activity.allowedJumpStages.size > 0) {
                                // If allowedjump is present, show cannot jump forward
                                notPermittedEvent.value = Unit
                            } else {
                                navigateActivity.value = activity
                            }
                        }
                    }
                }
            }
        }
    }

    // enableCaptureUi and disableCaptureUi touch the same three controls, setting b_3 or a,
    // calling a() or c(), and showing or hiding the flash button.
    fun enableCaptureUi() {
        val v = (target as CameraActivity).binding2 as ActivityCameraBinding
        with(v) {
            takePictureButton.setImageDrawable(takePictureButton.b_3)
            recordButton.a()
            btnFlashSwitch.visibility = View.VISIBLE
        }
    }

    fun disableCaptureUi() {
        val v = (target as CameraActivity).binding2 as ActivityCameraBinding
        with(v) {
            takePictureButton.setImageDrawable(takePictureButton.a)
            recordButton.c()
            btnFlashSwitch.visibility = View.GONE
        }
    }

    // Uses b_3 for the active icon; setCameraSwitchInactive below uses a.
    fun setCameraSwitchActive() {
        val v = (target as CameraActivity).binding2 as ActivityCameraBinding
        v.btnCameraSwitch.setImageDrawable(v.btnCameraSwitch.b_3)

    }

    fun setCameraSwitchInactive() {
        val v = (target as CameraActivity).binding2 as ActivityCameraBinding
        v.btnCameraSwitch.setImageDrawable(v.btnCameraSwitch.a)
    }

    // The three flash methods choose among c, b and a on the same button.
    fun setFlashOnIcon() {
        val v = (target as CameraActivity).binding2 as ActivityCameraBinding
        v.btnFlashSwitch.setImageDrawable(v.btnFlashSwitch.c)
    }

    fun setFlashOffIcon() {
        val v = (target as CameraActivity).binding2 as ActivityCameraBinding
        v.btnFlashSwitch.setImageDrawable(v.btnFlashSwitch.b)
    }

    fun setFlashAutoIcon() {
        val v = (target as CameraActivity).binding2 as ActivityCameraBinding
        v.btnFlashSwitch.setImageDrawable(v.btnFlashSwitch.a)
    }

    // target must be a (String) -> Unit; the value is passed on unchanged.
    @Suppress("UNCHECKED_CAST")
    fun invokeCallback(value: String) {
        (target as (String) -> Unit).invoke(value)
    }

    fun onPhotoSaved(file: File?) {

    }

    // startVideoRecording calls the same a() as enableCaptureUi, and stopVideoRecording the same
    // c() as disableCaptureUi.
    fun pauseVideoRecording() {
        val binding = (target as CameraActivity).binding2 as ActivityCameraBinding
        binding.recordButton.b()
    }

    fun stopVideoRecording() {
        val binding = (target as CameraActivity).binding2 as ActivityCameraBinding
        binding.recordButton.c()
    }

    fun startVideoRecording() {
        val binding = (target as CameraActivity).binding2 as ActivityCameraBinding
        binding.recordButton.a()
    }

    // No method in this class shows btnAction or hides the progress indicator again.
    fun showRecordingUi() {
        with((target as CameraActivity).binding2 as ActivityCameraBinding) {
            btnAction.visibility = View.GONE
            progressIndicator.visibility = View.VISIBLE
        }
    }

    // Applies the same angle to five controls; View.rotation is in degrees, so 90 turns each a
    // quarter turn.
    fun rotateControls(orientation: Int) {
        val binding = (target as CameraActivity).binding2 as ActivityCameraBinding
        binding.btnCameraSwitch.rotation = orientation.toFloat()
        binding.takePictureButton.rotation = orientation.toFloat()
        binding.btnFlashSwitch.rotation = orientation.toFloat()
        binding.btnAction.rotation = orientation.toFloat()
        binding.tvTimer.rotation = orientation.toFloat()
    }

    companion object {
        @JvmStatic
        fun ofSingleChar(source: String?): ActivityActions {
            val value: b1_2 =
                if (!TextUtils.isEmpty(source) && source!!.length <= 1) {
                    e1_2.c(source[0])
                } else {
                    b1_2.UNINITIALIZED
                }

            // Kind 7 is not tested in apply, so apply on this instance would take its migration
            // branch.
            return ActivityActions(value, 7)
        }
    }
}
