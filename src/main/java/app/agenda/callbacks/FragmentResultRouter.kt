package app.agenda.callbacks

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.handlers.ActionRunnable
import app.evretro.unit.UnitSelectionFragment
import app.base.BaseFragment

/** Routes fragment-result callbacks to their handlers; [kind] picks the handler. */
class FragmentResultRouter(
    private val owner: BaseFragment<*>,
    private val kind: Int,
) : Function2<String, Bundle, Unit> {

    /**
     * Both arguments are used only in kind 0 and the last branch; kind 1 ignores them.
     */
    override fun invoke(p1: String, p2: Bundle) {
        when (kind) {
            0 -> { // forwards the result to one child per tower, keyed by block name
                val f = owner as ProjectAgendaFragment
                f.helper?.tabs?.forEach {
                    // Each child listens on the request key with its block name appended, so every
                    // tab gets the same bundle. A null helper or tab list sends nothing.
                    f.childFragmentManager.setFragmentResult("$p1${it.blockName}", p2)
                }
            }
            1 -> {
                val f = owner as ProjectAgendaFragment
                // Runs on the main thread 10 ms later, not inside this callback.
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(f, 2), 10L)
            }
            else -> {
                val f = owner as UnitSelectionFragment
                val unitIds = p2.getStringArrayList("UNIT_ID")
                if (!unitIds.isNullOrEmpty()) {
                    // The unit search runs again on the current projection (this screen has no
                    // paging). A null or empty UNIT_ID list reloads nothing.
                    f.viewModel.searchProjection.value = f.viewModel.currentProjection
                }
            }
        }
    }
}
