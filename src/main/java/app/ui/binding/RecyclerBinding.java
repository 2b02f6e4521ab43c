package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a single list inside a constraint-layout root; getRoot returns the layout, not itemList.
 */
public final class RecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  public RecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
