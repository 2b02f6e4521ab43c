/*
 * Holds typed references to a LinearLayout root and its title text, confirm button, list and
 * footer text, so screen code can reach each view directly. The constructor is the only way to
 * build one, so callers must pass views they have already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonListBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * The parameter order differs from the field order: the button comes first and rootView second.
   * Positional calls must follow this signature, not the field list.
   */
  public ButtonListBinding2(@NonNull Button button, @NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textView2,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.titleText = textView;
    this.confirmButton = button;
    this.itemList = itemList;
    this.footerText = textView2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
