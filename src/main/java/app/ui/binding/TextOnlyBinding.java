package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Same shape as TextLayoutBinding: a ConstraintLayout root and one TextView.
 */
public final class TextOnlyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView text;

    public TextOnlyBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    /**
     * Returns the root layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
