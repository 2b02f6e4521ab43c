/*
 * Holds a ConstraintLayout root, a text view and a RecyclerView given by the caller; getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TextListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameters run text, root, list, not the field order; the three types differ, so a
     * misordered call will not compile.
     */
    public TextListBinding(
            @NonNull AppCompatTextView text,
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.text = text;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
