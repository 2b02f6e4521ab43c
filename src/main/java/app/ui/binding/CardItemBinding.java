/*
 * Wraps a card whose root is a CardView holding three text views and four image views, so callers
 * use fields instead of repeated lookups. Callers either inflate the card_item layout or pass an
 * already-inflated view to bind. Both paths end in bind, which looks up each child by ID in a
 * fixed order and throws on the first one it cannot find. The constructor only stores references,
 * and every field is final, so one instance always points at one inflated card.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and no attach, so the root gets no layout params from
    // a container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout attributes are resolved against
    // it. Attach stays false here so the call returns the card root itself, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Example: if titleText, iconImage and thumbImage are found but actionIcon is not, id still
    // holds R.id.actionIcon when the block breaks. The exception then names that resource, and the
    // three later views are never searched.
    missingId: {
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      AppCompatImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.bodyText;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      // The cast requires the bound view's root to be a CardView. Any other root type fails here
      // with ClassCastException, even when every child was found.
      return new CardItemBinding((CardView) rootView, titleText, iconImage, thumbImage, actionIcon, bodyText, badgeIcon, dateText);
    }
    // Reached only through a break, so id is the ID whose lookup just returned null.
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
