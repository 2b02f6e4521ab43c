/*
 * Gson type token for a nullable list of nullable CheckpointLogs.
 */
package app.repository

import com.cytatec.handoff.models.cb.CheckpointLogs
import com.google.gson.reflect.TypeToken

class CheckpointLogsListTypeToken : TypeToken<List<CheckpointLogs?>?>()
