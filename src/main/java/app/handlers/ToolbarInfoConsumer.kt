/*
 * Applies a toolbar Optional to the view model: it sets isBusy, posts the title and subtitle, then
 * picks a screen signal and refresh flag from the screen type's ordinal. An empty Optional changes
 * nothing.
 */
package app.handlers

import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.network.utils.Optional
import io.reactivex.rxjava3.functions.Consumer

class ToolbarInfoConsumer<T>(val viewModel: ProjectViewModel) : Consumer<Any> {

    override fun accept(obj: Any) {
        val parser = obj as Optional<*>
        if (parser.hasValue()) {
            val shouldDisableOutsideClick = (parser.getValue() as ToolbarInfo).shouldDisableOutsideClick
            viewModel.isBusy = shouldDisableOutsideClick
            viewModel.projectCode.postValue((parser.getValue() as ToolbarInfo).title)
            viewModel.projectType.postValue((parser.getValue() as ToolbarInfo).subTitle)

            // Matching by ordinal ties each branch to ScreenType's declaration order, so adding or
            // reordering constants moves screens between branches.
            val state = (parser.getValue() as ToolbarInfo).screenType

            // branches are ScreenType ordinals
            when (state.ordinal) {
                18 -> {
                    viewModel.mode.setValue(Unit)
                    viewModel.isRefreshing.setValue(true)
                }

                19 -> {
                    viewModel.navigateBack.setValue(Unit)
                    viewModel.isRefreshing.setValue(true)
                }

                4 -> {
                    // Ordinal 4 alone depends on the abTesting flag: showEmpty when the new
                    // navigation menu is on, mode otherwise, with isRefreshing true either way.
                    if (viewModel.abTesting.isNewNavigationMenu) {
                        viewModel.showEmpty.setValue(Unit)
                    }
                    else {
                        viewModel.mode.setValue(Unit)
                    }

                    viewModel.isRefreshing.setValue(true)
                }

                1, 11 -> {
                    viewModel.mode.setValue(Unit)
                    viewModel.isRefreshing.setValue(true)
                }

                5 -> {
                    viewModel.mode.setValue(Unit)
                    // Ordinal 5 is the only case that sets isRefreshing to false.
                    viewModel.isRefreshing.setValue(false)
                }

                10, 0 -> {
                    viewModel.showError.setValue(Unit)
                    viewModel.isRefreshing.setValue(true)
                }

                17, 15, 16, 2, 12, 13, 8, 7, 14, 20, 6 -> {
                    // These ordinals leave isRefreshing unchanged.
                    viewModel.showError.setValue(Unit)
                }

                else -> {
                    // Ordinals 3 and 9, and any above 20, land here.
                    viewModel.syncCompleted.setValue(Unit)
                }
            }
        }
    }
}
