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

public final class EditorScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final FloatingActionButton exportButton;

  @NonNull
  public final FloatingActionButton confirmButton;

  /**
   * Typed as TextView despite its name, so only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView scrollToBottomButton;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * The four RecyclerViews below share one type. They are separate views, told apart only by field
   * name.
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

  @NonNull
  public final TextView entryHint;

  /**
   * Fourteen parameters with repeated types: two FloatingActionButtons, four RecyclerViews, and
   * several text views. Passing them in the wrong order compiles but binds the wrong views.
   */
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

}
