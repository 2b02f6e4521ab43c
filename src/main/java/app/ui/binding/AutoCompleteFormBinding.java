/*
 * Holds direct references to a label, a text input layout and an auto-complete dropdown under one
 * ConstraintLayout root. The static bind method looks up each child by id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name; otherwise it
 * passes all three to the constructor. getTextviewItem hands back the same dropdown object as the
 * public field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class AutoCompleteFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AutoCompleteTextView dropdown;

    /**
     * Stores the given views as they are, with no lookup or check, so a direct caller must keep
     * this argument order.
     */
    public AutoCompleteFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView label,
            @NonNull TextInputLayout inputLayout,
            @NonNull AutoCompleteTextView dropdown) {
        this.root = root;
        this.label = label;
        this.inputLayout = inputLayout;
        this.dropdown = dropdown;
    }

    /** The form rows name the dropdown textviewItem. */
    @NonNull
    public AutoCompleteTextView getTextviewItem() {
        return dropdown;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static AutoCompleteFormBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the view just
        // sought, and reaching the return means all three were found. The order is label,
        // inputLayout, dropdown, so if both label and dropdown are absent the message names label.
        missingId: {
            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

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
            return new AutoCompleteFormBinding((ConstraintLayout) rootView, label, inputLayout, dropdown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
