/*
 * Gson type token for List<GroupedActivity>; flattenGroups parses each map's values with it.
 */
package app.repository

import com.cytatec.handoff.models.cb.GroupedActivity
import com.google.gson.reflect.TypeToken

class GroupedActivityListType : TypeToken<List<GroupedActivity>>()
