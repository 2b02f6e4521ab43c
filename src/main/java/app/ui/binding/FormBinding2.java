/*
 * Inflates the item_form_card layout and binds ten children of its ConstraintLayout root: five
 * text views, a TextInputLayout with its edit field, a ConstraintLayout Group and two image views.
 * Unlike the other bindings, inflate does its own lookups and takes no parent, and there is no
 * separate bind. getIvPreview returns leadingIcon under a second name. Every lookup must succeed
 * before an instance exists, so all ten fields are always non-null after construction.
 */
package app.ui.binding;

import com.cytatec.handoff.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final AppCompatTextView valueLabel;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatEditText inputEdit;

  /**
   * A Group sets visibility and elevation for the views it references as a unit, so toggling
   * detailsGroup affects several views at once.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Arguments map to fields in declaration order: textView to nameLabel, textView2 to valueLabel,
   * textView3 to statusText, textView4 to hintText and textView5 to footerText. Swapping any two
   * text arguments compiles but mislabels the fields.
   */
  public FormBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2, @NonNull TextInputLayout textInputLayout,
      @NonNull AppCompatEditText appCompatEditText, @NonNull Group group,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView textView5) {
    this.rootView = rootView;
    this.nameLabel = textView;
    this.valueLabel = textView2;
    this.inputLayout = textInputLayout;
    this.inputEdit = appCompatEditText;
    this.detailsGroup = group;
    this.leadingIcon = appCompatImageView;
    this.trailingIcon = appCompatImageView2;
    this.statusText = textView3;
    this.hintText = textView4;
    this.footerText = textView5;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not applied and nothing is
    // attached. The caller must add the returned root to a container itself.
    View root = inflater.inflate(R.layout.item_form_card, null, false);
    // id tracks the child being looked up so a missing one can be reported by name
    int id = R.id.form_name_label;
    // Each nested if guards one lookup. A null at any depth skips the rest and falls through to
    // the throw, with id still holding the ID that just failed.
    AppCompatTextView nameLabel = ViewBindings.findChildViewById(root, id);
    if (nameLabel != null) {
      id = R.id.form_value_label;
      AppCompatTextView valueLabel = ViewBindings.findChildViewById(root, id);
      if (valueLabel != null) {
        id = R.id.form_input_layout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(root, id);
        if (inputLayout != null) {
          id = R.id.form_input_edit;
          AppCompatEditText inputEdit = ViewBindings.findChildViewById(root, id);
          if (inputEdit != null) {
            id = R.id.form_details_group;
            Group detailsGroup = ViewBindings.findChildViewById(root, id);
            if (detailsGroup != null) {
              id = R.id.form_leading_icon;
              AppCompatImageView leadingIcon = ViewBindings.findChildViewById(root, id);
              if (leadingIcon != null) {
                id = R.id.form_trailing_icon;
                AppCompatImageView trailingIcon = ViewBindings.findChildViewById(root, id);
                if (trailingIcon != null) {
                  id = R.id.form_status_text;
                  AppCompatTextView statusText = ViewBindings.findChildViewById(root, id);
                  if (statusText != null) {
                    id = R.id.form_hint_text;
                    AppCompatTextView hintText = ViewBindings.findChildViewById(root, id);
                    if (hintText != null) {
                      // Example: if all nine earlier lookups succeed but footerText is absent, id
                      // is R.id.form_footer_text when control leaves the nest, and the message
                      // names it.
                      id = R.id.form_footer_text;
                      AppCompatTextView footerText = ViewBindings.findChildViewById(root, id);
                      if (footerText != null) {
                        // A root that is not a ConstraintLayout fails on this cast only after all
                        // ten children have been found.
                        return new FormBinding2((ConstraintLayout) root, nameLabel, valueLabel, inputLayout, inputEdit, detailsGroup, leadingIcon, trailingIcon, statusText, hintText, footerText);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached by falling out of any level of the nest. id holds the last ID assigned, which is the
    // one whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The checklist detail screen names leadingIcon ivPreview (the photo preview).
   */
  @NonNull
  public AppCompatImageView getIvPreview() {
    // This is the same object as the field, so changes made through either name affect one view.
    return leadingIcon;
  }
}
