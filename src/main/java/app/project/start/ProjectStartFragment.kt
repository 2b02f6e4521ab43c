/*
 * Shows a bottom sheet that gathers remarks and an optional photo before an activity starts.
 * onCreateView builds FormBinding by hand from the form layout, wires the click handlers and
 * starts observing the view model. imagePath is the state shared by three places: the photo icon's
 * click, the camera launcher's result and the enable check. updateConfirmButton runs again after
 * every remarks edit and after each camera result, so the confirm button follows the mandatory
 * flags. Every view access depends on formBinding, so nothing that touches the form may run before
 * onCreateView.
 */
package app.project.start

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.callbacks.ActionListener
import app.callbacks.CallbackDispatcher
import app.callbacks.NavigationHelper
import app.handlers.ActionClickListener
import app.handlers.ClickHandler
import app.media.ImageStore
import app.ui.binding.FormBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.start_activity.ProjectStartActivityViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The start-activity sheet (AppNavigatorImpl.showNamedListDialog): the unit and activity names, the
 * remarks, a photo and the start form's inspection details. Confirming (ClickHandler kind 12)
 * hands the entries to callback and closes the sheet.
 */
@AndroidEntryPoint
class ProjectStartFragment(
    val unitName: String,
    val activityTitle: String,
    val selectedOption: String?,
    val showAll: Boolean,
    val remarksMandatory: Boolean,
    val photoMandatory: Boolean,
    var callback: SubmitCallback?,
) : app.base.HiltSheetDialogFragment() {
    /**
     * The cast throws ClassCastException if the component passed in does not implement
     * ProjectStartFragmentInjector.
     */
    override fun inject(component: Any) = (component as ProjectStartFragmentInjector).inject(this)

    /** The system's, when it makes the sheet again: what it was opened with is not kept, so onCreate closes it. */
    constructor() : this("", "", null, false, false, false, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore) without what it was built with: it closes.
        if (savedInstanceState != null) dismiss()
    }

    interface SubmitCallback {
        fun onSubmit(
            phone: String?,
            name: String?,
            notes: String?,
            images: ArrayList<String>?,
            forms: HashMap<String, Any>?,
        )
    }

    /**
     * This field and the two injected fields below it are lateinit, so reading any of them before
     * inject runs throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationProvider: ActionListener

    @Inject
    lateinit var projectExternalNavigationProvider: NavigationHelper

    @Inject
    lateinit var fileUtil: ImageStore

    /**
     * viewModels() creates the model lazily on first access and scopes it to this fragment, so it
     * survives view recreation but not the fragment itself.
     */
    val viewModel: ProjectStartActivityViewModel by viewModels()

    /**
     * This is assigned only in onCreateView; getBinding and updateConfirmButton throw if they are
     * called before the view exists.
     */
    lateinit var formBinding: FormBinding

    /** The photo file the camera writes; empty until one is taken. */
    var imagePath: String = ""

    /**
     * This is registered during construction because the Activity Result API needs registration
     * before the fragment is created. A cancelled or failed capture clears imagePath, so a photo
     * counts only when the camera returned RESULT_OK.
     */
    val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) imagePath = ""
            // The button is checked again on either outcome. For example, with photoMandatory
            // true, a cancelled capture leaves imagePath empty and the button disabled.
            updateConfirmButton()
        }

    fun getBinding(): ViewBinding = formBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = inflater.inflate(R.layout.form, container, false) as ConstraintLayout
        // Each !! throws NullPointerException if the form layout lacks that id, so layout and
        // binding ids have to change together.
        formBinding = FormBinding(
            root,
            root.findViewById<AppCompatEditText>(R.id.nameInput)!!,
            root.findViewById<AppCompatEditText>(R.id.emailInput)!!,
            root.findViewById<AppCompatTextView>(R.id.titleText)!!,
            root.findViewById<AppCompatButton>(R.id.submitButton)!!,
            root.findViewById<Group>(R.id.optionsGroup)!!,
            root.findViewById<AppCompatImageView>(R.id.iconOne)!!,
            root.findViewById<AppCompatImageView>(R.id.iconTwo)!!,
            root.findViewById<AppCompatEditText>(R.id.noteInput)!!,
            root.findViewById<TextInputLayout>(R.id.nameLayout)!!,
            root.findViewById<TextInputLayout>(R.id.emailLayout)!!,
            root.findViewById<TextInputLayout>(R.id.noteLayout)!!,
            root.findViewById<AppCompatTextView>(R.id.labelOne)!!,
            root.findViewById<AppCompatTextView>(R.id.labelTwo)!!,
            root.findViewById<AppCompatTextView>(R.id.labelThree)!!,
        )
        formBinding.titleText.text = activityTitle
        formBinding.labelOne.text = unitName
        formBinding.submitButton.setOnClickListener(ClickHandler(this, 12))
        formBinding.labelTwo.setOnClickListener(ActionClickListener(this, 9))
        // The camera opens on the photo icon; its result comes back through imagePickerLauncher.
        formBinding.iconOne.setOnClickListener {
            // The path is built as imageDirectory + millis + ".jpg" with no separator added, so
            // imageDirectory must end with one. The path is set before the camera starts so that a
            // successful result finds it non-empty.
            imagePath = fileUtil.imageDirectory + System.currentTimeMillis() + ".jpg"
            app.ui.about.CallbackDispatcher(this, 9)(true)
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get a second one.
        viewModel.formStateLiveData.observe(viewLifecycleOwner) { CallbackDispatcher(this, 10)(it) }
        viewModel.refreshFormState()
        // Remarks edits re-check only the remarks side live; the photo side changes only through
        // the launcher callback.
        formBinding.noteInput.doAfterTextChanged { updateConfirmButton() }
        // This sets the initial state. With both flags false the button starts enabled; with
        // remarksMandatory true and an empty note it starts disabled.
        updateConfirmButton()
        return root
    }

    /** Confirm is enabled once the mandatory remarks and photo are given. */
    fun updateConfirmButton() {
        // isNullOrBlank treats whitespace-only remarks as missing, so "  " with remarksMandatory
        // true gives false.
        val remarksGiven = !remarksMandatory || !formBinding.noteInput.text.isNullOrBlank()
        val photoGiven = !photoMandatory || imagePath.isNotEmpty()
        formBinding.submitButton.isEnabled = remarksGiven && photoGiven
    }
}
