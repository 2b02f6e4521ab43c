package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Groups a button with a progress bar under one root; fields are final and set only in the
 * constructor.
 */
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

    /**
     * Returns the enclosing ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
