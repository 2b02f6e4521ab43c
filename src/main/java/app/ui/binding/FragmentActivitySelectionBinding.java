/*
 * Binds the activity selection screen to typed fields for its search input, activity list, no-data
 * text and progress bar under a ConstraintLayout root. inflate builds the tree from
 * fragment_activity_selection and passes it to bind, which looks up the four children in order and
 * throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

/**
 * Views of the activity selection screen (layout fragment_activity_selection): search field,
 * activity list, no-data text and progress bar.
 */
public final class FragmentActivitySelectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText searchView;

    @NonNull
    public final RecyclerView rvActivity;

    @NonNull
    public final AppCompatTextView tvNoData;

    @NonNull
    public final ProgressBar progressBar;

    public FragmentActivitySelectionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText searchView, @NonNull RecyclerView rvActivity, @NonNull AppCompatTextView tvNoData, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.rvActivity = rvActivity;
        this.tvNoData = tvNoData;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActivitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActivitySelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Passing false here keeps the inflater from attaching; the flag is applied below, so both
        // cases end in bind on the same root.
        View root = inflater.inflate(R.layout.fragment_activity_selection, parent, false);
        // Requires a non-null parent when attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActivitySelectionBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Lookups go searchView, rvActivity, tvNoData, progressBar; if tvNoData is absent, the
        // first two pass, id holds tvNoData's id and the break jumps to the throw.
        missingId: {
            id = R.id.searchView;
            AppCompatEditText searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.rvActivity;
            RecyclerView rvActivity = ViewBindings.findChildViewById(rootView, id);
            if (rvActivity == null) {
                break missingId;
            }

            id = R.id.tvNoData;
            AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The cast needs a ConstraintLayout root; another root type throws ClassCastException
            // here.
            return new FragmentActivitySelectionBinding((ConstraintLayout) rootView, searchView, rvActivity, tvNoData, progressBar);
        }
        // The message names the resource, not the raw integer id, so a missing progressBar is
        // reported by its name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
