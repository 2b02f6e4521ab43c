/*
 * Groups a ConstraintLayout root with the avatar CircleImageView, a RecyclerView and a name text
 * view that a caller supplies; getRoot hands back that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Nothing here looks views up or checks them, so the caller must pass views taken from the
     * same inflated tree.
     */
    public AvatarListBinding(
            @NonNull ConstraintLayout root,
            @NonNull CircleImageView avatarImage,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView nameText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.nameText = nameText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
