/*
 * Callbacks through which an overlay host passes close, lifecycle, back-press and orientation
 * events.
 */
package app.ads.overlay;

public interface OverlayController
{
    public void closeOverlay();

    public void onResume();

    public void onDestroy();

    public void onBackPressed();

    public void onRequestedOrientation(int orientation);

    public void onStop();
}
