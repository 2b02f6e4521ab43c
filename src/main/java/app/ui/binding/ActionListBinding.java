/*
 * Holds the views of the action_list layout as final fields, which bind or inflate fill once and
 * callers then read directly or through second names. inflate builds the view tree from the
 * layout, optionally adds it to a parent, and hands the root to bind. bind looks up each child by
 * id in a fixed order and throws on the first one absent; otherwise it builds the holder. Each
 * getter beyond getRoot returns one of these fields, so both names reach the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ActionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton copyButton;

  @NonNull
  public final AppCompatButton cutButton;

  @NonNull
  public final RecyclerView attachedRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Typed as plain View, so only View methods apply to it without a cast; getDividerView returns
   * it.
   */
  @NonNull
  public final View placeHolderView;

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

  /*
   * The names the filter dialog gives the same views: the root, the two buttons, the\nplaceholder (a tap target) and the two lists, keys on top and values below.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public AppCompatButton getFirstButton() {
    return copyButton;
  }

  @NonNull
  public AppCompatButton getSecondButton() {
    return cutButton;
  }

  @NonNull
  public View getDividerView() {
    return placeHolderView;
  }

  @NonNull
  public RecyclerView getTopList() {
    return attachedRecyclerView;
  }

  @NonNull
  public RecyclerView getBottomList() {
    return recyclerView;
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // params here. The addView below does the attaching, and the return value stays the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.action_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionListBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Each miss breaks out of this block to the throw; reaching the return means every view was
    // found.
    missingId: {
      id = R.id.copyButton;
      AppCompatButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.cutButton;
      AppCompatButton cutButton = ViewBindings.findChildViewById(rootView, id);
      if (cutButton == null) {
        break missingId;
      }

      id = R.id.attachedRecyclerView;
      RecyclerView attachedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attachedRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.placeHolderView;
      View placeHolderView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderView == null) {
        break missingId;
      }
      return new ActionListBinding((ConstraintLayout) rootView, copyButton, cutButton, attachedRecyclerView, recyclerView, emptyText, placeHolderView);
    }
    // Example: if copyButton is found but cutButton is not, id still holds R.id.cutButton here.
    // getResourceName then gives a name of the form <package>:id/cutButton, which ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
