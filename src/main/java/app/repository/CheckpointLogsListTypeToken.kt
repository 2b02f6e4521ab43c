package app.repository

import com.cytatec.handoff.models.cb.CheckpointLogs

/**
 * Adds only the type argument, a nullable list of nullable CheckpointLogs.
 */
class CheckpointLogsListTypeToken : Z4.a_2<List<CheckpointLogs?>?>()
