/*
 * Adapts a single-argument callback to many screen updates, chosen by a fixed integer code given
 * at construction. Each call casts the stored receiver to the type that code expects and casts the
 * argument to the matching value type, then updates that receiver's views, adapter or wrapped
 * callback. Receiver and code never change after construction, so one instance always performs the
 * same action. A receiver or argument of the wrong type for its code fails at the cast.
 */
package app.handoff.callbacks

import app.support.attachMediator
import com.cytatec.handoff.R
import agenda.group.view.GroupedActivityDetailsFragment
import agenda.group.view.GroupedActivityFragment
import agenda.group.view.GroupedTabFragment
import agenda.group.view.GroupedTabPageListener
import agenda.group.view.PairHolder
import agenda.group.view.TabsPagerAdapter
import app.callbacks2.ScreenCallback
import app.callbacks3.ProjectProgressFragment
import app.form.FormFragment
import app.project.menu.ProjectMenuDialog
import app.project.start.ProjectStartFragment
import app.project.sync.ProjectSyncDialogFragment
import app.project.sync.ProjectSyncFragment
import app.snag.SnagActionDialog
import app.ticket.attachments.AttachmentsFragment
import app.ticket.form.FormAdapter
import app.ui.binding.FormBinding
import app.ui.binding.FormBinding3
import app.ui.binding.SnagBinding
import com.cytatec.handoff.models.cb.Attachment
import app.ui.binding.TextListBinding
import com.cytatec.handoff.models.ticket.FileAttachment
import app.ui.binding.AnimatedListBinding
import app.ui.binding.CreateUnitBinding
import app.ui.binding.TabPagerButtonBinding
import android.view.View
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialog
import com.cytatec.handoff.project.screens.snagaction.LayoutMapAdapter
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.cytatec.handoff2.screens.login.ForgotPasswordActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import createunit.CreateUnitFragment
import androidx.fragment.app.DialogFragment as DismissibleDialogFragment

/**
 * Single-argument callback shared by several screens: [opcode] selects the action,
 * [receiver] is the object the action works on.
 */
