/*
 * Binds the quad_text layout: a ConstraintLayout root with four text views, one typed as a plain
 * TextView and three as AppCompatTextView. inflate builds the tree and calls bind. bind finds the
 * texts in order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class QuadTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as TextView, so any TextView subclass under this id is accepted, unlike the three
     * AppCompat fields.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    /**
     * Stores the views unchecked; the three AppCompat texts share a type and could be swapped
     * without a compile error.
     */
    public QuadTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView textView,
            @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo,
            @NonNull AppCompatTextView textThree) {
        this.root = root;
        this.textView = textView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static QuadTextBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuadTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag keeps the returned view the ConstraintLayout root.
        View root = inflater.inflate(R.layout.quad_text, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding all four ids.
     */
    @NonNull
    public static QuadTextBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textOne;
            AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            // Example: textView and textOne are found but textTwo is missing, so the message names
            // textTwo and textThree is skipped.
            id = R.id.textTwo;
            AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.textThree;
            AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }
            // Reached only once all four lookups succeed.
            return new QuadTextBinding((ConstraintLayout) rootView, textView, textOne, textTwo, textThree);
        }
        // Resolves the failed id to package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
