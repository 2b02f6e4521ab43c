/*
 * Declares setters for toolbar color, title resource, visibility, back button, retry limit,
 * extras, info and checklist map. It also declares observers that each return one result, and most
 * of those results are wrapped in Optional so that an absent value can be reported.
 */
package data.contracts

import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.network.utils.Optional
import data.result.SingleResult
import io.reactivex.rxjava3.core.Single
import java.util.TreeMap

interface ToolbarStateHolder {


    fun setTitleRes(aidc_keyboard: Int)
    fun observeNetwork(): SingleResult<Optional<Map<String, Map<String, List<ChecklistDetail>>>>>
    fun saveExtras(scanExtras: Map<String, Any>)
    fun observeToolbarColor(): SingleResult<Int>
    fun observeSync(): SingleResult<Optional<Boolean>>
    fun observeTitleRes(): SingleResult<Int>
    fun observeToolbar(): SingleResult<Optional<Boolean>>
    fun setBackEnabled(visible: Boolean)
    /**
     * The only observer that returns a plain RxJava Single instead of SingleResult, so callers
     * handle it with Single operators.
     */
    fun observeTicket(companyId: String): Single<Optional<String>>
    fun observeSettings(): SingleResult<Optional<ToolbarInfo>>
    fun setToolbarColor(colorBg: Int)
    fun setRetryLimit(limit: Int)
    /**
     * Takes a nullable TreeMap, so entries keep sorted key order. Its nested value type matches
     * the map that observeNetwork returns.
     */
    fun setChecklistMap(state: TreeMap<String, Map<String, List<ChecklistDetail>>>?)
    fun setToolbarInfo(toolbarInfo: ToolbarInfo?)
    fun setToolbarVisible(visible: Boolean)
}
