package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a list and the view named emptyText inside a FrameLayout.
 */
public final class FrameListBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    public FrameListBinding(
            @NonNull FrameLayout root,
            @NonNull TextView emptyText,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
