/*
 * Runnable whose behaviour depends on kind, which is fixed by the constructor used. Kind 0 looks
 * up a work spec entry by id; if the entry is ready, it records it in a PhotoEditController and
 * notifies that controller's listener. Kind 1 uploads a batch result through the task's uploader
 * and marks the task complete. The three Object fields are cast in run according to kind.
 */
package work;

import android.os.RemoteException;

import androidx.work.impl.WorkDatabase;

import measurement.AnalyticsService;
import measurement.BatchResult;
import measurement.BatchTask;
import measurement.SgtmUploader;
import measurement.UploadTarget;

import model.TextureQuad;
import model.WorkSpecDao;
import model.WorkSpecEntry;

public final class BatchUploadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object data;

    public BatchUploadTask(BatchTask source, BatchResult data, UploadTarget target) {
        this.kind = 1;
        this.source = source;
        this.data = data;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TextureQuad workSpecDao = ((WorkDatabase) source).n();
                String jobId = (String) data;
                WorkSpecEntry jobEntry = ((WorkSpecDao) workSpecDao).findWorkSpecEntry(jobId);
                if (jobEntry != null && jobEntry.isReady()) {
                    // The map insert, the list append and the listener call share the controller's
                    // lock, so the listener sees the list with the new entry already in it.
                    synchronized (((PhotoEditController) target).lock) {
                        ((PhotoEditController) target).pendingMap.put((String) data, jobEntry);
                        ((PhotoEditController) target).pendingList.add(jobEntry);
                        ((PhotoEditController) target).listener.onChanged(((PhotoEditController) target).pendingList);
                    }
                }
                return;
            // Every kind other than 0 lands here; only the upload constructor sets a different
            // value.
            default:
                BatchTask task = (BatchTask) source;
                BatchResult b = (BatchResult) data;
                UploadTarget target = (UploadTarget) this.target;
                AnalyticsService service = (AnalyticsService) task.service;
                SgtmUploader uploader = task.uploader;
                // Without an uploader the data is dropped with a warning, and the task is not
                // marked complete.
                if (uploader == null) {
                    AnalyticsService.requireInitialized(service.diagnostics);
                    service.diagnostics.logger.warn("[sgtm] Discarding data. Failed to update batch upload status.");
                    return;
                }
                try {
                    uploader.upload(b, target);
                    // markComplete runs only after upload returns. A RemoteException skips it and
                    // is logged with the target's rowId instead.
                    task.markComplete();
                } catch (RemoteException e) {
                    AnalyticsService.requireInitialized(service.diagnostics);
                    service.diagnostics.logger.error(target.rowId, e, "[sgtm] Failed to update batch upload status, rowId, exception");
                }
        }
    }

    public BatchUploadTask(PhotoEditController target, WorkDatabase source, String data) {
        this.kind = 0;
        this.target = target;
        this.source = source;
        this.data = data;
    }
}
