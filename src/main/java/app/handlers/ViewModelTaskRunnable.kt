package app.handlers

import app.base.BaseViewModel
import io.reactivex.rxjava3.functions.Action
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel

// Runs one of several view-model completion actions, chosen by [kind].
class ViewModelTaskRunnable(val target: BaseViewModel, val kind: Int) :
    Action {

    override fun run() {
        // kind must match the target's class: any value outside 0–4 runs the login branch, and a
        // mismatched target throws ClassCastException at its cast.
        when (kind) {
            0 -> {
                val vm = target as ProjectViewModel
                // The repository's close: the replicator starts (once) on the channels just set.
                vm.projectRepository.close()
            }
            1 -> {
                val vm = target as ProjectActivityDetailsViewModel
                vm.snagUpdateLiveData.value = Unit
            }
            2 -> {
                val vm = target as ProjectTowerViewModel
                vm.refreshedEvent.value = Unit
            }
            3 -> {
                val vm = target as ProjectChecklistDetailsViewModel
                vm.dialogState.value = true
            }
            4 -> {
                val vm = target as SnagDetailViewModel
                vm.attachments.value = vm.currentSnag.attachmentV2
                // A null description shows as an empty title rather than null.
                vm.snagTitle.value = vm.currentSnag.description ?: ""
            }
            else -> {
                val vm = target as OnBoardingLoginViewModel
                // The earlier session's values go with its data, so the sign-in that follows is a
                // plain one (a Boolean-returning call whose result the code drops: clear()).
                vm.handoffPref.clear()
                vm.navigationEvent.value = Unit
            }
        }
    }
}
