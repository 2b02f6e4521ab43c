/*
 * Gson type token for a single nullable CheckpointLogs object.
 */
package app.repository

import com.cytatec.handoff.models.cb.CheckpointLogs
import com.google.gson.reflect.TypeToken

class CheckpointLogsTypeToken : TypeToken<CheckpointLogs?>()
