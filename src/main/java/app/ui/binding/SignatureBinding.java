/*
 * Holds a signature screen's views: a SignaturePad, three buttons and a helper text under a
 * ConstraintLayout root. Instances come only from the constructor, which stores each argument as
 * passed; getHintText returns helperText under another name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;

public final class SignatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * clearButton, saveButton and cancelButton have no getters, so callers read these fields
   * directly.
   */
  @NonNull
  public final AppCompatButton clearButton;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatTextView helperText;

  @NonNull
  public final SignaturePad signaturePad;

  public SignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clearButton, @NonNull AppCompatButton saveButton,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatTextView helperText,
      @NonNull SignaturePad signaturePad) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.helperText = helperText;
    this.signaturePad = signaturePad;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The name the signature dialog gives the helper text.
   */
  @NonNull
  public AppCompatTextView getHintText() {
    return helperText;
  }

}
