/*
 * Routes each value to one of seventeen numbered behaviours or a default, chosen by the index
 * fixed at construction, and casts the target and the input to the types that branch expects.
 * Because it is both a function and a LiveData Observer, the same instance can be passed as a
 * lambda or registered on LiveData, and both paths reach the same when expression. Branches update
 * a screen's views, launch an intent, send a message reply, or start follow-up work such as
 * loading properties. If the index, target and input are mismatched, the first cast in that branch
 * throws ClassCastException.
 */
package app.handoff.callbacks

import app.agenda.callbacks.WorkStartAction
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.checklist.ChecklistFragment
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.fetchMultiValues
import com.cytatec.handoff.models.cb.fetchValue
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialog
import com.cytatec.handoff.project.screens.snagaction.LayoutMapAdapter
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity
import createunit.CreateUnitFragment
import app.ui.binding.AnimatedListBinding
import app.ui.binding.AztecEditorBinding2
import app.ui.binding.CreateUnitBinding
import app.ui.binding.FrameRecyclerBinding
import app.ui.binding.LoadingListBinding
import app.ui.binding.ProfileButtonsBinding
import app.ui.binding.RecyclerButtonBinding2
import app.ui.binding.SnagBinding
import databinding.SyncProgressBinding
import app.dialog.BottomSheetFragment
import pigeon.PigeonUtils
import app.ticket.form.FormAdapter
import agenda.group.view.GroupedActivityDetailsFragment
import agenda.group.view.GroupedTabFragment
import app.ticket.location.LocationAdapter
import app.ticket.location.LocationPickerDialog
import app.project.menu.ProjectMenuDialog
import messaging.MessageChannel
import app.callbacks.ActionListener
import handoff.dialog.HandoffDialogNavigator
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import app.callbacks3.ProjectProgressFragment
import app.callbacks3.ProjectProgressUpdateDialog
import app.snag.SnagActionDialog
import app.project.start.ProjectStartFragment
import app.project.sync.ProjectSyncDialogFragment
import app.project.sync.ProjectSyncFragment
import taskui.FormFieldListener
import taskui.PhotoFieldListener
import taskui.TicketDetailsFragment

// One callback class shared by several screens; index selects the behaviour
class LambdaDispatcher(@JvmField val target: Any?, @JvmField val index: Int) : (Any?) -> Any?, androidx.lifecycle.Observer<Any?>
{
  /** Observed values run the same action as a call. */
  override fun onChanged(value: Any?)
  {
    invoke(value)
  }

