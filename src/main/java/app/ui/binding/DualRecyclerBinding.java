/*
 * Holds a RecyclerView root and a second RecyclerView reference, both set once by the constructor;
 * nothing here looks either up.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
    

    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The constructor does no checks and stores both as given, even the same view twice.
     */
    public DualRecyclerBinding(@NonNull RecyclerView rootView,@NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
