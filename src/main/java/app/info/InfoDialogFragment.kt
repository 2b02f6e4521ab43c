package app.info

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The info sheet the navigator opens (AppNavigatorImpl.showInfoSheet). The first commit holds
 * neither its layout nor its text, so the sheet opens with no content of its own.
 */
class InfoDialogFragment : BottomSheetDialogFragment()
