/*
 * Binds the item_simple_date layout: a ConstraintLayout root with a title and a subtitle text.
 * inflate builds the tree and calls bind. bind finds both texts in order and throws a
 * NullPointerException naming the first absent id, so a returned binding holds both views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class PairTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Stores root and both texts unchecked.
     */
    public PairTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PairTextBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PairTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag keeps the returned view the row's ConstraintLayout for bind's cast.
        View root = inflater.inflate(R.layout.item_simple_date, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout containing both ids.
     */
    @NonNull
    public static PairTextBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            // titleText is checked first, so a row missing both texts reports titleText.
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // Both lookups have succeeded here.
            return new PairTextBinding((ConstraintLayout) rootView, titleText, subtitleText);
        }
        // Resolves the failed id to package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
