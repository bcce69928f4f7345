/*
 * Runnable that, when run, passes the stored notification id and notification to notify on the
 * service's z member, so posting can be queued like any other task.
 */
package work;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotificationPoster implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final android.app.Notification notification;

    public NotificationPoster(SystemForegroundService service, int notificationId, android.app.Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        service.z.notify(notificationId, notification);
    }
}
