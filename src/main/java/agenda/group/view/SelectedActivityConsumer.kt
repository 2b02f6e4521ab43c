/*
 * Handles the stream that loads the current activity. Kind 0 stores it as currentActivity and
 * publishes its unit label as the subtitle and its name as the message; any other kind logs the
 * Throwable.
 */
package agenda.group.view

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import io.reactivex.rxjava3.functions.Consumer

class SelectedActivityConsumer(val viewModel:ProjectGroupedActivityViewModel,val kind:Int):Consumer<Any>{
    override fun accept(o: Any) {
      when(kind){
          0->{
              val couchbaseActivity = o as CouchbaseActivity
              // GroupedAgendaConsumer reads this field for the submitted count, so a count
              // published before this runs uses 0.
              viewModel.currentActivity = couchbaseActivity
              viewModel.subtitleLiveData.setValue(couchbaseActivity.unitLabel)
              viewModel.messageLiveData.setValue(couchbaseActivity.activityName)
          }
          else->{
              val thowable = o as Throwable
              viewModel.logError(thowable)
          }
      }
    }
}
