package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds a profile row with a circular avatar; name and subtitle are both TextView, so swapping
 * them in the constructor compiles.
 */
public final class CircleProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView name;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final View divider;

    public CircleProfileBinding(
            @NonNull LinearLayout root,
            @NonNull TextView name,
            @NonNull CircleImageView avatar,
            @NonNull TextView subtitle,
            @NonNull View divider) {
        this.root = root;
        this.name = name;
        this.avatar = avatar;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
