package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Constraint-layout root holding a CardView and four plain text views; the card is a child, not
 * the root.
 */
public final class CardTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView footerText;

  /**
   * Text arguments map by position: title first, then, after the card, subtitle, info and footer.
   */
  public CardTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull CardView cardView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.titleText = textView;
    this.cardView = cardView;
    this.subtitleText = textView2;
    this.infoText = textView3;
    this.footerText = textView4;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
