package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Same fields and constructor order as EditInputBinding: root, input layout, edit text.
 */
public final class EditFieldBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatEditText editText;

    /**
     * Each argument is stored unchecked and never replaced later.
     */
    public EditFieldBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextInputLayout inputLayout,
            @NonNull AppCompatEditText editText) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    /**
     * Returns the root layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
