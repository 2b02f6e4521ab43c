package app.propertyselection

import app.callbacks.ActionListener
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Module
import com.cytatec.handoff.models.cb.Project
import r7.q_2

class ModuleClickHandler(private val fragment: PropertySelectionFragment) : ModuleClickListener {

    override fun onModuleClick(project: Project, module: Module) {
        fragment.viewModel.apply {
            projectRepository.saveSelectedModule(module)

            // Unsynced modules always open sync first. For synced ones, a true q_2.p(moduleId,
            // "dpr", false) opens the checklist. Otherwise the A/B flag chooses between
            // showModuleV2 and showModule.
            if (module.isSynced) {
                if (q_2.p(module.moduleId, "dpr", false)) {
                    fragment.navigationProvider.navigateTo(R.id.checkListFragment)
                } else {
                    if (fragment.abTesting.isNewNavigationMenu)
                        fragment.navigationProvider.showModuleV2()
                    else fragment.navigationProvider.showModule()
                }
            } else ActionListener.ActionDefaults.showTransformationDefault(fragment.navigationProvider)
        }
    }
}
