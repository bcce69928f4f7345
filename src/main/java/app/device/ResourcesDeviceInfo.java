/*
 * Answers display questions from the display metrics of the application resources, and takes
 * window bounds from the shared bounds provider. Density and sizes are read again on each call.
 * Rotation comes from the display of the context passed in.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import bounds.BoundsProviders;
import bounds.WindowBounds;
import bounds.WindowBoundsProvider;
import app.media.ResourceProvider;
import app.photo.presenter.ScreenSize;
import checks.Preconditions;

/** Represents device information based on the application resources. */
public final class ResourcesDeviceInfo extends BaseDeviceInfo {
  @Override
  public float getDensity() {
    return applicationContext.getResources().getDisplayMetrics().density;
  }

  @Override
  public ScreenSize getScreenSize() {
    final DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();
    return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
  }

  @Override
  @SuppressLint("NewApi")
  public ScreenSize getScreenSizeForRotation(final int currentdeviceRotation) {
    // Expects degrees, as returned by getDisplayRotation, not Surface constants, so 1 or 2 throw.
    if (currentdeviceRotation != 0
        && currentdeviceRotation != 90
        && currentdeviceRotation != 180
        && currentdeviceRotation != 270) {
      throw new IllegalArgumentException("currentdeviceRotation invalid.");
    }

    final DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();

    // For 90 or 270, the metric width and height are swapped: metrics of 1080 by 2400 at 90 give
    // ScreenSize(2400, 1080).
    final boolean isPortrait =
        currentdeviceRotation == 90
            || currentdeviceRotation == 270;
    if (isPortrait) {
      return new ScreenSize(metrics.heightPixels, metrics.widthPixels);
    } else {
      return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
  }

  @Override
  public int getDisplayRotation(final Context activityContext) {
    Preconditions.checkNotNull(activityContext, "activityContext");

    // Uses the display of the passed context rather than the application context, then converts
    // its Surface constant with rotationToDegrees.
    return rotationToDegrees(activityContext.getDisplay().getRotation());
  }

  @Override
  public ScreenSize getWindowBounds(final Activity activity) {
    Preconditions.checkNotNull(activity, "activity");

    final WindowBoundsProvider provider = BoundsProviders.Holder.provider;
    // Fails through Preconditions when no provider has been set on the holder.
    Preconditions.checkNotNull(provider, "it");
    final WindowBounds windowBounds = provider.computeBounds(activity);
    // Width and height come from the bounds rectangle computed for this activity's window.
    return new ScreenSize(windowBounds.getBounds().width(), windowBounds.getBounds().height());
  }

  public ResourcesDeviceInfo(
      final Context applicationContext, final ResourceProvider dataProvider) {
    super(applicationContext, dataProvider);
  }
}
