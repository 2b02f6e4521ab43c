package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a divider and a list; divider is typed as plain View, so any view type fits that argument.
 */
public final class ViewRecyclerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    public ViewRecyclerBinding(
            @NonNull ConstraintLayout root,
            @NonNull View divider,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.divider = divider;
        this.recyclerView = recyclerView;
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
