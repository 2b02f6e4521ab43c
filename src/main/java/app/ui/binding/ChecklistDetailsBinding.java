/*
 * Binds a LinearLayout root holding a ChecklistDetailsComponentView and a label text view. inflate
 * creates the layout detached, adds it to the parent when asked, and then calls bind. bind checks
 * both children in order and throws an exception naming whichever one is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytatec.handoff.R;

import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView;

public final class ChecklistDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChecklistDetailsComponentView detailsView;

  @NonNull
  public final AppCompatTextView labelText;

  public ChecklistDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ChecklistDetailsComponentView detailsComponentView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.detailsView = detailsComponentView;
    this.labelText = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** One room of the checklist tab (layout checklist_room): its title over its checkpoint rows. */
  @NonNull
  public static ChecklistDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout's own root, which bind casts to
    // LinearLayout, and not the parent.
    View root = inflater.inflate(R.layout.checklist_room, parent, false);
    // With attachToParent true, the parent must be non-null for this addView call.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ChecklistDetailsBinding bind(@NonNull View rootView) {
    // Nested ifs keep the same rule as the labelled blocks: id is reassigned just before each
    // lookup, so when control reaches the throw it holds the ID that failed. Example: if
    // detailsView is found and labelText is absent, the message names R.id.labelText.
    int id = R.id.detailsView;
    ChecklistDetailsComponentView detailsView = ViewBindings.findChildViewById(rootView, id);
    if (detailsView != null) {
      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText != null) {
        // A root that is not a LinearLayout fails here with ClassCastException even when both
        // children exist.
        return new ChecklistDetailsBinding((LinearLayout) rootView, detailsView, labelText);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
