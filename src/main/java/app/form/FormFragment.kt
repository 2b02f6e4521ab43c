/*
 * Shows one activity's form and connects the form's field rows to the dialogs that edit them. When
 * views are set up, the fragment reads titles and an activity id from its arguments and asks the
 * view model to load that form. Loaded field configurations are handed to CallbackDispatcher 5.
 * The callbacks object forwards each field interaction to a navigationProvider dialog and returns
 * the result to the row through the handler it was given. Submit goes through the rules for the
 * current fields and then hands the fields to the view model for validation and saving.
 */
package app.form

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.agenda.callbacks.ActionClickHandler
import app.callbacks.ActionListener
import app.formfield.AttachmentsChangedAction
import app.media.ResourceProvider
import app.ui.binding.FormBinding3
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.project.screens.form.FormViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.FileOutputStream
import javax.inject.Inject
import ui.formfield.FormFieldAdapter

@AndroidEntryPoint
class FormFragment : BaseFragment() {


    @Inject
    lateinit var navigationProvider: ActionListener

    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * This stays null until a form has loaded.
     */
    var formFields: ArrayList<FormFieldConfig>? = null
    private var photoHandler: FormFieldAdapter? = null

    /** The rows and their adapter under the names the form-load callback (CallbackDispatcher 5) sets. */
    var formDataList: ArrayList<FormFieldConfig>
        get() = formFields ?: ArrayList()
        set(value) { formFields = value }
    /**
     * Reading this before it has been set throws, because the getter uses a non-null assertion.
     */
    var formAdapter: FormFieldAdapter
        get() = photoHandler!!
        set(value) { photoHandler = value }