class MultiActionCallback(val receiver: Any, val opcode: Int): (Any?) -> Unit {
	/**
	 * Casts to generic types such as List<Attachment> cannot be checked at runtime, so a list with
	 * the wrong element type only fails later, when its elements are used.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?) {
		// Codes 0 to 20 each have their own branch; any other code falls to the last branch, which
		// expects a ForgotPasswordActivity receiver.
		when(opcode) {
			0 -> {
				// true shows the dashboard progress bar, false removes it from layout with GONE
				// rather than hiding it.
				val isLoading = p1 as Boolean
				if (isLoading) {
					(receiver as PortalDashboardActivity).binding.progressBar.visibility = View.VISIBLE
				} else {
					(receiver as PortalDashboardActivity).binding.progressBar.visibility = View.GONE

				}
			}

			1 -> {
				// Forwards the Long unchanged to a receiver that is itself a function.
				val value = p1 as Long
				(receiver as (Long) -> Unit).invoke(value)
			}

			2 -> {
				// Here true shows the action button and false removes it, the same pattern as code
				// 0 on another screen.
				val isLoading = p1 as Boolean
				if (isLoading) {
					(receiver as ProjectProgressFragment).binding.actionButton.visibility = View.VISIBLE
				} else {
					(receiver as ProjectProgressFragment).binding.actionButton.visibility = View.GONE
				}
			}

			3 -> {
				val groupDate = (p1 as String?)
				(receiver as y6.j_2<Any?>).onNext(groupDate)
				// onNext is called before onComplete on the same receiver, so the value is
				// delivered before completion.
				receiver.onComplete()
			}

			4 -> {
				val tabs = (p1 as List<String>)
				(receiver as GroupedActivityFragment).apply {
					// The new adapter is stored in the fragment's tabAdapter field and then set on
					// the pager, so both refer to the same instance.
					tabAdapter = TabsPagerAdapter(tabs, childFragmentManager, lifecycle)
					(binding as TabPagerButtonBinding).pager.adapter = tabAdapter
					(binding as TabPagerButtonBinding).pager.registerOnPageChangeCallback(GroupedTabPageListener(this))
					(binding as TabPagerButtonBinding).tabLayout.attachMediator((binding as TabPagerButtonBinding).pager, PairHolder(this, tabs))
				}
			}

			5 -> {
				val activities = p1 as List<CouchbaseActivity>
				(receiver as GroupedTabFragment).mAdapter.run {
					activities.forEach {
						// Matches incoming activities to the adapter's existing ones by id;
						// incoming items with no match are ignored and no rows are added.
						val activity = this.activities.firstOrNull { a -> a.id == it.id }
						// Only submitTag is copied onto the existing item; its other fields stay
						// as they were.
						activity?.submitTag = it.submitTag
					}
					// A single full refresh runs after all tags are copied.
					notifyDataSetChanged()
				}
			}

			6 -> {
				((receiver as GroupedActivityDetailsFragment).binding as AnimatedListBinding).subtitleText.text = p1 as String?
			}

			7 -> {
				(receiver as app.checklist.ChecklistFragment).binding.frameLayout.visibility = View.VISIBLE
			}

			8 -> {
				// A null or empty message leaves the previous text in place.
				val message = p1 as String?
				if (!message.isNullOrEmpty()) {
					((receiver as FormFragment).binding as FormBinding3).messageText.text = message
				}
			}

			9 -> {
				(receiver as ProjectMenuDialog).binding.nameText.text = p1 as String?
			}

			10 -> {
				((receiver as CreateUnitFragment).binding as CreateUnitBinding).run {
					// Setting null clears the error shown on the unit field.
					unitLayout.error = (p1 as String?)
				}
			}

			11 -> {
				val list = p1 as List<LayoutMapAdapter.LayoutMapItem>
				(receiver as FloorMapDrawingsDialog).run {
					// An empty list keeps the items already shown.
					if (list.isNotEmpty()) {
						mAdapter.run {
							items = list.toMutableList()
							notifyDataSetChanged()
						}
					}
				}
			}

			12 -> {
				val multiActions = p1 as List<Attachment>
				(receiver as SnagActionDialog).run {
					val binding = getBinding() as SnagBinding
					if (multiActions.isNotEmpty()) {
						mAdapter.also {
							it.attachments = multiActions
							it.notifyDataSetChanged()
						}
						binding.emptyState.visibility = View.GONE
						binding.contentView.visibility = View.VISIBLE
						// Twenty or more attachments hide the add button: with 19 it shows, with
						// 20 it is gone.
						if (multiActions.size >= 20) {
							binding.addButton.visibility = View.GONE
						} else {
							binding.addButton.visibility = View.VISIBLE
						}
					} else {
						// With no attachments the empty state replaces the content and the adapter
						// keeps its old data.
						binding.emptyState.visibility = View.VISIBLE
						binding.contentView.visibility = View.GONE
					}
				}
			}

			13 -> {
				(receiver as ProjectStartFragment).apply {
					// Appends the argument after the fragment's activityTitle and a space; for
					// example, title "Unit" and argument "4" give "Unit 4".
					formBinding.titleText.text = "$activityTitle ${p1 as String}"
				}
			}

			14 -> {
				(receiver as ProjectSyncDialogFragment).binding.run {
					// An empty caption string keeps the current caption.
					if ((p1 as String).isNotEmpty())
						caption.text = p1
				}
			}

			15 -> {
				// Only the first element of the pair is read, as the status string.
				val status = (p1 as Pair<*, *>).first as String?
				(receiver as ProjectSyncFragment).run {
					when (status) {
						"Online" -> {
							// "Online" and "Connecting" use the "on" icon, while every other
							// status, including null or an unknown value, uses the "off" icon.
							binding.textThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_status_on, 0, 0, 0)
							binding.textThree.text = resourceProvider.getString(R.string.sync_online)
						}
						"Stopped" -> {
							binding.textThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_status_off, 0, 0, 0)
							binding.textThree.text = resourceProvider.getString(R.string.sync_stopped)
						}
						"Offline" -> {
							binding.textThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_status_off, 0, 0, 0)
							binding.textThree.text = resourceProvider.getString(R.string.sync_offline)
						}
						"Connecting" -> {
							binding.textThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_status_on, 0, 0, 0)
							binding.textThree.text = resourceProvider.getString(R.string.sync_connecting)
						} else -> {
							binding.textThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sync_status_off, 0, 0, 0)
							// A null or unmatched status shows the unknown-status text.
							binding.textThree.text = resourceProvider.getString(R.string.sync_status_unknown)
						}
					}
				}
			}

			16 -> {
				val list = p1 as List<FileAttachment>
				(receiver as AttachmentsFragment).run {
					if (list.isNotEmpty()) {
						(viewBinding as TextListBinding).recyclerView.visibility = View.VISIBLE
						(viewBinding as TextListBinding).text.visibility = View.GONE
						mAdapter.run {
							attachments = list as ArrayList<FileAttachment>
							notifyDataSetChanged()
						}
					} else {
						(viewBinding as TextListBinding).recyclerView.visibility = View.GONE
						(viewBinding as TextListBinding).text.visibility = View.VISIBLE
					}
				}
			}

			17 -> {
				(receiver as DismissibleDialogFragment).dialog?.dismiss()
			}

			18 -> {
				val id = p1 as Int
				(receiver as FormAdapter).run {
					// The item refresh is posted to the UI thread through the adapter's activity;
					// when activity is null, no refresh happens.
					activity?.runOnUiThread { notifyItemChanged(id) }
				}
			}

			19 -> {
				(receiver as ChangePasswordActivity).run {
					// true shows the progress indicator, false removes it.
					binding.progressIndicator.visibility = if (p1 as Boolean) View.VISIBLE else View.GONE
				}
			}

			20 -> {
				(receiver as FBCameraXActivity).run {
					// The close event is logged before the back press is dispatched.
					logEvent("EVENT_CLICK_CLOSE_CAMERA")
					onBackPressedDispatcher.onBackPressed()
				}
			}

			else -> {
				(receiver as ForgotPasswordActivity).run {
					// Shows the argument as the dialog message and, on the dialog's action, runs
					// ScreenCallback with code 7 on this activity.
					navigationProvider.showTitledDialog(
						"Link sent successfully",
						p1 as String
					) { ScreenCallback(this, 7)() }
				}
			}
		}
	}
}
