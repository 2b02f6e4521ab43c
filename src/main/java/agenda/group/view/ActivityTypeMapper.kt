/*
 * The class serves two unrelated roles, and the constructor values take their types from whichever
 * role is used. As an Rx Function it stores the incoming ActivityTypeModel on the view model and
 * returns the repository's activity fetch for the key "prefix_suffix"; for example, "p" and "7"
 * give "p_7". As a jsoup NodeVisitor it adds each visited element that the Evaluator matches
 * against the root to the Elements list.
 */
package agenda.group.view

import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import io.reactivex.rxjava3.functions.Function
import java.io.Serializable
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import org.jsoup.select.Evaluator
import org.jsoup.select.NodeVisitor

class ActivityTypeMapper(val viewModel:Any,val keyPrefix:Serializable,val keySuffix:Any):Function<Any, Any>,NodeVisitor{
    /**
     * Nothing is needed after a node's children are visited.
     */
    override fun tail(node: Node, depth: Int) {

    }

    override fun apply(input: Any): Any {
        val activityTypeModel = input as ActivityTypeModel
        (viewModel as ProjectGroupedActivityViewModel).activityType =activityTypeModel
        val nestedAgendaKey = "${keyPrefix as String}_${keySuffix as String}"
        return viewModel.projectRepository.fetchActivities(nestedAgendaKey)
    }

    override fun head(node: Node, depth: Int) {
        if(node is Element){
            if((keySuffix as Evaluator).matches(viewModel as Element,node)){
                (keyPrefix as Elements).add(node)
            }
        }
    }

}
