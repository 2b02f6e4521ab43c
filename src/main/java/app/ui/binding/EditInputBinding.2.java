package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a TextInputLayout and an edit field under a ConstraintLayout root; unlike InputFormBinding
 * it has no label view.
 */
public final class EditInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatEditText editText;

    public EditInputBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextInputLayout inputLayout,
            @NonNull AppCompatEditText editText) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    /**
     * Returns the root layout, not the input layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
