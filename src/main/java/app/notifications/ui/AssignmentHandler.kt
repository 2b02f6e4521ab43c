/*
 * Shows one of three notices, chosen by i. With 0 it shows an assignment alert naming the String
 * payload. With 1 it shows a title built from the create-project string resource and the project
 * name. Any other value shows a fixed pending-inspection alert.
 */
package app.notifications.ui

import com.cytatec.handoff.models.cb.CouchbaseActivity

class AssignmentHandler(private val binding: NotificationListFragment, private val i: Int): Function1<Any, Unit> {
    override fun invoke(it: Any) {
        when (i) {
            0 -> {
                val assignedBy = it as String
                // The alert's OK only closes it.
                binding.navigationProvider.showTitledDialog("$assignedBy \n has been assigned to you", "Please sync your agenda to access it.") {}
            }
            1 -> {
                val projectName = it as String
                val empty = binding.getString(R.string.create_project_message, projectName)
                binding.navigationProvider.showTitle(empty)
            }
            else -> {
                // A payload of any other type fails this cast before the dialog is shown.
                val unit = it as CouchbaseActivity
                binding.navigationProvider.showTitledDialog("Pending Inspection!", "Activity is pending inspection and cannot be accessed any more.") {}
            }
        }
    }
}
