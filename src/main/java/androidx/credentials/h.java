/*
 * Static helpers for Android ad-services and credential types. c, d and j return new builders, and
 * k wraps one credential in a get response. x and y change a get-credential response builder that
 * the caller passes in and keeps, returning nothing.
 */
package androidx.credentials;

import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.RemoteEntry;

public final class h {
  public static void B() {}

  public static AdData.Builder c() {
    return new AdData.Builder();
  }

  public static CustomAudience.Builder d() {
    return new CustomAudience.Builder();
  }

  public static android.credentials.CredentialOption.Builder j(
      Bundle credentialRetrievalData,
      String type,
      Bundle candidateQueryData) {
    // This reorders the arguments: callers pass (retrieval data, type, query data), and the
    // constructor receives (type, retrieval data, query data).
    return new android.credentials.CredentialOption.Builder(type, credentialRetrievalData, candidateQueryData);
  }

  public static android.credentials.GetCredentialResponse k(
      android.credentials.Credential credential) {
    return new android.credentials.GetCredentialResponse(credential);
  }

  public static void u() {}

  public static void x(
      BeginGetCredentialResponse.Builder builder,
      Action authenticationAction) {
    // This adds an action to the builder, whereas y calls a setter for a single remote entry.
    builder.addAuthenticationAction(authenticationAction);
  }

  public static void y(
      BeginGetCredentialResponse.Builder builder,
      RemoteEntry remoteCredentialEntry) {
    builder.setRemoteCredentialEntry(remoteCredentialEntry);
  }
}
