/*
 * Binds the views of the activity_forgot_password layout: a CoordinatorLayout root holding an edit
 * text, a button, an image view and two frame layouts. inflate inflates that layout and passes the
 * root to bind. bind looks up the five children by ID in a fixed order and throws at the first one
 * missing, so a binding that is returned has every field set.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class InputDialogBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FrameLayout progressLayout;

    /**
     * editText comes before button here, unlike the field order; bind passes the arguments in this
     * order.
     */
    public InputDialogBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText editText,
            @NonNull Button button, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
            @NonNull FrameLayout progressLayout) {
        this.rootView = rootView;
        this.editText = editText;
        this.button = button;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflated unattached and added by hand so that bind receives the layout root, since with
        // attachToRoot true LayoutInflater would return the parent. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputDialogBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // A break out of this labelled block skips the return and lands on the throw, with id
        // still holding the ID that failed. For example, if editText is found but button is not,
        // id stays at R.id.button.
        missingId: {
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // the layout root isn't a CoordinatorLayout.
            return new InputDialogBinding((CoordinatorLayout) rootView, editText, button, imageView, frameLayout,
                    progressLayout);
        }
        // getResourceName turns the int ID into its package:id/name form, so the message names the
        // view, e.g. ending in id/button, instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
