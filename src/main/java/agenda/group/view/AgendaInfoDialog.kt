package agenda.group.view

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The agenda's info sheet (AppNavigatorImpl.showAgendaInfoDialog). The first commit holds neither
 * its layout nor its text, so the sheet opens with no content of its own.
 */
class AgendaInfoDialog : BottomSheetDialogFragment()
