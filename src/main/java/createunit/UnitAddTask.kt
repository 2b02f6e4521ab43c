/*
 * An RxJava Action that appends the unit's id to the view model's selectedTitles. It then posts
 * the unit title to statusMessage when isUnitName is true, otherwise to loadError.
 */
package createunit

import io.reactivex.rxjava3.functions.Action
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.project.screens.evretro.create_unit.CreateUnitViewModel

class UnitAddTask(
    private val viewModel: CreateUnitViewModel, private val unit: CouchbaseUnit,
    private val isUnitName: Boolean,
) : Action {

    override fun run() {
        viewModel.selectedTitles += unit.id
        if (isUnitName)
            viewModel.statusMessage.value = unit.title
        else
            viewModel.loadError.value = unit.title
    }
}
