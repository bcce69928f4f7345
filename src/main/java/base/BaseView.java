package base;

import android.content.Context;

import screen.ScreenView;

/**
 * A screen that a scene presenter drives: its scene view and its permission requests.
 */
public interface BaseView extends ScreenView {
    /**
     * The application context lives as long as the process, not as long as the screen.
     */
    Context getApplicationContext();

    void requestAppPermissions(String[] permissions, int requestCode);
}
