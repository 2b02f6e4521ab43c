package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton copyButton;

  @NonNull
  public final AppCompatButton cutButton;

  /**
   * attachedRecyclerView and recyclerView are two distinct lists of one type. Swapping them in the
   * constructor compiles silently.
   */
  @NonNull
  public final RecyclerView attachedRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * placeHolderView is a plain View. Nothing here toggles it against emptyText or the lists.
   */
  @NonNull
  public final View placeHolderView;

  /**
   * copyButton and cutButton also share a type. Keep argument order matching the field names.
   */
  public ActionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton copyButton, @NonNull AppCompatButton cutButton,
      @NonNull RecyclerView attachedRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView emptyText, @NonNull View placeHolderView) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.cutButton = cutButton;
    this.attachedRecyclerView = attachedRecyclerView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.placeHolderView = placeHolderView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
