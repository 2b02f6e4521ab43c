/*
 * Static factories for Android credential-manager, credential-provider and custom-audience
 * framework types. Each method returns a new builder or object made from its arguments, and no
 * state is kept between calls. r, u and g return builders that the caller still configures and
 * builds. n, o and t return finished objects.
 */
package androidx.credentials;

import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.credentials.ClearCredentialStateException;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CallingAppInfo;

public final class g {
  public static void A() {}

  public static JoinCustomAudienceRequest.Builder g() {
    return new JoinCustomAudienceRequest.Builder();
  }

  public static ClearCredentialStateException n(
      String type,
      String message) {
    // Creates the exception without throwing it.
    return new ClearCredentialStateException(type, message);
  }

  public static android.credentials.Credential o(
      String type,
      Bundle data) {
    return new android.credentials.Credential(type, data);
  }

  public static android.credentials.GetCredentialRequest.Builder r(
      Bundle data) {
    return new android.credentials.GetCredentialRequest.Builder(data);
  }

  public static BeginCreateCredentialRequest t(String type,
                                               Bundle data, CallingAppInfo callingAppInfo) {
    // The arguments pass through in the order they are received: type, data, then calling-app
    // info.
    return new BeginCreateCredentialRequest(type, data, callingAppInfo);

  }

  public static BeginGetCredentialRequest.Builder u() {

    return new BeginGetCredentialRequest.Builder();
  }
}
