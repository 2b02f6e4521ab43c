/*
 * Gives typed access to a divider and a recycler list inside the view_recycler layout's
 * ConstraintLayout root. The inflate overloads create the layout and route its root through bind,
 * which looks up the divider and then the recycler by id and throws a NullPointerException naming
 * the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ViewRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; addView attaches it only
        // when asked, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRecyclerBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.divider;
            // Typed as plain View, so any view with this id passes; the recycler lookup that
            // follows needs the found view to be a RecyclerView.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Reached only when both views exist; the root must be a ConstraintLayout for this
            // cast.
            return new ViewRecyclerBinding((ConstraintLayout) rootView, divider, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
