package app.agenda.callbacks

import android.os.Bundle

/** kind == 0 reloads the agenda's active tab on request; otherwise forwards two ints to a wrapped action. */
class ResultReloadHandler(
    private val owner: Any,
    private val kind: Int,
) : Function2<Any, Any, Unit> {

    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                val bundle = p2 as Bundle
                val f = owner as ProjectAgendaFragment
                // Only the exact, case-sensitive value "reload_active_tab" reloads; a missing
                // ACTIVITY_ID does nothing.
                if (bundle.getString("ACTIVITY_ID")?.let { "reload_active_tab" == it } == true) {
                    val vm = f.agendaViewModel
                    // The projection is published again, so every tab reloads from its first page.
                    vm.selectSort(vm.selectedPrioritySort, true)
                }
            }
            else -> {
                val f = owner as (Int, Int) -> Unit
                f.invoke(p1 as Int, p2 as Int)
            }
        }
    }
}
