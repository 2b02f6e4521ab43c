package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a card layout's views as final fields set once in the constructor.
 */
public final class ImageCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView caption;

    // The fourth argument is accepted but not stored.
    public ImageCardBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button button,
            @NonNull TextView label,
            @NonNull ImageView backdrop,
            @NonNull ImageView image,
            @NonNull LinearLayout container,
            @NonNull TextView caption) {
        this.root = root;
        this.button = button;
        this.label = label;
        // Only the fifth argument becomes image; both ImageView parameters are adjacent, so a swap
        // still compiles and exposes the other view.
        this.image = image;
        this.container = container;
        this.caption = caption;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
