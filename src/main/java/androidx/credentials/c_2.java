/*
 * Static one-call helpers around Android credential-manager and ad-selection framework types. Each
 * method either builds a framework object from its arguments or forwards one argument into a
 * builder the caller already holds. A builder returned by o can be passed to A and B, which change
 * it in place and return nothing, so the caller must keep its own reference to build it later.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.credentials.CreateCredentialException;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateEntry;
import android.service.credentials.RemoteEntry;

public final class c_2 {
  public static void A(
      BeginCreateCredentialResponse.Builder builder, CreateEntry createEntry) {
    builder.addCreateEntry(createEntry);
  }

  public static void B(
      BeginCreateCredentialResponse.Builder builder, RemoteEntry remoteEntry) {
    builder.setRemoteCreateEntry(remoteEntry);
  }

  public static void C(BeginGetCredentialRequest.Builder builder, CallingAppInfo info) {
    builder.setCallingAppInfo(info);
  }

  public static void D() {}

  public static ReportImpressionRequest d(
      long adSelectionId,
      AdSelectionConfig adSelectionConfig) {
    return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
  }

  /**
   * Creates the exception without throwing it; throwing it is left to the caller.
   */
  public static CreateCredentialException k(
      String type,
      String message) {
    return new CreateCredentialException(type, message);
  }

  public static android.credentials.CreateCredentialRequest.Builder l(
      android.credentials.CreateCredentialRequest.Builder createCredentialRequestBuilder) {
    // Returns the same builder it was given, with sending the calling app's info to the provider
    // switched on, so calls can be chained.
    return createCredentialRequestBuilder.setAlwaysSendAppInfoToProvider(/* flag= */ true);
  }

  public static BeginCreateCredentialResponse.Builder o() {
    return new BeginCreateCredentialResponse.Builder();
  }

  public static void u() {}

  public static void z(
      android.credentials.GetCredentialRequest.Builder getCredentialRequestBuilder,
      android.credentials.CredentialOption credentialOption) {
    getCredentialRequestBuilder.addCredentialOption(credentialOption);
  }
}
