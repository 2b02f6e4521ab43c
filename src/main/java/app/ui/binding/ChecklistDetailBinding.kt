package app.ui.binding

/** The checklist detail screen's binding (ChecklistDetailFragment inflates FragmentChecklistDetailBinding); some users name it ChecklistDetailBinding. */
typealias ChecklistDetailBinding = app.databinding.FragmentChecklistDetailBinding
