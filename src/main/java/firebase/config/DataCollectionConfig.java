/*
 * Decides once, at construction, whether data collection starts enabled. A boolean saved in
 * private shared preferences under the persistence key wins; otherwise the manifest meta-data
 * entry of the same name is used; otherwise the value is true.
 */
package firebase.config;

import events.DataSource;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DataCollectionConfig
{
   public final DataSource dataSource;
   public final boolean dataCollectionEnabled;

   public DataCollectionConfig( final Context context, final String persistenceKey, final DataSource dataSource )
   {
      final Context context2 = compat.ContextHelper.Storage.getStorageContext( context );
      // Mode 0 is Context.MODE_PRIVATE. The file name ends with persistenceKey, so each key reads
      // its own stored setting.
      final SharedPreferences sharedPreferences = context2.getSharedPreferences( "com.google.firebase.common.prefs:" + persistenceKey, 0 );
      this.dataSource = dataSource;
      boolean dataCollectionEnabled = true;
      if ( sharedPreferences.contains( "firebase_data_collection_default_enabled" ) )
      {
         dataCollectionEnabled = sharedPreferences.getBoolean( "firebase_data_collection_default_enabled", true );
      }
      else
      {
         // Reached only when no preference is stored. A missing package manager, application info,
         // meta-data bundle or key, or a NameNotFoundException, all leave the default of true.
         try
         {
            final PackageManager packageManager = context2.getPackageManager();
            if ( packageManager != null )
            {
               // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled
               // in.
               final ApplicationInfo applicationInfo = packageManager.getApplicationInfo( context2.getPackageName(), 128 );
               if ( applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey( "firebase_data_collection_default_enabled" ) )
               {
                  dataCollectionEnabled = applicationInfo.metaData.getBoolean( "firebase_data_collection_default_enabled" );
               }
            }
         }
         catch ( final PackageManager.NameNotFoundException ex )
         {
         }
      }
      this.dataCollectionEnabled = dataCollectionEnabled;
   }
}
