package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Title, subtitle and footer are all AppCompatTextView, so the compiler cannot catch them being
 * passed in the wrong order.
 */
public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView footer;

    /**
     * Arguments must follow the declared order: image, list, then the three text views.
     */
    public RecyclerListBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView imageView,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatTextView footer) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
