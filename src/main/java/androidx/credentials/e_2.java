/*
 * Static factories for Android credential-manager and ad-services framework objects. Most methods
 * return a new builder or value object made directly from their arguments. z instead sets the
 * origin on a create-request builder that the caller already holds. Builders returned by a, f and
 * i are not yet built, so the caller finishes them; i's result can go through z before it is
 * built.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.customaudience.TrustedBiddingData;
import android.app.slice.Slice;
import android.credentials.GetCredentialException;
import android.os.Bundle;
import android.service.credentials.CreateEntry;
import android.service.credentials.RemoteEntry;

public final class e_2 {
  public static AdSelectionConfig.Builder a() {
    return new AdSelectionConfig.Builder();
  }

  public static TrustedBiddingData.Builder f() {
    return new TrustedBiddingData.Builder();
  }

  public static android.credentials.ClearCredentialStateRequest h(
      Bundle requestData) {
    return new android.credentials.ClearCredentialStateRequest(requestData);
  }

  public static android.credentials.CreateCredentialRequest.Builder
      i(
          Bundle credentialData,
          String type,
          Bundle candidateQueryData) {
    // The parameter order differs from the constructor's: a call i(data, type, query) reaches the
    // constructor as (type, data, query), so the argument positions must not be swapped when this
    // is called.
    return new android.credentials.CreateCredentialRequest.Builder(
        type, credentialData, candidateQueryData);
  }

  public static android.credentials.CreateCredentialResponse j(
      Bundle data) {
    return new android.credentials.CreateCredentialResponse(data);
  }

  public static GetCredentialException m(
      String type,
      String message) {
    // Returns the exception without throwing it.
    return new GetCredentialException(type, message);
  }

  public static CreateEntry q(Slice mSlice) {
    return new CreateEntry(mSlice);
  }

  public static RemoteEntry s(Slice mSlice) {
    return new RemoteEntry(mSlice);
  }

  public static void x() {}

  public static void z(
      android.credentials.CreateCredentialRequest.Builder createCredentialRequestBuilder,
      String origin) {
    createCredentialRequestBuilder.setOrigin(origin);
  }
}
