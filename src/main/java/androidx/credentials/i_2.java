/*
 * Static helpers for a get-credential response: p wraps a slice as an action, and z appends a
 * credential entry to a response builder that the caller holds and builds later.
 */
package androidx.credentials;

import android.app.slice.Slice;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;

public final class i_2 {
  public static void C() {}

  public static void D() {}

  public static Action p(Slice mSlice) {
    return new Action(mSlice);
  }

  public static void w() {}

  public static void z(
      BeginGetCredentialResponse.Builder builder,
      CredentialEntry credentialEntry) {
    builder.addCredentialEntry(credentialEntry);
  }
}
