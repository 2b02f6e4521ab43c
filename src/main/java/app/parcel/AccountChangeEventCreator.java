package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.v(parcel);
      int versionCode = 0;
      long id = 0L;
      String accountName = null;
      int changeType = 0;
      int eventIndex = 0;
      String changeData = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch ((char)header) {
            case '\u0001':
               versionCode = SafeParcelReader.p(header, parcel);
               break;
            case '\u0002':
               id = SafeParcelReader.r(header, parcel);
               break;
            case '\u0003':
               accountName = SafeParcelReader.f(header, parcel);
               break;
            case '\u0004':
               changeType = SafeParcelReader.p(header, parcel);
               break;
            case '\u0005':
               eventIndex = SafeParcelReader.p(header, parcel);
               break;
            case '\u0006':
               changeData = SafeParcelReader.f(header, parcel);
               break;
            default:
               SafeParcelReader.u(header, parcel);
         }
      }

      SafeParcelReader.k(end, parcel);
      return new AccountChangeEvent(versionCode, id, accountName, changeType, eventIndex, changeData);
   }

   @Override
   public final Object[] newArray(int i) {
      return new AccountChangeEvent[i];
   }
}
