/*
 * Sets progressLiveData to Unit on the main thread in both modes, after casting the argument to
 * z6.b, which throws for any other type.
 */
package app.evretro.activity

import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import io.reactivex.rxjava3.functions.Consumer

class ResetStateConsumer(private val viewModel:ActivitySelectionViewModel, private val mode: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when(mode){
            0->{
                t as z6.b
                viewModel.progressLiveData.value = Unit
            }
            else->{
                t as z6.b
                viewModel.progressLiveData.value = Unit
            }
        }
    }

}
