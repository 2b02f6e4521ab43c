/*
 * Holds the views of a tabbed screen with a CoordinatorLayout root: four texts, a button, a
 * ViewPager2, a FrameLayout and tabs. It has no bind or inflate, so the caller finds each view and
 * passes it to the constructor. The getters then return the same field objects under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerButtonBinding implements ViewBinding {
    

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    /**
     * The four texts share one declaration and type, so constructor position alone decides which
     * is which.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView firstText,secondText,thirdText,fourthText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    @NonNull
    public final android.widget.FrameLayout frameLayout;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Parameter order is root, button, pager, frame, tabs, then texts first to fourth. The
     * constructor checks nothing, so a null stored here is returned unchanged by the matching
     * getter.
     */
    public TabPagerButtonBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,@NonNull Button actionButton,@NonNull androidx.viewpager2.widget.ViewPager2 pager,@NonNull android.widget.FrameLayout frameLayout,@NonNull TabLayout tabLayout,@NonNull androidx.appcompat.widget.AppCompatTextView firstText,@NonNull androidx.appcompat.widget.AppCompatTextView secondText,@NonNull androidx.appcompat.widget.AppCompatTextView thirdText,@NonNull androidx.appcompat.widget.AppCompatTextView fourthText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.pager = pager;
        this.frameLayout = frameLayout;
        this.tabLayout = tabLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /*
     * The names the grouped activity screen gives the same views (in the order it passes them): the\nbutton, pager, progress layout, and the checklist count, snag count, subtitle and title texts.
     */
    @NonNull
    public Button getButton() {
        return actionButton;
    }

    @NonNull
    public androidx.viewpager2.widget.ViewPager2 getViewPager() {
        // Returns the pager field itself, so adapter or page changes made through it affect the
        // one ViewPager2.
        return pager;
    }

    @NonNull
    public android.widget.FrameLayout getProgressLayout() {
        return frameLayout;
    }

    @NonNull
    public androidx.appcompat.widget.AppCompatTextView getCheckList() {
        // getCheckList through getTitle map firstText to fourthText in order.
        return firstText;
    }

    @NonNull
    public androidx.appcompat.widget.AppCompatTextView getJallaLio() {
        return secondText;
    }

    @NonNull
    public androidx.appcompat.widget.AppCompatTextView getSubTitle() {
        return thirdText;
    }

    @NonNull
    public androidx.appcompat.widget.AppCompatTextView getTitle() {
        return fourthText;
    }
}
