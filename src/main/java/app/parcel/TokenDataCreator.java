package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      String accessToken = null;
      boolean locProfile = false;
      boolean calendarLinked = false;
      Long logInDate = null;
      ArrayList<String> serviceDescriptions = null;
      String grantedScopes = null;
      int end = SafeParcelReader.v(parcel);
      int versionCode = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch ((char)header) {
            case '\u0001':
               versionCode = SafeParcelReader.p(header, parcel);
               break;
            case '\u0002':
               accessToken = SafeParcelReader.f(header, parcel);
               break;
            case '\u0003':
               logInDate = SafeParcelReader.s(header, parcel);
               break;
            case '\u0004':
               locProfile = SafeParcelReader.l(header, parcel);
               break;
            case '\u0005':
               calendarLinked = SafeParcelReader.l(header, parcel);
               break;
            case '\u0006':
               serviceDescriptions = SafeParcelReader.h(header, parcel);
               break;
            case '\u0007':
               grantedScopes = SafeParcelReader.f(header, parcel);
               break;
            default:
               SafeParcelReader.u(header, parcel);
         }
      }

      SafeParcelReader.k(end, parcel);
      return new TokenData(versionCode, accessToken, logInDate, locProfile, calendarLinked, serviceDescriptions, grantedScopes);
   }

   @Override
   public final Object[] newArray(int i) {
      return new TokenData[i];
   }
}
