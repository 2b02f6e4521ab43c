/*
 * Turns one object into whichever single-method callback a caller needs: tab setup, an RxJava
 * progress stream, replicator setup, Flutter message and task replies, camera permission results
 * and popup menu clicks. The constructor's owner and argument are cast to a different type in each
 * callback, so the caller must pair them with the callback it registers. The observable subscribe
 * merges ticket JSON into grouped activities, saves them and reports "Processing" and then
 * "Saving" progress. The completable subscribe creates a pull replicator at most once, and the tab
 * and menu work is done by the private helpers in the companion.
 */
package app.checklist

import android.Manifest
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.window.extensions.core.util.function.Consumer
import com.couchbase.lite.Database
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorType
import com.couchbase.lite.SessionAuthenticator
import com.couchbase.lite.URLEndpoint
import com.couchbase.lite.collectionConfigurationFactory
import com.couchbase.lite.newConfig
import com.couchbase.lite.replicatorConfigurationFactory
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.GroupedActivity
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.cb.UserAction
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camera.CameraPermissions
import io.flutter.plugins.camera.Messages
import io.flutter.plugins.firebase.database.FlutterFirebaseDatabaseException
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import app.bridge2.TaggedCallbacks
import app.repository.ActivityTypeToken
import app.repository.EntityType
import app.repository.GroupedActivityToken
import app.repository.ProjectRepositoryImpl
import app.query.CouchbaseReplicator
import app.rx.ResponseUtils
import app.evretro.unit.UnitSelectionFragment
import app.ticket.details.TicketDetailsFragment
import java.net.URI
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Only onConfigureTab reads kind: 0 is a checklist tab, 2 is a unit tab and any other value is a
 * ticket tab. A mismatch between owner or argument and what a callback casts them to fails with
 * ClassCastException when that callback runs.
 */
