/*
 * Gives typed access to the single edit text of the edit_only layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout and hand its root to bind, which finds
 * the edit text by id or throws a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class EditOnlyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatEditText editText;

    public EditOnlyBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatEditText editText) {
        this.root = root;
        this.editText = editText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static EditOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with attach false, so the inflated root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // The inflater itself never attaches the layout; with attachToParent true it is added
        // afterwards by addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.edit_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditOnlyBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.editText;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new EditOnlyBinding((ConstraintLayout) rootView, editText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
