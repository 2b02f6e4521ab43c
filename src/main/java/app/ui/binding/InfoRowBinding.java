package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding with an icon and four text views, all final and fixed at construction.
 */
public final class InfoRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * The four text arguments share one type, so position alone maps them to title, subtitle, value,
   * then status.
   */
  public InfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4) {
    this.rootView = rootView;
    this.titleText = textView;
    this.iconImage = appCompatImageView;
    this.subtitleText = textView2;
    this.valueText = textView3;
    this.statusText = textView4;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
