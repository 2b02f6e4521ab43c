/*
 * Inflates the filter_key_row layout and wraps its ConstraintLayout root together with two text
 * views and a divider. Only the three-argument inflate exists. It builds the binding directly
 * after inflation by looking each child up by ID on the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;

public final class TextPairBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final View divider;

  public TextPairBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2, @NonNull View view) {
    this.rootView = rootView;
    this.titleText = textView;
    this.valueText = textView2;
    this.divider = view;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The filter key row (R.layout.filter_key_row). */
  @NonNull
  public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is the row itself, which the cast below needs. With
    // attachToParent true, the parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.filter_key_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each findViewById result is inferred to the matching constructor parameter type. An ID that
    // resolves to a view of another type fails with ClassCastException at this call.
    return new TextPairBinding2((ConstraintLayout) root, root.findViewById(R.id.titleText),
        root.findViewById(R.id.valueText), root.findViewById(R.id.divider));
  }
}
