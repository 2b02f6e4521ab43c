package data.contracts

import com.cytatec.handoff.models.ToolbarInfo
import data.result.SingleResult
import java.util.TreeMap

/**
 * Toolbar and screen state. The observe calls each return a SingleResult, and the setters change
 * what the toolbar shows.
 */
interface ToolbarStateHolder {


    fun setTitleRes(aidc_keyboard: Int)
    fun observeNetwork(): SingleResult
    fun saveExtras(scanExtras: Map<String, Any>)
    fun observeUser(): SingleResult
    fun observeSync(): SingleResult
    fun observeForms(): SingleResult
    fun observeToolbar(): SingleResult
    fun setBackEnabled(showBack: Boolean)
    fun observeTicket(companyId: String): SingleResult
    fun observeSettings(): SingleResult
    fun setToolbarColor(colorBg: Int)
    /**
     * Takes the state as a TreeMap, so its keys are held in sorted order.
     */
    fun restoreState(state: TreeMap<String, Any>)
    fun setToolbarInfo(toolbarInfo: ToolbarInfo)
    fun setToolbarVisible(getToolbarVisible: Boolean)
}
