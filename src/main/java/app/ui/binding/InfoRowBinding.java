/*
 * Binds the info_row layout, a ConstraintLayout root holding four text views and one image view.
 * Both inflate forms create the row and pass it to bind. bind looks up the five children in a
 * fixed order and throws an exception naming the first missing ID. Fields are final, so one
 * instance always refers to the row it was bound to.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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
   * The constructor takes the root, then textView, the image, textView2, textView3 and textView4.
   * These map to titleText, iconImage, subtitleText, valueText and statusText. The four text
   * arguments share a type, so misordering them compiles silently.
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

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params, and the row is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Attach is false so the returned view is the row's own root. Adding it to the parent, when
    // asked, is a separate step.
    View root = inflater.inflate(R.layout.info_row, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Lookups run titleText, iconImage, subtitleText, valueText, statusText. Example: if only
    // titleText exists, id becomes R.id.iconImage, the lookup returns null, and the message names
    // iconImage.
    missingId: {
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after
      // every child was found.
      return new InfoRowBinding((ConstraintLayout) rootView, titleText, iconImage, subtitleText, valueText, statusText);
    }
    // Only a break reaches this line, so id names the failed lookup and getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
