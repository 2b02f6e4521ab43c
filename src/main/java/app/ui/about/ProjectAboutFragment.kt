/*
 * Shows the about screen. setupViews copies the version name, sync server URL, base URL, device id
 * and current timestamp into the view model's LiveData fields. It then attaches one observer per
 * field, each wrapping a different callback object. Values are set before observers attach, and
 * LiveData still delivers each latest value once the fragment is active. The fragment also
 * rewrites the privacy-policy link spans, inflates its menu, and sets the "About" toolbar info.
 */
package app.ui.about

import com.cytatec.handoff.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.handoff.callbacks.DispatchCallback
import app.handoff.callbacks.DispatchingCallback
import app.callbacks.CallbackDispatcher as NavigationCallback
import app.ui.binding.AboutBinding
import com.cytatec.handoff.app.util.URLSpanNoUnderline
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.about.ProjectAboutViewModel

class ProjectAboutFragment : BaseProjectAboutFragment() {

    /**
     * The view model is resolved lazily and scoped to this fragment. Every read goes through
     * getViewModel.
     */
    private val aboutViewModel: Lazy<ProjectAboutViewModel> = viewModels<ProjectAboutViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // False for attachToParent leaves adding the view to the fragment host.
        return AboutBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        val viewModel = getViewModel()
        viewModel.headline.value = viewModel.versionName
        viewModel.subheadline.value = viewModel.handoffPref.syncServerUrl
        viewModel.body.value = viewModel.onBoardingRepository.baseUrl
        viewModel.footer.value = viewModel.onBoardingRepository.deviceId
        viewModel.pageCount.value = viewModel.dateAndTimeUtils.currentTimestamp()

        // The lambda observers create a new callback object for each emission. The pageCount and
        // headline observers each reuse a single instance.
        viewModel.footer.observe(this, Observer { DispatchCallback(this, 1).invoke(it) })
        viewModel.subheadline.observe(this, Observer { NavigationCallback(this, 1).invoke(it) })
        viewModel.body.observe(this, Observer { ViewCallback(this, 0).invoke(it) })
        viewModel.pageCount.observe(this, Observer(CallbackDispatcher(this, 0)))
        viewModel.headline.observe(this, Observer(DispatchingCallback(this, 1)))

        // Replace the link spans with ones drawn without an underline.
        val binding = binding as AboutBinding
        val btn = binding.privacyPolicyButton
        val mSS = SpannableString(btn.text)
        // If the button text holds no URLSpan, the loop does nothing and the text is set back
        // unchanged.
        val spans = mSS.getSpans(0, mSS.length, URLSpan::class.java)
        for (span in spans) {
            val start = mSS.getSpanStart(span)
            val end = mSS.getSpanEnd(span)
            mSS.removeSpan(span)
            val span1 = URLSpanNoUnderline(span.url)
            // The replacement span covers the same start and end as the removed one, so the linked
            // text stays the same.
            mSS.setSpan(span1, start, end, 0)
        }

        btn.setText(mSS)
        binding.privacyPolicyButton.isClickable = true
        // Without LinkMovementMethod, taps on the spans would not open their URLs.
        binding.privacyPolicyButton.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setupMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first keeps the about items from being added again on later calls.
        menu.clear()
        menuInflater.inflate(R.menu.menu_about, menu)
    }

    override fun refreshState() {
        // Nothing is invalidated while the fragment has no activity.
        activity?.invalidateOptionsMenu()
        val viewModel = getViewModel()
        val info = ToolbarInfo("About", "", ScreenType.ABOUT)
        viewModel.projectRepository.setToolbarInfo(info)
    }

    fun getViewModel(): ProjectAboutViewModel = aboutViewModel.value

    /**
     * The cast throws if the inflated binding is not an AboutBinding.
     */
    fun requireBinding(): AboutBinding = binding as AboutBinding
}
