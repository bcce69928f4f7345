package app.photo2;

import android.os.AsyncTask;

import app.ixlanor.image.RotatedBitmap;

/**
 * This interface specifies the minimal interface that all photo task implementations need to
 * implement.
 *
 */
public interface PhotoLoadTask {

    /**
     * Sets the listener for when background loading finishes.
     *
     * @param listener The listener to set.
     */
    void setListener(PhotoLoadListener listener);

    /**
     * @return The photo identifier of the loaded photo.
     */
    int getPhotoIdentifier();

    /**
     * @return The pending photo id of the task, reflecting the photo id of the loaded data.
     */
    int getPendingPhotoId();

    /**
     * Gets the data that the task loaded, or null value if loading was not successful yet.
     *
     * @return The loaded data, or null value if not successful.
     * @see RotatedBitmap
     */
    RotatedBitmap getPhotoData();

    /**
     * @return The current status of the task.
     * @see AsyncTask#getStatus()
     */
    AsyncTask.Status getStatus();

    /**
     * Cancels the execution of the task.
     *
     * @param mayInterruptIfRunning True if the thread executing this task should be interrupted;
     *                              otherwise, in-progress tasks are allowed to complete.
     * @return False if the task can not be cancelled, typically because it has already
     * completed normally; true otherwise.
     * @see AsyncTask#cancel(boolean)
     */
    boolean cancel(boolean mayInterruptIfRunning);

    /**
     * Executes the task.
     *
     * @param params The parameters.
     */
    void executeTask(Void... params);
}
