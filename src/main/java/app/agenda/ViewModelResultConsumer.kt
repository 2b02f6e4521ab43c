/*
 * Handles a result for one of two view models. With kind 0, the loaded activity type is ignored
 * and the stored AgendaActivity is posted to navigateActivity. Otherwise, false routes the splash
 * screen onward and true sets its title to the stored string. The stored value's type must match
 * the kind.
 */
package app.agenda

import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import io.reactivex.rxjava3.functions.Consumer

// kind selects which view model and result this consumer handles
class ViewModelResultConsumer(
        private val owner: BaseViewModel,
        private val value: Any,
        private val kind: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                t as ActivityTypeModel
                owner as ProjectTowerViewModel
                owner.navigateActivity.postValue(value as AgendaActivity)

            }
            else -> {  // 1
                t as Boolean
                owner as OnBoardingSplashViewModel
                if (!t)
                    owner.routeNextScreen()
                else
                    owner.titleText.value = value as String

            }
        }
    }
}
