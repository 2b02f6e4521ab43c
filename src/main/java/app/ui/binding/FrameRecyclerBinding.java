package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout; getRoot returns the top-level ConstraintLayout, not
 * frameLayout.
 */
public final class FrameRecyclerBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Arguments follow field order: root, frame, then recycler view.
     */
    public FrameRecyclerBinding(@NonNull ConstraintLayout rootView,@NonNull FrameLayout frameLayout,@NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
