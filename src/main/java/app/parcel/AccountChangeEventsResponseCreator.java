package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.v(parcel);
      int versionCode = 0;
      ArrayList<AccountChangeEvent> registeredEntryList = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char c = (char)header;
         if (c != '\u0001') {
            if (c != '\u0002') {
               SafeParcelReader.u(header, parcel);
            } else {
               registeredEntryList = SafeParcelReader.j(parcel, header, AccountChangeEvent.CREATOR);
            }
         } else {
            versionCode = SafeParcelReader.p(header, parcel);
         }
      }

      SafeParcelReader.k(end, parcel);
      return new AccountChangeEventsResponse(registeredEntryList, versionCode);
   }

   @Override
   public final Object[] newArray(int i) {
      return new AccountChangeEventsResponse[i];
   }
}
