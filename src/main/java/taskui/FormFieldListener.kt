/*
 * Gives the form adapter a field click listener that does nothing: each of its five callbacks
 * returns at once without calling the callback it is handed, so no multi-select, time, date or
 * photo result ever comes back. FormFragment's no-argument constructor passes one in.
 */
package taskui

import app.callbacks.SwitchCallback
import app.callbacks2.LambdaAction
import app.ticket.adapter.LocationsCallback
import app.ticket.form.FormAdapter

class FormFieldListener : FormAdapter.FormFieldClickListener {
    override fun onMultiSelectChanged(list: List<Any?>, callback: LocationsCallback?) {
        // Default implementation - do nothing
    }

    /**
     * The callback is never invoked, so whatever waits on a picked time is left as it was.
     */
    override fun onTimePicked(int: Int,
                                   card: Int,
                                   callback: (Int, Int) -> Unit) {
        // Default implementation - do nothing
    }

    override fun onDatePicked(card: Long,
                                    callback: (String, String) -> Unit) {
        // Default implementation - do nothing
    }

    override fun onPhotoUploadRequested(showToast: Boolean,
                                fieldTitle: String,
                                recentRecords: ArrayList<Any>?,
                                callback: SwitchCallback) {
        // Default implementation - do nothing
    }

    override fun onPhotoFieldChanged(position: Int, callback: LambdaAction) {
        // Default implementation - do nothing
    }

}
