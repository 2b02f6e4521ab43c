package app.state

import J6.l
import J6.n_2
import J6.q_2
import app.handlers.ProjectDataHelper
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.network.utils.Optional
import data.contracts.ToolbarStateHolder
import java.util.TreeMap

class HandoffViewModel : ToolbarStateHolder {

    /**
     * Every Optional-holding field starts as Optional(null), never a null holder.
     */
    @JvmField
    val config =
        T6.a_2<Optional<Map<String, Any>>>(
            Optional(null)
        )

    @JvmField
    val enabled =
        T6.a_2<Optional<Boolean>>(
            Optional(null)
        )

    @JvmField
    val flagged =
        T6.a_2<Optional<Boolean>>(
            Optional(null)
        )

    @JvmField
    val toolbarInfo =
        T6.a_2<Optional<ToolbarInfo>>(
            Optional(null)
        )

    @JvmField
    val checklists =
        T6.a_2<Optional<Map<String, Map<String, List<ChecklistDetail>>>>>(
            Optional(null)
        )

    /**
     * count and progress start at 0 because they are running totals.
     */
    @JvmField
    val count =
        T6.a_2<Int>(
            0
        )

    @JvmField
    val progress =
        T6.a_2<Int>(
            0
        )

    /**
     * A zero resets progress to 0; any other value is added to it, so 3 then 2 gives 5. Nothing
     * changes while progress holds null.
     */
    override fun setTitleRes(value: Int) {
        if (value == 0) {
            progress.c(value)
        } else if (progress.l() != null) {
            val current = progress.l()
            progress.c((current ?: 0) + value)
        }
    }

    override fun observeSettings(): l<Optional<ToolbarInfo>> {
        return l(toolbarInfo)
    }

    /**
     * Same rule as setTitleRes, applied to count: zero resets it, any other value adds to it.
     */
    override fun setToolbarColor(value: Int) {
        if (value == 0) {
            count.c(value)
        } else if (count.l() != null) {
            val current = count.l()
            count.c((current ?: 0) + value)
        }
    }

    override fun observeUser(): l<Int> {
        return l(count)
    }

    override fun observeForms(): l<Int> {
        return l(progress)
    }

    override fun setToolbarInfo(info: ToolbarInfo?) {
        toolbarInfo.c(Optional(info))
    }

    override fun setToolbarVisible(visible: Boolean) {
        enabled.c(Optional(visible))
    }

    override fun observeToolbar(): l<Optional<Boolean>> {
        return l(enabled)
    }

    override fun setBackEnabled(enabled: Boolean) {
        flagged.c(Optional(enabled))
    }

    override fun saveExtras(configMap: Map<String, Any>) {
        config.c(Optional(configMap))
    }

    override fun observeTicket(ticketNumber: String?): l<*> {
        val lst = q_2(n_2(config, ProjectDataHelper(ticketNumber, 5)))

        return l(lst)
    }

    override fun observeSync(): l<Optional<Boolean>> {
        return l(flagged)
    }

    override fun observeNetwork(): l<Optional<Map<String, Map<String, List<ChecklistDetail>>>>> {
        return l(checklists)
    }

    /**
     * A null map stores an empty Optional, clearing the checklists.
     */
    override fun restoreState(details: TreeMap<String, Map<String, List<ChecklistDetail>>>?) {
        checklists.c(Optional(details))
    }
}
