package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

/**
 * Linear-layout root with a list and a text view; the references are final and set only by the
 * constructor.
 */
public final class RecyclerTextBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView emptyText;

  public RecyclerTextBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView itemList,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.emptyText = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
