package changepassword.ui

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.camera.ui.ImagePreviewActivityInjector
import app.camera.ui.InjectableImageBindingActivity
import app.changepassword.ui.ChangePasswordInjector
import app.handlers.HandlerInjector
import app.handoff.callbacks.HandoffCallbacksInjector
import app.inject.InjectableActivity
import app.inject.InjectableBindingActivity
import app.inject.OnBoardingLoginInjector
import app.login.resetpassword.ResetPasswordInjector
import app.splash.viewmodel.SplashViewModelInjector
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import com.cytatec.handoff.project.screens.ProjectActivity
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity
import com.cytatec.handoff2.screens.login.ForgotPasswordActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity

/**
 * One-shot inject listener of the hand-kept Hilt_ activity copies, registered in their
 * constructors: the first time a context is available, the activity is injected through its
 * component. [kind] 1: InjectableBindingActivity (OnBoardingLoginActivity, and through their
 * bases OnBoardingSplashActivity and ProjectActivity), 2: InjectableImageBindingActivity
 * (ImagePreviewActivity), 3: InjectableActivity (ChangePasswordActivity, ForgotPasswordActivity,
 * PortalDashboardActivity). The injected flag is set before inject(), so a re-entrant call does
 * not inject twice; the casts fail for any other subclass.
 */
class ContextAvailableAction(val act: Any, val kind: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        when (kind) {
            1 -> {
                val activity = act as InjectableBindingActivity<*>
                if (!activity.injected) {
                    activity.injected = true
                    val component = activity.generatedComponent()
                    when (activity) {
                        is OnBoardingSplashActivity -> (component as SplashViewModelInjector).inject(activity)
                        is ProjectActivity -> (component as HandlerInjector).inject(activity)
                        else -> (component as OnBoardingLoginInjector).inject(activity as OnBoardingLoginActivity)
                    }
                }
            }
            3 -> {
                val activity = act as InjectableActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = activity.generatedComponent()
                    when (activity) {
                        is ChangePasswordActivity -> (component as ChangePasswordInjector).inject(activity)
                        is ForgotPasswordActivity -> (component as ResetPasswordInjector).inject(activity)
                        else -> (component as HandoffCallbacksInjector).inject(activity as PortalDashboardActivity)
                    }
                }
            }
            else -> {
                val activity = act as InjectableImageBindingActivity<*>
                if (!activity.injected) {
                    activity.injected = true
                    (activity.generatedComponent() as ImagePreviewActivityInjector)
                        .inject(activity as ImagePreviewActivity)
                }
            }
        }
    }
}
