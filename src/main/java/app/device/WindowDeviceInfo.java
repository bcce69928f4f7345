/*
 * Answers display questions from the default display of the window manager. Density comes from
 * metrics captured once in the constructor, so it stays fixed for this instance. Screen size and
 * rotation are queried from the display on each call. Window bounds come from the shared bounds
 * provider.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import bounds.BoundsProviders;
import bounds.WindowBounds;
import bounds.WindowBoundsProvider;
import app.media.ResourceProvider;
import app.photo.presenter.ScreenSize;
import checks.Preconditions;

/** Represents device information based on the current window. */
public final class WindowDeviceInfo extends BaseDeviceInfo {
  /**
   * Filled only in the constructor, so later display changes do not update it or the density read
   * from it.
   */
  public final DisplayMetrics metrics;

  public WindowDeviceInfo(final Context applicationContext, final ResourceProvider dataProvider) {
    super(applicationContext, dataProvider);

    metrics = new DisplayMetrics();

    final WindowManager windowManager =
        (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    final Display display = windowManager.getDefaultDisplay();
    display.getMetrics(metrics);
  }

  @Override
  public float getDensity() {
    return metrics.density;
  }

  @Override
  @SuppressLint("NewApi")
  public ScreenSize getScreenSize() {
    final WindowManager windowManager =
        (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    final Display display = windowManager.getDefaultDisplay();
    final Point displaySize = new Point();
    // getSize fills the point with the display's current width and height in pixels at the moment
    // of the call.
    display.getSize(displaySize);
    return new ScreenSize(displaySize.x, displaySize.y);
  }

  @Override
  @SuppressLint("NewApi")
  public ScreenSize getScreenSizeForRotation(final int currentdeviceRotation) {
    final WindowManager windowManager =
        (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    final Display display = windowManager.getDefaultDisplay();

    // The swap depends on the display's current rotation constant read here: if getSize reports
    // 2400 by 1080 at ROTATION_90, the result is ScreenSize(1080, 2400).
    final int rotation = display.getRotation();
    final Point displaySize = new Point();
    display.getSize(displaySize);

    final boolean isPortrait = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    if (isPortrait) {
      return new ScreenSize(displaySize.y, displaySize.x);
    } else {
      return new ScreenSize(displaySize.x, displaySize.y);
    }
  }

  @Override
  public int getDisplayRotation(final Context activityContext) {
    Preconditions.checkNotNull(activityContext, "activityContext");

    // The rotation comes from the application context's default display and is converted to
    // degrees by rotationToDegrees, which throws on an unknown constant.
    final WindowManager windowManager =
        (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    final Display display = windowManager.getDefaultDisplay();
    return rotationToDegrees(display.getRotation());
  }

  @Override
  public ScreenSize getWindowBounds(final Activity activity) {
    Preconditions.checkNotNull(activity, "activity");

    final WindowBoundsProvider provider = BoundsProviders.Holder.provider;
    // Uses the same provider lookup as ResourcesDeviceInfo, so a missing provider fails the
    // precondition check.
    Preconditions.checkNotNull(provider, "it");
    final WindowBounds windowBounds = provider.computeBounds(activity);
    // The size is that of the bounds computed for the given activity's window, not of the whole
    // display.
    return new ScreenSize(windowBounds.getBounds().width(), windowBounds.getBounds().height());
  }
}
