package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the person photo camera screen (FBCameraXActivity, layout activity_fb_camera): the
 * captured photo, the no-photo text and the flash button.
 */
public final class CameraActivityBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivPersonDisplay;

    @NonNull
    public final TextView tvPersonNoPhoto;

    @NonNull
    public final ImageView flashButton;

    public CameraActivityBinding(@NonNull View rootView, @NonNull ImageView ivPersonDisplay, @NonNull TextView tvPersonNoPhoto,
            @NonNull ImageView flashButton) {
        this.rootView = rootView;
        this.ivPersonDisplay = ivPersonDisplay;
        this.tvPersonNoPhoto = tvPersonNoPhoto;
        this.flashButton = flashButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
