package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, an action button, a list and emptyLayout. Nothing here toggles their visibility,
 * so callers decide which of listView and emptyLayout shows.
 */
public final class RecyclerButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout emptyLayout;

  public RecyclerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull RecyclerView listView,
      @NonNull FrameLayout emptyLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.listView = listView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
