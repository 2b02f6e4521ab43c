/*
 * Holds typed references to a LinearLayout root with an action button, a list and two text labels.
 * Instances come only from the constructor, so the caller supplies every view already resolved.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonRecyclerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Arguments arrive as button, root, two text views and then the list. The first text view
   * becomes titleText and the second becomes subtitleText, so swapping them at a call site swaps
   * the two labels with no type error.
   */
  public ButtonRecyclerBinding(@NonNull Button button, @NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textView2,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.actionButton = button;
    this.itemList = itemList;
    this.titleText = textView;
    this.subtitleText = textView2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
