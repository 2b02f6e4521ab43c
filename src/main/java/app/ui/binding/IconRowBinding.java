/*
 * Binds the icon_row layout: a title, a description, and a status group made of a layout, an icon,
 * a value text and a hint text. An instance comes from inflate or bind, and bind requires a
 * LinearLayout root and all six child ids. Five getters beyond getRoot map fields to other names,
 * for example getValueText to statusText and getUnitText to hintText. titleText has no such getter
 * and is read as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Typed as the platform ImageView rather than an AppCompat view, so getIconImage returns an
   * ImageView too.
   */
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView hintText;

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

  /*
   * The names the activity type row gives the same views.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    // Same object as getRoot, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public AppCompatTextView getSubtitleText() {
    return descriptionText;
  }

  @NonNull
  public LinearLayout getIconLayout() {
    return statusLayout;
  }

  @NonNull
  public ImageView getIconImage() {
    return statusIcon;
  }

  @NonNull
  public AppCompatTextView getValueText() {
    return statusText;
  }

  @NonNull
  public AppCompatTextView getUnitText() {
    return hintText;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // attachToRoot is always false here. The addView below does any attaching, so the method
    // returns the row root either way.
    View root = inflater.inflate(R.layout.icon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    missingId: {
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      return new IconRowBinding((LinearLayout) rootView, titleText, descriptionText, statusLayout, statusIcon, statusText, hintText);
    }
    // Example: with the first four views present and statusText absent, id is R.id.statusText here
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
