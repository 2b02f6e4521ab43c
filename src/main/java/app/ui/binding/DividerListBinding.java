/*
 * Binds the divider_list layout, a ConstraintLayout root with a list, a title and two divider
 * views. Both inflate forms create the layout and hand it to bind. bind looks up four children in
 * order and throws on the first one absent. The dividers are typed as plain View, so a view of any
 * class with those IDs is accepted.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class DividerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View bottomDivider;

  /**
   * The parameter view becomes topDivider and view2 becomes bottomDivider. Both have type View, so
   * swapping them at a call site would compile and silently swap the references.
   */
  public DividerListBinding(@NonNull ConstraintLayout rootView, @NonNull View view,
      @NonNull RecyclerView itemList, @NonNull AppCompatTextView textView,
      @NonNull View view2) {
    this.rootView = rootView;
    this.topDivider = view;
    this.itemList = itemList;
    this.titleText = textView;
    this.bottomDivider = view2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root keeps no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Attach is false here so the returned view is the layout root that bind casts. Attaching,
    // when requested, happens in the next step.
    View root = inflater.inflate(R.layout.divider_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerListBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Example: if topDivider and itemList are found but titleText is missing, id is R.id.titleText
    // at the break, and bottomDivider is never searched.
    missingId: {
      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups succeed.
      return new DividerListBinding((ConstraintLayout) rootView, topDivider, itemList, titleText, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
