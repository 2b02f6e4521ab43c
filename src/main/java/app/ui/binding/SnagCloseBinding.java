/*
 * Binds the snag list screen's views to fields: a status spinner, four count texts, a filter
 * summary, pending entries, the list container, the list and the empty view. inflate builds
 * snag_close detached, optionally adds it to the parent and calls bind. bind finds ten children by
 * id in a fixed order. The eleventh field, rvJallaLio, is not a lookup but a second reference to
 * the list found under snagRecyclerView. Any missing id ends binding with a NullPointerException
 * that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of the snag list screen (layout snag_close): status spinner, the open, in-review, hold and
 * closed counts, filter summary, pending entries, the list container and lists, and the empty view.
 */
public final class SnagCloseBinding implements ViewBinding {
    /**
     * The screen's root is a CoordinatorLayout, unlike the ConstraintLayout and FrameLayout roots
     * of the row bindings; bind casts to this type.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * AppCompatSpinner is the AppCompat widget, so the layout view must be that class or a
     * subclass.
     */
    @NonNull
    public final AppCompatSpinner spinner;

    @NonNull
    public final AppCompatTextView openCount;

    @NonNull
    public final AppCompatTextView inReviewCount;

    @NonNull
    public final AppCompatTextView holdCount;

    /**
     * The closed count's field uses the tv prefix, unlike its three neighbours, and it is looked
     * up by R.id.tvCloseCount.
     */
    @NonNull
    public final AppCompatTextView tvCloseCount;

    @NonNull
    public final AppCompatTextView filterSummary;

    @NonNull
    public final AppCompatTextView pendingEntries;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final RecyclerView snagRecyclerView;

    /**
     * rvJallaLio is the same object as snagRecyclerView when created by bind. Setting an adapter,
     * layout manager or touch helper through either field affects the single list.
     */
    @NonNull
    public final RecyclerView rvJallaLio;

    @NonNull
    public final LinearLayout emptyView;

    /**
     * The constructor takes rvJallaLio as its own argument and does not compare it with
     * snagRecyclerView. Only bind guarantees that the two refer to one view.
     */
    public SnagCloseBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatSpinner spinner, @NonNull AppCompatTextView openCount, @NonNull AppCompatTextView inReviewCount, @NonNull AppCompatTextView holdCount, @NonNull AppCompatTextView tvCloseCount, @NonNull AppCompatTextView filterSummary, @NonNull AppCompatTextView pendingEntries, @NonNull FrameLayout listContainer, @NonNull RecyclerView snagRecyclerView, @NonNull RecyclerView rvJallaLio, @NonNull LinearLayout emptyView) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.openCount = openCount;
        this.inReviewCount = inReviewCount;
        this.holdCount = holdCount;
        this.tvCloseCount = tvCloseCount;
        this.filterSummary = filterSummary;
        this.pendingEntries = pendingEntries;
        this.listContainer = listContainer;
        this.snagRecyclerView = snagRecyclerView;
        this.rvJallaLio = rvJallaLio;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SnagCloseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach set to false, so the returned root stands alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnagCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflating detached returns the layout root that bind needs. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.snag_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnagCloseBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            // The spinner is looked up first, so when it is missing, its id is the one reported
            // even if later ids are also absent.
            id = R.id.spinner;
            AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.openCount;
            AppCompatTextView openCount = ViewBindings.findChildViewById(rootView, id);
            if (openCount == null) {
                break missingId;
            }

            id = R.id.inReviewCount;
            AppCompatTextView inReviewCount = ViewBindings.findChildViewById(rootView, id);
            if (inReviewCount == null) {
                break missingId;
            }

            id = R.id.holdCount;
            AppCompatTextView holdCount = ViewBindings.findChildViewById(rootView, id);
            if (holdCount == null) {
                break missingId;
            }

            id = R.id.tvCloseCount;
            AppCompatTextView tvCloseCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseCount == null) {
                break missingId;
            }

            id = R.id.filterSummary;
            AppCompatTextView filterSummary = ViewBindings.findChildViewById(rootView, id);
            if (filterSummary == null) {
                break missingId;
            }

            id = R.id.pendingEntries;
            AppCompatTextView pendingEntries = ViewBindings.findChildViewById(rootView, id);
            if (pendingEntries == null) {
                break missingId;
            }

            id = R.id.listContainer;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.snagRecyclerView;
            RecyclerView snagRecyclerView = ViewBindings.findChildViewById(rootView, id);
            // If the list is missing, bind throws here before rvJallaLio is ever assigned.
            if (snagRecyclerView == null) {
                break missingId;
            }

            // The swipe helper's name for the same list.
            RecyclerView rvJallaLio = snagRecyclerView;

            id = R.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // snagRecyclerView reaches the constructor twice, once under its own name and once as
            // rvJallaLio. The root must be a CoordinatorLayout, or the cast throws.
            return new SnagCloseBinding((CoordinatorLayout) rootView, spinner, openCount, inReviewCount, holdCount, tvCloseCount, filterSummary, pendingEntries, listContainer, snagRecyclerView, rvJallaLio, emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception names the id held in id when the block was left, which is the first id
        // missing in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
