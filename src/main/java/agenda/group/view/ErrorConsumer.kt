/*
 * Handles Rx stream errors: kind 0 only logs the Throwable, and any other kind also posts its
 * message to errorLiveData.
 */
package agenda.group.view

import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer(val viewModel:ProjectGroupedActivityViewModel,val kind:Int):Consumer<Any>{
    override fun accept(o: Any) {
        when(kind){
            0->{
                val thowable = o as Throwable
                viewModel.logError(thowable)
            }
            else->{
                val thowable = o as Throwable
                // postValue is used here, so this path can run off the main thread.
                viewModel.errorLiveData.postValue(thowable.message)
                viewModel.logError(thowable)
            }
        }
    }
}
