package changepassword.ui

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.camera.ui.ImagePreviewActivityInjector
import app.camera.ui.InjectableImageBindingActivity
import app.inject.InjectableBindingActivity
import app.inject.OnBoardingLoginInjector
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity

/**
 * One-shot inject listener of the hand-kept Hilt_ activity copies, registered in their
 * constructors: the first time a context is available, the activity is injected through its
 * component. [kind] 1: InjectableBindingActivity (OnBoardingLoginActivity), 2:
 * InjectableImageBindingActivity (ImagePreviewActivity). The injected flag is set before inject(),
 * so a re-entrant call does not inject twice; the casts fail for any other subclass.
 */
class ContextAvailableAction(val act: Any, val kind: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        when (kind) {
            1 -> {
                val activity = act as InjectableBindingActivity<*>
                if (!activity.injected) {
                    activity.injected = true
                    (activity.generatedComponent() as OnBoardingLoginInjector)
                        .inject(activity as OnBoardingLoginActivity)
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
