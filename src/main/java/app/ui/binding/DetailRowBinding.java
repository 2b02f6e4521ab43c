/*
 * Binds the item_image_date layout: a ConstraintLayout root holding a title, an icon image, a
 * value text and a detail text. inflate builds the tree and passes its root to bind. bind finds
 * the four children in order and throws a NullPointerException naming the first missing id, so a
 * returned binding always holds four non-null views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class DetailRowBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView detailText;

    /**
     * Takes the views as they are; only bind ensures they come from one tree rooted at root.
     */
    public DetailRowBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView detailText) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.detailText = detailText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the row detached with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag keeps the returned view the row's own ConstraintLayout rather than
        // parent, which bind casts.
        View root = inflater.inflate(R.layout.item_image_date, parent, false);
        // parent must be non-null when attachToParent is true, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout whose descendants carry all four ids; otherwise bind
     * throws ClassCastException or NullPointerException.
     */
    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // A break jumps straight to the throw with id still set to the lookup that failed.
        missingId: {
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Example: if the title is present but iconImage is absent, the message names
            // iconImage, and valueText and detailText are not searched.
            id = R.id.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.valueText;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.detailText;
            AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            // The cast runs only after all lookups succeed, so a wrong root type is reported after
            // the missing-view checks.
            return new DetailRowBinding((ConstraintLayout) rootView, titleText, iconImage, valueText, detailText);
        }
        // Produces the package:id/name form of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
