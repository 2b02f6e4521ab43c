/*
 * Binds the single_text layout, a ConstraintLayout with one name text view. inflate builds the
 * tree and calls bind, which throws a NullPointerException naming nameText if that view is absent.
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

public final class SingleTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Stores both references unchecked.
     */
    public SingleTextBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView nameText) {
        this.root = root;
        this.nameText = nameText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // A false attach flag keeps the returned view the ConstraintLayout for bind's cast.
        View root = inflater.inflate(R.layout.single_text, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout; any failure message names nameText, since it is the
     * only lookup.
     */
    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            return new SingleTextBinding((ConstraintLayout) rootView, nameText);
        }
        // Gives the package:id/name form of the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
