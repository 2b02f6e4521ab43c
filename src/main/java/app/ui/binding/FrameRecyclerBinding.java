/*
 * Binds a ConstraintLayout holding a FrameLayout and a RecyclerView. inflate creates the layout,
 * bind finds the frame and then the list, and the constructor keeps both with the root.
 * getEmptyLayout returns the frameLayout field under a second name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class FrameRecyclerBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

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

    /*
     * The name a user gives the frame (the empty-state layout).
     */
    @NonNull
    public FrameLayout getEmptyLayout() {
        // Same object as frameLayout, not a copy.
        return frameLayout;
    }

    @NonNull
    public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // The parent is given only for layout params. When attachToParent is true the root is
        // attached afterwards by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.frame_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, an attached root stays in parent.
        return bind(root);
    }

    @NonNull
    public static FrameRecyclerBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Example: a layout with the list but no frame exits at the first check, and recyclerView
        // is never searched.
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Both views are found before the cast, and a non-ConstraintLayout root throws
            // ClassCastException here.
            return new FrameRecyclerBinding((ConstraintLayout) rootView, frameLayout, recyclerView);
        }
        // The resulting message reads Missing required view with ID: followed by the
        // package:id/frameLayout resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
