/*
 * Converts the binder that RemoteCreator obtains into a MobileAdsSettingManager interface.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class MobileAdsSettingManagerCreator extends RemoteCreator {
   public MobileAdsSettingManagerCreator(String className) {
      super(className);
   }

   @Override
   public final Object a(IBinder binder) {
      IInterface result;
      // A null binder yields null rather than a proxy.
      if (binder == null) {
         result = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
         // An implementation in this process is returned as is; only a remote binder gets wrapped
         // in a new MobileAdsSettingManager.
         if (local instanceof MobileAdsSettingManager) {
            result = (MobileAdsSettingManager)local;
         } else {
            result = new MobileAdsSettingManager(binder);
         }
      }

      return result;
   }
}
