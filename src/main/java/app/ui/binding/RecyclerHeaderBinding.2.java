package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Title, subtitle and action share the type AppCompatTextView, while note is a plain TextView.
 */
public final class RecyclerHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final TextView note;

    @NonNull
    public final AppCompatTextView action;

    /**
     * Parameter order matters: title, subtitle and action are interchangeable to the compiler, so
     * a swap compiles and binds the wrong view.
     */
    public RecyclerHeaderBinding(
            @NonNull ConstraintLayout root,
            @NonNull LinearLayout container,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView subtitle,
            @NonNull TextView note,
            @NonNull AppCompatTextView action) {
        this.root = root;
        this.container = container;
        this.recyclerView = recyclerView;
        this.title = title;
        this.subtitle = subtitle;
        this.note = note;
        this.action = action;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
