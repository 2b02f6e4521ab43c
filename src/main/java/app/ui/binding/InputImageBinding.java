package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of one inflated layout; getRoot returns the top-level ConstraintLayout.
 */
public final class InputImageBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEdit;

    @NonNull
    public final AppCompatTextView labelText,helperText;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Argument order differs from field order. labelText and helperText share a type, so swapping
     * them compiles but binds the wrong views.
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
}
