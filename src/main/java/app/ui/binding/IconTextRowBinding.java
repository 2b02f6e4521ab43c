package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView sourceText;

  /**
   * timeText and sourceText share a type, so passing them in reverse compiles and shows each
   * string in the other's place.
   */
  public IconTextRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView sourceText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.timeText = timeText;
    this.sourceText = sourceText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
