/*
 * Builds a card holder from the profile_card layout in one step: inflate inflates the tree
 * detached and looks up its views itself, with no separate bind. The root serves twice, as
 * rootView and as contentLayout, so getCardLayout and getRoot reach one object. The avatar, photo,
 * name and detail views are required, and the first absent one ends in a NullPointerException
 * naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarView;

  /**
   * A CircleImageView; no getter returns it, so callers use the field.
   */
  @NonNull
  public final CircleImageView photoView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView detailText;

  public ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatarView,
      @NonNull CircleImageView photoView, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.photoView = photoView;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Never attached here, even with a non-null parent; callers add getRoot to a parent if they
    // need to.
    View rootView = inflater.inflate(R.layout.profile_card, parent, false);
    int id;
    missingId: {
      id = R.id.avatar_view;
      AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      CircleImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup because it is the root itself, and
      // ViewBindings.findChildViewById searches below the root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ProfileCardBinding((ConstraintLayout) rootView, avatarView, photoView,
          contentLayout, nameText, detailText);
    }
    // Example: with avatar_view, photo_view and name_text present but detail_text absent, id is
    // R.id.detail_text and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The names the module row gives the sync icon and the card.
   */
  @NonNull
  public AppCompatImageView getAvatarImage() {
    return avatarView;
  }

  @NonNull
  public ConstraintLayout getCardLayout() {
    return contentLayout;
  }
}
