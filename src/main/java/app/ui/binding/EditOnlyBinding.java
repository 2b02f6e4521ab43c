package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a single edit field under a ConstraintLayout root, with no TextInputLayout.
 */
public final class EditOnlyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText editText;

    public EditOnlyBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatEditText editText) {
        this.root = root;
        this.editText = editText;
    }

    /**
     * Returns root, not the edit field.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