  /**
   * The index never changes, so an instance always runs the same branch, and the input must
   * already be the type that branch casts it to.
   */
  override fun invoke(input: Any?): Any?
  {
    val target = this.target
    // Every branch ends with Unit, so callers that use the (Any?) -> Any? signature get no data
    // back.
    return when (index)
    {
      0 ->
      {
        // Branch 0 posts the onboarding username as the dashboard's toast message. Casting the
        // input to Unit only checks that the input is Unit.
        input as Unit
        val defaultId = PortalDashboardActivity.DEFAULT_ID
        val activity = target as PortalDashboardActivity
        val viewModel = activity.viewModel
        viewModel.toastMessage.setValue(viewModel.onBoardingRepository.username)
        Unit
      }

      1 ->
      {
        target as ProjectProgressFragment
        // Progress is a Float percentage: 99.6 shows "99.6%" in the text but sets the bar to 99,
        // because toInt truncates. Confetti fires only when the truncated value is exactly 100, so
        // both 100.0 and 100.4 trigger it.
        val progress = input as Float
        // update text of text_view_activity_progress
        (target.binding as LoadingListBinding).secondText.text = "Activity Progress : $progress%"

        (target.binding as LoadingListBinding).progressBar.progress = progress.toInt()

        if (progress.toInt() == 100)
        {
          // The button takes the completed text, colour and border only while the view model is
          // not completed and the button is visible. Otherwise the confetti still runs and the
          // button keeps its current look.
          if (
            !target.progressViewModel.isCompleted && (target.binding as LoadingListBinding).actionButton.isVisible)
          {
            (target.binding as LoadingListBinding).thirdText.isVisible = true
            (target.binding as LoadingListBinding).actionButton.text =
              target.getString(R.string.activity_completed)
            (target.binding as LoadingListBinding).actionButton.setTextColor(
              ResourcesCompat.getColor(target.resources, R.color.secondaryText, null)
            )
            (target.binding as LoadingListBinding).actionButton.setBackgroundResource(
              R.drawable.text_one_border
            )
          }

          // The lookup uses the fragment's root view, and the !! throws if that layout has no
          // viewKonfetti.
          val konfettiView: KonfettiView = target.requireView().findViewById<KonfettiView>(R.id.viewKonfetti)!!
          konfettiView.isVisible = true
          // Bursts 100 particles at once from the view's centre (x plus half the width, y plus
          // half the height), in any direction from 0 to 359 degrees. Each particle fades out
          // within 2000 ms.
          konfettiView.build()
            .addColors(
              ContextCompat.getColor(target.requireContext(), R.color.highlight_primary),
              ContextCompat.getColor(target.requireContext(), R.color.highlight_secondary),
            )
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(2000L)
            .addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(10), Size(10, 6f))
            .setPosition(
              konfettiView.x + konfettiView.width / 2,
              konfettiView.y + konfettiView.height / 2,
            )
            .burst(100)

        }
        Unit

      }

      2 ->
      {
        val selected = input as Boolean
        target as ProjectProgressUpdateDialog
        // The launch call is the only body of this brace-less if. When selected is false, nothing
        // is launched.
        if (selected)

          target.navigationHelper.createDetailIntent(
            target.requireContext(),
            target.filePath
          ).let(target.imagePickerLauncher::launch)

        Unit

      }

      3 ->
      {
        // A failed Result is sent wrapped by PigeonUtils.wrapError. A success is sent as a
        // one-element list holding null, so the success value itself is never passed on.
        val packed = input as Result<*>
        val reply = target as MessageChannel.ListenerCallback

        val error = packed.exceptionOrNull()
        if (error != null)
        {
          reply.send(PigeonUtils.wrapError(error))
        } else
        {
          reply.send(listOf(null))
        }
        Unit
      }

      4 ->
      {
        target as GroupedTabFragment
        // Opens the named-list dialog for the activity's unit and name. The remarks and photo
        // mandatory flags fall back to false when progressTrack or its start config is null, and a
        // WorkStartAction built from this fragment, the activity and 1 receives the result.
        val activityData = input as CouchbaseActivity

        (target.navigationProvider as ActionListener).showNamedListDialog(activityData.unitLabel, activityData.activityName, null, false, activityData.progressTrack?.activityStartConfig?.isRemarksMandatory ?: false, activityData.progressTrack?.activityStartConfig?.isPhotoMandatory ?: false, WorkStartAction(target, activityData, 1))

        Unit
      }

      5 ->
      {
        target as GroupedActivityDetailsFragment
        val type = input as String
        // The match ignores case, so "Checklist" or "CHECKLIST" shows the checklist text. Any
        // other string, including an empty one, shows the item list text.
        if (type.contains("check", ignoreCase = true))
        {
          (target.binding as AnimatedListBinding).emptyText.text = "Checklist Submitted"
          (target.binding as AnimatedListBinding).footerText.text = "Checklist Submitted"

        } else
        {
          (target.binding as AnimatedListBinding).emptyText.text = "Item List Submitted"
          (target.binding as AnimatedListBinding).footerText.text = "Item List Submitted"

        }
        Unit
      }

      6 ->
      {
        input as Unit
        // Branch 6 hides the empty layout, and its input must be Unit.
        target as ChecklistFragment
        (target.binding as FrameRecyclerBinding).emptyLayout.isVisible = false
        Unit
      }

      7 ->
      {
        val imageUrl = input as String
        target as ProjectMenuDialog
        // Glide ties the load to the dialog's lifecycle, puts the image into the avatar view, and
        // reports the outcome to a ProjectImageListener bound to this dialog.
        Glide.with(target).load(imageUrl).listener(
          ProjectMenuDialog.ProjectImageListener(
            target
          )
        ).into((target.binding as ProfileButtonsBinding).avatarImage)
        Unit
      }

      8 ->
      {
        val error = input as String
        // The string is shown as the error on the name field's layout.
        target as CreateUnitFragment
        (target.binding as CreateUnitBinding).nameLayout.error = error
        Unit
      }

      9 ->
      {
        val item = input as LayoutMapAdapter.LayoutMapItem
        target as FloorMapDrawingsDialog

        // The action button shows only when the chosen drawing has a non-empty title. For example,
        // "" hides it and "A" shows it.
        if (item.title.length > 0)
        {
          (target.binding as RecyclerButtonBinding2).actionButton.isVisible = true
        } else
        {
          (target.binding as RecyclerButtonBinding2).actionButton.isVisible = false

        }
        Unit
      }

      10 ->
      {
        val loading = input as Boolean
        target as SnagActionDialog
        // The progress indicator's visibility follows the loading flag exactly.
        if (loading)
        {
          (target.getBinding() as SnagBinding).progressIndicator.isVisible = true
        } else
        {
          (target.getBinding() as SnagBinding).progressIndicator.isVisible = false
        }
        Unit
      }

      11 ->
      {

        target as ProjectStartFragment
        val activaLabel = input as String
        // Any new label value refreshes the confirm button state.
        target.updateConfirmButton()
        Unit
      }

      12 ->
      {
        val synced = input as Boolean
        target as ProjectSyncDialogFragment
        // The button is shown and the container hidden whatever the outcome, before the code
        // branches on synced.
        target.binding.button.isVisible = true
        target.binding.container.isVisible = false

        if (synced)
        {
          // On success the dialog is dismissed first and then the dismiss listener is told. A null
          // listener is skipped.
          target.dismiss()
          target.dismissListener?.onDismiss()
        } else
        {
          // On failure the dialog stays open and the label shows connectivity advice.
          target.binding.label.isVisible = true
          target.binding.label.text =
            "Seems like your internet connection is not available or internet connection is unstable. Please check your internet connection or move to better connectivity area"
        }
        Unit
      }

      13 ->
      {
        val ready = input as Boolean
        target as ProjectSyncFragment

        // transformationOnly works as a one-shot guard. After a ready value sets it, later values
        // change nothing, so the preparation steps run at most once while the flag stays true.
        if (target.transformationOnly)
        {
          // do nothing
        } else
        {
          if (ready)
          {
            target.transformationOnly = true

            (target.binding as SyncProgressBinding).textTwo.text = "Preparing..."
            (target.binding as SyncProgressBinding).textView.text = "Preparing Data ...."

            (target.binding as SyncProgressBinding).textThree.isVisible = false
            (target.binding as SyncProgressBinding).textOne.isVisible = false

            target.viewModel.isSyncing.value = false

            val alluserpref = target.viewModel.handoffPref
            // recentItems is rebuilt as a new set made from favoriteIds plus one key, leaving
            // favoriteIds unchanged. The key is the email when it is non-empty, otherwise role and
            // account name joined by "_"; for example, role "admin" and account "acme" add
            // "admin_acme".
            if (alluserpref.userEmail.length > 0)
            {
              val recentIds = alluserpref.favoriteIds.toMutableSet()
              alluserpref.recentItems = recentIds.apply {
                add(alluserpref.userEmail)
              }
            } else
            {
              val recentIds = alluserpref.favoriteIds.toMutableSet()
              alluserpref.recentItems =
                recentIds.apply { add("${alluserpref.userRole}_${alluserpref.accountName}") }
            }

            // Property loading starts only after recentItems is written and syncing is marked
            // false. A user property is then recorded for analytics.
            target.viewModel.loadProperties(true)

            target.viewModel.analytics.setUserProperty("PROJECT", "LOAD_PROPERTY_SYNC")
          }
        }
        Unit
      }

      14 ->
      {
        val visible = input as Boolean
        target as LocationPickerDialog
        (target.adapter as LocationAdapter).checkVisible = visible
        (target.adapter as LocationAdapter).notifyDataSetChanged()
        Unit
      }

      15 ->
      {
        val list = input as List<TicketFormField>
        target as TicketDetailsFragment
        // Each call builds a new FormAdapter, fills in the fields in place, and then attaches the
        // adapter.
        target.generalFormAdapter = FormAdapter(
          FormFieldListener(), PhotoFieldListener(),
          target.menuListener, target.resourceProvider,
          target.activity)

        // Resolve customer values for placeholder fields
        list.forEach {
          // Dropdown and radio fields whose placeholder contains "$" get their value from the
          // customer, passing the current value as a string and the account name. If customer is
          // null, the safe call sets the value to null.
          if (it.placeholder != null && it.placeholder!!.contains("$") && (it.type == "dropdown" || it.type == "radio-buttons"))
          {
            it.value = target.viewModel.customer?.fetchValue(
              it.placeholder!!, "${it.value}", target.handoffPref.accountName)
          } else if (it.type == "multiselect" && it.placeholder != null && it.placeholder!!
              .contains("$"))
          {
            // Multiselect values must be ArrayList<String>; any other value fails the cast.
            it.value = target.viewModel.customer?.fetchMultiValues(
              it.placeholder!!, it.value as ArrayList<String>,
              target.handoffPref.accountName)
          }
          // add a formatted date to each uploaded file
          else if (it.type == "upload")
          {
            // Each upload map is copied and given a formattedDate built from its createdDate. A
            // missing createdDate becomes the string "null" before formatting, and a null file
            // list is skipped.
            val resultList: MutableList<MutableMap<String, Any>> =
              mutableListOf() // mutable list to store results

            (it.value as ArrayList<Map<String, Any>>?)?.let { list ->
              for (item in list)
              {
                val mutableMap =
                  item.toMutableMap() // create a mutable copy of the map item
                val dateValue = item["createdDate"].toString()
                val formattedDate =
                  target.viewModel.dateAndTimeUtils.format(dateValue)
                mutableMap["formattedDate"] = formattedDate
                resultList.add(mutableMap) // add the modified map to the result list
                it.value = resultList

              }
            }
          }

        }

        // The fields are assigned only after the loop, so the adapter receives the resolved and
        // formatted values.
        target.generalFormAdapter.formFields = list
        (target.binding as AztecEditorBinding2).mediaList.adapter = target.generalFormAdapter

        Unit
      }

      16 ->
      {

        target as HandoffDialogNavigator
        val sheet = input as BottomSheetFragment
        // The sheet is dismissed before the dialog builder is told it closed.
        sheet.dismiss()
        target.dialogBuilder.onSheetDismissed()
        Unit
      }

      else ->
      {
        // Any index outside 0 to 16 comes here as a camera permission result. If granted with
        // useNativeCamera set, it opens the native camera; if granted otherwise, it sets up
        // CameraX; if denied, it does nothing.
        val granted = input as Boolean
        FBCameraXActivity.CAMERA_PERMISSIONS
        val activity = target as FBCameraXActivity
        if (granted && activity.useNativeCamera)
        {
          activity.launchNativeCamera()
        } else if (granted)
        {
          activity.setupCameraX()
        }
        Unit
      }
    }
  }
}
