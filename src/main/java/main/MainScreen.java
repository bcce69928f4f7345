/*
 * Operations the main presenter calls on its screen, adding loading, consent, drawer, dialog and
 * gallery control to ActivityHost.
 */
package main;

import host.ActivityHost;
import ui.dialog.DialogWrapper;
import app.photo.presenter.ScreenSize;

/**
 * Describes main screen.
 */
public interface MainScreen extends ActivityHost {
    void setFullscreen(boolean full);

    void hideProgress();

    void finishConsent();

    DialogWrapper getConsentDialog();

    void showLoading();

    void onPermissionsResult(String[] permissions, int code);

    /**
     * Delay is in milliseconds; requestConsent passes 3000 or 5000 for its consent timeout.
     */
    void postDelayed(Runnable action, int delay);

    void setDrawerLocked(boolean flag);

    DialogWrapper getDialog();

    ScreenSize getScreenSize();

    void reportFullyDrawn();

    void runOnUiThread(Runnable action);

    void dismissLoading();

    void refreshGallery(boolean reload);

    void restartLoading();
}
