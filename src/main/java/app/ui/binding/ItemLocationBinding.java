/*
 * Holds the views of one location row as fields, so callers do not need to look each one up again.
 * Either inflate path builds the R.layout.item_location tree and passes its root to bind. bind
 * finds the container, name text and two icons by id in that order. It returns a complete binding
 * or throws a NullPointerException naming the first id it could not find. Every field is final and
 * set once in the constructor.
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
 * Views of one location row (layout item_location): container, name and the check and select icons.
 */
public final class ItemLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final AppCompatImageView selectIcon;

    public ItemLocationBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container, @NonNull AppCompatTextView nameText, @NonNull AppCompatImageView checkIcon, @NonNull AppCompatImageView selectIcon) {
        this.rootView = rootView;
        this.container = container;
        this.nameText = nameText;
        this.checkIcon = checkIcon;
        this.selectIcon = selectIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the row gets no layout params from a parent and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflating with attach set to false makes the inflater return the layout's own root
        // rather than the parent, and bind needs that root. If attachToParent is true, parent must
        // not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocationBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                // Jumps past the rest of the block to the throw below, with id still holding
                // R.id.container.
                break missingId;
            }

            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.checkIcon;
            AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.selectIcon;
            AppCompatImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectIcon == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws a ClassCastException here.
            return new ItemLocationBinding((ConstraintLayout) rootView, container, nameText, checkIcon, selectIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the int id into its full resource name, so the message shows a
        // readable id rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
