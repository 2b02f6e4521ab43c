/*
 * Binds a row with an icon and an image button under a ConstraintLayout. bind finds the icon, then
 * the button, and stores both with the root. The class has no inflate, so the caller must pass an
 * inflated root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class ImageButtonBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton actionButton;

    /**
     * Argument order is icon, then button, as bind passes them.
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

    @NonNull
    public static ImageButtonBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // If iconImage is missing, actionButton is never searched and id still holds
        // R.id.iconImage for the message.
        missingId: {
            id = R.id.iconImage;
            androidx.appcompat.widget.AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.actionButton;
            // A view with this id that is not an AppCompatImageButton throws ClassCastException
            // instead of the missing-view exception.
            androidx.appcompat.widget.AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The root cast happens only after both lookups succeed.
            return new ImageButtonBinding((ConstraintLayout) rootView, iconImage, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
