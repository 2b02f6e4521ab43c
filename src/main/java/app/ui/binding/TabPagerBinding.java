/*
 * Binds a tabbed screen with a CoordinatorLayout root: a title, an included sub-layout, a
 * TextView, a LinearLayout, a ViewPager2, a FrameLayout, a list, an edit field, tabs, two labels
 * and a divider. inflate creates the layout and passes its root to bind. bind searches twelve
 * views in a fixed order, wraps the included one in its own ContainerBinding, and builds this
 * binding only if every lookup succeeds; the first missing id raises an exception naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class TabPagerBinding implements ViewBinding {
    

    /**
     * Fields are declared in a different order from the constructor parameters; only the parameter
     * order matters to callers.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    @NonNull
    public final android.widget.FrameLayout frameLayout;

    /**
     * Holds the view passed to bind, cast to CoordinatorLayout.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final AppCompatEditText searchEdit;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText,firstLabel,secondLabel;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    /**
     * Holds the ContainerBinding built in bind from the included view, not the view itself.
     */
    @NonNull
    public final ContainerBinding includedLayout;

    @NonNull
    public final android.widget.TextView emptyText;

    /**
     * Parameters follow bind's lookup order: titleText, includedLayout, emptyText, contentLayout,
     * pager, frameLayout, recyclerView, searchEdit, tabLayout, firstLabel, secondLabel, divider.
     */
    public TabPagerBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,@NonNull androidx.appcompat.widget.AppCompatTextView titleText,@NonNull ContainerBinding includedLayout,@NonNull android.widget.TextView emptyText,@NonNull android.widget.LinearLayout contentLayout,@NonNull androidx.viewpager2.widget.ViewPager2 pager,@NonNull android.widget.FrameLayout frameLayout,@NonNull androidx.recyclerview.widget.RecyclerView recyclerView,@NonNull AppCompatEditText searchEdit,@NonNull TabLayout tabLayout,@NonNull androidx.appcompat.widget.AppCompatTextView firstLabel,@NonNull androidx.appcompat.widget.AppCompatTextView secondLabel,@NonNull View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.includedLayout = includedLayout;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.pager = pager;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.searchEdit = searchEdit;
        this.tabLayout = tabLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // attachToRoot is false, so parent only shapes layout params. Attaching happens below and
        // throws NullPointerException on a null parent with attachToParent true.
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, an attached root remains in parent.
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            id = R.id.titleText;
            androidx.appcompat.widget.AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.includedLayout;
            // The included layout is found as a plain View whose class is not checked, so only a
            // missing id fails here.
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // ContainerBinding.bind runs before the remaining lookups. If it throws, that
            // exception propagates and emptyText onward are never searched.
            ContainerBinding includedLayoutBinding = ContainerBinding.bind(includedLayout);

            id = R.id.emptyText;
            android.widget.TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.pager;
            // Example: with every view up to contentLayout present but no pager, id is R.id.pager
            // on exit, and frameLayout through divider are not searched.
            androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            android.widget.FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.searchEdit;
            AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.firstLabel;
            androidx.appcompat.widget.AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabel;
            androidx.appcompat.widget.AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is looked up as View, so any view class with this id passes.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The CoordinatorLayout cast runs after all twelve lookups, and another root type
            // throws ClassCastException.
            return new TabPagerBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, titleText, includedLayoutBinding, emptyText, contentLayout, pager, frameLayout, recyclerView, searchEdit, tabLayout, firstLabel, secondLabel, divider);
        }
        // getResourceName returns a package:id/entry name, or throws Resources.NotFoundException
        // for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
