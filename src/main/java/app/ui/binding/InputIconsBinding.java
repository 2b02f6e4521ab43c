/*
 * Binds an input field with four icons under a ConstraintLayout. bind finds the TextInputLayout,
 * an edit field and the four image views in that order, and builds the binding only when all six
 * are present. No inflate method exists here, so the caller passes an inflated root.
 * getAttachmentCount hands out the edit field under another name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class InputIconsBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The four icons share one declaration, so only the argument position in which the constructor
     * gets each one tells them apart.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView firstIcon,secondIcon,thirdIcon,fourthIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEdit;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Parameters follow bind's order: layout, edit field, then icons first to fourth. Swapping two
     * icon arguments compiles without error because they share one type.
     */
    public InputIconsBinding(@NonNull ConstraintLayout rootView,@NonNull TextInputLayout inputLayout,@NonNull androidx.appcompat.widget.AppCompatEditText inputEdit,@NonNull androidx.appcompat.widget.AppCompatImageView firstIcon,@NonNull androidx.appcompat.widget.AppCompatImageView secondIcon,@NonNull androidx.appcompat.widget.AppCompatImageView thirdIcon,@NonNull androidx.appcompat.widget.AppCompatImageView fourthIcon) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The attachment field's callbacks show the attachment count in the input.
     */
    @NonNull
    public androidx.appcompat.widget.AppCompatEditText getAttachmentCount() {
        // Returns the inputEdit field itself, so text set here shows in the same view.
        return inputEdit;
    }

    @NonNull
    public static InputIconsBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Example: with the first three icons present and fourthIcon absent, five lookups succeed
        // and the sixth breaks out with id equal to R.id.fourthIcon.
        missingId: {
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

            id = R.id.firstIcon;
            androidx.appcompat.widget.AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.secondIcon;
            androidx.appcompat.widget.AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            androidx.appcompat.widget.AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourthIcon;
            androidx.appcompat.widget.AppCompatImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }
            // A root that is not a ConstraintLayout throws ClassCastException here, after all six
            // lookups.
            return new InputIconsBinding((ConstraintLayout) rootView, inputLayout, inputEdit, firstIcon, secondIcon, thirdIcon, fourthIcon);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know, instead of building the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
