/*
 * Binds the list_panel2 layout, a LinearLayout root with a title, an action button, a list and an
 * empty-state text. Both inflate forms create the layout and delegate to bind. bind looks up the
 * four children in a fixed order and throws an exception naming the first missing ID. Every field
 * is assigned once in the constructor and never changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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
   * Arguments follow the field order: textView becomes titleText, the button becomes actionButton,
   * then the list, and textView2 becomes emptyText. The two text arguments share a type, so
   * misordering them compiles.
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

  @NonNull
  public static ListPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Attach is false so the inflater returns the panel's own root, which bind needs for its
    // lookups and cast.
    View root = inflater.inflate(R.layout.list_panel2, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding2 bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Example: if titleText and actionButton are found but itemList is missing, id is
    // R.id.itemList at the break, and emptyText is never looked up.
    missingId: {
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.emptyText;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups succeed.
      return new ListPanelBinding2((LinearLayout) rootView, titleText, actionButton, itemList, emptyText);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
