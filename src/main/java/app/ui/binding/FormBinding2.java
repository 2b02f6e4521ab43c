package app.ui.binding;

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

/**
 * Form binding with ten required children; inflate throws instead of returning a binding with any
 * child missing.
 */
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
   * Five text arguments share one type and two image arguments share another, so position alone
   * decides which field each fills.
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

  /**
   * Inflates with no parent, so the root is unattached and its own layout_ attributes are not
   * applied; the caller adds it to a container.
   */
  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(2131558475, null, false);
    // id tracks the child being looked up so a missing one can be reported by name
    int id = 2131361890;
    // Lookups run in field order and stop at the first null. A child found with another class
    // throws ClassCastException at its assignment rather than reaching a null check.
    AppCompatTextView nameLabel = ViewBindings.findChildViewById(root, id);
    if (nameLabel != null) {
      id = 2131361891;
      AppCompatTextView valueLabel = ViewBindings.findChildViewById(root, id);
      if (valueLabel != null) {
        id = 2131362070;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(root, id);
        if (inputLayout != null) {
          id = 2131362181;
          AppCompatEditText inputEdit = ViewBindings.findChildViewById(root, id);
          if (inputEdit != null) {
            id = 2131362287;
            Group detailsGroup = ViewBindings.findChildViewById(root, id);
            if (detailsGroup != null) {
              id = 2131362390;
              AppCompatImageView leadingIcon = ViewBindings.findChildViewById(root, id);
              if (leadingIcon != null) {
                id = 2131362391;
                AppCompatImageView trailingIcon = ViewBindings.findChildViewById(root, id);
                if (trailingIcon != null) {
                  id = 2131363060;
                  AppCompatTextView statusText = ViewBindings.findChildViewById(root, id);
                  if (statusText != null) {
                    id = 2131363104;
                    AppCompatTextView hintText = ViewBindings.findChildViewById(root, id);
                    if (hintText != null) {
                      id = 2131363105;
                      AppCompatTextView footerText = ViewBindings.findChildViewById(root, id);
                      if (footerText != null) {
                        // The cast assumes the layout's root element is a ConstraintLayout; any
                        // other root throws ClassCastException here.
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
    // Reached only after a lookup returned null; id still holds that lookup's value, so the
    // message names the first missing child.
    String missingId = root.getResources().getResourceName(id);
    // Failing here means every field of a returned binding refers to a view that was actually
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The checklist detail screen names leadingIcon ivPreview (the photo preview).
   */
  @NonNull
  public AppCompatImageView getIvPreview() {
    return leadingIcon;
  }
}
