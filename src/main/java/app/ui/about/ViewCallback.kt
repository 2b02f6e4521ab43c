/*
 * Routes one value to one of many UI updates: the target object and the kind are fixed at
 * construction, and the value arrives on each invoke. invoke casts view, and in most kinds v as
 * well, to the types its kind expects, so a mismatched pair throws at the cast before any UI
 * changes. The kinds cover text fields, a menu, list adapters, progress bars, intent launches,
 * replicator-status displays and navigation, and any kind outside 0 to 18 goes to the onboarding
 * splash branch. Every call returns Unit.
 */
package app.ui.about

import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.checklist.ChecklistFragment
import app.checklist.SubmitInspectionDialog
import app.form.FormFragment
import app.callbacks.ActionListener
import app.notifications.ui.NotificationActionHandler
import app.notifications.ui.NotificationListFragment
import app.notifications.ui.NotificationsAdapter
import app.notifications.ui.NotificationsFragment
import app.notifications.ui.NotifyComparator
import app.notifications.ui.SortComparator
import app.ui.binding.AboutBinding
import app.ui.binding.EditFormBinding
import app.ui.binding.FormBinding3
import app.ui.binding.FrameListBinding
import app.ui.binding.QuadTextBinding
import app.ui.binding.UnitSelectionBinding
import app.inspection.InspectionDialogFragment
import app.evretro.unit.UnitSelectionFragment
import app.project.sync.ProjectSyncFragment
import app.project.sync.CountdownDialogFragment
import app.snag.SnagActionDialog
import app.ticket.ui.TicketFlutterFragment
import app.ticket.details.TicketDetailsFragment
import app.ticket.attachments.AttachmentAdapter
import app.dialog.BottomSheetFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.models.Notify
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity

/**
 * view is typed Any so one class can serve many screens, and kind picks the branch for every call.
 */
class ViewCallback(@JvmField val view: Any, @JvmField val kind: Int) : (Any?) -> Any {


    /**
     * Each bare 'x as T' statement checks the type and smart-casts x for the rest of its branch,
     * so the branch can then use that type's members directly.
     */
    override fun invoke(v: Any?): Any {
        when (kind) {
            0 -> {
                v as String
                view as ProjectAboutFragment
                (view.binding as AboutBinding).envText.text = "Env: $v"


            }

            1 -> {
                // Kind 1 writes the Int as its decimal text; a null v throws at the cast.
                v as Int

                view as TextView
                view.text=  v.toString()
            }

            2 -> {
                // Kind 2 ignores v. Each lookup is null-safe, so a missing item is skipped, as is
                // an action view without the layout.
                view as Menu

                view.findItem(R.id.id_menuMessages)?.let { messagesItem ->
                    messagesItem.isVisible = true


                }

                // Padding is cleared only when the item, its action view and the layout are all
                // found.
                view.findItem(R.id.nav_notification)?.let { item ->
                    item.actionView?.let { notificationIcon ->
                        notificationIcon.findViewById      <LinearLayout?>(R.id.notification_layout)?.let { card ->
                            card.setPadding(0, 0, 0, 0)
                        }
                    }
                }

            }

            3 -> {
                // Generic casts are erased: only that v is a Map is checked here, and wrong key or
                // value types show up later inside the adapter.
                v as Map<String, *>
                view as ChecklistFragment
                // The adapter keeps the map and rebuilds its names from the same map's keys before
                // notifyDataSetChanged, so the names and the details stay in step.
                view.adapter.submitList(v as Map<String, List<ChecklistDetail>>)

            }

            4 -> {
                v as Boolean
                view as SubmitInspectionDialog

                // Only true launches cameraLauncher with the detail intent for photoPath; false
                // does nothing.
                if (v){
                    val intent = view.projectExternalNavigationProvider.createDetailIntent(view.requireContext(),view.photoPath)
                    view.cameraLauncher.launch(intent)
                }
            }

            5 -> {
                // Kind 5 ignores v and only makes the progress bar visible.
                view as FormFragment


                (view.binding as FormBinding3).progressBar.visibility = View.VISIBLE

            }

            6 -> {
                v as Ticket
                view as NotificationListFragment
                // The map carries the ticket id and marks the source as notification. It is built
                // with nullable values and cast to HashMap<String, Any> without a check, since the
                // generics are erased, so a null id is passed on as null.
                val bundle = HashMap<String,Any?>().apply {
                    put("ticketId",v.id)
                    put("from","notification")
                }
                ActionListener.ActionDefaults.showInspectionDefault(view.navigationProvider, bundle as HashMap<String, Any>)


            }

            7 -> {
                v as List<Any?>
                view as NotificationsFragment
                // An empty list hides the recycler view and shows emptyText; otherwise the list is
                // sorted, and a new adapter is built, attached and shown.
                if (v.isNotEmpty()){



                    val comparator = NotifyComparator()

                    (v as MutableList<Any?>).sortWith(SortComparator(comparator))
                    view.notificationAdapter = NotificationsAdapter(v as List<Notify>,NotificationActionHandler(view))
                    (view.binding as FrameListBinding).recyclerView.adapter = view.notificationAdapter
                    (view.binding as FrameListBinding).recyclerView.visibility = View.VISIBLE
                    (view.binding as FrameListBinding).emptyText.visibility = View.GONE
                }else{
                    (view.binding as FrameListBinding).recyclerView.visibility = View.GONE
                    (view.binding as FrameListBinding).emptyText.visibility = View.VISIBLE
                }

            }

            8 -> {
                v as String
                // Kind 8 sets the title to activityTitle, a space, then v; for example, "Edit" and
                // "Unit 4" give "Edit Unit 4".
                view as InspectionDialogFragment
                (view.binding as EditFormBinding).titleText.text = view.activityTitle +" "+ v

            }

            9 -> {
                v as Boolean
                view as UnitSelectionFragment
                // true shows the progress bar; false hides it with GONE, which also frees its
                // layout space.
                if (v) (view.binding as UnitSelectionBinding).progressBar.visibility = View.VISIBLE else (view.binding as UnitSelectionBinding).progressBar.visibility = View.GONE
            }

            10 -> {
                v as Boolean
                view as SnagActionDialog
                // Works like kind 4, but for SnagActionDialog and its launcher field.
                if (v){
                    val intent = view.projectExternalNavigationProvider.createDetailIntent(view.requireContext(),view.photoPath)
                    view.launcher.launch(intent)
                }
            }

            11 -> {
                v as Pair<String,Boolean>

                view as CountdownDialogFragment
                // Only the status text in first is read, and second is ignored. Online gets its
                // own icon. Offline, Stopped and Connecting share the circle icon, each with its
                // own string, and any other text, for example Unauthorized, shows the error
                // string.
                when(v.first){
                    "Offline" ->{
                        view.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_circle,0,0,0)
                        view.binding.captionText.text = view.resourceProvider.getString(R.string.status_offline)
                    }

                    "Online" ->{
                        view.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online,0,0,0)
                        view.binding.captionText.text =view.resourceProvider.getString(R.string.status_online)
                    }

                    "Stopped" ->{
                        view.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_circle,0,0,0)
                        view.binding.captionText.text =view.resourceProvider.getString(R.string.status_stopped)
                    }

                    "Connecting" ->{
                        view.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_circle,0,0,0)
                        view.binding.captionText.text = view.resourceProvider.getString(R.string.status_connecting)
                    }

