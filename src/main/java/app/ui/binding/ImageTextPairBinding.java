/*
 * Binds the item_image_log layout: a ConstraintLayout root with an image and two text views.
 * inflate builds the tree and hands the root to bind. bind finds the children in order and throws
 * a NullPointerException naming the first absent id. Unlike the other bindings, the constructor
 * takes root last.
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

public final class ImageTextPairBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    /**
     * Parameter order is image, textOne, textTwo, then root; a caller passing root first would not
     * compile, because the types differ.
     */
    public ImageTextPairBinding(
            @NonNull AppCompatImageView imageView,
            @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo,
            @NonNull ConstraintLayout root) {
        this.root = root;
        this.imageView = imageView;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextPairBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the row detached with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag keeps the returned view the row's root for the cast below.
        View root = inflater.inflate(R.layout.item_image_log, parent, false);
        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding all three ids.
     */
    @NonNull
    public static ImageTextPairBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Example: the image is found and textOne is missing, so the message names textOne and
            // textTwo is not searched.
            id = R.id.textOne;
            AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.textTwo;
            AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            // The root goes last, matching the constructor order.
            return new ImageTextPairBinding(imageView, textOne, textTwo, (ConstraintLayout) rootView);
        }
        // Turns the failed id into its package:id/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
