package app.databinding

/**
 * The start sheet's form card of the checklist detail screen: the same binding as the activity
 * details screen's FormBinding2 (nameLabel, valueLabel, inputLayout, detailsGroup, leadingIcon).
 */
typealias ChecklistDetailHeaderViewBinding = app.ui.binding.FormBinding2
