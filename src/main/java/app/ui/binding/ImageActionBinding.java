/*
 * Binds the image_action layout: a ConstraintLayout root with an icon, a close image button and a
 * label. inflate builds the tree and passes its root to bind. bind finds the three children in
 * order and throws a NullPointerException naming the first absent id, so a returned binding is
 * always complete.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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
     * Takes the three children and the root unchecked.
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

    @NonNull
    public static ImageActionBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag makes the return value the layout's own root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.image_action, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout with all three ids below it; otherwise bind throws.
     */
    @NonNull
    public static ImageActionBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // A break here jumps straight to the throw with id set to the failed lookup.
        missingId: {
            id = R.id.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Example: iconImage found, closeButton missing, so id is R.id.closeButton, the
            // message names it, and labelText is never searched.
            id = R.id.closeButton;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            // Reached only after all three lookups succeed.
            return new ImageActionBinding((ConstraintLayout) rootView, iconImage, closeButton, labelText);
        }
        // Resolves the failed id to package:id/name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
