package photoedit;

import screen.ScreenView;

/**
 * {@link ScreenView}
 * controlled by {@link PhotoEditPresenter} class.
 */
public interface PhotoEditView extends ScreenView {

    /**
     * Queues a runnable to run on UI thread of the photo edit activity.
     *
     * @param runnable Runnable to queue for UI thread.
     */
    void runOnUiThread(Runnable runnable);
}
