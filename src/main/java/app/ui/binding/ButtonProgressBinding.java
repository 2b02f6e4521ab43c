/*
 * Gives typed access to a button and a progress bar under one ConstraintLayout root, either by
 * inflating the button_progress layout or by binding an existing view. Both inflate paths end in
 * bind, which looks up the button and then the progress bar by id and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ButtonProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final ProgressBar progressBar;

    public ButtonProgressBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button button,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so layout parameters from a parent are not
        // applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params while the binding
        // still receives the layout's own root. Attaching is then done by addView, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.button_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonProgressBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            return new ButtonProgressBinding((ConstraintLayout) rootView, button, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
