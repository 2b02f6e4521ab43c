// The unit selection's secondary selection: the multi-unit pick sheet, which the page closes once
// a unit is chosen.
package app.selection

typealias SecondarySelectionHelper = app.evretro.unit.UnitListDialogFragment
