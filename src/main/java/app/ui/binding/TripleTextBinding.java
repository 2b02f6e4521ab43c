/*
 * Binds the item_date_comment layout: a ConstraintLayout root with three text views. inflate
 * builds the tree and calls bind. bind finds the texts in order and throws a NullPointerException
 * naming the first absent id, so a returned binding holds all three.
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

public final class TripleTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    /**
     * Stores the views unchecked; all three texts share a type, so swapped arguments would
     * compile.
     */
    public TripleTextBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView textOne,
            @NonNull AppCompatTextView textTwo,
            @NonNull AppCompatTextView textThree) {
        this.root = root;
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
    public static TripleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag keeps the returned view the row's ConstraintLayout for bind's cast.
        View root = inflater.inflate(R.layout.item_date_comment, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding all three ids.
     */
    @NonNull
    public static TripleTextBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.textOne;
            AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            // Example: textOne is found and textTwo is missing, so the message names textTwo and
            // textThree is never searched.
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
            // Reached only when all three lookups have succeeded.
            return new TripleTextBinding((ConstraintLayout) rootView, textOne, textTwo, textThree);
        }
        // Gives the package:id/name form of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
