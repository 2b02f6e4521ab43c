/*
 * Gives the form adapter a photo field listener whose four callbacks do nothing and never call
 * back; FormFragment's no-argument constructor uses it so a dialog rebuilt by the system can be
 * created before it closes.
 */
package taskui

import android.view.View
import app.ticket.form.FormAdapter

class PhotoFieldListener : FormAdapter.FormPhotoFieldClickListener {
    override fun onFieldValueChanged(data: Map<String, Any?>) {
        // Default implementation - do nothing
    }

    override fun onPhotoPreview(filepath: String) {
        // Default implementation - do nothing
    }

    override fun onPhotoPicked(view: View,
                                callback: (ArrayList<HashMap<String, Any?>?>) -> Unit) {
        // Default implementation - do nothing
    }

    override fun onAddressQuery(
        imageData: String,
        action: String,
        callback: (String?) -> Unit
    ) {

    }

}
