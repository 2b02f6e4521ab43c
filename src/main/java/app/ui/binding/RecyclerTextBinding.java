/*
 * Binds a ConstraintLayout holding a RecyclerView and a TextView. bind finds the list, then the
 * text, and the constructor keeps both with the root. No inflate exists here, so the caller
 * supplies an inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerTextBinding implements ViewBinding {
    

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The constructor takes recyclerView before textView, matching bind, though the fields are
     * assigned the other way round; assignment order has no effect.
     */
    public RecyclerTextBinding(@NonNull ConstraintLayout rootView,@NonNull androidx.recyclerview.widget.RecyclerView recyclerView,@NonNull TextView textView) {
        this.rootView = rootView;
        
        this.textView = textView;

        this.recyclerView = recyclerView;
        
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerTextBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            // A missing recyclerView ends the search before textView is looked up.
            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new RecyclerTextBinding((ConstraintLayout) rootView, recyclerView, textView);
        }
        // getResourceName throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
