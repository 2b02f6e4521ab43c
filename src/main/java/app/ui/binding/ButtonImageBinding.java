package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a button and an image under a ConstraintLayout root; fields are final and set once.
 */
public final class ButtonImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView image;

    public ButtonImageBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button button,
            @NonNull ImageView image) {
        this.root = root;
        this.button = button;
        this.image = image;
    }

    /**
     * Returns root, the ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
