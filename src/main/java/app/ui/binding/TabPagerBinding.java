package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of one inflated layout. The root is a CoordinatorLayout, declared after several
 * of its children.
 */
public final class TabPagerBinding implements ViewBinding {
    

    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    @NonNull
    public final android.widget.FrameLayout frameLayout;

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
     * Binding of an included layout. Reach its views through this object, since they are not
     * fields here.
     */
    @NonNull
    public final ContainerBinding includedLayout;

    @NonNull
    public final android.widget.TextView emptyText;

    /**
     * Argument order differs from field order. titleText, firstLabel and secondLabel share a type
     * and sit apart in the list, so a swap compiles but binds the wrong views.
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
}
