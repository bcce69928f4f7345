/*
 * Runnable that, when run, puts the stored Service in the foreground with the stored notification
 * id and notification.
 */
package work;

import android.os.Build;

import android.app.Service;

public final class ForegroundStarter implements Runnable {
    public final int foregroundServiceType;
    public final Service service;
    public final int notificationId;
    public final android.app.Notification notification;

    public ForegroundStarter(Service service, int notificationId, android.app.Notification notification, int foregroundServiceType) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        // The SDK level is read when the task runs, so the same task picks the matching overload
        // on any device.
        int sdk = Build.VERSION.SDK_INT;
        android.app.Notification notif = notification;
        int id = notificationId;
        android.app.Service svc = service;
        // The overload taking a foreground service type exists from API 29 on.
        if (sdk >= 29) {
            svc.startForeground(id, notif, foregroundServiceType);
        } else {
            // Below API 29 the stored foregroundServiceType is not passed on and has no effect.
            svc.startForeground(id, notif);
        }
    }
}
