package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * statusLayout is a separate field from statusIcon and statusText. Changing its visibility does
   * not change their own visibility values.
   */
  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Four AppCompatTextViews share a type here: title, description, status, hint. Swapped arguments
   * compile and bind the wrong text.
   */
  public IconRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView descriptionText,
      @NonNull LinearLayout statusLayout, @NonNull ImageView statusIcon,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView hintText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.statusLayout = statusLayout;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
