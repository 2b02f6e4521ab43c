package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.wordpress.aztec.AztecText;

/**
 * Binding for an Aztec rich-text editor and three text views under a constraint-layout root.
 */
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
   * The three text arguments share a type, so position alone sets label, hint, then counter.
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
}
