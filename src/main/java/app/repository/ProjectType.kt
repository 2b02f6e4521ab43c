/*
 * Gson type token for deserializing JSON into a single Project model.
 */
package app.repository

import com.cytatec.handoff.models.cb.Project
import com.google.gson.reflect.TypeToken

class ProjectType : TypeToken<Project>()
