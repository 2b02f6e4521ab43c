/*
 * Binds the text_item layout, a ConstraintLayout root holding one text view. Both inflate forms
 * create the row and delegate to bind. bind looks up the text by ID and throws an exception naming
 * that ID if it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class TextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nameText;

  public TextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView) {
    this.rootView = rootView;
    this.nameText = appCompatTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the row keeps no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Attach is false so the inflater returns the row's own root for bind to search and cast.
    View root = inflater.inflate(R.layout.text_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // With a single lookup, a failure here always reports R.id.nameText.
    missingId: {
      id = R.id.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout fails on this cast even when nameText exists.
      return new TextItemBinding((ConstraintLayout) rootView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
