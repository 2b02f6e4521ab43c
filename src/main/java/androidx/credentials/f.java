/*
 * Static factories that build Android credential-provider and ad-services objects from their
 * arguments. They cover new builders for leaving a custom audience, for measurement deletion and
 * for get-credential responses. A get-credential option and calling-app info are built directly.
 * No state is kept between calls.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.measurement.DeletionRequest;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;

public final class f {
  public static void A() {}

  public static void C() {}

  public static void D() {}

  public static LeaveCustomAudienceRequest.Builder f() {
    return new LeaveCustomAudienceRequest.Builder();
  }

  public static DeletionRequest.Builder h() {
    return new DeletionRequest.Builder();
  }

  public static BeginGetCredentialOption m(
      String id,
      String type,
      Bundle candidateQueryData) {
      // The arguments go to the constructor in the order they are received: id, type, then
      // candidate query data.
      return new BeginGetCredentialOption(id, type, candidateQueryData);
  }

  public static BeginGetCredentialResponse.Builder n() {
    return new BeginGetCredentialResponse.Builder();
  }

  public static CallingAppInfo p(
    String packageName,
    SigningInfo unverifiedSigningInfo,
    String origin) {
    // The origin is the last argument, after the package name and the signing info.
    return new CallingAppInfo(packageName, unverifiedSigningInfo, origin);
  }

  public static void v() {}

  // Only casts the object; the result is not used.
  public static void y(Object object) {
    // An argument that is not an AdSelectionManager makes this cast throw ClassCastException,
    // while null passes without error.
    AdSelectionManager adSelectionManager =
        (AdSelectionManager) object;
  }
}
