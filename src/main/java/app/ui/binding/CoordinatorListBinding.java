/*
 * Holds a CoordinatorLayout root with a frame container, a recycler list, an edit text and a label
 * as final fields. The class has no bind or inflate method, so an instance exists only when a
 * caller passes all five views to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatTextView label;

    /**
     * Nothing here checks the views or their ids; the caller is responsible for finding them and
     * passing them in this order.
     */
    public CoordinatorListBinding(
            @NonNull CoordinatorLayout root,
            @NonNull FrameLayout container,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatEditText editText,
            @NonNull AppCompatTextView label) {
        this.root = root;
        this.container = container;
        this.recyclerView = recyclerView;
        this.editText = editText;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
