/*
 * Binds a tabbed screen's views to fields: an inner CoordinatorLayout, two floating buttons, a
 * frame container, tabs, a pager and six text views, all under a CoordinatorLayout root. Either
 * inflate path builds tab_pager3 detached and hands the root to bind. bind looks up twelve
 * children by id in constructor order and stops at the first one missing. If all are found, it
 * casts the root to CoordinatorLayout and sets every field once. The getter methods return
 * existing fields under other names, and they do no lookups of their own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cytatec.handoff.custom.ViewMoreTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * Holds a tabbed screen: tabs, pager, two floating buttons and several text views; root and
 * content are both CoordinatorLayout.
 */
public final class TabPagerBinding3 implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    /**
     * content is a child looked up by R.id.content. Although it has the same type as root, it is a
     * different view.
     */
    @NonNull
    public final CoordinatorLayout content;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * secondFab has the same type as fab, so only their ids distinguish them during lookup.
     */
    @NonNull
    public final FloatingActionButton secondFab;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView caption;

    /**
     * ViewMoreTextView is a custom view class, and the layout must use it or a subclass for this
     * id, or bind throws a ClassCastException.
     */
    @NonNull
    public final ViewMoreTextView description;

    @NonNull
    public final AppCompatTextView footer;

    @NonNull
    public final AppCompatTextView action;

    /**
     * ViewPager2 comes from androidx, so a plain ViewPager under this id fails the cast in bind.
     */
    @NonNull
    public final ViewPager2 pager;

    /**
     * Five AppCompatTextView parameters and two FloatingActionButton parameters can be misordered
     * without a compile error; description sits between caption and footer.
     */
    public TabPagerBinding3(
            @NonNull CoordinatorLayout root,
            @NonNull CoordinatorLayout content,
            @NonNull FloatingActionButton fab,
            @NonNull FloatingActionButton secondFab,
            @NonNull FrameLayout container,
            @NonNull TabLayout tabs,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatTextView caption,
            @NonNull ViewMoreTextView description,
            @NonNull AppCompatTextView footer,
            @NonNull AppCompatTextView action,
            @NonNull ViewPager2 pager) {
        this.root = root;
        this.content = content;
        this.fab = fab;
        this.secondFab = secondFab;
        this.container = container;
        this.tabs = tabs;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.description = description;
        this.footer = footer;
        this.action = action;
        this.pager = pager;
    }

    /**
     * Returns root, the outer CoordinatorLayout, not content.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * The names the activity details screen reads: viewPager and tabLayout are pager and tabs;
     * secondTitle (the step name) is caption, attachmentContainer is container, statusHistory is
     * action and activityProgressText (the "42%" text) is footer.
     */
    @NonNull
    public ViewPager2 getViewPager() {
        // Returns the pager field itself, so an adapter set through this method is the pager's
        // adapter.
        return pager;
    }

    @NonNull
    public TabLayout getTabLayout() {
        return tabs;
    }

    @NonNull
    public AppCompatTextView getSecondTitle() {
        // The instance returned is caption, so text set through this getter appears in the caption
        // view.
        return caption;
    }

    @NonNull
    public FrameLayout getAttachmentContainer() {
        // Returns the FrameLayout field container; views added to it become children of that
        // frame.
        return container;
    }

    @NonNull
    public AppCompatTextView getStatusHistory() {
        // Because this returns the action field, a click listener set here is set on action.
        return action;
    }

    @NonNull
    public AppCompatTextView getActivityProgressText() {
        // Returns footer itself, not a copy, so updates show immediately in that view.
        return footer;
    }

    @NonNull
    public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach set to false, giving a standalone root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                boolean attachToParent) {
        // Inflates detached so that bind gets the layout root. attachToParent set to true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.tab_pager3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding3 bind(@NonNull View rootView) {
        // id names the view being looked up, so the message below names the first one missing.
        int id;
        missingId: {
            // content is looked up first, so a missing content id is reported ahead of any other
            // missing id.
            id = R.id.content;
            CoordinatorLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.secondFab;
            FloatingActionButton secondFab = ViewBindings.findChildViewById(rootView, id);
            if (secondFab == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.caption;
            AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.description;
            // The custom-class cast happens here, so a plain text view under the description id
            // throws a ClassCastException before the null check.
            ViewMoreTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.footer;
            AppCompatTextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.action;
            AppCompatTextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.pager;
            // pager is the last lookup, and reaching the constructor below means all twelve ids
            // were found.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order, which is also the lookup order.
            // The root must be a CoordinatorLayout, or the cast throws.
            return new TabPagerBinding3((CoordinatorLayout) rootView, content, fab, secondFab, container, tabs, title, subtitle, caption, description, footer, action, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first id missing in lookup order; later ids are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
