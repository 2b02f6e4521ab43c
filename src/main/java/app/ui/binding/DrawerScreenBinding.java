package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

public final class DrawerScreenBinding implements ViewBinding {
  /**
   * rootView and drawerLayout are both DrawerLayout. Nothing here checks whether they are the same
   * instance, so do not assume they differ.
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

  /**
   * Stores references only. Opening or closing the drawer and setting the toolbar are left to
   * callers.
   */
  public DrawerScreenBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView drawerNavigationView, @NonNull FrameLayout contentLayout,
      @NonNull Toolbar dialogToolbar, @NonNull AppCompatTextView dialogTitle) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.drawerNavigationView = drawerNavigationView;
    this.contentLayout = contentLayout;
    this.dialogToolbar = dialogToolbar;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
