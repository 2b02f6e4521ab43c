package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Like TextLayoutBinding but the root is a LinearLayout; fields are final.
 */
public final class LinearTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView text;

    public LinearTextBinding(
            @NonNull LinearLayout root,
            @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    /**
     * Returns the LinearLayout root as a View.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
