package com.cytatec.handoff.onboarding.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.callbacks2.FragmentCallback
import app.callbacks2.ScreenCallback
import com.cytatec.handoff.R

/**
 * The splash screen's recommended-update dialog (tag "app version"): what the new version brings;
 * "Install latest" opens its Play Store page (FragmentCallback kind 6), "Later" keeps the time and
 * goes on to the next screen (ScreenCallback kind 6).
 */
class AppVersionDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity() as OnBoardingSplashActivity
        isCancelable = false
        return AlertDialog.Builder(activity)
            .setTitle(R.string.whts_new_title)
            .setMessage(R.string.whts_new_msg)
            .setPositiveButton(R.string.install_latest) { _, _ -> FragmentCallback(activity, 6).invoke() }
            .setNegativeButton(R.string.update_later) { _, _ -> ScreenCallback(activity, 6).invoke() }
            .create()
    }
}
