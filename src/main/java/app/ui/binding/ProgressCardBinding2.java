/*
 * Holds a card with a check image, a circular progress indicator and three texts, built from
 * progress_card2 by inflate and bind. bind needs a ConstraintLayout root and all five child ids,
 * and throws naming the first absent one. Getters expose each view under a second name:
 * getValueText returns titleText and getCaptionText returns statusText. The returned field, not
 * the getter name, tells which view changes.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ProgressCardBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkView;

  /**
   * A Material CircularProgressIndicator; getProgressIndicator returns it.
   */
  @NonNull
  public final CircularProgressIndicator progressView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Returned by getProgressText.
   */
  @NonNull
  public final AppCompatTextView percentText;

  @NonNull
  public final AppCompatTextView statusText;

  public ProgressCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkView,
      @NonNull CircularProgressIndicator progressView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView percentText, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.progressView = progressView;
    this.titleText = titleText;
    this.percentText = percentText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the countdown dialog gives the same views.
   */
  @NonNull
  public AppCompatTextView getProgressText() {
    return percentText;
  }

  @NonNull
  public AppCompatImageView getIconImage() {
    return checkView;
  }

  /*
   * The names the countdown dialog's callbacks give the title (the count text), the status text\nand the progress indicator.
   */
  @NonNull
  public AppCompatTextView getValueText() {
    return titleText;
  }

  @NonNull
  public AppCompatTextView getCaptionText() {
    return statusText;
  }

  @NonNull
  public CircularProgressIndicator getProgressIndicator() {
    return progressView;
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCardBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Inflated detached; addView below attaches it only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.progress_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding2 bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    missingId: {
      id = R.id.checkView;
      AppCompatImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularProgressIndicator progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.percentText;
      AppCompatTextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      return new ProgressCardBinding2((ConstraintLayout) rootView, checkView, progressView, titleText, percentText, statusText);
    }
    // Example: if progressView is absent, the first lookup succeeds and the second breaks out, so
    // the message names id/progressView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
