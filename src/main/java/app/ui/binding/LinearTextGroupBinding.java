/*
 * Binds the linear_text_group layout: a LinearLayout root holding two inner LinearLayouts, five
 * texts and a divider. inflate inflates and optionally attaches the root, then bind finds eight
 * child views by id in order and fails on the first one absent. Getters rename the fields;
 * footerLayout is the only view with no getter and is read as a field. getHeaderLayout returns
 * contentLayout, not a separate header view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class LinearTextGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * The getters map these texts as follows: headerText to getTitleView, listHeaderText to
   * getSubtitleView, listFooterText to getLabelView, valueText to getValueView and helperText to
   * getHintView.
   */
  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatTextView listHeaderText;

  @NonNull
  public final AppCompatTextView listFooterText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView helperText;

  /**
   * A plain View; getDividerView returns it.
   */
  @NonNull
  public final View divider;

  public LinearTextGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView listHeaderText,
      @NonNull AppCompatTextView listFooterText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView helperText, @NonNull View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerText = headerText;
    this.listHeaderText = listHeaderText;
    this.listFooterText = listFooterText;
    this.valueText = valueText;
    this.helperText = helperText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the notification row gives the same views: the time (header), the description,\nthe unit name (helper), the property name (in the footer), the divider, the action text and\nthe tappable content.
   */
  @NonNull
  public AppCompatTextView getTitleView() {
    return headerText;
  }

  @NonNull
  public AppCompatTextView getSubtitleView() {
    return listHeaderText;
  }

  @NonNull
  public AppCompatTextView getHintView() {
    return helperText;
  }

  @NonNull
  public AppCompatTextView getLabelView() {
    return listFooterText;
  }

  @NonNull
  public View getDividerView() {
    return divider;
  }

  @NonNull
  public AppCompatTextView getValueView() {
    return valueText;
  }

  @NonNull
  public LinearLayout getHeaderLayout() {
    // Returns contentLayout, the first view bind looks up.
    return contentLayout;
  }

  @NonNull
  public static LinearTextGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearTextGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Inflated without attaching, so the optional addView below decides attachment; parent still
    // supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.linear_text_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextGroupBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Leaving the block by break skips construction, and id names the failed lookup.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.headerText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.listHeaderText;
      AppCompatTextView listHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (listHeaderText == null) {
        break missingId;
      }

      id = R.id.listFooterText;
      AppCompatTextView listFooterText = ViewBindings.findChildViewById(rootView, id);
      if (listFooterText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.helperText;
      AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      return new LinearTextGroupBinding((LinearLayout) rootView, contentLayout, footerLayout, headerText, listHeaderText, listFooterText, valueText, helperText, divider);
    }
    // Example: if only divider is absent, seven lookups succeed, id ends as R.id.divider, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
