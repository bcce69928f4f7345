package app.device;

import android.app.Activity;
import android.content.Context;

import app.photo.presenter.ScreenSize;

public interface DeviceInfo {
  /** To convert DP to PX. */
  float getDensity();

  /** Waits for initialization and returns MAX texture size. */
  int waitForMaxTextureSize();

  /** Initializes MAX texture size by asking OpenGL - must run in a GL thread. */
  void initMaxTextureSize();

  /** MAX texture size - must be initialized first. */
  int getMaxTextureSize();

  /** Provides screen dimensions. */
  ScreenSize getScreenSize();

  /** Provides screen dimensions. */
  ScreenSize getScreenSizeForRotation(final int currentRotation);

  /** Returns the current rotation. */
  int getDisplayRotation(Context context);

  /** Provides screen dimensions. */
  ScreenSize getWindowBounds(Activity activity);

  /** If the screen is large (a tablet), from the is_large_screen resource. */
  boolean isLargeScreen();

  /** If memory class of the device is above 36 MB. */
  boolean hasMidMemory();

  /** If memory class of the device is at least 84 MB. */
  boolean hasHighMemory();

  /** If external storage is mounted. */
  boolean isExternalStorageMounted();

  boolean isPackageInstalled(String packageName);

  boolean isExternalStorageAvailable();

  /**
   * Negative values are rejected; the result is rounded to the nearest pixel.
   */
  int dpToPx(int valueDP);

}
