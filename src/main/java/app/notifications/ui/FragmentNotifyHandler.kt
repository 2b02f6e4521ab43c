/*
 * With i set to 0, it shows the agenda-loading title and expects a Unit payload. Any other i casts
 * the payload to Notify and passes its activityId, with the flags true, false, false, to
 * showDefault.
 */
package app.notifications.ui

import com.cytatec.handoff.models.Notify

class FragmentNotifyHandler(private val binding: NotificationListFragment, private val i: Int): Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when(i) {
            0 -> {
                val it = p1 as Unit
                val unitName = binding.getString(R.string.agenda_loading_message)
                binding.navigationProvider.showTitle(unitName)
            }
            else -> {
                val it = p1 as Notify
                binding.navigationProvider.showDefault(it.activityId, true, false, false)
            }
        }
    }
}
