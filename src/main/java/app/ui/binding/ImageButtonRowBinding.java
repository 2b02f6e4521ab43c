package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView noticeView;

  @NonNull
  public final AppCompatImageButton openButton;

  /**
   * noticeView and openButton have distinct types, so a swapped argument fails to compile. The
   * root is what getRoot returns.
   */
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

}
