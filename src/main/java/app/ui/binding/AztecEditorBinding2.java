/*
 * Holds the views of the aztec_editor2 layout: a scrolling screen with an AztecText editor, its
 * toolbar, a footer scroll area, two lists and two status texts. inflate builds the tree and
 * passes its root to bind, which finds nine child views by id in order and fails on the first one
 * absent. Several getters give second or third names to one field, so a change made through either
 * name lands on the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class AztecEditorBinding2 implements ViewBinding {
  /**
   * The root is itself a NestedScrollView; bind casts to it, so the layout's top element must be
   * one. getEditorScroll returns this same object.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AztecText aztecEditor;

  /**
   * Returned by both getEditorContent and getEditorLayout.
   */
  @NonNull
  public final RelativeLayout aztecContent;

  /**
   * Returned by both getFormattingToolbar and getEditorToolbar.
   */
  @NonNull
  public final AztecToolbar aztecToolbar;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * A second NestedScrollView below the root; getPreviewScroll returns this one, while
   * getEditorScroll returns the outer root.
   */
  @NonNull
  public final NestedScrollView footerScrollLayout;

  @NonNull
  public final RecyclerView imageListView;

  @NonNull
  public final RecyclerView categoriesListView;

  @NonNull
  public final AppCompatTextView wordCounterTextView;

  /**
   * Returned by both getStatusText and getTaskCountText, so text set through one shows through the
   * other.
   */
  @NonNull
  public final AppCompatTextView saveIndicatorTextView;

  public AztecEditorBinding2(@NonNull NestedScrollView rootView, @NonNull AztecText aztecEditor,
      @NonNull RelativeLayout aztecContent, @NonNull AztecToolbar aztecToolbar,
      @NonNull LinearLayout footerLayout, @NonNull NestedScrollView footerScrollLayout,
      @NonNull RecyclerView imageListView, @NonNull RecyclerView categoriesListView,
      @NonNull AppCompatTextView wordCounterTextView,
      @NonNull AppCompatTextView saveIndicatorTextView) {
    this.rootView = rootView;
    this.aztecEditor = aztecEditor;
    this.aztecContent = aztecContent;
    this.aztecToolbar = aztecToolbar;
    this.footerLayout = footerLayout;
    this.footerScrollLayout = footerScrollLayout;
    this.imageListView = imageListView;
    this.categoriesListView = categoriesListView;
    this.wordCounterTextView = wordCounterTextView;
    this.saveIndicatorTextView = saveIndicatorTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the ticket details screen's callbacks give the same views: the media list, the\npreview (footer) scroll, and the editor, its content and the scroll view that holds them.
   */
  @NonNull
  public RecyclerView getMediaList() {
    return imageListView;
  }

  @NonNull
  public NestedScrollView getPreviewScroll() {
    return footerScrollLayout;
  }

  @NonNull
  public AztecText getEditorText() {
    return aztecEditor;
  }

  @NonNull
  public RelativeLayout getEditorContent() {
    return aztecContent;
  }

  @NonNull
  public NestedScrollView getEditorScroll() {
    // Same object as getRoot and rootView, typed as NestedScrollView so scroll calls need no cast.
    return rootView;
  }

  /*
   * The names taskui.TicketDetailsFragment gives the same views.
   */
  @NonNull
  public AztecText getAztec() {
    return aztecEditor;
  }

  @NonNull
  public AztecToolbar getFormattingToolbar() {
    return aztecToolbar;
  }

  @NonNull
  public AppCompatTextView getStatusText() {
    return saveIndicatorTextView;
  }

  @NonNull
  public AppCompatTextView getWordCountText() {
    return wordCounterTextView;
  }

  @NonNull
  public RecyclerView getTagList() {
    return categoriesListView;
  }

  /*
   * The names the task screen's description and count callbacks (taskui.TicketFormLambda) give them.
   */
  @NonNull
  public RelativeLayout getEditorLayout() {
    return aztecContent;
  }

  @NonNull
  public AztecToolbar getEditorToolbar() {
    return aztecToolbar;
  }

  @NonNull
  public AppCompatTextView getTaskCountText() {
    return saveIndicatorTextView;
  }

  @NonNull
  public static AztecEditorBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout attributes have no parent to resolve against, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AztecEditorBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // attachToRoot stays false; the explicit addView below does the attaching, which keeps the
    // return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.aztec_editor2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AztecEditorBinding2 bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Lookups run in this order, and the first one that returns null breaks out with id still set
    // to its own value.
    missingId: {
      id = R.id.aztecEditor;
      AztecText aztecEditor = ViewBindings.findChildViewById(rootView, id);
      if (aztecEditor == null) {
        break missingId;
      }

      id = R.id.aztecContent;
      RelativeLayout aztecContent = ViewBindings.findChildViewById(rootView, id);
      if (aztecContent == null) {
        break missingId;
      }

      id = R.id.aztecToolbar;
      AztecToolbar aztecToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aztecToolbar == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerScrollLayout;
      NestedScrollView footerScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerScrollLayout == null) {
        break missingId;
      }

      id = R.id.imageListView;
      RecyclerView imageListView = ViewBindings.findChildViewById(rootView, id);
      if (imageListView == null) {
        break missingId;
      }

      id = R.id.categoriesListView;
      RecyclerView categoriesListView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesListView == null) {
        break missingId;
      }

      id = R.id.wordCounterTextView;
      AppCompatTextView wordCounterTextView = ViewBindings.findChildViewById(rootView, id);
      if (wordCounterTextView == null) {
        break missingId;
      }

      id = R.id.saveIndicatorTextView;
      AppCompatTextView saveIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveIndicatorTextView == null) {
        break missingId;
      }
      return new AztecEditorBinding2((NestedScrollView) rootView, aztecEditor, aztecContent, aztecToolbar, footerLayout, footerScrollLayout, imageListView, categoriesListView, wordCounterTextView, saveIndicatorTextView);
    }
    // Example: if aztecEditor and aztecContent are found but aztecToolbar is not, id is
    // R.id.aztecToolbar and getResourceName gives a name ending in id/aztecToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
