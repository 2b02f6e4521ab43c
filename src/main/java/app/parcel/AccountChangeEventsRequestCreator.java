package app.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int versionCode = 0;
      int resultCode = 0;
      String callBackMessage = null;
      Account account = null;
      int end = SafeParcelReader.v(parcel);

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch ((char)header) {
            case '\u0001':
               versionCode = SafeParcelReader.p(header, parcel);
               break;
            case '\u0002':
               resultCode = SafeParcelReader.p(header, parcel);
               break;
            case '\u0003':
               callBackMessage = SafeParcelReader.f(header, parcel);
               break;
            case '\u0004':
               account = SafeParcelReader.e(parcel, header, Account.CREATOR);
               break;
            default:
               SafeParcelReader.u(header, parcel);
         }
      }

      SafeParcelReader.k(end, parcel);
      return new AccountChangeEventsRequest(versionCode, resultCode, callBackMessage, account);
   }

   @Override
   public final Object[] newArray(int i) {
      return new AccountChangeEventsRequest[i];
   }
}
