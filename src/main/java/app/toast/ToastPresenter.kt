package app.toast

import android.widget.Toast

/** Holds a toast to show later (the agenda's DispatchRunnable, its last kind, shows it when set). */
class ToastPresenter {
    var toast: Toast? = null
}
