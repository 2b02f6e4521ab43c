package app.propertyselection

import app.navigation.NavigationActions
import app.callbacks.ActionListener
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Module
import com.cytatec.handoff.models.cb.Project

class ModuleClickHandler(private val fragment: PropertySelectionFragment) : ModuleClickListener {

    override fun onModuleClick(project: Project, module: Module) {
        fragment.viewModel.apply {
            projectRepository.saveSelectedModule(module)

            // Unsynced modules always open sync first. For synced ones, a true moduleId.contains(
            // "dpr", false) opens the checklist. Otherwise the A/B flag chooses between the
            // module's new (V2) and old ticket screens.
            if (module.isSynced) {
                if (module.moduleId.contains("dpr", false)) {
                    fragment.navigationProvider.navigateTo(R.id.checkListFragment)
                } else {
                    if (fragment.abTesting.isNewNavigationMenu)
                        NavigationActions.Directions.openTicketDetailsV2(fragment.navigationProvider, null, 1)
                    else NavigationActions.Directions.openTicketDetails(fragment.navigationProvider, null, 1)
                }
            } else ActionListener.ActionDefaults.showTransformationDefault(fragment.navigationProvider)
        }
    }
}