    val viewModel by viewModels<FormViewModel>()


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FormBinding3.inflate(inflater, container, false)
    }

    /**
     * The fragment result is an empty bundle. Its key depends on SCREEN_TYPE, and any other screen
     * type sends no result.
     */
    override fun onBackPressed() {
        // Check if opened from checklists or jallalio
        val screenType = arguments?.getString("SCREEN_TYPE")

        if (screenType == "CHECKLIST") {
            activity?.supportFragmentManager?.setFragmentResult("FORM_CHECKLIST", Bundle())
        } else if (screenType == "ACTIVITY_DETAILS") {
            activity?.supportFragmentManager?.setFragmentResult("FORM_JALLALIO", Bundle())
        }
    }

    override fun setupViews() {
        (binding as FormBinding3).checkInButton.setOnClickListener {
            viewModel.updateUserStatus(CHECKED_IN)
        }

        (binding as FormBinding3).checkOutButton.setOnClickListener {
            viewModel.updateUserStatus(CHECKED_OUT)
        }

        (binding as FormBinding3).submitButton.setOnClickListener {
            // The map returns each field unchanged. Its only effect is this: for each field whose
            // id has a rule, it sends an event asking to hide that rule's target field. If no form
            // has loaded, null is passed to validateAndSaveForm.
            val formData = formFields?.map {
                if (viewModel.rules.containsKey(it.id)) {
                    viewModel.rules[it.id]?.let { rule ->
                        navigationCallback?.onNavigationEvent(
                            FormAction.UpdateFieldById(
                                fieldId = rule.targetFieldId,
                                fieldType = it.inputType,
                                visibility = Visibility.GONE
                            )
                        )


                    }

                }
                it
            }
            viewModel.validateAndSaveForm(formData)
        }


        // On API 30 and later, the window is configured by configureWindow and only hides the
        // keyboard at start. Older versions also resize the layout for the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.let {
                configureWindow(it)
            }
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        } else {
            activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        }


        (binding as FormBinding3).stepName.text = arguments?.getString("STEP_NAME")
        (binding as FormBinding3).activityName.text = arguments?.getString("ACTIVITY_NAME")
        (binding as FormBinding3).categoryTitle.text = arguments?.getString("CATEGORY_TITLE")


        // The form loads only when ACTIVITY_ID is present, and FROM_AGENDA defaults to false.
        arguments?.getString("ACTIVITY_ID")?.let { activityId ->
            viewModel.loadForm(activityId, arguments?.getBoolean("FROM_AGENDA") ?: false)
        }

        // Conditional background color based on edit mode
        if (!viewModel.editMode) {
            // Set grey background when edit mode is disabled
            val greyColor = resourceProvider.getColor(R.color.grey)
            (binding as FormBinding3).formContainer.setBackgroundColor(greyColor)
            (binding as FormBinding3).formLayout.setBackgroundColor(greyColor)
        }

        // A CallbackDispatcher is created for each emission, so every new list of configurations
        // is handed over again.
        viewModel.fieldConfigs.observe(viewLifecycleOwner) {
            // The rows of the loaded fields (CallbackDispatcher 5).
            app.callbacks.CallbackDispatcher(this, 5)(it)
        }
        viewModel.fieldRules.observe(viewLifecycleOwner) {}
        viewModel.loading.observe(viewLifecycleOwner) {}
        viewModel.success.observe(viewLifecycleOwner) {}
        viewModel.error.observe(viewLifecycleOwner) {}


        setMenuVisibility(true)
    }

    override fun setupMenu(menu: Menu, inflater: MenuInflater) {
        // Existing menu items are cleared before the base menu setup runs.
        menu.clear()
        super.setupMenu(menu, inflater)
    }

    override fun refreshState() {
        // Invalidating the options menu makes setupMenu run again, and the toolbar is then given
        // the form's title.
        activity?.invalidateOptionsMenu()

        viewModel.updateToolbar(ToolbarInfo("Work Details", "", ScreenType.FORM))
    }

    /**
     * Each override passes the row's handler on to a dialog, so the picked value reaches only the
     * row that asked for it.
     */
    val callbacks = object : FormFieldAdapter.FormFieldClickListener {


        override fun onTimePicked(
            position: Int,
            initial: Int,
            context: (hour: Int, minute: Int) -> Unit
        ) {
            // The position, the initial value and the row's handler are passed to the time picker
            // unchanged.
            navigationProvider.showTimePicker(position, initial, context)
        }


        override fun onPercentageChanged(
            position: Int,
            context: ActionClickHandler
        ) {
            // The picked progress value is passed on to the row's handler.
            navigationProvider.showProgressPickerDialog(
                position,
                ValueActionAdapter(1) { context.invoke(it) }
            )
        }

        override fun onDatePicked(
            item: Long,
            values: IntArray?,
            context: (String) -> Unit
        ) {
            // The picked time reaches the field as the formatted date.
            ActionListener.ActionDefaults.showDatePickerDefault(navigationProvider, item, flags = values ?: intArrayOf()) {
                context.invoke(viewModel.dateAndTimeUtils.formatDate(it))
            }
        }

        override fun onSignatureChanged(
            item: UserSignature,
            handler: (UserSignature) -> Unit
        ) {
            navigationProvider.showSignatureDialog(item, object : SignatureDialogFragment.BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    // A null bitmap does nothing, and the handler is not called.
                    bitmap?.let {
                        // The image file gets a freshly generated id and a .png suffix.
                        val signFile =
                            viewModel.fileUtils.createImageFile(
                                viewModel.generalUtils.generateId(), ".png"
                            )
                        val image = viewModel.fileUtils.toRelativePath(signFile)
                        try {
                            // The PNG is written at quality 100, and the stream is closed by use,
                            // even if writing fails.
                            FileOutputStream(signFile).use { out ->
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            }
                            // The upload is queued under the relative path, while the signature
                            // keeps both the relative path and the file. The signature takes the
                            // current date and time and the original item's message.
                            viewModel.awsUtils.enqueueFile(image)
                            val signature = UserSignature(
                                image,
                                viewModel.dateAndTimeUtils.getCurrentDateTime(false),
                                item.message,
                                signFile
                            )
                            handler.invoke(signature)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }

        override fun onAttachmentsClicked(
            item: ArrayList<String>,
            context: Boolean,
            handler: AttachmentsChangedAction
        ) {
            // The first photo, as a local path, is the field's preview.
            navigationProvider.showAttachmentDialog(item, context) { files, mode ->
                handler.invoke(files.firstOrNull()?.let { viewModel.fileUtils.imageDirectory + it }.orEmpty(), files, mode)
            }
        }

        // Exactly one of submit and check-in is visible at a time. The rows pass whether the form
        // can be saved (no changed field over its limit): then submit shows, otherwise check-in.
        override fun onEditingChanged(isEditing: Boolean) {
            if (!isEditing) {
                (binding as FormBinding3).submitButton.visibility = View.GONE
                (binding as FormBinding3).checkInButton.visibility = View.VISIBLE
            } else {
                (binding as FormBinding3).checkInButton.visibility = View.GONE
                (binding as FormBinding3).submitButton.visibility = View.VISIBLE
            }
        }
    }
}
