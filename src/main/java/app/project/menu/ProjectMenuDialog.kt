/*
 * Shows a full-width menu dialog that cannot be cancelled and that observes five project values of
 * the activity-scoped ProjectViewModel. onCreateDialog styles the window, onCreateView inflates
 * the binding, registers the observers and attaches one click handler per view, and onResume sizes
 * the window. The menu buttons pass a MenuItem2 choice to the optional listener and then dismiss
 * the dialog. ProjectImageListener reacts to an image load by showing either the avatar or the
 * divider.
 */
package app.project.menu

import com.cytatec.handoff.R
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.callbacks.HandoffTaskAdapter
import app.callbacks2.DispatchClickListener
import app.handoff.callbacks.DispatchCallback
import app.handoff.callbacks.DispatchingCallback
import app.handoff.callbacks.LambdaDispatcher
import app.handoff.callbacks.MultiActionCallback
import app.handoff.callbacks.ScreenClickListener
import app.ui.about.CallbackDispatcher
import app.ui.binding.ProfileButtonsBinding
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProjectMenuDialog : AppNavigator() {

    /**
     * Assigned in onCreateView, so ProjectImageListener and any other access before that throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileButtonsBinding
    /**
     * Scoped to the hosting activity, so every fragment of that activity that asks for it gets the
     * same instance.
     */
    val viewModel: ProjectViewModel by activityViewModels()

    /**
     * Optional receiver of menu choices; when it is null, the click handlers in this package only
     * dismiss the dialog.
     */
    var listener: HandoffTaskAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // Window features must be requested before content is set, which is why this runs
                // on the freshly created dialog.
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Style resource holding the dialog window animations
                attributes.windowAnimations = R.style.MenuDialogAnimation
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches no longer close the dialog, so it is left to the button
        // handlers' dismiss calls to close it.
        isCancelable = false
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ProfileButtonsBinding.inflate(inflater, container, false)

        // Each observer is tied to this fragment's lifecycle and receives values only while the
        // fragment is at least started.
        viewModel.projectOwner.observe(this, Observer(MultiActionCallback(this, 11)))
        viewModel.projectAddress.observe(this, Observer(CallbackDispatcher(this, 6)))
        viewModel.projectName.observe(this, Observer { DispatchCallback(this, 11)(it) })
        viewModel.projectDescription.observe(this, Observer(DispatchingCallback(this, 9)))
        viewModel.projectStatus.observe(this, Observer { LambdaDispatcher(this, 7)(it) })

        binding.coverImage.setOnClickListener(
            DispatchClickListener(this, 6)
        )
        // Index mapping: the first button reports ABOUT, the third LOGOUT, the fourth SETTING and
        // the fifth APP_TUTORIAL, since any index other than 0 selects each listener's second
        // item.
        binding.firstButton.setOnClickListener(
            SettingsAboutClickListener(this, 1)
        )
        binding.thirdButton.setOnClickListener(
            TutorialLogoutClickListener(this, 1)
        )
        binding.secondButton.setOnClickListener(
            ScreenClickListener(this, 10)
        )
        binding.fourthButton.setOnClickListener(
            SettingsAboutClickListener(this, 0)
        )
        binding.fifthButton.setOnClickListener(
            TutorialLogoutClickListener(this, 0)
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs after the dialog is shown, when the window exists; it stretches the window to full
        // width while the height follows the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    class ProjectImageListener(
        private val dialog: ProjectMenuDialog
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            dialog.binding.avatarImage.visibility = View.GONE
            dialog.binding.divider.visibility = View.VISIBLE
            // Returning false leaves Glide to apply its normal failure handling to the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            dialog.binding.avatarImage.visibility = View.VISIBLE
            dialog.binding.divider.visibility = View.GONE
            // Returning false lets Glide still set the drawable on the target.
            return false
        }
    }
}
