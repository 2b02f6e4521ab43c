package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Same field set and order as InputFormBinding: root, input layout, label, edit text.
 */
public final class SearchInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatEditText editText;

    public SearchInputBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextInputLayout inputLayout,
            @NonNull AppCompatTextView label,
            @NonNull AppCompatEditText editText) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.label = label;
        this.editText = editText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
