package com.cytatec.handoff.onboarding.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cytatec.handoff.R

/**
 * The splash screen's version notice (tag "app version"): what the installed version brings,
 * closed with OK.
 */
class AppVersionDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return AlertDialog.Builder(context)
            .setTitle(versionName)
            .setMessage(R.string.whts_new_msg)
            .setPositiveButton(R.string.ok, null)
            .create()
    }
}
