package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Like AutoCompleteFormBinding without the label: root, input layout, then dropdown.
 */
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
}
