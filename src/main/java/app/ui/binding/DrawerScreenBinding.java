/*
 * Holds a drawer screen's views: a DrawerLayout root, a second and a third DrawerLayout field, a
 * navigation view, a content frame, a toolbar with its title text, an app bar and a progress bar.
 * Instances are built only through the public constructor, so whoever creates one must find and
 * pass every view itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Views of the project screen (layout activity_project). Not final: binding.ActivityLayoutBinding,
 * the binding ProjectActivity inflates, is this binding under the names ProjectActivity reads.
 */
public class DrawerScreenBinding implements ViewBinding {
  /**
   * rootView and drawerLayout are separate parameters, and the constructor stores whatever is
   * passed, so they may or may not be the same object.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView drawerNavigationView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final Toolbar dialogToolbar;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stored as passed, like the other two DrawerLayout fields; no getter here returns it.
   */
  @NonNull
  public final DrawerLayout secondaryDrawer;

  public DrawerScreenBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView drawerNavigationView, @NonNull FrameLayout contentLayout,
      @NonNull Toolbar dialogToolbar, @NonNull AppCompatTextView dialogTitle,
      @NonNull AppBarLayout appBar, @NonNull ProgressBar progressBar,
      @NonNull DrawerLayout secondaryDrawer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.drawerNavigationView = drawerNavigationView;
    this.contentLayout = contentLayout;
    this.dialogToolbar = dialogToolbar;
    this.dialogTitle = dialogTitle;
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.secondaryDrawer = secondaryDrawer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the project screen's handlers give the same views.
   */
  @NonNull
  public Toolbar getToolbar() {
    // Returns dialogToolbar unchanged; the three getters below getRoot add no state of their own
    // and hand back the same objects as the fields.
    return dialogToolbar;
  }

  @NonNull
  public NavigationView getNavigationView() {
    return drawerNavigationView;
  }

  @NonNull
  public AppCompatTextView getToolbarTitle() {
    return dialogTitle;
  }
}
