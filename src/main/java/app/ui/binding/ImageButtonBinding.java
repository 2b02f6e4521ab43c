package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout; getRoot returns the top-level ConstraintLayout.
 */
public final class ImageButtonBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton actionButton;

    /**
     * Arguments follow field order: root, icon image, then action button.
     */
    public ImageButtonBinding(@NonNull ConstraintLayout rootView,@NonNull androidx.appcompat.widget.AppCompatImageView iconImage,@NonNull androidx.appcompat.widget.AppCompatImageButton actionButton) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