                    else ->{
                        view.binding.captionText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_circle,0,0,0)
                        view.binding.captionText.text = view.resourceProvider.getString(R.string.status_error)
                    }
                }


            }

            12 -> {

             v as String

                // Kind 12 puts v in textView under a fixed progress caption and hides textOne and
                // textThree; this branch makes neither visible again.
                view as ProjectSyncFragment
                (view.binding as QuadTextBinding).textTwo.text =  "Transformation Ongoing..."
                (view.binding as QuadTextBinding).textView.text = v
                ( view.binding as QuadTextBinding).textThree.visibility = View.GONE
                (view.binding  as QuadTextBinding).textOne.visibility = View.GONE

            }

            13 -> {

                v as Pair<String, Boolean>
                view as TicketFlutterFragment
                // Offline with second true only sets isPaused and leaves isUnauthorized as it was,
                // while Offline with false clears both. Stopped pauses, Unauthorized sets the flag
                // without pausing, and Online or any other status clears both.
                when(v.first){
                    "Offline" ->{
                        if (v.second){
                            view.projectViewModel.isPaused =true
                        }else{
                            view.projectViewModel.isPaused = false
                            view.projectViewModel.isUnauthorized = false
                        }
                    }

                    "Online" ->{
                        view.projectViewModel.isPaused = false
                        view.projectViewModel.isUnauthorized = false
                    }

                    "Stopped" ->{
                        view.projectViewModel.isPaused = true
                        view.projectViewModel.isUnauthorized = false
                    }

                    "Unauthorized" ->{
                        view.projectViewModel.isPaused = false
                        view.projectViewModel.isUnauthorized = true

                    }
                    else ->{
                        view.projectViewModel.isUnauthorized =false
                        view.projectViewModel.isPaused = false
                    }
                }
                // Whatever the status, it is always sent on the channel, under the key "replicator
                // status" with null as the second argument; second is not sent.
                val replicatorStatusData = mapOf(
                        "replicator status" to v.first,
                )
                view.channel.send(replicatorStatusData,null)


            }

            14 -> {

                v as Pair<String, Boolean>
                view as ImageView
                // Any status other than exactly "Online", Connecting included, shows the offline
                // icon.
                if (v.first == "Online") view.setImageResource(R.drawable.ic_online) else view.setImageResource(R.drawable.ic_offline)


            }

            15 -> {
                v as Int
                // The function-type cast is erased: only that view is a one-argument function is
                // checked, so a lambda expecting another parameter type fails only when it uses v.
                view as (Int) -> Unit
                view.invoke(v)

            }

            16 -> {
                view as TicketDetailsFragment
                // Kind 16 ignores v and passes a back press to the host activity; requireActivity
                // throws if the fragment is not attached.
                view.requireActivity().onBackPressed()

            }

            17 -> {

                view as AttachmentAdapter.AttachmentViewHolder
                // Kind 17 ignores v and shows the attachment row's progress indicator.
                view.binding.progress.visibility = View.VISIBLE

            }

            18 -> {

                v as BottomSheetFragment
                view as () -> Unit
                // The action runs first; if it throws, dismiss is never reached and the sheet
                // stays open.
                view.invoke()
                v.dismiss()
            }

            else -> {
                view as OnBoardingSplashActivity
                // The notification is handed over before navigate runs.
                // A missing extra is handed on as an empty string.
                view.navigationProvider.openLoginActivity(view.intent.getStringExtra("notify_unit_name") ?: "",view.intent.getStringExtra("notify_activity_id") ?: "",false)
                // Runs after openLoginActivity, so the splash closes only once the login screen
                // has been asked for.
                view.navigationProvider.closeScreen()


            }

        }

        // Every branch works only by side effect, so each kind returns Unit to fit the (Any?) ->
        // Any type.
        return Unit
    }

}
