package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final RecyclerView listView;

  /**
   * firstDivider and secondDivider are typed only as View, so only View methods are reachable
   * through them.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final View secondDivider;

  /**
   * Two Views and two AppCompatTextViews share types in this list, so swapped arguments compile.
   * Keep the order matching the field names.
   */
  public ButtonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView headerText,
      @NonNull AppCompatButton deleteButton, @NonNull RecyclerView listView,
      @NonNull View firstDivider, @NonNull LinearLayout footerLayout,
      @NonNull AppCompatTextView footerText, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.deleteButton = deleteButton;
    this.listView = listView;
    this.firstDivider = firstDivider;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
