package app.photo.control;

import android.app.Activity;

import host.ActivityHost;
import app.remoteconfig.RemoteConfig;
import app.photo.presenter.ScreenSize;

/**
 * Callback interface used to notify observers of various photo capture session states.
 */
public interface SessionCallbacks{

    /**
     * Gets a permission request code for the session.
     *
     * @param activity    Photo editor activity instance.
     * @param permissions Permissions required by the session.
     * @return Permission request code for the session.
     */
    int getPermissionRequestCode(Activity activity, String[] permissions);

    /**
     * Called to notify the observers that a new capture session needs to be set up.
     *
     * @param activityHost           Photo editor activity host instance.
     * @param currentBitmapHandle    Handle of the current bitmap.
     * @param currentTransformParams Current transform parameters.
     * @param mirrored               Whether the photo is mirrored.
     * @param swapCamera             Whether to change the camera.
     * @param backgroundId           Identifier of the capture screen background color.
     * @param viewSize               View size.
     * @return Whether a valid session was started.
     */
    boolean onCaptureSetup(ActivityHost activityHost,
                           int currentBitmapHandle,
                           String currentTransformParams,
                           boolean mirrored,
                           boolean swapCamera,
                           int backgroundId,
                           ScreenSize viewSize);

    /**
     * Checks whether the photo editor session is ready for use.
     *
     * @param activityHost Photo editor activity host.
     * @return Whether the session is ready for use.
     */
    boolean isSessionReady(ActivityHost activityHost);

    /**
     * Called to notify the observers that the session has been created.
     *
     * @param activityHost Photo editor activity host.
     */
    void onSessionStart(ActivityHost activityHost);

    /**
     * Called to notify the observers that the session has been deleted.
     *
     * @param activityHost Photo editor activity host.
     */
    void onSessionStop(ActivityHost activityHost);

    /**
     * Checks whether the session has been initialized correctly.
     *
     * @param activityHost Photo editor activity host.
     * @return Whether the session has been initialized correctly.
     */
    boolean isSessionActive(ActivityHost activityHost);

    /**
     * Tries starting a capture session.
     *
     * @param activityHost        Photo editor activity host.
     * @param viewOptions         View options to apply to the session.
     * @param sizeConfiguringFlag Configuring flag for the photo size.
     * @param targetPhotoWidth    Target photo width.
     * @param targetPhotoHeight   Target photo height.
     * @param canCapture          Capture availability query.
     * @return Whether the session was started successfully.
     */
    boolean tryStartCapture(ActivityHost activityHost,
                            ViewOptions viewOptions,
                            RemoteConfig.ConfigurationSettings.ConfigFlag sizeConfiguringFlag,
                            int targetPhotoWidth,
                            int targetPhotoHeight,
                            StateQuery canCapture);

    /**
     * Called to notify observers that the capture session state has updated.
     *
     * @param photoEditorActivityHost Photo editor activity host instance.
     * @param viewChangeListener      Receives the consent check's outcome.
     */
    void onSessionUpdate(ActivityHost photoEditorActivityHost,
                         SessionData viewChangeListener);

    /**
     * Pauses the current session.
     *
     * @param photoEditorActivityHost Photo editor activity host instance.
     */
    void onSessionPause(ActivityHost photoEditorActivityHost);

    /**
     * Resumes the current session.
     *
     * @param photoEditorActivityHost Photo editor activity host instance.
     */
    void onSessionResume(ActivityHost photoEditorActivityHost);

    /**
     * Destroys the current session.
     *
     * @param photoEditorActivityHost Photo editor activity host instance.
     */
    void onSessionDestroy(ActivityHost photoEditorActivityHost);

    /**
     * Notifies the observers that an error has occurred during the session.
     *
     * @param activityHost Photo editor activity host.
     */
    void onSessionError(ActivityHost activityHost);

    /**
     * Checks whether capture may start for the given bitmap, transform and screen size; the result
     * gates capture setup.
     */
    boolean isCaptureAllowed(ActivityHost activityHost,
                             int currentBitmapHandle,
                             String currentTransformParams,
                             int screenWidth,
                             int screenHeight);

}
