package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of one inflated layout; getRoot returns the top-level ConstraintLayout.
 */
public final class EditInputBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEdit;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * The layout comes before the edit text, the reverse of field order.
     */
    public EditInputBinding(@NonNull ConstraintLayout rootView,@NonNull TextInputLayout inputLayout,@NonNull androidx.appcompat.widget.AppCompatEditText inputEdit) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
