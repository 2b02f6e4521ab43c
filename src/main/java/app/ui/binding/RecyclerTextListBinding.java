package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout; getRoot returns the top-level ConstraintLayout.
 */
public final class RecyclerTextListBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Arguments come in a different order from the fields: recycler view before text view.
     */
    public RecyclerTextListBinding(@NonNull ConstraintLayout rootView,@NonNull androidx.recyclerview.widget.RecyclerView recyclerView,@NonNull TextView textView) {
        this.rootView = rootView;
        
        this.textView = textView;

        this.recyclerView = recyclerView;
        
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
