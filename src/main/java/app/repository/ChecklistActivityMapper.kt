/*
 * Turns two kinds of query results into app state, and the kind passed to the constructor picks
 * which. Kind 0 builds a map of checklist sections grouped by region and a list of mandatory
 * checklist items. Any other kind merges incoming activity documents into grouped activity records
 * in the local database. Both branches decode raw maps by serializing them back to JSON with Gson
 * and parsing that JSON into model types. The owner repository supplies the cache, database,
 * preferences, date utilities and cache-key builder. Kind 0 writes its sorted map to the cache
 * before returning it, while the other kind saves each merged record, may update the retry limit,
 * and returns Unit.
 */
package app.repository

import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.Checklist
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.ChecklistDetailList
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.GroupedActivity
import io.reactivex.rxjava3.functions.Function
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * Serves both branches through one RxJava Function over Any, so callers must know which kind they
 * built: kind 0 returns a Pair of the region map and the mandatory items, and every other kind
 * returns Unit. Inputs are cast without checks, so an input that is not a list throws
 * ClassCastException.
 */
internal class ChecklistActivityMapper(
    private val owner: ProjectRepositoryImpl,
    private val kind: Int
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                // Each element is one result row, and only its values are used: they are
                // re-encoded as a JSON array and read as a list of Checklist, so the row's keys
                // are ignored.
                val payload = o as List<Map<String, Any?>>
                // Keyed by region name, and each entry maps a section title to its sorted
                // checklist items; the insertion order here only lasts until the TreeMap below
                // re-sorts the regions.
                val inner = LinkedHashMap<String, Map<String, List<ChecklistDetail>>>()
                // Collects the mandatory items of all rows in encounter order; an item stays here
                // even if the merge below later replaces its section.
                val mandatoryItems = ArrayList<ChecklistDetail>()
                for (item in payload) {
                    val container: List<Checklist>? =
                        ResponseUtils.createGson().fromJson(
                            ResponseUtils.createGson().toJson(item.values),
                            ChecklistListType().type
                        )
                    if (container != null) {
                        for (child in container) {
                            // layoutCheckpoints holds JSON for an object whose keys are region
                            // names and whose values are maps of sections; a child whose layout
                            // parses to null contributes nothing.
                            val regions = ResponseUtils.createGson()
                                .fromJson<MutableMap<String?, Any?>?>(
                                    child.layoutCheckpoints,
                                    LayoutMapType().type
                                )
                            if (regions != null) {
                                var startIndex = 0
                                for (graph in regions.values) {
                                    // Pairs each value with its key by position, because the keys
                                    // and values of the same map iterate in the same order; the !!
                                    // throws if a region key is null.
                                    val s: String = regions.keys.toList().get(startIndex++)!!
                                    val graphDetail = LinkedHashMap<String, List<ChecklistDetail>>()
                                    // Each region value must be a JSON object or the cast throws;
                                    // every section in it is re-encoded and read as a
                                    // ChecklistDetailList, and sections that decode to null are
                                    // dropped.
                                    for (subgraph in (graph as Map<String?, Any?>).values) {
                                        val checklists = ResponseUtils.createGson()
                                            .fromJson<ChecklistDetailList?>(
                                                ResponseUtils.createGson()
                                                    .toJson(subgraph),
                                                ChecklistDetailListType().type
                                            )
                                        if (checklists != null) {
                                            val title = checklists.title
                                            var checklistItems: List<ChecklistDetail> =
                                                ArrayList(
                                                    checklists.checkListDetails
                                                )
                                            // ChecklistDetailTitleComparator orders the items by
                                            // title, with null titles first; a null item makes it
                                            // throw.
                                            checklistItems = checklistItems.sortedWith(
                                                ChecklistDetailTitleComparator<ChecklistDetail>()
                                            )
                                            for (checklist in checklistItems) {
                                                // Every item is reset to INACTIVE, overwriting the
                                                // flag it arrived with; the same objects go into
                                                // both the section map and mandatoryItems, so both
                                                // see the reset.
                                                checklist.flag = CheckpointFlag.INACTIVE.value
                                                if (checklist.mandatoryItem.toBoolean()) {
                                                    mandatoryItems.add(checklist)
                                                }
                                            }
                                            // Two sections with the same title in one region
                                            // collapse to the one read last.
                                            graphDetail[title] = checklistItems
                                        }
                                    }
                                    // Sections already stored under the same key are merged in
                                    val existing = inner.containsKey(s)
                                    if (existing) {
                                        inner[s]?.let {
                                            // putAll copies the stored sections over the new ones,
                                            // so on a title clash the section stored earlier wins.
                                            // Example: stored {A: x} and new {A: y, B: z} give {A:
                                            // x, B: z}.
                                            graphDetail.putAll(it)
                                        }
                                        inner[s] = graphDetail
                                    } else {
                                        inner[s] = graphDetail
                                    }
                                }
                            }
                        }
                    }
                }
                // The TreeMap sorts regions by case-sensitive natural string order, so "Z" comes
                // before "a"; the cache receives the same map instance that is returned.
                val sortedInner = TreeMap<String, Map<String, List<ChecklistDetail>>>(inner)
                owner.cache.setChecklistMap(sortedInner)
                return Pair(
                    sortedInner,
                    mandatoryItems
                )
            }

            else -> {
                // The list is re-encoded and parsed as CouchbaseActivity models; if the parse
                // gives null, nothing is merged and the branch returns Unit.
                val list = o as List<*>
                val incoming: MutableList<CouchbaseActivity>? =
                    ResponseUtils.createGson().fromJson(
                        ResponseUtils.createGson().toJson(list),
                        CouchbaseActivitiesType().type
                    )
                // Counts the activities whose propertyId equals the user's email, whatever their
                // unitGroupId. Only a positive count is pushed to the cache, so a count of zero
                // leaves the earlier retry limit in place.
                var retryCount = 0
                if (incoming != null) {
                    for (activity in incoming) {
                        // Activities without a unitGroupId are not merged, but the check below
                        // still counts them.
                        if (activity.unitGroupId.isNotEmpty()) {
                            val localDatabase = owner.database
                            // Activities that share a unitGroupId and an activityTypeId fold into
                            // one GroupedActivity; for example, "U1" and "T2" give the key
                            // "U1_T2".
                            val cacheKey = activity.unitGroupId + "_" + activity.activityTypeId
                            val cacheKeyId: String = owner.buildCacheKey(
                                cacheKey,
                                EntityType.ACTIVITY
                            )
                            // Starts from the stored record when one exists, and otherwise from a
                            // new GroupedActivity built from this activity. If the stored JSON
                            // parses to null, the activity is neither merged nor saved.
                            var boundActivity =
                                localDatabase
                                    .buildQuery(cacheKeyId).let { cachedJson ->
                                        if (cachedJson == null) GroupedActivity(activity) else
                                            ResponseUtils.createGson()
                                                .fromJson<GroupedActivity>(
                                                    cachedJson,
                                                    GroupedActivityType().type
                                                )
                                    }
                            if (boundActivity != null) {
                                boundActivity.unitLabel = activity.unitGroupLabel
                                boundActivity.activityName = activity.activityName
                                boundActivity.nodeDisplayName = activity.nodeDisplayName
                                val dateUtils = owner.dateAndTimeUtils
                                // For deadline, daysLeft and processedTime, the later moment wins.
                                // An empty incoming value never clears the stored one, and an
                                // empty stored value takes the incoming one. Otherwise the
                                // incoming value replaces the stored one only if toSortMillis
                                // ranks it later, so equal times keep the stored text.
                                if (activity.deadline.isNotEmpty()) {
                                    if (boundActivity.deadline.isNotEmpty()) {
                                        if (dateUtils.toSortMillis(boundActivity.deadline) <
                                            dateUtils.toSortMillis(activity.deadline)
                                        )
                                            boundActivity.deadline = activity.deadline
                                    } else boundActivity.deadline = activity.deadline
                                }

                                if (activity.daysLeft.isNotEmpty()) {
                                    if (boundActivity.daysLeft.isNotEmpty()) {
                                        if (dateUtils.toSortMillis(boundActivity.daysLeft) <
                                            dateUtils.toSortMillis(activity.daysLeft)
                                        )
                                            boundActivity.daysLeft = activity.daysLeft
                                    } else boundActivity.daysLeft = activity.daysLeft
                                }

                                if (activity.processedTime.isNotEmpty()) {
                                    if (boundActivity.processedTime.isNotEmpty()) {
                                        if (dateUtils.toSortMillis(boundActivity.processedTime) <
                                            dateUtils.toSortMillis(activity.processedTime)
                                        )
                                            boundActivity.processedTime = activity.processedTime
                                    } else boundActivity.processedTime = activity.processedTime
                                }

                                // Keeps the highest precedence seen across the activities merged
                                // into this record.
                                if (activity.activityPrecedence > boundActivity.activityPrecedence)
                                    boundActivity.activityPrecedence = activity.activityPrecedence

                                // The three multi modes, matched ignoring case, take their action
                                // from userActionMapV3 under userId. The action
                                // defaults to empty.
                                val multiConditions = activity.currentActionMap.equals("multi-check", true)
                                        || activity.currentActionMap.equals("multi-fix", true)
                                        || activity.currentActionMap.equals("multi-ver", true)
                                val prefs = owner.pref
                                // Any mode other than the three multi modes is used as the action
                                // unchanged; for example, "Multi-Fix" with no entry for userId
                                // gives "", while "check" stays "check".
                                val nodeAction =
                                    if (multiConditions)
                                        activity.userActionMapV3?.get(
                                            prefs.userId
                                        )?.action
                                            ?: ""
                                    else activity.currentActionMap
                                // An activity stays open only if agendaUsers contains
                                // userId, status is "Active" ignoring case, and it has
                                // either a non-empty node action or jump stages with biometrics
                                // enabled.
                                if (activity.agendaUsers
                                        .contains(prefs.userId)
                                    && activity.activityStatus.equals(
                                        "Active",
                                        true
                                    )
                                    && ((activity.nodeAction.isEmpty()
                                            && nodeAction.isNotEmpty())
                                            || (activity.nodeAction.isNotEmpty())
                                            || (activity.allowedJumpStages.isNotEmpty()
                                            && prefs.isBiometricEnabled))
                                ) {
                                    // The record's agendaUsers follow the latest open activity, so
                                    // a later open activity in the same group overwrites them. The
                                    // id also leaves submittedActivities.
                                    boundActivity.agendaUsers = activity.agendaUsers
                                    boundActivity.openActivities.add(activity.id)
                                    boundActivity.submittedActivities.remove(activity.id)
                                } else {
                                    // In the closed case only this id leaves openActivities, but
                                    // submittedActivities is emptied completely. agendaUsers are
                                    // taken from this activity only once no open activity remains.
                                    boundActivity.openActivities.remove(activity.id)
                                    boundActivity.submittedActivities.clear()
                                    if (boundActivity.openActivities.size == 0)
                                        boundActivity.agendaUsers = activity.agendaUsers
                                }

                                // Status and submitTag are derived from openActivities after the
                                // update. For example, with two open ids and one closing, the
                                // record stays "Active"/"updated"; when the last one closes, it
                                // becomes "completed"/"submitted".
                                boundActivity.activityStatus =
                                    if (boundActivity.openActivities.size == 0)
                                        "completed"
                                    else "Active"
                                boundActivity.submitTag =
                                    if (boundActivity.openActivities.size == 0) {
                                        "submitted"
                                    } else {
                                        "updated"
                                    }
                                // Each merged activity triggers its own read and write of the
                                // record; the write key is built from boundActivity.id with the
                                // same ACTIVITY entity type.
                                owner.database.saveLocal(
                                    owner.buildCacheKey(boundActivity.id, EntityType.ACTIVITY),
                                    ResponseUtils.createGson().toJson(
                                        boundActivity
                                    )
                                )
                            }
                        }
                        if (activity.propertyId == owner.pref.userEmail)
                            retryCount++
                    }
                }
                if (retryCount > 0)
                    owner.cache.setRetryLimit(retryCount)
                // Callers get only Unit; the results of this branch are the saved records and the
                // retry limit.
                return Unit
            }
        }
    }
}
