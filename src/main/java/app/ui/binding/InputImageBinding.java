/*
 * Binds a text input with a label, helper text and an icon under a ConstraintLayout. bind looks up
 * the input layout, label, edit field, helper text and icon in that order, and the constructor
 * stores them with the root. No inflate is defined, so callers pass an inflated root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class InputImageBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEdit;

    /**
     * labelText and helperText share a type, so only constructor position tells them apart.
     */
    @NonNull
    public final AppCompatTextView labelText,helperText;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Parameters run in bind's lookup order: labelText is second and helperText fourth, with
     * inputEdit between them.
     */
    public InputImageBinding(@NonNull ConstraintLayout rootView,@NonNull TextInputLayout inputLayout,@NonNull AppCompatTextView labelText,@NonNull androidx.appcompat.widget.AppCompatEditText inputEdit,@NonNull AppCompatTextView helperText,@NonNull androidx.appcompat.widget.AppCompatImageView iconImage) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.labelText = labelText;
        this.inputEdit = inputEdit;
        this.helperText = helperText;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static InputImageBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Example: with labelText missing, the block exits on the second check with id at
        // R.id.labelText, and inputEdit, helperText and iconImage are not searched.
        missingId: {
            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.inputEdit;
            androidx.appcompat.widget.AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.helperText;
            // A view with this id of another class throws ClassCastException here rather than the
            // missing-view exception.
            AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            androidx.appcompat.widget.AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout, after all five
            // lookups.
            return new InputImageBinding((ConstraintLayout) rootView, inputLayout, labelText, inputEdit, helperText, iconImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
