/*
 * Adapts ProjectProgressUpdateDialog.UpdateListener to a Kotlin function. Each onUpdate passes its
 * four values to listener, unchanged and in order, matching the shape of
 * ActionListener.showRatingDialog's listener.
 */
package app.callbacks

import app.callbacks3.ProjectProgressUpdateDialog

class FloatsCallback(
    val listener: (selectedValue: String, allValues: ArrayList<String>, startDate: Float, dueDate: Float) -> Unit
) : ProjectProgressUpdateDialog.UpdateListener {

    override fun onUpdate(
        selectedValue: String,
        allValues: ArrayList<String>,
        startDate: Float,
        dueDate: Float
    ) {
        listener(selectedValue, allValues, startDate, dueDate)
    }
}
