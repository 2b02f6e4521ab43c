/*
 * Binds the views of the recycler_header2 layout to fields: a container, a RecyclerView and four
 * text views under a ConstraintLayout root. Either inflate path inflates the layout detached, adds
 * it to the parent only if asked, and hands the root to bind. bind looks up the six children in
 * the order container, recyclerView, title, subtitle, note, action and stops at the first one
 * missing. A layout lacking several of these ids therefore reports only the earliest. Once a
 * binding exists, all seven fields are final and non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * Title, subtitle and action share the type AppCompatTextView, while note is a plain TextView.
 */
public final class RecyclerHeaderBinding2 implements ViewBinding {
    /**
     * This binding's root field is called root, not rootView as in the other bindings here;
     * getRoot returns it.
     */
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

    /**
     * Because note is typed TextView, any TextView subclass in the layout fits it. title, subtitle
     * and action require AppCompatTextView or a subclass.
     */
    @NonNull
    public final TextView note;

    @NonNull
    public final AppCompatTextView action;

    /**
     * Parameter order matters: title, subtitle and action are interchangeable to the compiler, so
     * a swap compiles and binds the wrong view.
     */
    public RecyclerHeaderBinding2(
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

    @NonNull
    public static RecyclerHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument inflate with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflates detached, so the returned view is the layout root that bind expects.
        // attachToParent set to true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.recycler_header2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerHeaderBinding2 bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            // findChildViewById's generic result is cast at this assignment. A view that has the
            // title id but is not an AppCompatTextView therefore throws a ClassCastException here
            // instead of reaching the null check.
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.action;
            AppCompatTextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }
            // Arguments must follow the constructor's parameter order. The root must be a
            // ConstraintLayout, or the cast throws.
            return new RecyclerHeaderBinding2((ConstraintLayout) rootView, container, recyclerView, title, subtitle, note, action);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException, so code that catches that type also sees layout
        // mismatches.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
