/*
 * Shows a message picked by i: 0 gives the agenda-sync title and 1 gives the empty-project title.
 * Any other value gives a Change Property alert naming the payload, which must then be a String.
 */
package app.notifications.ui


class ProgressMessageHandler(private val binding: NotificationListFragment, private val i: Int): Function1<Any, Unit>{
    override fun invoke(it: Any) {
        when(i) {
            // Cases 0 and 1 ignore the payload, so any value is accepted there.
            0 -> {
                val empty = binding.getString(R.string.agenda_sync_message)
                binding.navigationProvider.showTitle(empty)
            }
            1 -> {
                val empty = binding.getString(R.string.project_empty_message)
                binding.navigationProvider.showTitle(empty)
            }
            else -> {
                val moduleName = it as String
                // The alert's OK only closes it.
                binding.navigationProvider.showTitledDialog("Change Property", "Please select $moduleName from project menu to work on it") {}
            }
        }
    }
}
