/*
 * Holds the fourteen views of a screen with a header, two floating action buttons, a search row
 * with an input and a hint, nested layouts and four lists. bind is the only factory: it checks
 * thirteen child ids in a fixed order and needs the root to be a ConstraintLayout. The getters
 * return fields under other names that often differ from the field names, so to trace a view, go
 * by the field each getter returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class EditorScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final FloatingActionButton exportButton;

  /**
   * No getter returns confirmButton; it is reached only through this field.
   */
  @NonNull
  public final FloatingActionButton confirmButton;

  /**
   * A TextView, not a button type; getEmptyText returns it.
   */
  @NonNull
  public final TextView scrollToBottomButton;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * A ConstraintLayout nested under the root, distinct from rootView; only this field exposes it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Reached only through this field; getListView, getGridView and getTagList return the other
   * three lists.
   */
  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final RecyclerView suggestionRecyclerView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final AppCompatEditText entryInput;

  /**
   * A plain TextView; getCounterText returns it.
   */
  @NonNull
  public final TextView entryHint;

  public EditorScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView headerText,
      @NonNull FloatingActionButton exportButton, @NonNull FloatingActionButton confirmButton,
      @NonNull TextView scrollToBottomButton, @NonNull LinearLayout searchLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout containerLayout,
      @NonNull RecyclerView historyRecyclerView,
      @NonNull RecyclerView contentRecyclerView, @NonNull RecyclerView suggestionRecyclerView,
      @NonNull RecyclerView categoryRecyclerView,
      @NonNull AppCompatEditText entryInput, @NonNull TextView entryHint) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.exportButton = exportButton;
    this.confirmButton = confirmButton;
    this.scrollToBottomButton = scrollToBottomButton;
    this.searchLayout = searchLayout;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.historyRecyclerView = historyRecyclerView;
    this.contentRecyclerView = contentRecyclerView;
    this.suggestionRecyclerView = suggestionRecyclerView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.entryInput = entryInput;
    this.entryHint = entryHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the ticket home screen gives the same views: the root, header, search input and its\nlayout, the add button, the ticket list, the applied-filter grid, the request type list, the\ncontainer, and the two texts (the assigned-to-me note and the filter count).
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public AppCompatTextView getTitleText() {
    return headerText;
  }

  @NonNull
  public AppCompatEditText getSearchInput() {
    return entryInput;
  }

  @NonNull
  public LinearLayout getToolbarLayout() {
    return searchLayout;
  }

  @NonNull
  public FloatingActionButton getAddButton() {
    // Returns exportButton, not confirmButton.
    return exportButton;
  }

  @NonNull
  public RecyclerView getListView() {
    return contentRecyclerView;
  }

  @NonNull
  public RecyclerView getGridView() {
    // Returns categoryRecyclerView. getTagList below returns suggestionRecyclerView, so the grid
    // and the tag list are two different RecyclerViews.
    return categoryRecyclerView;
  }

  @NonNull
  public RecyclerView getTagList() {
    return suggestionRecyclerView;
  }

  @NonNull
  public FrameLayout getContainerFrame() {
    return containerLayout;
  }

  @NonNull
  public TextView getCounterText() {
    return entryHint;
  }

  @NonNull
  public TextView getEmptyText() {
    return scrollToBottomButton;
  }

  @NonNull
  public static EditorScreenBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Every lookup sets id first, so whichever check fails leaves id naming that view when control
    // reaches the throw.
    missingId: {
      id = R.id.headerText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.exportButton;
      FloatingActionButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      FloatingActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.scrollToBottomButton;
      TextView scrollToBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollToBottomButton == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.suggestionRecyclerView;
      RecyclerView suggestionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRecyclerView == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.entryInput;
      AppCompatEditText entryInput = ViewBindings.findChildViewById(rootView, id);
      if (entryInput == null) {
        break missingId;
      }

      id = R.id.entryHint;
      TextView entryHint = ViewBindings.findChildViewById(rootView, id);
      if (entryHint == null) {
        break missingId;
      }
      // The cast comes after all the lookups, so a root of the wrong type with every child present
      // fails with ClassCastException rather than the missing-view message.
      return new EditorScreenBinding((ConstraintLayout) rootView, headerText, exportButton, confirmButton, scrollToBottomButton, searchLayout, contentLayout, containerLayout, historyRecyclerView, contentRecyclerView, suggestionRecyclerView, categoryRecyclerView, entryInput, entryHint);
    }
    // Example: if the layout had every view but entryInput, eleven lookups succeed and the twelfth
    // breaks out with id equal to R.id.entryInput, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
