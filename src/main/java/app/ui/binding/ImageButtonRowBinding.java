/*
 * Holds a ConstraintLayout row with an image view and an image button, which bind finds after
 * inflate builds the image_button_row layout. getIconImage and getActionButton return noticeView
 * and openButton under other names. Both views are required, and bind throws naming whichever is
 * absent first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ImageButtonRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView noticeView;

  @NonNull
  public final AppCompatImageButton openButton;

  public ImageButtonRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView noticeView,
      @NonNull AppCompatImageButton openButton) {
    this.rootView = rootView;
    this.noticeView = noticeView;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the attached photo row gives the same views.
   */
  @NonNull
  public AppCompatImageView getIconImage() {
    return noticeView;
  }

  @NonNull
  public AppCompatImageButton getActionButton() {
    return openButton;
  }

  @NonNull
  public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // attachToRoot false keeps the return value the row root; the optional addView below attaches
    // it.
    View root = inflater.inflate(R.layout.image_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    missingId: {
      id = R.id.noticeView;
      AppCompatImageView noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.openButton;
      AppCompatImageButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }
      return new ImageButtonRowBinding((ConstraintLayout) rootView, noticeView, openButton);
    }
    // Example: if noticeView is present and openButton is not, id holds R.id.openButton and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
