package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cytatec.handoff.project.screens.checklist.ChecklistDetailsComponentView;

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
}
