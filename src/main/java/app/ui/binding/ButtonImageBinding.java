/*
 * Wraps a ConstraintLayout holding a button and an image view in one object with final fields.
 * bind looks up the button, then the image, by id and throws a NullPointerException carrying the
 * first missing id's resource name, so a layout lacking both reports the button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class ButtonImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView image;

    /**
     * Does no lookup; callers must pass the views in this order.
     */
    public ButtonImageBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button button,
            @NonNull ImageView image) {
        this.root = root;
        this.button = button;
        this.image = image;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ButtonImageBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // Reached only when both lookups returned non-null; the root itself is cast, so it
            // must be a ConstraintLayout or a ClassCastException follows.
            return new ButtonImageBinding((ConstraintLayout) rootView, button, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
