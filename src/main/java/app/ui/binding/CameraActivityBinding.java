package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the person photo camera screen (FBCameraXActivity): the captured photo and the
 * no-photo text. No layout names it yet.
 */
public final class CameraActivityBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView ivPersonDisplay;

    @NonNull
    public final TextView tvPersonNoPhoto;

    public CameraActivityBinding(@NonNull View rootView, @NonNull ImageView ivPersonDisplay, @NonNull TextView tvPersonNoPhoto) {
        this.rootView = rootView;
        this.ivPersonDisplay = ivPersonDisplay;
        this.tvPersonNoPhoto = tvPersonNoPhoto;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
