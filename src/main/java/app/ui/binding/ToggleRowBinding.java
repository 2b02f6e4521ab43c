/*
 * Holds a ConstraintLayout row with a label and a ToggleButton supplied by the caller; getRoot
 * returns the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ToggleRowBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ToggleButton toggleButton;

    /**
     * Stores the three references without any lookup or check.
     */
    public ToggleRowBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView labelText,
            @NonNull ToggleButton toggleButton) {
        this.root = root;
        this.labelText = labelText;
        this.toggleButton = toggleButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
