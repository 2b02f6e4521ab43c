package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one layout so callers reach them without repeated lookups. Every field is
 * final and set once in the constructor.
 */
public final class LinearTextGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatTextView listHeaderText;

  @NonNull
  public final AppCompatTextView listFooterText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView helperText;

  @NonNull
  public final View divider;

  public LinearTextGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView listHeaderText,
      @NonNull AppCompatTextView listFooterText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView helperText, @NonNull View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerText = headerText;
    this.listHeaderText = listHeaderText;
    this.listFooterText = listFooterText;
    this.valueText = valueText;
    this.helperText = helperText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
