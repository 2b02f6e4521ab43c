/*
 * Binds the seek_bar_panel layout: a SeekBar, a confirm button and a space view inside a
 * ConstraintLayout root. inflate builds and optionally attaches the root, then bind finds the
 * three views in order and throws on the first one absent. getOverlayView returns spaceView; the
 * other two views are read through their fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class SeekBarPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * A plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View spaceView;

  public SeekBarPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar seekBar,
      @NonNull AppCompatButton confirmButton, @NonNull View spaceView) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.confirmButton = confirmButton;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The name the seek bar dialog gives the space around the panel (a tap target).
   */
  @NonNull
  public View getOverlayView() {
    return spaceView;
  }

  @NonNull
  public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Inflated without attaching, so the returned binding always wraps the panel root rather than
    // the parent.
    View root = inflater.inflate(R.layout.seek_bar_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarPanelBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // seekBar, confirmButton and spaceView are checked in that order.
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }
      return new SeekBarPanelBinding((ConstraintLayout) rootView, seekBar, confirmButton, spaceView);
    }
    // Example: with seekBar and confirmButton present and spaceView absent, id is R.id.spaceView
    // when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
