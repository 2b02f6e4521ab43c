/*
 * Routes one observed value to one of twenty screen-specific reactions, chosen by the integer kind
 * fixed at construction. Kinds 0 to 19 each have a branch, and any other kind falls through to the
 * onboarding splash handler. Because the class is itself a function from Any? to Unit, an instance
 * can be passed straight to an observer or listener. Every call casts both target and value to the
 * types its branch expects, so a mismatched kind, target and value shows up only at call time, as
 * a cast failure. Some branches start more work by registering a CallbackDispatcher observer,
 * passing a ViewCallback and ErrorConsumer to a save, or posting a CallbackRunnable.
 */
package app.handoff.callbacks

import com.cytatec.handoff.R
import agenda.group.view.ActivityAdapter
import agenda.group.view.GroupedActivityDetailsFragment
import agenda.group.view.GroupedActivityNavigator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.agenda.AgendaTowerFragment
import app.bridge2.CallbackRunnable
import app.callbacks.ActionListener
import com.cytatec.handoff.models.ticket.AppliedSortFilter
import app.callbacks2.FragmentCallback
import app.callbacks2.ScreenCallback
import app.callbacks3.ProjectProgressFragment
import app.callbacks3.ProjectProgressUpdateDialog
import app.checklist.ChecklistFragment
import app.form.PhotoUpdateDialog
import app.handlers.ErrorConsumer
import app.media.ImageStore
import app.project.menu.ProjectMenuDialog
import app.project.sync.CountdownDialogFragment
import app.project.sync.ProjectSyncFragment
import app.evretro.unit.UnitListFragment
import app.jallalio.ui.ProjectUpdateSnagDialog
import app.support.ensureMinLength
import app.tickets.history.TicketDetailsFragment
import app.ticket.location.LocationPickerDialog
import app.ticket.ui.TicketFlutterFragment
import app.ticket.ui.TicketHomeFragment
import app.tutorial.TutorialDialogFragment
import app.ui.about.CallbackDispatcher
import app.ui.about.ProjectAboutFragment
import app.ui.about.ViewCallback
import app.ui.binding.AboutBinding
import app.ui.binding.AnimatedListBinding
import app.ui.binding.EditorScreenBinding
import app.ui.binding.LoadingListBinding
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.ticket.AssignToMe
import com.cytatec.handoff.models.ticket.CommentHistory
import com.cytatec.handoff.models.ticket.TicketComment
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import com.cytatec.handoff.models.evretro.UnitModel

