package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Card binding whose root is a CardView rather than a layout group, holding three texts and four
 * images.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView thumbImage;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatTextView dateText;

  /**
   * Texts and images are interleaved, so same-typed arguments map only by position: images to
   * icon, thumb, action and badge, and texts to title, body and date.
   */
  public CardItemBinding(@NonNull CardView rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2,
      @NonNull AppCompatImageView appCompatImageView3, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatImageView appCompatImageView4, @NonNull AppCompatTextView textView3) {
    this.rootView = rootView;
    this.titleText = textView;
    this.iconImage = appCompatImageView;
    this.thumbImage = appCompatImageView2;
    this.actionIcon = appCompatImageView3;
    this.bodyText = textView2;
    this.badgeIcon = appCompatImageView4;
    this.dateText = textView3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
