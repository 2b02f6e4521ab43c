/*
 * Holds references to a LinearLayout root, an ImageView and a RecyclerView. It is built only
 * through its constructor, so callers supply views already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImageListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView itemList;

  public ImageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the LinearLayout container, not the list, so the whole row is what gets added to a
    // parent.
    return rootView;
  }
}
