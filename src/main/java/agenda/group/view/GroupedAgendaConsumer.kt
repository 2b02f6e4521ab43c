/*
 * Updates the grouped agenda view model from Rx results, choosing its path by kind. With kind 0 it
 * takes one changed activity and adds it to the selection if it is submitted or not assigned to
 * the current user. It then swaps that activity into the activities list and publishes the
 * selection, the list and a clear event. With any other kind it takes a loaded list, derives each
 * activity's nodeAction and sorts it into named groups in activityGroupMap, which persists on the
 * view model. It then publishes the open and submitted counts and the names of groups first
 * created by this call.
 */
package agenda.group.view

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale

class GroupedAgendaConsumer(val viewModel:ProjectGroupedActivityViewModel,val kind:Int):Consumer<Any>{
    override fun accept(o: Any) {
         when(kind){
             0->{
                 val couchbaseActivity = o as CouchbaseActivity
                 val condition:Boolean =
                     couchbaseActivity.submitTag.equals("submitted",true)||!couchbaseActivity.agendaUsers.contains(viewModel.handoffPref.getUserId())

                 // Activities that are still open and assigned to the current user are ignored and
                 // leave all state unchanged.
                 if(!condition)
                     return
                 val value = viewModel.activities.value
                 // Working on a copy gives activities a new list instance instead of mutating the
                 // one it already holds.
                 val tmp = if(value!=null) value.toMutableList() else ArrayList<CouchbaseActivity>()
                 val selectedActivities = viewModel.selectedActivities
                 selectedActivities.add(couchbaseActivity)
                 var i = -1
                 // The loop does not stop at the first match, so every entry with the same id is
                 // replaced.
                 for(activity in tmp){
                     i++
                     if(activity.id== couchbaseActivity.id)
                     tmp[i]=couchbaseActivity
                 }
                 viewModel.submitSelectedActivities()
                 // toList publishes a snapshot, so later additions to selectedActivities do not
                 // change the emitted value.
                 viewModel.openActivities.setValue(selectedActivities.toList())
                 viewModel.activities.setValue(tmp)
                 if(tmp.size>0)
                     viewModel.clearEvent.setValue(Unit)
             }
             else->{
                 val antVipersactivities = o as List<CouchbaseActivity>
                 viewModel.analytics.setUserId("EVENT_EXTRACT_ACTIVITIES_LOAD_DELTA_TIME")
                 // An empty list skips grouping, counts and group names, and only the analytics
                 // calls run.
                 if(!antVipersactivities.isEmpty()){
                     val res = ArrayList<String>()
                     for(activity in antVipersactivities){
                         // For the multi-check, multi-fix and multi-ver maps, the action comes
                         // from the current user's userActionMapV3 entry, or is empty if that user
                         // has none; any other map value is used directly.
                         val inspectionAction = if(((activity.currentActionMap.equals("multi-check",true))
                             ||(activity.currentActionMap.equals("multi-fix",true)))
                             ||(activity.currentActionMap.equals("multi-ver",true))){
                                 (activity.userActionMapV3?.get(viewModel.handoffPref.getUserId() ))?.action?:""
                         }
                             else
                                 activity.currentActionMap
                         // When the list has jump stages and a save is pending, the activity is
                         // forced into the Make group, and the parsing below is skipped because
                         // nodeAction is no longer empty.
                         if((!activity.allowedJumpStages.isEmpty()) &&viewModel.isPendingSave)
                             activity.nodeAction="make"
                         // Example: "inspection|x" gives check, "jallalio|SV_CL" gives verify,
                         // "jallalio|SV_FR" gives fix, and any other two-part value gives make. A
                         // value without "|" leaves nodeAction empty, so the activity joins no
                         // group.
                         if(activity.nodeAction.length==0&&inspectionAction.length>0){
                             val tmp = inspectionAction.split("|")
                             if(tmp.size>=2){
                                 if(tmp[0].contains("inspection",true))
                                     activity.nodeAction="check"
                                 else if(tmp[0].contains("jallalio",true)&&tmp[1].contains("SV_CL",true))
                                         activity.nodeAction="verify"
                                 else if(tmp[0].contains("jallalio",true)&&tmp[1].contains("SV_FR",true))
                                      activity.nodeAction="fix"
                                 else
                             activity.nodeAction="make"
                             }
                         }

                         // res only gets a group name when this call creates that group. A later
                         // call that adds to an existing group leaves res without it.
                         when(activity.nodeAction.lowercase(Locale.ROOT)){
                             "verify"->{
                                 if(viewModel.activityGroupMap.containsKey("Verify"))
                                 viewModel.activityGroupMap["Verify"]?.add(activity)
                                 else{
                                     res.add("Verify")
                                     viewModel.activityGroupMap["Verify"]=mutableListOf(activity)
                                 }
                             }
                             "fix"->{
                                 if(viewModel.activityGroupMap.containsKey("Snagfix"))
                                     viewModel.activityGroupMap["Snagfix"]?.add(activity)
                                 else{
                                     res.add("Snagfix")
                                     viewModel.activityGroupMap["Snagfix"]= mutableListOf(activity)
                                 }
                             }
                             "inspect", "check"->{
                                 if(viewModel.activityGroupMap.containsKey("Inspect"))
                                     viewModel.activityGroupMap["Inspect"]?.add(activity)
                                 else{
                                     res.add("Inspect")
                                     viewModel.activityGroupMap["Inspect"]= mutableListOf(activity)
                                 }
                             }
                            "make"->{
                                if(viewModel.activityGroupMap.containsKey("Make"))
                                    viewModel.activityGroupMap["Make"]?.add(activity)
                                else{
                                    res.add("Make")
                                    viewModel.activityGroupMap["Make"]= mutableListOf(activity)
                                }

                            }
                            else->{

                            }

                         }

                     }
                     // The first count adds up the activities in all groups whose submitTag is not
                     // exactly "submitted", with case compared. For example, Make [a, b submitted]
                     // and Verify [c] give 2. The second count is the size of currentActivity's
                     // submittedActivities, or 0 when there is no current activity.
                     viewModel.countsLiveData.setValue(Pair(viewModel.activityGroupMap.values.fold(0
                     /*initial*/){
                         /*current sum*/acc,list->acc+(list.filterNot {
                             it.submitTag.equals("submitted",false)
                         }.size)
                     },viewModel.currentActivity?.submittedActivities?.size?:0))
                     viewModel.groupNames.setValue(res)
                 }

                 viewModel.analytics.setUserProperty("GROUPED_AGENDA","EVENT_EXTRACT_ACTIVITIES_LOAD_DELTA_TIME")
             }
         }
    }
}
