package databinding

/** The checklist details binding is app.ui.binding.ChecklistDetailsBinding; some users import it from here. */
typealias ChecklistDetailsBinding = app.ui.binding.ChecklistDetailsBinding
