/*
 * Gson type token naming a single GroupedActivity as the fromJson target type.
 */
package app.repository

import com.cytatec.handoff.models.cb.GroupedActivity
import com.google.gson.reflect.TypeToken

class GroupedActivityType : TypeToken<GroupedActivity>()
