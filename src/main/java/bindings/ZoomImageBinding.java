/*
 * Binds the views of the zoom_image layout: a CoordinatorLayout root holding a linear layout, two
 * buttons, an image view, a frame layout and a ZoomageView. inflate inflates the layout unattached
 * and passes the root to bind. bind looks up the six children in order and throws at the first one
 * missing, so a returned binding has every field set. getCloseImageView exposes the image view
 * under the name the image screen uses.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jsibbold.zoomage.ZoomageView;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ZoomImageBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ZoomageView zoomageView;

    /**
     * primaryButton and secondaryButton are both Button, so their order here decides which field
     * gets which view; bind passes primary first.
     */
    public ZoomImageBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout linearLayout, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull ImageView imageView,
            @NonNull FrameLayout frameLayout, @NonNull ZoomageView zoomageView) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.zoomageView = zoomageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /*
     * The image screen names the image view (its close icon) closeImageView.
     */
    @NonNull
    public ImageView getCloseImageView() {
        return imageView;
    }

    @NonNull
    public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflated unattached and added by hand so that bind receives the layout root rather than
        // the parent that attachToRoot true would return. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.zoom_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZoomImageBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // A break skips the return and falls to the throw with id holding the failing view. For
        // example, with primaryButton present but secondaryButton missing, id is
        // R.id.secondaryButton, so the message tells the two buttons apart.
        missingId: {
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // Lookups stop at the first failure, so a layout missing both a button and the image
            // view reports the button.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.zoomageView;
            ZoomageView zoomageView = ViewBindings.findChildViewById(rootView, id);
            if (zoomageView == null) {
                break missingId;
            }
            // Reached only when all six views are found; the cast throws ClassCastException if the
            // layout root isn't a CoordinatorLayout.
            return new ZoomImageBinding((CoordinatorLayout) rootView, linearLayout, primaryButton, secondaryButton, imageView, frameLayout, zoomageView);
        }
        // getResourceName gives the failing ID as package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
