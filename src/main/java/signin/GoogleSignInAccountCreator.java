/*
 * Rebuilds a GoogleSignInAccount from a parcel in the SafeParcel field layout. The header read
 * first gives the end position, each field header is dispatched on its id, and the twelve
 * collected values go to the account constructor in id order. Fields absent from the parcel keep
 * their defaults of 0 or null, so a parcel with only some fields still yields an account.
 */
package signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel( final Parcel parcel )
   {
      // j is the end position the loop reads up to, and it is passed again after the loop.
      final int j = SafeParcelReader.q( parcel );
      int i = 0;
      String str1 = null;
      String str2 = null;
      String str3 = null;
      String str4 = null;
      Uri uri = null;
      String str5 = null;
      long n = 0L;
      String str6 = null;
      ArrayList arrayList = null;
      String str7 = null;
      String str8 = null;
      while ( parcel.dataPosition() < j )
      {
         final int k = parcel.readInt();
         // The cast keeps the low 16 bits of the field header as the field id. Any id outside 1 to
         // 12 goes to the default branch with its full header.
         switch ( (char)k )
         {
            default:
               SafeParcelReader.p( parcel, k );
               break;
            case 1:
               i = SafeParcelReader.m( parcel, k );
               break;
            case 2:
               str1 = SafeParcelReader.createString( parcel, k );
               break;
            case 3:
               str2 = SafeParcelReader.createString( parcel, k );
               break;
            case 4:
               str3 = SafeParcelReader.createString( parcel, k );
               break;
            case 5:
               str4 = SafeParcelReader.createString( parcel, k );
               break;
            case 6:
               // Ids 6 and 10 read nested parcelables through the Uri and Scope creators.
               uri = SafeParcelReader.createParcelable( parcel, k, Uri.CREATOR );
               break;
            case 7:
               str5 = SafeParcelReader.createString( parcel, k );
               break;
            case 8:
               n = SafeParcelReader.readLong( parcel, k );
               break;
            case 9:
               str6 = SafeParcelReader.createString( parcel, k );
               break;
            case 10:
               arrayList = SafeParcelReader.createTypedList( parcel, k, Scope.CREATOR );
               break;
            case 11:
               str7 = SafeParcelReader.createString( parcel, k );
               break;
            case 12:
               str8 = SafeParcelReader.createString( parcel, k );
               break;
         }
      }
      SafeParcelReader.j( parcel, j );
      return new GoogleSignInAccount( i, str1, str2, str3, str4, uri, str5, n, str6, arrayList, str7, str8 );
   }

   @Override
   public final Object[] newArray( final int n )
   {
      // Returns an array of n null entries typed as GoogleSignInAccount.
      return new GoogleSignInAccount[ n ];
   }
}
