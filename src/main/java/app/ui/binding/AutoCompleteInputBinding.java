/*
 * Binds a ConstraintLayout row holding a text input layout and an auto-complete dropdown to typed
 * fields. bind finds the two children by id, inputLayout first, and either builds the binding or
 * throws a NullPointerException carrying the id it could not find. getTextviewItem and
 * getValueInput both return the dropdown field itself, so a listener or text set through any of
 * the three names reaches one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class AutoCompleteInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AutoCompleteTextView dropdown;

    public AutoCompleteInputBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextInputLayout inputLayout,
            @NonNull AutoCompleteTextView dropdown) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.dropdown = dropdown;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /*
     * The dropdown row's users name the dropdown textviewItem.
     */
    @NonNull
    public AutoCompleteTextView getTextviewItem() {
        return dropdown;
    }

    /*
     * The dropdown row's callbacks also name the dropdown valueInput.
     */
    @NonNull
    public AutoCompleteTextView getValueInput() {
        return dropdown;
    }

    @NonNull
    public static AutoCompleteInputBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // id is reassigned before each lookup, so after a break it still holds the missing view's
        // id; with only dropdown absent, the message ends in the form package:id/dropdown.
        missingId: {
            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.dropdown;
            AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
            if (dropdown == null) {
                break missingId;
            }
            // The cast runs only after both lookups succeed, so a root of another type raises
            // ClassCastException here rather than the missing-view message.
            return new AutoCompleteInputBinding((ConstraintLayout) rootView, inputLayout, dropdown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
