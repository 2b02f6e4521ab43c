package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the capture screen (CaptureFragment) that its result callback toggles: the capture
 * container and the progress view. No layout names it yet.
 */
public final class CaptureBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View captureContainer;

    @NonNull
    public final View progressView;

    public CaptureBinding(@NonNull View rootView, @NonNull View captureContainer, @NonNull View progressView) {
        this.rootView = rootView;
        this.captureContainer = captureContainer;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
