package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds a ViewPager2 and a TabLayout. Nothing in this class links the tabs to the pages.
 */
public final class TabPagerBinding2 implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    public TabPagerBinding2(
            @NonNull ConstraintLayout root,
            @NonNull ViewPager2 pager,
            @NonNull TabLayout tabs) {
        this.root = root;
        this.pager = pager;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
