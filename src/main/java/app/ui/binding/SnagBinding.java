/*
 * Groups the views of the snag action dialog behind named fields and adds three accessors: two
 * give other names to existing fields and one does a fresh lookup. There is no inflate method
 * here, so the caller inflates the layout itself and passes its root to bind. bind looks up twelve
 * children by id in field order and throws with the resource name of the first absent one. If all
 * twelve are found, it casts the root to ConstraintLayout and builds the binding. The fields are
 * fixed at construction, while getEmptyState searches the view tree again on every call.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of the snag action dialog (layout dialog_snag_layout): header, title, icon, close area,
 * open snag text, comments, add photo, attachments, action labels, submit button and progress.
 */
public final class SnagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvHeader;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatImageView ivIcon;

    /**
     * viewClose is typed plain View, so any widget class with this id binds without a cast
     * failure, but only View methods are available on it.
     */
    @NonNull
    public final View viewClose;

    @NonNull
    public final AppCompatTextView tvOpenSnag;

    /**
     * The layout's view with this id must be an AppCompatEditText or a subclass, or bind fails
     * with a ClassCastException.
     */
    @NonNull
    public final AppCompatEditText etComments;

    @NonNull
    public final AppCompatTextView tvAddPhoto;

    @NonNull
    public final RecyclerView rvAttachments;

    @NonNull
    public final AppCompatTextView tvActionLabel;

    @NonNull
    public final AppCompatTextView tvSecondaryAction;

    @NonNull
    public final AppCompatButton btnSubmit;

    /**
     * CircularProgressIndicator comes from the Material Components library, so the layout must use
     * that class or a subclass for this id.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * The twelve views after rootView follow field order. Seven of them share the type
     * AppCompatTextView, so swapping two of those arguments compiles but binds the wrong view.
     */
    public SnagBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvHeader, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatImageView ivIcon, @NonNull View viewClose, @NonNull AppCompatTextView tvOpenSnag, @NonNull AppCompatEditText etComments, @NonNull AppCompatTextView tvAddPhoto, @NonNull RecyclerView rvAttachments, @NonNull AppCompatTextView tvActionLabel, @NonNull AppCompatTextView tvSecondaryAction, @NonNull AppCompatButton btnSubmit, @NonNull CircularProgressIndicator progressIndicator) {
        this.rootView = rootView;
        this.tvHeader = tvHeader;
        this.tvTitle = tvTitle;
        this.ivIcon = ivIcon;
        this.viewClose = viewClose;
        this.tvOpenSnag = tvOpenSnag;
        this.etComments = etComments;
        this.tvAddPhoto = tvAddPhoto;
        this.rvAttachments = rvAttachments;
        this.tvActionLabel = tvActionLabel;
        this.tvSecondaryAction = tvSecondaryAction;
        this.btnSubmit = btnSubmit;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The names the snag action dialog's callbacks give the attachment list and the add-photo text.
     */
    @NonNull
    public RecyclerView getContentView() {
        // Returns the same RecyclerView instance as rvAttachments, so an adapter set through
        // either name applies to the one list.
        return rvAttachments;
    }

    @NonNull
    public AppCompatTextView getAddButton() {
        // Returns the tvAddPhoto instance itself, so listeners or text set through this name show
        // on that view.
        return tvAddPhoto;
    }

    /** The sheet's empty-list text, shown while it has no attachments. */
    @NonNull
    public View getEmptyState() {
        // This view is not resolved in bind: findViewById runs on each call and searches rootView
        // together with its descendants. emptyState is not among the ids bind requires, so a
        // layout without it still binds.
        return rootView.findViewById(R.id.emptyState);
    }

    @NonNull
    public static SnagBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            // Lookups run in field order, and the first missing id in this sequence is the one
            // named in the exception.
            id = R.id.tvHeader;
            AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.viewClose;
            // Any view class passes this lookup, because the target variable is typed View.
            View viewClose = ViewBindings.findChildViewById(rootView, id);
            if (viewClose == null) {
                break missingId;
            }

            id = R.id.tvOpenSnag;
            AppCompatTextView tvOpenSnag = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenSnag == null) {
                break missingId;
            }

            id = R.id.etComments;
            AppCompatEditText etComments = ViewBindings.findChildViewById(rootView, id);
            if (etComments == null) {
                break missingId;
            }

            id = R.id.tvAddPhoto;
            AppCompatTextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPhoto == null) {
                break missingId;
            }

            id = R.id.rvAttachments;
            RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
            if (rvAttachments == null) {
                break missingId;
            }

            id = R.id.tvActionLabel;
            AppCompatTextView tvActionLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvActionLabel == null) {
                break missingId;
            }

            id = R.id.tvSecondaryAction;
            AppCompatTextView tvSecondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondaryAction == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout. Any other root type throws a ClassCastException
            // after every child has been found.
            return new SnagBinding((ConstraintLayout) rootView, tvHeader, tvTitle, ivIcon, viewClose, tvOpenSnag, etComments, tvAddPhoto, rvAttachments, tvActionLabel, tvSecondaryAction, btnSubmit, progressIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the first id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
