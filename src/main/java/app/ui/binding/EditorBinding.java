/*
 * Binds a ConstraintLayout root holding an AztecText editor and three text views for label, hint
 * and counter. Callers inflate the layout themselves and pass its root to bind. bind checks the
 * editor first and then the three texts, throwing an exception that names the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.wordpress.aztec.AztecText;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class EditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AztecText editorText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView counterText;

  /**
   * Arguments map in order: aztecText becomes editorText, then textView, textView2 and textView3
   * become labelText, hintText and counterText. Reordering the three text arguments would compile
   * but mislabel the fields.
   */
  public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull AztecText aztecText,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3) {
    this.rootView = rootView;
    this.editorText = aztecText;
    this.labelText = textView;
    this.hintText = textView2;
    this.counterText = textView3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Example: if editorText and labelText are found but hintText is absent, id holds
    // R.id.hintText at the break, and counterText is never looked up.
    missingId: {
      id = R.id.editorText;
      AztecText editorText = ViewBindings.findChildViewById(rootView, id);
      if (editorText == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.counterText;
      AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout fails on this cast even after all four children are
      // found.
      return new EditorBinding((ConstraintLayout) rootView, editorText, labelText, hintText, counterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
