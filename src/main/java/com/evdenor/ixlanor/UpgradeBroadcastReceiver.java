package com.evdenor.ixlanor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdenor.corelibrary.utils.NotificationHelper;
import app.media.PreferenceStore;

/**
 * Listens for the {@link Intent#ACTION_MY_PACKAGE_REPLACED} intent. When this intent is received,
 * the application was upgraded. This code performs necessary upgrade operations.
 */
public class UpgradeBroadcastReceiver extends BroadcastReceiver {

    /** Settings store. */
    public PreferenceStore settings;

    /** Notification helper. */
    public NotificationHelper notificationHelper;

    /** Context of the application. */
    private Context applicationContext;

    /**
     * Determines whether the application needs to reset the Android notification ID.
     *
     * @return Whether the application needs to reset the Android notification ID.
     */
    private boolean needsNotificationReset() {
        return false;
    }

    /** Resets the application notification ID. */
    private void resetNotificationId() {
        // Restores the stored notification ID counter to 1.
        settings.putInt("notification_lst_id", 1);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Only package-replaced broadcasts trigger upgrade work; other or action-less intents are
        // ignored.
        if (intentAction == null || !intentAction.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            return;
        }

        applicationContext = context.getApplicationContext();
        // Injection, and thus the upgrade work, happens only when the application object is
        // IxlaNorApplication, because settings comes from its component.
        if (applicationContext instanceof IxlaNorApplication) {
            ((IxlaNorApplication) applicationContext).getComponent().inject(this);

            if (needsNotificationReset()) {
                resetNotificationId();
            }
        }
    }
}
