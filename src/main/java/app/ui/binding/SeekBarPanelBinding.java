package app.ui.binding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SeekBarPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * spaceView is typed as a plain View, so only View methods are reachable through it.
   */
  @NonNull
  public final View spaceView;

  /**
   * Stores references only. The seek bar's range, progress and listener are left untouched here.
   */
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

}
