/*
 * Holds the views of one attachment row as final fields set once in the constructor, with getRoot
 * returning the row's FrameLayout. It has no inflate or bind method, so whoever builds it must
 * find every view and pass each one in.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one ticket attachment row (layout item_ticket_attachment), built by hand in
 * app.ticket.attachments.AttachmentAdapter: download icon, preview, file name, status, progress
 * and the extension label.
 */
public final class AttachmentItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView downloadIcon;

    @NonNull
    public final ImageView preview;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final TextView status;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView extensionLabel;

    public AttachmentItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView downloadIcon,
            @NonNull ImageView preview, @NonNull TextView fileName, @NonNull TextView status,
            @NonNull ProgressBar progressBar, @NonNull AppCompatTextView extensionLabel) {
        this.rootView = rootView;
        this.downloadIcon = downloadIcon;
        this.preview = preview;
        this.fileName = fileName;
        this.status = status;
        this.progressBar = progressBar;
        this.extensionLabel = extensionLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The names the attachment callbacks give the progress bar.
     */
    @NonNull
    public ProgressBar getLoadingIndicator() {
        return progressBar;
    }

    /**
     * Returns the same ProgressBar as the progressBar field and getLoadingIndicator, so showing or
     * hiding it through any of the three names changes one view.
     */
    @NonNull
    public ProgressBar getProgress() {
        return progressBar;
    }
}
