package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds a labelled dropdown field; unlike InputFormBinding, the label comes before the input
 * layout in the constructor.
 */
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
     * Arguments are stored without null checks.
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

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
