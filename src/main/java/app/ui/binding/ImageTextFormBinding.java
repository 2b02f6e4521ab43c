package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Same as InputFormBinding plus an icon, which comes last in the constructor.
 */
public final class ImageTextFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Arguments are stored in declared order; adding a view changes every call site, since there
     * is no other constructor.
     */
    public ImageTextFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextInputLayout inputLayout,
            @NonNull AppCompatTextView label,
            @NonNull AppCompatEditText editText,
            @NonNull AppCompatImageView icon) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.label = label;
        this.editText = editText;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
