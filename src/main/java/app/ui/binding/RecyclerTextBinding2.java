/*
 * Binds the recycler_text2 layout, a LinearLayout root with a RecyclerView and an empty-state
 * text. Both inflate forms create the layout and delegate to bind. bind looks up the list first
 * and then the text, throwing an exception that names the first missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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

  @NonNull
  public static RecyclerTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts to LinearLayout.
    // With attachToParent true, the parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.recycler_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTextBinding2 bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Example: if itemList is found but emptyText is missing, id is R.id.emptyText at the break,
    // and that ID appears in the exception.
    missingId: {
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
      // A root that is not a LinearLayout fails on this cast even after both children are found.
      return new RecyclerTextBinding2((LinearLayout) rootView, itemList, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
