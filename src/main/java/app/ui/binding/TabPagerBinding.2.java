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

/**
 * Holds a tabbed screen: tabs, pager, two floating buttons and several text views; root and
 * content are both CoordinatorLayout.
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final CoordinatorLayout content;

    @NonNull
    public final FloatingActionButton fab;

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

    @NonNull
    public final ViewMoreTextView description;

    @NonNull
    public final AppCompatTextView footer;

    @NonNull
    public final AppCompatTextView action;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Five AppCompatTextView parameters and two FloatingActionButton parameters can be misordered
     * without a compile error; description sits between caption and footer.
     */
    public TabPagerBinding(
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
}
