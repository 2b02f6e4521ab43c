/*
 * Static helpers for Android credential-provider types: A and z change builders held by the
 * caller, and q constructs a credential entry from an option and a slice.
 */
package androidx.credentials;

import android.app.slice.Slice;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;

public final class d_2 {
  public static void A(BeginGetCredentialResponse.Builder builder, Action action) {
    builder.addAction(action);
  }

  public static void B() {}

  public static void C() {}

  public static void D() {}

  /**
   * The option comes first and the slice second, matching the constructor's order.
   */
  public static CredentialEntry q(
      BeginGetCredentialOption beginGetCredentialOption, Slice context) {
    return new CredentialEntry(beginGetCredentialOption, context);
  }

  public static void v() {}

  public static void z(
      android.credentials.GetCredentialRequest.Builder getCredentialRequestBuilder,
      String origin) {
    // Returns nothing, so the caller must build from its own builder reference.
    getCredentialRequestBuilder.setOrigin(origin);
  }
}
