package app.repository

import com.cytatec.handoff.models.cb.CheckpointLogs

/**
 * Adds only the type argument, a nullable CheckpointLogs.
 */
class CheckpointLogsTypeToken : Z4.a_2<CheckpointLogs?>()
