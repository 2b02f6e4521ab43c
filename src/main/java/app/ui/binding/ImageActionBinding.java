package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds an image, a close button and a label under one ConstraintLayout. Each is set once.
 */
public final class ImageActionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * The three child views have different types, so a misordered call fails to compile instead of
     * swapping views.
     */
    public ImageActionBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatImageButton closeButton,
            @NonNull AppCompatTextView labelText) {
        this.root = root;
        this.iconImage = iconImage;
        this.closeButton = closeButton;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
