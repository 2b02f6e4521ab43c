/*
 * Wraps the button_list layout: a header text, one button, a list, a footer with text and two
 * divider views, stored as final fields. A caller gets an instance from inflate, which inflates
 * and optionally attaches the root before calling bind, or from bind on a root it already has.
 * bind requires all seven child views and a ConstraintLayout root. The extra getters return fields
 * already held, under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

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

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final RecyclerView listView;

  /**
   * getDividerView returns this one; getBottomDivider returns secondDivider.
   */
  @NonNull
  public final View firstDivider;

  /**
   * footerLayout and footerText have no second-name getter, so callers read these fields directly.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final View secondDivider;

  public ButtonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView headerText,
      @NonNull AppCompatButton deleteButton, @NonNull RecyclerView listView,
      @NonNull View firstDivider, @NonNull LinearLayout footerLayout,
      @NonNull AppCompatTextView footerText, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.deleteButton = deleteButton;
    this.listView = listView;
    this.firstDivider = firstDivider;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the photo update dialog gives the same views.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // Same object getRoot returns, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public AppCompatTextView getTitleText() {
    return headerText;
  }

  @NonNull
  public AppCompatButton getActionButton() {
    return deleteButton;
  }

  @NonNull
  public RecyclerView getItemList() {
    return listView;
  }

  @NonNull
  public View getDividerView() {
    return firstDivider;
  }

  @NonNull
  public View getBottomDivider() {
    return secondDivider;
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Inflates detached. If attachToParent is true, addView attaches the root afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // A break here skips the constructor call and falls through to the throw, carrying the id of
    // the view not found.
    missingId: {
      id = R.id.headerText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }
      return new ButtonListBinding((ConstraintLayout) rootView, headerText, deleteButton, listView, firstDivider, footerLayout, footerText, secondDivider);
    }
    // Example: a root lacking only footerText passes the first five lookups, so id holds
    // R.id.footerText and the exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
