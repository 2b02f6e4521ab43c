/*
 * Binds the image_text layout: a ConstraintLayout root with an image and two text views. inflate
 * builds the tree and calls bind, which finds the children in order and throws a
 * NullPointerException naming the first absent id. The extra getters return the same image, title
 * and root under other names, so two call styles share one binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ImageTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Stores the arguments unchecked; bind is the path that finds them.
     */
    public ImageTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /*
     * The names the filter value and snag rows give the same views.
     */
    @NonNull
    public ImageView getIconImage() {
        // Same object as the imageView field.
        return imageView;
    }

    @NonNull
    public AppCompatTextView getLabelText() {
        // Returns titleText; subtitleText has no second name.
        return titleText;
    }

    /**
     * Returns the root typed as ConstraintLayout, unlike getRoot's View; this is not
     * View.getRootView, since this class is not a View.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return root;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflating without attaching keeps the returned view the ConstraintLayout root for bind's
        // cast.
        View root = inflater.inflate(R.layout.image_text, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout whose children carry all three ids.
     */
    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            // imageView is declared as a plain ImageView, so any ImageView subclass found under
            // this id passes.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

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
            // All three views are present by this point.
            return new ImageTextBinding((ConstraintLayout) rootView, imageView, titleText, subtitleText);
        }
        // Gives the package:id/name form of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
