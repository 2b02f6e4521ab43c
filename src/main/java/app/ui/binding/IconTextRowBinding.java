/*
 * Holds a LinearLayout row with one icon and two texts. inflate builds it from icon_text_row and
 * calls bind, which finds iconView, timeText and sourceText in that order and throws naming the
 * first absent id. The getters give the root and the three views other names: getTitleText returns
 * timeText and getSubtitleText returns sourceText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView sourceText;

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

  /*
   * The name the unit row gives the root.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    // Same object as getRoot, typed as LinearLayout.
    return rootView;
  }

  /*
   * The names the unit row gives the icon and its two texts.
   */
  @NonNull
  public AppCompatImageView getIconImage() {
    return iconView;
  }

  @NonNull
  public AppCompatTextView getTitleText() {
    return timeText;
  }

  @NonNull
  public AppCompatTextView getSubtitleText() {
    return sourceText;
  }

  @NonNull
  public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Inflated detached; addView attaches it only when attachToParent is true, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.icon_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // A null from any lookup breaks to the throw below, skipping construction.
    missingId: {
      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.sourceText;
      AppCompatTextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }
      return new IconTextRowBinding((LinearLayout) rootView, iconView, timeText, sourceText);
    }
    // Example: a layout holding iconView and timeText but not sourceText fails on the third
    // lookup, and the message names id/sourceText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
