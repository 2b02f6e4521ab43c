/*
 * Acts in one of two ways, chosen by mode. Mode 0 sets progress when a save is subscribed. Any
 * other mode takes the pair from PairCombiner, stores the units on the view model and saves the
 * activity ids through the repository. The save runs on the io scheduler and is observed on the
 * main thread. Subscribe, success, error and finally callbacks are wrapped around it, and the
 * result is bound to rxBinder. Group mode calls saveActivitiesForUnits with the node id in a
 * one-element list; otherwise saveActivities gets the node id alone.
 */
package app.evretro.activity

import app.agenda.callbacks.ProjectEventConsumer
import app.callbacks2.ViewModelRunnable
import app.checklist.ActionResultConsumer
import app.handlers.ViewModelEventRunnable
import app.rx.RxBindings
import app.jallalio.ui.ActivityEventHandler
import app.jallalio.ui.ActivityListConsumer
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

/**
 * mode is fixed per instance, and the save chain below builds its own mode 0 instance as the
 * subscribe hook.
 */
class ActivitySubmitConsumer(private val viewModel:ActivitySelectionViewModel, private val mode:Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when(mode){
            0->{
                // Mode 0 receives the subscribe callback's argument; the cast only checks its type
                // and throws ClassCastException on a mismatch.
                t as z6.b
                viewModel.progressLiveData.value = Unit
            }
            else->{
                // Only the Pair itself is checked here; the element types are unchecked, so a
                // wrong shape fails later at the casts of first or at the iteration.
                t as Pair<Any, List<ActivityTypeModel>>
                with(viewModel){
                    // isGroupMode decides whether first is a unit list or one CouchbaseUnit, and
                    // the same flag picks the save call below.
                    if(isGroupMode){
                        units=t.first as List<CouchbaseUnit>
                    }else{
                        selectedUnit=t.first as CouchbaseUnit
                    }
                    val activityIds = ArrayList<String>()
                    // Each activity type gets the view model's current selectedUnitId as unitName,
                    // and its id is collected in list order; an empty list gives an empty id list.
                    t.second.forEach { activity ->
                        activity.unitName = selectedUnitId
                        activityIds.add(activity.id)
                    }
                    if(isGroupMode){
                        val single = projectRepository.saveActivitiesForUnits(
                            listOf(selectedNodeId),
                            activityIds,
                            false
                        )
                            .subscribeOn(rxSchedulerProvider.io())
                            .observeOn(rxSchedulerProvider.mainThread)
                        // operators wrap the scheduled single in turn, the result is subscribed into disposables
                        RxBindings.bindSingle(
                            SingleDoFinally(
                                SingleDoOnError(
                                    SingleDoOnSuccess(
                                        SingleDoOnSubscribe(single, ActivitySubmitConsumer(viewModel, 0)),
                                        ActivityEventHandler(viewModel, t.second, 2)
                                    ),
                                    ActionResultConsumer(viewModel, t.second, 1)
                                ),
                                ViewModelRunnable(viewModel, 4)
                            ),
                            rxBinder
                        )

                    }else{
                        // A single save takes the node id on its own and passes no boolean flag.
                        val single = projectRepository.saveActivities(
                            selectedNodeId,
                            activityIds
                        )
                            .subscribeOn(rxSchedulerProvider.io())
                            .observeOn(rxSchedulerProvider.mainThread)
                        // The chain has the same shape as in group mode, but uses
                        // ProjectEventConsumer mode 3 on subscribe, ActivityListConsumer on
                        // success and ViewModelEventRunnable mode 4 on finally, and keeps the same
                        // error handler.
                        RxBindings.bindSingle(
                            SingleDoFinally(
                                SingleDoOnError(
                                    SingleDoOnSuccess(
                                        SingleDoOnSubscribe(single, ProjectEventConsumer(viewModel, 3)),
                                        ActivityListConsumer(t.second, viewModel)
                                    ),
                                    ActionResultConsumer(viewModel, t.second, 1)
                                ),
                                ViewModelEventRunnable(viewModel, 4)
                            ),
                            rxBinder
                        )
                    }

                }
            }
        }
    }

}
