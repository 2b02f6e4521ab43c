/*
 * Binds the recycler_button layout: a ConstraintLayout root with a button, a list and a frame.
 * inflate and bind work as a pair, inflating and then checking the three ids in order.
 * getContentFrame and getItemList rename emptyLayout and listView. getInputLayout differs from the
 * rest: it holds no field and looks its view up from the root each time it is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class RecyclerButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout emptyLayout;

  public RecyclerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull RecyclerView listView,
      @NonNull FrameLayout emptyLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.listView = listView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The new request screen's helpers name the frame contentFrame. */
  @NonNull
  public FrameLayout getContentFrame() {
    return emptyLayout;
  }

  /** The new request screen's input whose error DispatchCallback kind 13 sets. */
  @NonNull
  public com.google.android.material.textfield.TextInputLayout getInputLayout() {
    // Searches the root and its descendants on each call rather than reading a field; bind does
    // not look this id up.
    return rootView.findViewById(R.id.inputLayout);
  }

  /*
   * The floor map drawings dialog names the list itemList.
   */
  @NonNull
  public RecyclerView getItemList() {
    return listView;
  }

  @NonNull
  public static RecyclerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Inflated detached; attachment, if asked for, happens through addView.
    View root = inflater.inflate(R.layout.recycler_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerButtonBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // The lookups run actionButton, listView, emptyLayout, and the first null breaks out with id
    // still naming that view.
    missingId: {
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      return new RecyclerButtonBinding((ConstraintLayout) rootView, actionButton, listView, emptyLayout);
    }
    // Example: a root holding actionButton but no listView fails on the second lookup, and the
    // message names id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
