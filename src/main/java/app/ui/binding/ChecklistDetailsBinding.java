package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

/**
 * Linear-layout binding for a ChecklistDetailsComponentView plus one text label; getRoot returns
 * the linear layout.
 */
public final class ChecklistDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChecklistDetailsComponentView detailsView;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * The component view is stored as passed; no setup is done on it here.
   */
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

  @NonNull
  public static ChecklistDetailsBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    missingId: {
      id = R.id.detailsView;
      ChecklistDetailsComponentView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      return new ChecklistDetailsBinding((LinearLayout) rootView, detailsView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
