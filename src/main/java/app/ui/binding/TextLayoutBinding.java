package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ConstraintLayout root with a single TextView; both fields are final.
 */
public final class TextLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView text;

    public TextLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    /**
     * Returns the root layout, never the inner text view.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