class CallbackHandler(val kind: Int, val owner: Any, val argument: Any?) :
    TabLayoutMediator.TabConfigurationStrategy, ObservableOnSubscribe<String>, Consumer<Any?>,
    CameraPermissions.ResultCallback, BasicMessageChannel.Reply<Any?>,
    PopupMenu.OnMenuItemClickListener, CompletableOnSubscribe, OnCompleteListener<Any?>,
    EventStoreFunction<Any?, Any> {
    /**
     * Clears the owner's ongoing flag first, then passes errorCode and stackTrace unchanged to the
     * callback held in argument.
     */
    override fun onResult(errorCode: String?, stackTrace: String?) {
        val permissions: CameraPermissions = (owner as CameraPermissions)
        permissions.ongoing = false
        (argument as CameraPermissions.ResultCallback).onResult(errorCode, stackTrace)
    }

    // androidx.window's split-info callback (EmbeddingCompat internals), which no job reaches:
    // the plainest body that type-checks.
    override fun accept(t: Any?) {
    }

    // The transport runtime's batch loader calls SQLiteEventStore's private members; no job
    // reaches it here: the plainest body that type-checks, an empty batch.
    override fun apply(t: Any?): Any {
        return ArrayList<PersistedEvent>()
    }

    /**
     * Owner must be the repository and argument the list of activity meta ids. Each ticket JSON
     * returned by filterTickets is parsed, and activities with a unitGroupId are folded into one
     * GroupedActivity per group. When every ticket is handled, each group is written back and the
     * stream completes. An exception thrown in here, such as a failed cast, reaches subscribers as
     * onError through RxJava's create wrapper.
     */
    override fun subscribe(emitter: ObservableEmitter<String>) {
        val repository: ProjectRepositoryImpl = owner as ProjectRepositoryImpl
        val activityMetaIds: List<String> = argument as List<String>
        var index = 0
        // Insertion order is kept, so groups are saved in the order they were first met.
        val groupedActivityGroupedTickets: MutableMap<String, GroupedActivity?> =
            LinkedHashMap<String, GroupedActivity?>()
        // index counts every returned ticket, including ones that parse to null. The progress
        // total is the size of the id list, not the number of tickets returned.
        for (ticket in repository.database.filterTickets(activityMetaIds)) {
            index++
            val activity: CouchbaseActivity? =
                ResponseUtils.createGson().fromJson(
                    ticket,
                    ActivityTypeToken().type
                )
            if (activity != null) {
                // Activities with an empty unitGroupId are not grouped, but they still emit a
                // progress message below.
                if (activity.unitGroupId.length > 0) {
                    // The group key comes from unitGroupId and activityTypeId joined by an
                    // underscore; for example "G1" and "T2" give buildCacheKey("G1_T2", ACTIVITY).
                    // Groups built earlier in this run are reused from the map.
                    val tempActivity: GroupedActivity?
                    if (groupedActivityGroupedTickets.containsKey(
                            repository.buildCacheKey(
                                activity.unitGroupId + "_" + activity.activityTypeId,
                                EntityType.ACTIVITY
                            )
                        )
                    ) {
                        tempActivity =
                            groupedActivityGroupedTickets[repository.buildCacheKey(
                                activity.unitGroupId + "_" + activity.activityTypeId,
                                EntityType.ACTIVITY
                            )]
                    } else {
                        // A group not yet seen in this run is loaded from the stored JSON under
                        // the same key. If nothing is stored, a new GroupedActivity is built from
                        // this activity.
                        val json: String? = repository.database.buildQuery(
                            repository.buildCacheKey(
                                activity.unitGroupId + "_" + activity.activityTypeId,
                                EntityType.ACTIVITY
                            )
                        )
                        tempActivity =
                            if (json == null) {
                                GroupedActivity(activity)
                            } else {
                                ResponseUtils.createGson().fromJson(
                                    json,
                                    GroupedActivityToken().type
                                )
                            }
                    }
                    // Gson can yield null for stored JSON such as "null", and such a group is
                    // skipped.
                    if (tempActivity != null) {
                        // Later value wins: the group's deadline is replaced when it sorts earlier
                        // by toSortMillis. For example, a group at 1000 ms and an activity at 2000
                        // ms gives the activity's deadline. An empty group value is filled in, and
                        // an empty activity value changes nothing.
                        if (activity.deadline.length > 0) {
                            if (tempActivity.deadline.length > 0) {
                                if (repository.dateAndTimeUtils.toSortMillis(
                                        tempActivity.deadline
                                    ) < repository.dateAndTimeUtils.toSortMillis(
                                        activity.deadline
                                    )
                                ) {
                                    tempActivity.deadline = activity.deadline
                                }
                            } else {
                                tempActivity.deadline = activity.deadline
                            }
                        }
                        // daysLeft follows the same later-wins rule as deadline.
                        if (activity.daysLeft.length > 0) {
                            if (tempActivity.daysLeft.length > 0) {
                                if (repository.dateAndTimeUtils.toSortMillis(
                                        tempActivity.daysLeft
                                    ) < repository.dateAndTimeUtils.toSortMillis(
                                        activity.daysLeft
                                    )
                                ) {
                                    tempActivity.daysLeft = activity.daysLeft
                                }
                            } else {
                                tempActivity.daysLeft = activity.daysLeft
                            }
                        }
                        // processedTime follows the same later-wins rule as deadline.
                        if (activity.processedTime.length > 0) {
                            if (tempActivity.processedTime.length > 0) {
                                if (repository.dateAndTimeUtils.toSortMillis(
                                        tempActivity.processedTime
                                    ) < repository.dateAndTimeUtils.toSortMillis(
                                        activity.processedTime
                                    )
                                ) {
                                    tempActivity.processedTime = activity.processedTime
                                }
                            } else {
                                tempActivity.processedTime = activity.processedTime
                            }
                        }
                        // The group keeps the highest precedence among its activities.
                        if (activity.activityPrecedence > tempActivity.activityPrecedence) {
                            tempActivity.activityPrecedence = activity.activityPrecedence
                        }
                        // For multi-check, multi-fix or multi-ver action maps (case-insensitive
                        // substring), the action comes from the current user's entry in
                        // userActionMapV3. It stays "" when that entry is missing; otherwise the
                        // whole currentActionMap string is used.
                        var currentActionMapValues: String? = ""
                        if (activity.currentActionMap.contains(
                                "multi-check",
                                true
                            ) || activity.currentActionMap.contains(
                                "multi-fix",
                                true
                            ) || activity.currentActionMap.contains("multi-ver", true)
                        ) {
                            val userAction: UserAction? =
                                activity.userActionMapV3
                                    ?.get(repository.pref.getUserId())
                            if (userAction != null) {
                                currentActionMapValues = userAction.action ?: ""
                            }
                        } else {
                            currentActionMapValues = activity.currentActionMap
                        }
                        if (activity.agendaUsers
                                .contains(repository.pref.getUserId())
                        ) {
                            // Since && binds tighter than ||, this is true when the activity has a
                            // node action or a non-empty action, or when it has jump stages and
                            // biometrics are enabled. For example, an empty nodeAction with action
                            // "check" counts as open.
                            if (activity.nodeAction.length == 0 && currentActionMapValues!!.length > 0 || activity.nodeAction.length > 0 || !activity.allowedJumpStages
                                    .isEmpty() && repository.pref.isBiometricEnabled()
                            ) {
                                // Every branch removes the id from submittedActivities. Only this
                                // one adds it to openActivities, and sets keep it unique.
                                tempActivity.openActivities.add(activity.id)
                                tempActivity.submittedActivities.remove(activity.id)
                            } else {
                                tempActivity.openActivities.remove(activity.id)
                                tempActivity.submittedActivities.remove(activity.id)
                            }
                        } else {
                            tempActivity.openActivities.remove(activity.id)
                            tempActivity.submittedActivities.remove(activity.id)
                        }
                        // Both status fields follow openActivities: empty gives "completed" and
                        // "submitted", and non-empty gives "Active" and "updated".
                        if (tempActivity.openActivities.isEmpty()) {
                            tempActivity.activityStatus = "completed"
                        } else {
                            tempActivity.activityStatus = "Active"
                        }
                        if (tempActivity.openActivities.isEmpty()) {
                            tempActivity.submitTag = "submitted"
                        } else {
                            tempActivity.submitTag = "updated"
                        }
                        // The map entry is keyed from the group's own id, and these entries are
                        // what the save loop writes.
                        groupedActivityGroupedTickets.put(
                            repository.buildCacheKey(
                                tempActivity.id,
                                EntityType.ACTIVITY
                            ), tempActivity
                        )
                    }
                }
                // Progress is emitted once per parsed ticket; for example, the third of five ids
                // gives "Processing 3/5".
                val dbCount: Int = index
                emitter.onNext("Processing " + dbCount + '/' + activityMetaIds.size)
            }
        }
        var groupIndex = 0
        // Saving starts only after all tickets are merged. Each group is serialized with Gson and
        // stored under its map key, and "Saving j/m" is emitted before each write.
        for (entry in groupedActivityGroupedTickets.entries) {
            groupIndex++
            emitter.onNext("Saving " + groupIndex + '/' + groupedActivityGroupedTickets.size)
            repository.database.saveLocal(
                entry.key,
                ResponseUtils.createGson()
                    .toJson(entry.value)
            )
        }
        emitter.onComplete()
    }

    /**
     * Owner is the replicator holder, and argument is the mutable channel list. An existing
     * replicator completes at once, with no checks.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        val couchbaseReplicator: CouchbaseReplicator = owner as CouchbaseReplicator
        val channels: MutableList<String> = argument as MutableList<String>
        if (couchbaseReplicator.replicator != null) {
            emitter.onComplete()
        } else if (couchbaseReplicator.context.getThemeName().length == 0) {
            emitter.onError(Throwable("Sync gateway database is missing"))
        } else if (couchbaseReplicator.context.getTimeZone().length == 0) {
            emitter.onError(Throwable("Sync gateway url is missing"))
        } else if (couchbaseReplicator.context.getSessionToken().length == 0) {
            emitter.onError(Throwable("Sync gateway authenticator session key is missing"))
        } else {
            val base: Database? = couchbaseReplicator.database
            if (base != null) {
                // The endpoint is getTimeZone() + "/" + getThemeName(); values "X" and "Y" give
                // the URI "X/Y". The replicator pulls only, uses a session authenticator and is
                // stored on the holder but not started here.
                couchbaseReplicator.replicator = Replicator(
                    replicatorConfigurationFactory.newConfig(
                        URLEndpoint(
                            URI(
                                couchbaseReplicator.context.getTimeZone() + "/" + couchbaseReplicator.context.getThemeName()
                            )
                        ),
                        mapOf(
                            Pair(
                                base.getCollections(),
                                collectionConfigurationFactory.newConfig(
                                    channels.apply {
                                        // apply adds getCurrencyCode() to the caller's own list,
                                        // so the list passed in grows by one entry on each call
                                        // that reaches here.
                                        add(couchbaseReplicator.context.getCurrencyCode())
                                    },
                                    null,
                                    null,
                                    null,
                                    TaggedCallbacks(1)
                                )
                            )
                        ),
                        ReplicatorType.PULL,
                        true,
                        SessionAuthenticator(
                            couchbaseReplicator.context.getSessionToken()
                        ),
                        null,
                        null,
                        20,
                        180,
                        60
                    )
                )
            }
            // Completes even when database is null, in which case no replicator is created.
            emitter.onComplete()
        }
    }

    /**
     * A list of two or more items is an error reply: the code is item 0, the message is item 1 and
     * the details are item 2. An empty or one-item list means success. Anything that is not a
     * list, including null, becomes a connection error built from argument as a String.
     */
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) {
                (owner as Messages.VoidResult).error(
                    Messages.FlutterError(
                        reply[2],
                        reply[0] as String?,
                        reply[1] as String?
                    )
                )
            } else {
                (owner as Messages.VoidResult).success()
            }
        } else {
            (owner as Messages.VoidResult).error(
                Messages.createConnectionError(
                    argument as String
                )
            )
        }
    }

    /**
     * On success, the task's result goes straight to the MethodChannel result. On failure, the
     * exception is mapped into one FlutterFirebaseDatabaseException, whose code, message and
     * additional data form the error reply.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            val result: MethodChannel.Result = owner as MethodChannel.Result
            result.success(task.result)
            return
        }
        val exception: java.lang.Exception? = task.getException()
        // An exception that is already the Flutter type passes through, and a DatabaseException
        // goes through DatabaseError. Anything else, including no exception at all, becomes
        // unknown with its message or null.
        val error: FlutterFirebaseDatabaseException = if (exception is FlutterFirebaseDatabaseException) {
            exception
        } else if (exception is DatabaseException) {
            FlutterFirebaseDatabaseException.fromDatabaseError(
                DatabaseError.fromException(
                    exception
                )
            )
        } else {
            FlutterFirebaseDatabaseException.unknown(
                if (exception != null) exception.message else null
            )
        }
        (owner as MethodChannel.Result).error(
            error.getCode(),
            error.message,
            error.getAdditionalData()
        )
    }

    /**
     * position selects the tab's data item; for the checklist it is the position-th key in the
     * map's iteration order.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when(kind){
            0 ->{
                configureChecklistTab(owner as ChecklistDetailFragment,tab,position,argument as MutableMap<String, List<CouchbaseActivity>>)

            }
            2->{
                configureUnitTab(owner as UnitSelectionFragment,tab,position,argument as MutableList<UnitType>)

            }
            else -> {
                configureTicketTab(owner as TicketDetailsFragment,tab,position,argument as MutableList<String>)

            }

        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return onAttachmentMenuItemClick(owner as taskui.TicketDetailsFragment,argument as ((ArrayList<HashMap<String, Any>>) -> Unit)?,item)

    }

    companion object {

        /**
         * The tab text is the position-th key of the map. lastQuery!! throws if the query is null,
         * and an empty query shows the plain key.
         */
        private fun configureChecklistTab(fragment : ChecklistDetailFragment,tab : TabLayout.Tab,position : Int,any : MutableMap<String, List<CouchbaseActivity>>){
            val customView: View = LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.tabview, null)
            if (fragment.viewModel.lastQuery!!.length > 0) {
                val span: SpannableStringBuilder = SpannableStringBuilder(
                    any.keys.toList()[position]
                )
                // The search text is matched literally
                val pattern: Pattern = Pattern.compile(
                    Pattern.quote(
                        fragment.viewModel.lastQuery!!
                            .lowercase(Locale.getDefault())
                    )
                )
                // Matching runs on a lowercased copy, and spans go on the original text at the
                // same offsets. For example, the query "Ab" on "Cab lab" colours offsets 1–3 and
                // 5–7.
                val matcher: Matcher = pattern.matcher(
                    any.keys.toList()[position]
                        .lowercase(Locale.getDefault())
                )
                // find() walks the non-overlapping matches left to right, and each match gets its
                // own green span.
                while (matcher.find()) {
                    span.setSpan(
                        ForegroundColorSpan(
                            fragment.resourceProvider
                                .getColor(R.color.btn_bg_green)
                        ), matcher.start(), matcher.end(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                (customView.findViewById<View>(R.id.tab_text) as TextView).text = span
            } else {
                (customView.findViewById<View>(R.id.tab_text) as TextView).text =
                    any.keys.toList()[position]
            }
            // The inflated view is attached only after its text is set.
            tab.customView = customView
        }



        /**
         * Ticket tabs get the primary text colour and the plain list entry at position, with no
         * search highlighting.
         */
        private fun configureTicketTab(fragment : TicketDetailsFragment,tab : TabLayout.Tab,position : Int,any : MutableList<String>){
            val customView: View =
                LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.tabview, null)
            (customView.findViewById<View>(R.id.tab_text) as TextView).setTextColor(
                fragment.resourceProvider
                    .getColor(R.color.clr_text_primary)
            )
            (customView.findViewById<View>(R.id.tab_text) as TextView).text =
                any.get(position)
            tab.customView = customView
        }



        /**
         * Same highlighting as the checklist tab, but the text comes from the unit type at
         * position, not from a map key.
         */
        private fun configureUnitTab(fragment : UnitSelectionFragment,tab : TabLayout.Tab,position : Int,any : MutableList<UnitType>){
            val customView: View = LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.tabview, null)
            // A null unit type name is matched as "", so it gets no highlight. The search text is
            // the unit search's projection query.
            val lastQuery = fragment.viewModel.searchProjection.value?.query.orEmpty()
            if (lastQuery.length > 0) {
                val span: SpannableStringBuilder =
                    SpannableStringBuilder(any[position].unitTypeName)
                // The search text is matched literally
                val pattern: Pattern = Pattern.compile(
                    Pattern.quote(
                        lastQuery
                            .lowercase(Locale.getDefault())
                    )
                )
                val matcher: Matcher = pattern.matcher(
                        any[position].unitTypeName
                        ?.lowercase(Locale.getDefault()) ?: ""
                )
                while (matcher.find()) {
                    span.setSpan(
                        ForegroundColorSpan(
                            fragment.resourceProvider
                                .getColor(R.color.btn_bg_green)
                        ), matcher.start(), matcher.end(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                (customView.findViewById<View>(R.id.tab_text) as TextView).text = span
            } else {
                (customView.findViewById<View>(R.id.tab_text) as TextView).text = any[position].unitTypeName
            }
            tab.customView = customView
        }



        /**
         * Returns true for the attach-file and take-photo items, and false for any other item or
         * null, so the menu can treat the click as unhandled. Every non-null item has its checked
         * state toggled first.
         */
        private fun onAttachmentMenuItemClick(fragment : taskui.TicketDetailsFragment,action : ((ArrayList<HashMap<String, Any>>) -> Unit)?,item : MenuItem?):Boolean{
            var result = true
            if (item != null) {
                item.isChecked = !item.isChecked
            }
            if (when (item) {
                        null -> null
                        else -> item.itemId
                    } == R.id.ticket_details_attach_file
            ) {
                // isFirstLoad is the only difference between the attach-file branch (true: the
                // document picker, PermissionLambda 0) and the take-photo branch (false: the camera).
                fragment.isFirstLoad = true
                // From API 30 (R) only CAMERA is requested; older releases also ask for both
                // external storage permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    fragment.requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                        )
                    )
                } else {
                    fragment.requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                        )
                    )
                }
                // The callback passed in argument is stored on the fragment after the permission
                // request, replacing any earlier one.
                fragment.onDataLoaded = action
            } else if (item?.itemId == R.id.ticket_details_click_photo) {
                fragment.isFirstLoad = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    fragment.requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                        )
                    )
                } else {
                    fragment.requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                        )
                    )
                }
                // Same request and callback handling as the attach-file branch, differing only in
                // isFirstLoad.
                fragment.onDataLoaded = action
            } else {
                // A click on any other item, or on null, is left unhandled.
                result = false
            }
            return result

        }

    }
}
