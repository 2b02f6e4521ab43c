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

/**
 * The root is itself a NestedScrollView. footerScrollLayout is a second, distinct field of the
 * same type, so keep the two apart when attaching scroll listeners.
 */
public final class AztecEditorBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * aztecEditor and aztecToolbar are separate fields. This class does not link the toolbar to the
   * editor; callers must.
   */
  @NonNull
  public final AztecText aztecEditor;

  @NonNull
  public final RelativeLayout aztecContent;

  @NonNull
  public final AztecToolbar aztecToolbar;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final NestedScrollView footerScrollLayout;

  @NonNull
  public final RecyclerView imageListView;

  @NonNull
  public final RecyclerView categoriesListView;

  @NonNull
  public final AppCompatTextView wordCounterTextView;

  @NonNull
  public final AppCompatTextView saveIndicatorTextView;

  /**
   * Two RecyclerViews and two AppCompatTextViews share types here. Argument order must match the
   * field names, or views land in the wrong fields.
   */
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

}
