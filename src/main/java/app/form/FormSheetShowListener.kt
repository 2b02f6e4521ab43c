package app.form

import android.app.Dialog
import android.content.DialogInterface

/** Opens the form data sheet fully expanded; the dialog shown is the sheet's own. */
class FormSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        BottomSheetShowListener(dialogInterface as Dialog).onShow(dialogInterface)
    }
}
