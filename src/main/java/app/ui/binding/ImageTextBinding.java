package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * titleText and subtitleText share a type, so the compiler cannot catch them passed in swapped
     * order. imageView is a platform ImageView, not an AppCompat one.
     */
    public ImageTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
