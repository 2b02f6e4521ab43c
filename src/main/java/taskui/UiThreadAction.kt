package taskui

import android.app.Activity
import app.bridge2.CrashlyticsActionRunnable

// Runs the attachment action on the UI thread of the fragment's activity
internal class UiThreadAction(
	private val fragment: TicketDetailsFragment,
	private val action: (MutableMap<String?, Any?>) -> Unit,
	private val attachment: MutableMap<String?, Any?>
) : () -> Unit {
	override fun invoke() {
		// activity is null once the fragment is detached, and the action is then dropped.
		val activity: Activity? = fragment.activity
		activity?.runOnUiThread(
			CrashlyticsActionRunnable(
				action, attachment, fragment, 3
			)
		)
	}
}
