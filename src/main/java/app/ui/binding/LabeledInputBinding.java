/*
 * Binds a text input with a label under a ConstraintLayout. bind finds the input layout, the label
 * and the edit field in that order and stores them with the root. There is no inflate, so the
 * caller passes an already inflated root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class LabeledInputBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEdit;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelText;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Argument order is layout, label, edit field, matching bind.
     */
    public LabeledInputBinding(@NonNull ConstraintLayout rootView,@NonNull TextInputLayout inputLayout,@NonNull androidx.appcompat.widget.AppCompatTextView labelText,@NonNull androidx.appcompat.widget.AppCompatEditText inputEdit) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.labelText = labelText;
        this.inputEdit = inputEdit;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LabeledInputBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // If inputLayout is absent the block exits at once, so the label and edit field are not
        // searched and the message names inputLayout.
        missingId: {
            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.labelText;
            androidx.appcompat.widget.AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.inputEdit;
            androidx.appcompat.widget.AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }
            // Throws ClassCastException when the root is not a ConstraintLayout, even with all
            // three views found.
            return new LabeledInputBinding((ConstraintLayout) rootView, inputLayout, labelText, inputEdit);
        }
        // getResourceName gives a package:id/entry name and throws Resources.NotFoundException for
        // an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
