package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the attachment screen (AttachmentFragment) that its result callback toggles: the empty
 * view and the upload progress view. No layout names it yet.
 */
public final class FragmentAttachmentBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final View progressView;

    public FragmentAttachmentBinding(@NonNull View rootView, @NonNull View emptyView, @NonNull View progressView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
