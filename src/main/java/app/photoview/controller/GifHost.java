/*
 * Operations a host screen supplies beyond BaseView: activity and screen-size access, a busy flag,
 * permission requests, and running work on the UI thread or after a delay.
 */
package app.photoview.controller;

import com.evdenor.ixlanor.activity.photoview.PhotoViewActivity;

import base.BaseView;
import app.photo.presenter.ScreenSize;

public interface GifHost extends BaseView {
    boolean isHostActive();

    PhotoViewActivity getActivity();

    ScreenSize getScreenSize();

    void runOnUiThread(Runnable runnable);

    void setBusy(boolean busy);

    void requestPermissions(String[] permissions, int requestCode);

    void runDelayed(Runnable runnable, int delayMillis);
}
