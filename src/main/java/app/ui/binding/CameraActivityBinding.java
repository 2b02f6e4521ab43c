/*
 * Holds the camera screen's views as fields. inflate builds the activity_camera_x layout and
 * passes its root to bind. bind looks up five children in a fixed order and returns a binding
 * holding them, or throws, naming the first id it could not find. Unlike the other bindings, it
 * accepts any kind of root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of the person photo camera screen (FBCameraXActivity): the captured photo, the no-photo
 * text and the capture, flash and close buttons (layout activity_camera_x).
 */
public final class CameraActivityBinding implements ViewBinding {
    /**
     * Kept as a plain View, so the root is never cast and the layout may change its root class
     * without breaking bind.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivPersonDisplay;

    @NonNull
    public final TextView tvPersonNoPhoto;

    @NonNull
    public final ImageView captureButton;

    @NonNull
    public final ImageView flashButton;

    @NonNull
    public final ImageView closeButton;

    /**
     * bind passes only views it has found, so every field is non-null; a caller building one by
     * hand must keep that rule.
     */
    public CameraActivityBinding(@NonNull View rootView, @NonNull ImageView ivPersonDisplay, @NonNull TextView tvPersonNoPhoto,
            @NonNull ImageView captureButton, @NonNull ImageView flashButton, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.ivPersonDisplay = ivPersonDisplay;
        this.tvPersonNoPhoto = tvPersonNoPhoto;
        this.captureButton = captureButton;
        this.flashButton = flashButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Always inflated with attach false, so the parent only supplies layout params. When
        // attachToParent is true the parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_camera_x, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraActivityBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the missing view in the message
        // below.
        int id;
        missingId: {
            id = R.id.ivPersonDisplay;
            ImageView ivPersonDisplay = ViewBindings.findChildViewById(rootView, id);
            if (ivPersonDisplay == null) {
                break missingId;
            }
            id = R.id.tvPersonNoPhoto;
            TextView tvPersonNoPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonNoPhoto == null) {
                break missingId;
            }
            id = R.id.captureButton;
            ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
            if (captureButton == null) {
                break missingId;
            }
            id = R.id.flashButton;
            ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // Reached only when all five lookups found a view under the root.
            return new CameraActivityBinding(rootView, ivPersonDisplay, tvPersonNoPhoto, captureButton, flashButton, closeButton);
        }
        // getResourceName turns the int id into its full resource name, so the error names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
