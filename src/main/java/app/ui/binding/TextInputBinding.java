/*
 * Binds a TextInputLayout and an edit field under a ConstraintLayout root. bind finds the layout
 * first and the edit field second, then stores both. No inflate is defined, so callers pass an
 * inflated root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class TextInputBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEdit;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Arguments go layout, then edit field, the order bind passes them.
     */
    public TextInputBinding(@NonNull ConstraintLayout rootView,@NonNull TextInputLayout inputLayout,@NonNull androidx.appcompat.widget.AppCompatEditText inputEdit) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextInputBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            // A missing inputLayout exits the block at once, so inputEdit is not searched even if
            // present.
            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.inputEdit;
            androidx.appcompat.widget.AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new TextInputBinding((ConstraintLayout) rootView, inputLayout, inputEdit);
        }
        // getResourceName throws Resources.NotFoundException for an id unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
