/*
 * Holds a title text, a list and an image view under a ConstraintLayout root, set only through the
 * constructor. getTitleText, getItemList and getImageView return methodName, recyclerView and
 * dragPerforManceIv under other names; each is the same object as its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ThumbnailListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView methodName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView dragPerforManceIv;

  public ThumbnailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView methodName, @NonNull RecyclerView recyclerView,
      @NonNull ImageView dragPerforManceIv) {
    this.rootView = rootView;
    this.methodName = methodName;
    this.recyclerView = recyclerView;
    this.dragPerforManceIv = dragPerforManceIv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the options dialog gives the same views.
   */
  @NonNull
  public AppCompatTextView getTitleText() {
    return methodName;
  }

  @NonNull
  public RecyclerView getItemList() {
    return recyclerView;
  }

  @NonNull
  public ImageView getImageView() {
    return dragPerforManceIv;
  }

}