// One callback class shared by many screens; [kind] selects which behaviour runs against [target].
class DispatchingCallback(
    val target: Any,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * Receives the emitted value. The casts in each branch are the only type check, so a value of
     * the wrong type throws ClassCastException instead of being ignored.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val s = value as String?
                val activity = target as PortalDashboardActivity
                activity.binding.urlText.setText(s)
                activity.currentUrl = s
                // The non-null assertion makes a null URL throw here, after the address field and
                // currentUrl have already been set to null.
                activity.binding.webView.loadUrl(s!!)
            }
            1 -> {
                val s = value as String?
                val fragment = target as ProjectAboutFragment
                val binding = fragment.binding as AboutBinding
                binding.textView.setText(s)
            }
            2 -> {
                val b = value as Boolean
                val fragment = target as ProjectProgressFragment
                // The first text is shown and the content group hidden only when the view model
                // still reports loading and the incoming flag is false. In every other case
                // visibility is left as it was.
                if (fragment.progressViewModel.isLoading.value == true && !b) {
                    val loadingBinding = fragment.binding as LoadingListBinding
                    loadingBinding.firstText.setVisibility(View.VISIBLE)
                    val loadingBinding2 = fragment.binding as LoadingListBinding
                    loadingBinding2.contentGroup.setVisibility(View.GONE)
                }
                val progressLiveData = fragment.progressViewModel.progressLiveData
                val lifecycleOwner = fragment.viewLifecycleOwner
                // Each invocation registers another observer on progressLiveData. Tying it to the
                // view lifecycle owner lets LiveData drop it when the fragment's view is
                // destroyed.
                val refreshProgress = CallbackDispatcher(fragment, 1)
                progressLiveData.observe(lifecycleOwner, Observer(refreshProgress))
            }
            3 -> {
                val s = value as String
                val dialog = target as ProjectProgressUpdateDialog
                // The submit button is refreshed for every emitted string, empty ones included.
                dialog.updateSubmitButton()
            }
            4 -> {
                val b = value as Boolean
                val fragment = target as ProjectUpdateSnagDialog
                // The detail intent for the dialog's photo path is launched only when the flag is
                // true, and false does nothing. Kind 9 follows the same pattern with pendingLink,
                // which must then be non-null.
                if (b) {
                    val launcher = fragment.projectExternalNavigationProvider
                    val intent = launcher.createDetailIntent(fragment.requireContext(), fragment.photoPath)
                    fragment.activityLauncher.launch(intent)
                }
            }
            5 -> {
                val pair = value as Pair<*, *>
                val imageView = target as ImageView
                val networkState = pair.first
                // Only the exact, case-sensitive first element "Online" picks the online icon. Any
                // other value, null included, shows the offline icon, and the pair's second
                // element is not read.
                val drawableRes = if (networkState == "Online") {
                    R.drawable.ic_network_online
                } else {
                    R.drawable.ic_network_offline
                }
                imageView.setImageResource(drawableRes)
            }
            6 -> {
                val activities = value as List<*>
                val fragment = target as GroupedActivityDetailsFragment
                val binding = fragment.binding as AnimatedListBinding
                val sb = StringBuilder()
                // The list must hold at least one activity, because the node action comes from its
                // first element. For three activities whose first nodeAction is X, the text is the
                // ensureMinLength result for "3" followed by " more X items below"; a single
                // activity gives "item" instead.
                sb.append(ensureMinLength(activities.size.toString()))
                sb.append(" more ")
                val nodeAction = (activities[0] as CouchbaseActivity).nodeAction
                sb.append(nodeAction)
                sb.append(' ')
                val isPlural = if (activities.size > 1) "items" else "item"
                sb.append(isPlural)
                sb.append(" below")
                binding.actionText.setText(sb.toString())
                val resourceProvider = fragment.resourceProvider
                val navigator = GroupedActivityNavigator(fragment)
                // The unchecked cast assumes every element is a CouchbaseActivity. The adapter is
                // stored on the fragment first, and the RecyclerView then reads it back from the
                // fragment.
                val listAdapter = ActivityAdapter(activities as List<CouchbaseActivity>, resourceProvider, navigator)
                fragment.listAdapter = listAdapter
                binding.recyclerView.setAdapter(fragment.listAdapter)
                binding.recyclerView.setHasFixedSize(false)
            }
            7 -> {
                val activity = value as AgendaActivity
                val fragment = target as AgendaTowerFragment
                val activityId = activity.id
                // Opened with the tower's filter state, as the tower's unit list opens it.
                val identifier = fragment.towerViewModel.isFiltered
                ActionListener.ActionDefaults.showActivityDefault(fragment.navigationProvider, activityId, identifier, false, false)
            }
            8 -> {
                val count = value as Int
                val fragment = target as ChecklistFragment
                val viewModel = fragment.detailsViewModel
                val activity = viewModel.couchbaseActivity
                // Writes the emitted count straight onto the activity held by the details view
                // model. Nothing is redrawn here, so the change appears only where that object is
                // read again.
                activity.openSnagCount = count
            }
            9 -> {
                val b = value as Boolean
                val fragment = target as PhotoUpdateDialog
                if (b) {
                    val launcher = fragment.projectExternalNavigationProvider
                    val intent = launcher.createDetailIntent(fragment.requireContext(), fragment.pendingLink!!)
                    fragment.activityLauncher.launch(intent)
                }
            }
            10 -> {
                val b = value as Boolean
                val dialog = target as TutorialDialogFragment
                // Each branch applies one color to the progress stroke, avatar tint and title
                // background. True also makes the bar determinate and enables the title, and false
                // reverses both.
                if (b) {
                    val progressBar = dialog.binding.progressBar
                    progressBar.setIndeterminate(false)
                    progressBar.setForegroundStrokeColor(Color.parseColor("#ffce32"))
                    val avatarImage = dialog.binding.avatarImage
                    avatarImage.setColorFilter(Color.parseColor("#ffce32"))
                    val titleText = dialog.binding.titleText
                    titleText.setEnabled(true)
                    titleText.setBackgroundColor(Color.parseColor("#ffce32"))
                } else {
                    val progressBar = dialog.binding.progressBar
                    progressBar.setForegroundStrokeColor(Color.parseColor("#bababa"))
                    val avatarImage = dialog.binding.avatarImage
                    avatarImage.setColorFilter(Color.parseColor("#bababa"))
                    progressBar.setIndeterminate(true)
                    val titleText = dialog.binding.titleText
                    titleText.setEnabled(false)
                    titleText.setBackgroundColor(Color.parseColor("#bababa"))
                }
            }
            11 -> {
                val s = value as String?
                val dialog = target as ProjectMenuDialog
                val binding = dialog.binding
                binding.firstLabel.setText(s)
            }
            12 -> {
                val unitsByBlock = value as Map<*, *>
                val fragment = target as UnitListFragment
                val adapter = fragment.adapter
                // The map must be keyed by strings with lists of UnitModel as values. The
                // adapter's items become the keys in the map's own iteration order, so row order
                // follows however the map was built.
                adapter.unitsByBlock = unitsByBlock as Map<String, List<UnitModel>>
                val keys = unitsByBlock.keys
                adapter.items = keys.toList() as List<String>
                adapter.notifyDataSetChanged()
            }
            13 -> {
                val s = value as String
                val dialog = target as CountdownDialogFragment
                // An empty timestamp leaves the title unchanged. For a value T, the title becomes
                // the fixed prompt, a line break, then T.
                if (s.length > 0) {
                    val binding = dialog.binding
                    binding.titleText.setText("Last update was downloaded at:\n${s}")
                }
            }
            14 -> {
                val units = value as List<*>
                val fragment = target as ProjectSyncFragment
                // An empty list skips the save entirely, so neither the ViewCallback nor the
                // ErrorConsumer is invoked.
                if (!units.isEmpty()) {
                    val viewModel = fragment.viewModel
                    val onSuccess = ViewCallback(fragment, 12)
                    val onError = ErrorConsumer(viewModel, 4)
                    viewModel.saveUnitsFromCloud(units, onSuccess, onError)
                }
            }
            15 -> {
                val b = value as Boolean
                val fragment = target as TicketFlutterFragment
                // With permission granted, permissionPending chooses between two intents, and both
                // go through the same pickerLauncher. One is the system document picker for any
                // openable file type; the other is the helper's intent built around a newly
                // created image file. Without permission, only a toast appears.
                if (b) {
                    if (fragment.permissionPending) {
                        val intent = Intent("android.intent.action.OPEN_DOCUMENT")
                        intent.addCategory("android.intent.category.OPENABLE")
                        intent.addFlags(1)
                        intent.setType("*/*")
                        // The picker launch is guarded because a device may have no activity that
                        // handles OPEN_DOCUMENT. In that case the failure is logged and reported
                        // to the user instead of crashing.
                        try {
                            fragment.pickerLauncher.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            Toast.makeText(fragment.context, "No app available to pick a file", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        val context = fragment.context
                        val fileUtil = fragment.fileUtil
                        val defaultImageFile = fileUtil.createImageFile()
                        // imagePath has to be set before the intent is built, because the intent
                        // is created from fragment.imagePath.
                        fragment.imagePath = defaultImageFile
                        val launcher = fragment.activityHelper
                        val intent = launcher.createDetailIntent(fragment.requireContext(), fragment.imagePath)
                        fragment.pickerLauncher.launch(intent)
                    }
                } else {
                    val context = fragment.context
                    Toast.makeText(context, "All Permission not granted", 1).show()
                }
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<AppliedSortFilter>
                val fragment = target as TicketHomeFragment
                // The list needs at least one element, and the first must be an AssignToMe. Its
                // flag alone decides whether the counter line is shown.
                val assignToMe = items[0]
                val assignToMeField = (assignToMe as AssignToMe).assignToMe
                val counterText = (fragment.binding as EditorScreenBinding).counterText
                if (assignToMeField) {
                    counterText.setVisibility(View.VISIBLE)
                    (fragment.binding as EditorScreenBinding).counterText.setText("Showing tickets assigned to ME")
                } else {
                    counterText.setVisibility(View.GONE)
                }
                val emptyText = (fragment.binding as EditorScreenBinding).emptyText
                // The empty text shows the list size minus two, so five items display "3".
                emptyText.setText((items.size - 2).toString())
                val adapter = fragment.mFilterAdapter
                // The adapter receives the full list, including the AssignToMe entry.
                adapter.items = items
                adapter.notifyDataSetChanged()
            }
            17 -> {
                val count = value as Int
                val textView = target as TextView
                // Appending the empty string adds nothing, so a count of 7 becomes "7".
                val countText = StringBuilder().append(count).append("").toString()
                textView.setText(countText)
            }
            18 -> {
                val step = value as Int
                val dialog = target as LocationPickerDialog
                dialog.showStep(step)
                // Only step 2 also sets the adapter's checkVisible to false and redraws it. Other
                // steps leave checkVisible as it was.
                if (step == 2) {
                    val adapter = dialog.adapter
                    adapter.checkVisible = false
                    adapter.notifyDataSetChanged()
                }
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as ArrayList<CommentHistory>
                val fragment = target as TicketDetailsFragment
                val commentsAdapter = fragment.mAdapter
                val adapterList = commentsAdapter.items
                // The adapter's own list is cleared and refilled in place, so the adapter keeps
                // the same list instance.
                adapterList.clear()
                for (item in items) {
                    val comment = item as? TicketComment
                    if (comment != null) {
                        // Event entries are left out of the comment list
                        val commentType = comment.commentType
                        // The comparison ignores case, so "Event" and "EVENT" are dropped too.
                        // Entries that are not a TicketComment are always kept.
                        if (!commentType.equals("event", ignoreCase = true)) {
                            adapterList.add(item)
                        }
                    } else {
                        adapterList.add(item)
                    }
                }
                commentsAdapter.notifyDataSetChanged()
                val mainLooper = Looper.getMainLooper()
                // After 200 ms, a CallbackRunnable of kind 11 runs on the main thread with the
                // full, unfiltered list, event entries included.
                Handler(mainLooper).postDelayed(CallbackRunnable(11, fragment, items), 200L)
            }
            else -> {
                // Any kind outside 0 to 19 lands here, so it works only if the target is the
                // splash activity. The progress indicator is hidden right after navigation starts.
                val activity = target as OnBoardingSplashActivity
                activity.navigationProvider.start(FragmentCallback(activity, 6), ScreenCallback(activity, 6))
                activity.setProgressVisible(false)
            }
        }
    }
}
