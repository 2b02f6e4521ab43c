/*
 * Gives typed access to the views of one comment row: the root plus two icons, two name texts, two
 * date texts, the comment text, an attached image and an actions row. inflate builds the row from
 * comment_item and passes it to bind, which looks up the nine children in a fixed order and fails
 * on the first that is missing. The fields are final and set once in the constructor, so a binding
 * stays tied to the view tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of one comment row (layout comment_item): own and other icons, names, dates, the comment
 * text, an attached image and the actions row.
 */
public final class CommentItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ownIcon;

    @NonNull
    public final AppCompatImageView otherIcon;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView nameAltText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView dateAltText;

    @NonNull
    public final AppCompatTextView commentText;

    @NonNull
    public final AppCompatImageView attachmentImage;

    @NonNull
    public final LinearLayout actionsLayout;

    public CommentItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ownIcon, @NonNull AppCompatImageView otherIcon, @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView nameAltText, @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView dateAltText, @NonNull AppCompatTextView commentText, @NonNull AppCompatImageView attachmentImage, @NonNull LinearLayout actionsLayout) {
        this.rootView = rootView;
        this.ownIcon = ownIcon;
        this.otherIcon = otherIcon;
        this.nameText = nameText;
        this.nameAltText = nameAltText;
        this.dateText = dateText;
        this.dateAltText = dateAltText;
        this.commentText = commentText;
        this.attachmentImage = attachmentImage;
        this.actionsLayout = actionsLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent: the root gets no layout params from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root; false
        // keeps it unattached so attaching happens below under the caller's flag.
        View root = inflater.inflate(R.layout.comment_item, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Lookups run in the order ownIcon through actionsLayout; ViewBindings.findChildViewById
        // searches the descendants of rootView, not rootView itself, and a null result jumps
        // straight to the throw.
        missingId: {
            id = R.id.ownIcon;
            AppCompatImageView ownIcon = ViewBindings.findChildViewById(rootView, id);
            if (ownIcon == null) {
                break missingId;
            }

            id = R.id.otherIcon;
            AppCompatImageView otherIcon = ViewBindings.findChildViewById(rootView, id);
            if (otherIcon == null) {
                break missingId;
            }

            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.nameAltText;
            AppCompatTextView nameAltText = ViewBindings.findChildViewById(rootView, id);
            if (nameAltText == null) {
                break missingId;
            }

            id = R.id.dateText;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.dateAltText;
            AppCompatTextView dateAltText = ViewBindings.findChildViewById(rootView, id);
            if (dateAltText == null) {
                break missingId;
            }

            id = R.id.commentText;
            AppCompatTextView commentText = ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.attachmentImage;
            AppCompatImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
            if (attachmentImage == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeeded; the root must itself be a
            // ConstraintLayout or the cast fails.
            return new CommentItemBinding((ConstraintLayout) rootView, ownIcon, otherIcon, nameText, nameAltText, dateText, dateAltText, commentText, attachmentImage, actionsLayout);
        }
        // getResourceName turns the id of the failed lookup into its resource name, so a missing
        // attachmentImage yields a message ending in that id's package:id/attachmentImage name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
