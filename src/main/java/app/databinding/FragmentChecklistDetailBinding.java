/*
 * Inflates or wraps the fragment_checklist_detail layout. inflate always inflates without
 * attaching, adds the view to the parent itself when asked, then hands off to bind. bind looks up
 * nine views in a fixed order and stops at the first one it cannot find, throwing an exception
 * that names that id. The remaining eight views are looked up without any check, so any of them
 * can stay null. The extra getters are further names for etSearch, ivClear and swActiveInferred,
 * so both names of a pair always read the same field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.cytatec.handoff.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the checklist detail screen (layout fragment_checklist_detail): activity, step, status,
 * progress and inspected texts, a message, the circular progress bar, tabs and pager.
 */
public final class FragmentChecklistDetailBinding implements ViewBinding {
    /**
     * bind casts the root to CoordinatorLayout, so a layout with any other root type throws
     * ClassCastException inside bind.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * The nine final view fields are set only by the constructor, and bind fills them only once
     * every lookup has succeeded.
     */
    @NonNull
    public final AppCompatTextView tvActivityName;

    @NonNull
    public final AppCompatTextView tvStepName;

    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public final AppCompatTextView tvProgress;

    @NonNull
    public final AppCompatTextView tvInspected;

    @NonNull
    public final AppCompatTextView tvMsg;

    @NonNull
    public final CircularProgressBar circularProgressBar;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 pager;

    /** The pager's buttons, the progress frame, the search box with its clear icon, the photo views and the inactive switch; set by bind. */
    public AppCompatButton btnNext;

    public AppCompatButton btnPrevious;

    public FrameLayout progressFrame;

    public AppCompatEditText etSearch;

    public AppCompatImageView ivClear;

    public ImageView imageView;

    public AppCompatCheckBox ivCamera;

    public SwitchCompat swActiveInferred;

    // The names the screen's click and search helpers give the same views
    public AppCompatEditText getSearchEditText() {
        // Returns null when the layout has no etSearch, because bind looks that view up without a
        // check.
        return etSearch;
    }

    public AppCompatImageView getClearSearchIcon() {
        return ivClear;
    }

    /**
     * Returns the same ivClear as getClearSearchIcon.
     */
    public AppCompatImageView getIvSearchClear() {
        return ivClear;
    }

    public SwitchCompat getChkboxShowPreviousChecklist() {
        return swActiveInferred;
    }

    /**
     * Reads the same switch as getChkboxShowPreviousChecklist, so a state set through one name
     * shows through the other.
     */
    public SwitchCompat getCheckboxYourTasks() {
        return swActiveInferred;
    }

    public FragmentChecklistDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatTextView tvActivityName, @NonNull AppCompatTextView tvStepName, @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvInspected, @NonNull AppCompatTextView tvMsg, @NonNull CircularProgressBar circularProgressBar, @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.tvActivityName = tvActivityName;
        this.tvStepName = tvStepName;
        this.tvStatus = tvStatus;
        this.tvProgress = tvProgress;
        this.tvInspected = tvInspected;
        this.tvMsg = tvMsg;
        this.circularProgressBar = circularProgressBar;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChecklistDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChecklistDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params. When
        // attachToParent is true the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_checklist_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChecklistDetailBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        // Each failed lookup breaks out of this labelled block, which skips the construction below
        // and falls through to the throw.
        missingId: {
            // Example: if tvStatus is absent, id still holds R.id.tvStatus at the break, so the
            // message ends with the resource name of tvStatus in the form package:id/tvStatus.
            id = R.id.tvActivityName;
            // ViewBindings.findChildViewById searches the root's descendants, not the root view
            // itself.
            AppCompatTextView tvActivityName = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityName == null) {
                break missingId;
            }

            id = R.id.tvStepName;
            AppCompatTextView tvStepName = ViewBindings.findChildViewById(rootView, id);
            if (tvStepName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tvInspected;
            AppCompatTextView tvInspected = ViewBindings.findChildViewById(rootView, id);
            if (tvInspected == null) {
                break missingId;
            }

            id = R.id.tvMsg;
            AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.circularProgressBar;
            CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (circularProgressBar == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            FragmentChecklistDetailBinding binding = new FragmentChecklistDetailBinding((CoordinatorLayout) rootView, tvActivityName, tvStepName, tvStatus, tvProgress, tvInspected, tvMsg, circularProgressBar, tabs, pager);
            // These lookups have no null check, so a view missing from the layout leaves its field
            // null and throws nothing.
            binding.btnNext = rootView.findViewById(R.id.btnNext);
            binding.btnPrevious = rootView.findViewById(R.id.btnPrevious);
            binding.progressFrame = rootView.findViewById(R.id.progressFrame);
            binding.etSearch = rootView.findViewById(R.id.etSearch);
            binding.ivClear = rootView.findViewById(R.id.ivClear);
            binding.imageView = rootView.findViewById(R.id.imageView);
            binding.ivCamera = rootView.findViewById(R.id.ivCamera);
            binding.swActiveInferred = rootView.findViewById(R.id.swActiveInferred);
            return binding;
        }
        // This is reached only through a break, so id holds the first required view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
