package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Constraint-layout root with a list and a header text.
 */
public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView headerText;

  /**
   * The header text comes first, before the root, unlike the field order; the distinct types keep
   * a misordered call from compiling.
   */
  public RecyclerHeaderBinding(@NonNull AppCompatTextView textView,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.headerText = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
