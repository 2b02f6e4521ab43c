/*
 * Drives the unit selection screen from the view model's LiveData: loading state, unit type tabs,
 * the search result line, the empty or error panel and the title bar. Search input and the search
 * icon publish a new projection through filterUnit, and the projection observer starts the
 * filtered fetch whose results come back through unitTypes and unitsByType. Navigation, add, back,
 * retry and title taps reach the parent AvatarSelectionFragment's viewPager2CallBacks and do
 * nothing when the parent is of another type. Observers are bound to viewLifecycleOwner, so they
 * are dropped with the view and registered afresh on each setUpViews.
 */
package app.evretro.unit

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.media.ResourceProvider
import app.navigation.NavigationProvider
import agenda.group.view.TabsPagerAdapter
import app.agenda.callbacks.FragmentResultRouter
import app.selection.SecondarySelectionHelper
import app.support.setTextChangeListener
import app.ui.binding.UnitSelectionBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UnitSelectionFragment :
    ItemInflater<UnitSelectionBinding>() {

    /**
     * Dismissed after a unit is chosen; while it is null the dismiss call is skipped.
     */
    var selectionHelper: SecondarySelectionHelper? = null

    /** The unit type pages (LoadedFilterHandler builds it on each load). */
    var mViewPager: TabsPagerAdapter? = null

    /**
     * Hilt fills both injected fields when the fragment attaches, so they are ready by the time
     * setUpViews runs.
     */
    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var navigationProvider: NavigationProvider

    /**
     * Scoped to this fragment and created lazily on first access, so it keeps its state across
     * configuration changes.
     */
    val viewModel: UnitSelectionViewModel by viewModels()

    /**
     * The result listener is registered here rather than with the view, so a result can still be
     * received after the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A CREATE_UNIT result with unit ids reloads the units (FragmentResultRouter's unit
        // selection branch).
        setFragmentResultListener(
            "CREATE_UNIT", FragmentResultRouter(this, 2)
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): UnitSelectionBinding {
        return UnitSelectionBinding.inflate(inflater, container, false)
    }

    override fun setUpViews() {
        arguments?.let { bundle ->
            viewModel.selectedTitle = bundle.getString("ACTION_TYPE")
        }

        // Only an explicit true counts as busy; false and null both hide the loading indicator and
        // take the loaded path.
        viewModel.loading.observe(viewLifecycleOwner) { busy ->
            if (busy == true) {
                showLoading()
                SearchProjectionHandler(this, 1)(busy)
            } else {
                hideLoading()
                LoadedFilterHandler(this, 1)(busy)
            }
        }

        // A new search projection starts a filtered fetch. UnitFilterConsumer then posts unitTypes
        // and unitsByType.
        // SearchProjectionHandler 0 also posts the projection's block and floor labels.
        viewModel.searchProjection.observe(viewLifecycleOwner) { projection ->
            SearchProjectionHandler(this, 0)(projection)
        }
        // The block filter's chip (its clear mark drops the block filter) and the floor selection label.
        viewModel.blockFilters.observe(viewLifecycleOwner) { blocks -> SearchTextHandler(this, 0)(blocks to "By Block") }
        viewModel.floorFilters.observe(viewLifecycleOwner) { floors -> TextVisibilityHandler(this, 0)(floors) }
        binding.clearFilter.setOnClickListener(SecondarySelectionClickListener(this, 1))

        viewModel.unitTypes.observe(viewLifecycleOwner) { types ->
            Log.d(this::class.java.name, "Name ${types.size}")
            // The unit type tabs and their pages.
            LoadedFilterHandler(this, 0)(types)
        }

        // Missing pair values fall back to an empty text and a count of 0. For example, ("bed", 3)
        // shows the cross icon and the found text for 3, ("bed", 0) shows the search icon and the
        // not-found text, and ("", 3) ignores the count.
        viewModel.unitsByType.observe(viewLifecycleOwner) { pair ->
            val filterText = pair.first ?: ""
            val matchCount = pair.second ?: 0

            if (filterText.isNotEmpty()) {
                if (matchCount > 0) {
                    binding.searchIcon
                        .setImageDrawable(resourceProvider.getDrawable(R.drawable.ic_cross))
                    // searchText holds the query that UnitFilterConsumer set, so the line starts
                    // with what was searched for.
                    binding.resultText.text = viewModel.searchText + String.format(
                        resourceProvider.getString(R.string._d_unit_s_found),
                        matchCount
                    )
                } else {
                    binding.searchIcon
                        .setImageDrawable(resourceProvider.getDrawable(R.drawable.ic_search))
                    binding.resultText.text = resourceProvider.getString(
                        R.string.Sorry_no_unit_s_found
                    )
                }
            } else {
                binding.resultText.text = resourceProvider.getString(R.string.s)
            }
        }

        // A null or empty message hides all four views. Any other message shows them, and the
        // message text then picks the content.
        viewModel.filterError.observe(viewLifecycleOwner) { msg ->
            if (msg.isNullOrEmpty()) invisible(
                binding.searchIcon,
                binding.addButton,
                binding.emptyTitleText,
                binding.emptyMessageText
            ) else {
                visible(
                    binding.searchIcon,
                    binding.addButton,
                    binding.emptyTitleText,
                    binding.emptyMessageText
                )
                // "no_chapter_s" means there are no units yet and offers the add action. Any other
                // text is shown as a server error, with the message passed to the format.
                when (msg) {
                    "no_chapter_s" -> {
                        binding.addButton.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_base_line_add_24, null
                            )
                        )
                        binding.emptyTitleText.text = resources.getString(R.string.No_unit_s_found)
                        binding.emptyMessageText.text = String.format(
                            resources.getString(
                                R.string.Please_add_a_new_or_existing_unit_for_s
                            ), viewModel.selectedTitle
                        )
                        binding.resultText.text = resources.getString(R.string.JS_information)

                        binding.searchIcon.isEnabled = false
                        binding.emptyTitleText.visibility = View.VISIBLE
                        binding.emptyMessageText.visibility = View.VISIBLE
                        binding.addButton.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.addButton.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_settings_error_filled, null
                            )
                        )
                        binding.emptyTitleText.text = resources.getString(R.string.Server_error)
                        binding.emptyMessageText.text = String.format(
                            resources.getString(R.string.Please_try_again_later), msg
                        )
                    }
                }
            }
        }

        // A non-empty title is used both as the title bar and as the result line. An empty one
        // hides the bar and restores the guidelines text, and the toolbar is refreshed in both
        // cases.
        viewModel.filterTitle.observe(this.viewLifecycleOwner) { title ->
            if (!title.isNullOrEmpty()) {
                binding.titleLayout.visibility = View.VISIBLE
                binding.titleText.text = title
                binding.resultText.text = title
            } else {
                binding.titleLayout.visibility = View.GONE
                binding.resultText.text = resources.getString(R.string.JS_guildelines)
            }
            refreshToolbar()
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { }

        // The chosen model name goes to the parent's page 0. The helper is dismissed even when the
        // parent is not an AvatarSelectionFragment.
        viewModel.unitSelection.observe(viewLifecycleOwner) { modelName ->
            val parent = parentFragment as? AvatarSelectionFragment
            parent?.viewPager2CallBacks?.updateViewPagerItem(0, modelName)
            selectionHelper?.dismiss()
        }

        // The emitted value is ignored; the text shown is errorMessage's current value, and when
        // that is null the result line is left as it is.
        viewModel.unitError.observe(viewLifecycleOwner) {
            viewModel.errorMessage.value?.let { binding.resultText.text = it }
        }

        val layoutRoot = binding.root
        // This runs on every layout pass. A gap above 150 px between the window's root view and
        // this layout, commonly a sign the soft keyboard is open, refreshes the toolbar; for
        // example, heights 2000 and 1700 leave a gap of 300, which triggers a refresh.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (layoutRoot.rootView.height - layoutRoot.height > 150) {
                refreshToolbar()
            }
        }
        // Added on attach and removed on detach, while viewTreeObserver is still the window's.
        if (layoutRoot.isAttachedToWindow) layoutRoot.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        layoutRoot.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })

        // A text change, loss of focus and the IME search action all call filterUnit, so typing
        // and then leaving the field publishes the same query more than once.
        binding.searchInput.apply {
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_SEARCH

            setTextChangeListener { filterUnit(it.toString()) }

            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) filterUnit(text.toString())
            }

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterUnit(text.toString())
                    // Returning true consumes the search action; any other action returns false
                    // and is left to default handling.
                    true
                } else {
                    false
                }
            }
        }

        binding.searchIcon.setOnClickListener({
            // An empty query publishes a projection with no search, which clears the result line
            // through the unitsByType observer.
            filterUnit("")
        })

        // The add and back buttons both step the parent pager back and refresh the toolbar.
        binding.addButton.setOnClickListener({
            val parent = parentFragment as? AvatarSelectionFragment
            if (parent != null) {
                parent.viewPager2CallBacks?.navigateToPrevious()
                refreshToolbar()
            }
        })

        binding.backLayout.setOnClickListener({
            val parent = parentFragment as? AvatarSelectionFragment
            if (parent != null) {
                parent.viewPager2CallBacks?.navigateToPrevious()
                refreshToolbar()
            }
        })

        // Unlike going back, moving forward does not refresh the toolbar here.
        binding.nextLayout.setOnClickListener({
            val parent = parentFragment as? AvatarSelectionFragment
            if (parent != null) {
                parent.viewPager2CallBacks?.navigateToNext()
            }
        })

        binding.reloadIcon.setOnClickListener({
            // Each click reads the current filterError once. What it does depends on that
            // message: "no_chapter_s" goes back a page, anything else reloads the units.
            viewModel.filterError.value?.let { msg ->
                if (msg != null) {
                    when (msg) {
                        "no_chapter_s" -> {
                            val parent = parentFragment as? AvatarSelectionFragment
                            if (parent != null) {
                                parent.viewPager2CallBacks?.navigateToPrevious()
                            }
                        }
                        else -> viewModel.loadData()
                    }
                }
            }
        })

        // The retry icon follows the same rule as the reload icon.
        binding.retryIcon.setOnClickListener({
            viewModel.filterError.value?.let { msg ->
                if (msg != null) {
                    when (msg) {
                        "no_chapter_s" -> {
                            val parent = parentFragment as? AvatarSelectionFragment
                            if (parent != null) {
                                parent.viewPager2CallBacks?.navigateToPrevious()
                            }
                        }
                        else -> viewModel.loadData()
                    }
                }
            }
        })

        // Opens the parent's page 1 for the selected title.
        binding.titleLayout.setOnClickListener({
            val parent = parentFragment as? AvatarSelectionFragment
            if (parent != null) {
                parent.viewPager2CallBacks?.updateViewPagerItem(1, viewModel.selectedTitle)
            }
        })

        binding.collapseLayout.setOnClickListener({
            val parent = parentFragment as? AvatarSelectionFragment
            if (parent != null) {
                parent.viewPager2CallBacks?.toggleCollapseLayout(viewModel.selectedTitle)
            }
        })

        // The filter chip opens the block and floor filters (ActionClickListener 7).
        binding.filterText.setOnClickListener(app.handlers.ActionClickListener(this, 7))

        binding.addUnitIcon.setOnClickListener({
            // The create-unit screen; its CREATE_UNIT result comes back to onCreate's listener.
            navigationProvider.showOptionalFragment(null, R.id.fragmentContainerView)
        })

        // Lets this fragment's options menu take part in menu building.
        setMenuVisibility(true)
    }

    /**
     * Existing menu items are cleared before the base class receives the menu.
     */
    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        super.createOptionsMenu(menu, inflater)
    }

    /**
     * Publishes the current projection with [query], its filters and selection cleared, as the
     * IME search does (EditorActionListener); the projection observer then fetches the units.
     */
    private fun filterUnit(query: String) {
        // copy keeps every other field of the current projection. Filters are cleared and the
        // selection reset before publishing, so the observer fetches with the new query alone.
        // currentProjection is updated last, and the next call copies from it.
        val projection = viewModel.currentProjection.copy(query = query)
        UnitSelectionViewModel.clearFilters(projection)
        viewModel.clearSelection()
        viewModel.searchProjection.value = projection
        viewModel.currentProjection = projection
    }

    /**
     * The toolbar always shows placeholderTitle with an empty subtitle. invalidateOptionsMenu asks
     * the activity to rebuild its menu, and the call is skipped while the fragment has no
     * activity.
     */
    override fun refreshToolbar() {
        val toolbarInfo = ToolbarInfo(
            title = viewModel.placeholderTitle,
            subTitle = "",
            screenType = ScreenType.UNIT_SELECTION
        )
        viewModel.projectRepository.updateToolbar(toolbarInfo)
        activity?.invalidateOptionsMenu()
    }
}
