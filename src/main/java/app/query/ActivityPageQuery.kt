/*
 * Runs one ten-row page of the activity search against a Couchbase Lite database and returns the
 * rows as a list. apply writes a fixed column list, then the shared WHERE clause from
 * HandoffRepository.appendActivityFilters, an ORDER BY picked by projection.sortType and a
 * LIMIT/OFFSET. It then binds the values from HandoffRepository.activityParameters. Those two
 * companion functions must add and bind the same placeholders under the same conditions.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.Database
import com.couchbase.lite.Result
import com.cytatec.handoff.models.cb.SearchProjection

class ActivityPageQuery(
    private val repository: HandoffRepository,
    private val projection: SearchProjection,
    private val offset: Int
) :
    Function<Database, List<Result>> {

    override fun apply(database: Database): List<Result> {
        // The tie-breaking sort column follows the sync preference. appendActivityFilters makes
        // the same choice for activityTypeFilter, so sorting and filtering always use the same
        // field.
        val orderingColumn = if (repository.handoffPref.isSyncEnabled()) "activity_name" else "node_display_name"

        val sqlBuilder = StringBuilder()
        sqlBuilder.append("SELECT activity_db.id, activity_db.activity_name, activity_db.activity_type_id, activity_db.activity_status, activity_db.activity_precedence, activity_db.inspection_kind, activity_db.processed_time, activity_db.deadline, activity_db.priority, activity_db.current_user_id, activity_db.current_user_name, activity_db.checklist_id, activity_db.unit_id, activity_db.unit_label, activity_db.days_left, activity_db.submit_tag, activity_db.node_display_name, activity_db.snag_list, activity_db.for_review_snag, activity_db.open_snag, activity_db.close_snag, activity_db.submitted_activities, activity_db.open_activities, activity_db.progress_track, activity_db.trackStatus, activity_db.current_action_map, activity_db.user_action_map_v3, activity_db.allowed_jump_stages, activity_db.all_inspection_stages, activity_db.stage, activity_db.agenda_users, activity_db.description ")
        sqlBuilder.append("FROM `" + database.name + "` AS activity_db ")
        HandoffRepository.appendActivityFilters(repository, sqlBuilder, projection)

        // Every branch sorts by unit_label first, so the other keys only order rows that share a
        // label. Sort type 1 and any unlisted value give the same order. Type 3 reverses
        // unit_label and the ordering column but keeps precedence descending.
        when (projection.sortType) {
            1 -> sqlBuilder.append("ORDER BY activity_db.unit_label ASC, activity_db.activity_precedence DESC, activity_db.$orderingColumn ASC ")
            2 -> sqlBuilder.append("ORDER BY activity_db.unit_label ASC, activity_db.deadline DESC ")
            3 -> sqlBuilder.append("ORDER BY activity_db.unit_label DESC, activity_db.activity_precedence DESC, activity_db.$orderingColumn DESC ")
            4 -> sqlBuilder.append("ORDER BY activity_db.unit_label ASC, activity_db.processed_time DESC ")
            else -> sqlBuilder.append("ORDER BY activity_db.unit_label ASC, activity_db.activity_precedence DESC, activity_db.$orderingColumn ASC ")
        }

        // Page size is fixed at ten and offset counts rows, not pages: offset 0 returns rows 1–10
        // and offset 20 returns rows 21–30 of the ordered result. Pages line up only while the
        // ORDER BY stays the same between calls.
        sqlBuilder.append("LIMIT 10 OFFSET $offset")

        val query = database.createQuery(sqlBuilder.toString())
        // These parameters must cover each $ placeholder that appendActivityFilters wrote,
        // including the optional ones.
        query.setParameters(HandoffRepository.activityParameters(repository, projection))
        return query.execute().allResults()
    }

}
