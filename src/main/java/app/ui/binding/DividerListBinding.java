package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Constraint-layout root holding a list, a title and two bare View fields.
 */
public final class DividerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View bottomDivider;

  /**
   * Both View arguments share a type, so the first becomes topDivider and the last bottomDivider.
   */
  public DividerListBinding(@NonNull ConstraintLayout rootView, @NonNull View view,
      @NonNull RecyclerView itemList, @NonNull AppCompatTextView textView,
      @NonNull View view2) {
    this.rootView = rootView;
    this.topDivider = view;
    this.itemList = itemList;
    this.titleText = textView;
    this.bottomDivider = view2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
