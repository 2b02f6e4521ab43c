/*
 * Binds the image_card layout: a ConstraintLayout root with a button, a label, an image, a linear
 * container and a caption, plus a backdrop image view that bind insists on finding. Either inflate
 * overload inflates the layout and routes its root through bind. bind looks up six children by id
 * in order and stops at the first missing one to throw a NullPointerException with its resource
 * name; otherwise it passes all six to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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
        this.image = image;
        this.container = container;
        this.caption = caption;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout's own root, which bind needs.
        // The parent only lends layout params, and addView attaches when asked, so a true flag
        // with a null parent fails there.
        View root = inflater.inflate(R.layout.image_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // A layout without a backdrop view fails here even though no field keeps it, so
            // removing that view from the layout would make every bind throw.
            id = R.id.backdrop;
            ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
            if (backdrop == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }
            // Two ImageView arguments sit next to each other, backdrop and then image; swapping
            // them would compile and leave the image field pointing at the backdrop.
            return new ImageCardBinding((ConstraintLayout) rootView, button, label, backdrop, image, container, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
