/*
 * Turns a Project into a zipped Single of the activity or checklist and the matching units. It
 * first walks the project's permissions for the current user, which updates the view model's
 * submit flag, loading flag and visitedActivityIds. After that it builds the repository queries.
 * The order matters because the units query reads visitedActivityIds. Three operation branches
 * follow one path: the selected and synced property, then the block named blockName, then the unit
 * type unitTypeId. They differ only in which permission list and user list they check.
 */
package app.evretro.activity

import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import io.reactivex.rxjava3.functions.Function

class ProjectPermissionMapper<T, R>(
    val viewModel: ActivitySelectionViewModel,
    val activityId: String,
    val blockName: String,
    val unitTypeId: String
) : Function<T, R> {
    /**
     * t must be a Project, or a ClassCastException is thrown before any view model state changes.
     */
    override fun apply(t: T): R {
        (t as Project).let { project ->
            project.permissions?.let { permission ->
                permission.allowedCreateDuplicateUnitActivity?.let { it ->
                    if (it.contains(viewModel.preference.getUserId()))
                        // isSubmitAllowed is only assigned when the user is in the duplicate list;
                        // otherwise it keeps its earlier value.
                        viewModel.isSubmitAllowed = viewModel.abTesting.isDuplicateActivityCreation
                }
                permission.allowedMaker?.let {
                    // The request-for-inspection branch runs only for an allowed maker while that
                    // operation is selected.
                    if(it.contains(viewModel.preference.getUserId()) && viewModel.selectedOperation == OptionsAllowed.REQUEST_FOR_INSPECTION.value) {
                            viewModel.isLoading = true
                            // Only the first property that is both selected and synced is
                            // searched, and each nested find takes the first match; a null list or
                            // a miss ends the walk without adding ids.
                            project.propertyList?.find { property -> property.isSelected == true && property.isSynced == true }?.let { property ->
                                property.allowedBlockList?.find { it.blockName == blockName }?.let { block ->
                                    block.unitTypes?.find { it.unitTypeId == unitTypeId }?.let { unitType ->
                                        unitType.activityTypes?.forEach { activityType ->
                                            activityType.rfiUsers?.let { users ->
                                                if (users.contains(viewModel.preference.getUserId())) {
                                                    // A null activityTypeId is added as an empty string,
                                                    // and this method only ever adds to
                                                    // visitedActivityIds.
                                                    viewModel.visitedActivityIds.add(
                                                        activityType.activityTypeId ?: ""
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
                permission.allowedStartActivity?.let {
                    // The start-activity branch also checks rfiUsers, the same user list as the
                    // maker branch.
                    if(it.contains(viewModel.preference.getUserId()) && viewModel.selectedOperation == OptionsAllowed.START_ACTIVITY.value) {
                        viewModel.isLoading = true
                        project.propertyList?.find { property -> property.isSelected == true && property.isSynced == true }?.let { property ->
                            property.allowedBlockList?.find { it.blockName == blockName }?.let { block ->
                                block.unitTypes?.find { it.unitTypeId == unitTypeId }?.let { unitType ->
                                    unitType.activityTypes?.forEach { activityType ->
                                        activityType.rfiUsers?.let { users ->
                                            if (users.contains(viewModel.preference.getUserId())) {
                                                viewModel.visitedActivityIds.add(
                                                    activityType.activityTypeId ?: ""
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                permission.allowedChecker?.let {
                    // The new-inspection branch checks siUsers instead and, unlike the other two
                    // branches, leaves isLoading as it was.
                    if(it.contains(viewModel.preference.getUserId()) && viewModel.selectedOperation == OptionsAllowed.START_NEW_INSPECTION.value) {
                        project.propertyList?.find { property -> property.isSelected == true && property.isSynced == true }?.let { property ->
                            property.allowedBlockList?.find { it.blockName == blockName }?.let { block ->
                                block.unitTypes?.find { it.unitTypeId == unitTypeId }?.let { unitType ->
                                    unitType.activityTypes?.forEach { activityType ->
                                        activityType.siUsers?.let { users ->
                                            if (users.contains(viewModel.preference.getUserId())) {
                                                viewModel.visitedActivityIds.add(
                                                    activityType.activityTypeId ?: ""
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // Group mode observes the checklist for activityId; otherwise it observes the activity
        // itself.
        val source = if(viewModel.isGroupMode)viewModel.projectRepository.observeChecklist(activityId)else viewModel.projectRepository.observeActivity(activityId)
        // activityId is passed only in group mode and null otherwise; toList hands over a snapshot
        // of the ids collected above.
        val units = viewModel.projectRepository.observeUnitsByIds(if(viewModel.isGroupMode) activityId else null, viewModel.visitedActivityIds.toList())
        // zip emits once both sources succeed and pairs them through PairCombiner; the cast to R
        // is unchecked.
        return io.reactivex.rxjava3.core.Single.zip(source, units, PairCombiner) as R
    }
}
