package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Linear-layout panel with a title text, an action button, a list and another text view.
 */
public final class ListPanelBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * The first text argument becomes titleText and the last becomes emptyText; the compiler cannot
   * catch a swap.
   */
  public ListPanelBinding2(@NonNull LinearLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatButton appCompatButton, @NonNull RecyclerView itemList,
      @NonNull AppCompatTextView textView2) {
    this.rootView = rootView;
    this.titleText = textView;
    this.actionButton = appCompatButton;
    this.itemList = itemList;
    this.emptyText = textView2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
