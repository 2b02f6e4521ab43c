package databinding

/** The submit inspection dialog's binding: users cast the dialog's one binding to both names. */
typealias SubmitInspectionBinding = app.ui.binding.SubmitDialogBinding
