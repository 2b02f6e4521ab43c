package app.agenda.callbacks

import com.cytatec.handoff.models.cb.CouchbaseActivity

class InspectionCallback(
    val owner: ProjectAgendaFragment,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as CouchbaseActivity
                // A pending-inspection activity only gets an alert. Nothing is opened in this
                // branch.
                val title = "Pending Inspection!"
                val body = "Activity is pending inspection and cannot be accessed any more."
                val onClick = ObserverCallback(1)
                owner.navigationProvider.showAlertDialog(title, body, onClick)
                Unit
            }

            1 -> {
                // A null title is ignored and the current title stays.
                p1 as String?
                if (p1 != null) {
                    val nav = owner.navigationProvider
                    nav.showTitle(p1)
                }
                Unit
            }

            else -> {
                p1 as CouchbaseActivity
                val nav = owner.navigationProvider
                // This opens with the second flag false. TowerListObserver kind 2 passes true.
                nav.openActivity(p1.id, false, false, false)
                Unit
            }
        }
    }
}
