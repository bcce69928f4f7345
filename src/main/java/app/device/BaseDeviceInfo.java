/*
 * Supplies the device queries shared by both DeviceInfo subclasses: memory class thresholds,
 * storage state, package presence, dp-to-pixel conversion and the OpenGL maximum texture size. The
 * texture size follows a handshake. initMaxTextureSize runs with a current GL context, queries the
 * size, rounds it and sets initialized under lock. Until then getMaxTextureSize throws, and
 * waitForMaxTextureSize lets other threads poll for it. Subclasses supply density and screen
 * geometry.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLES20;
import android.os.Environment;
import android.view.Surface;

import java.util.Locale;

import app.media.ResourceProvider;
import checks.Preconditions;

/** Base class for device information. */
public abstract class BaseDeviceInfo implements DeviceInfo {
  public final Context applicationContext;
  public final ResourceProvider dataProvider;
  /**
   * Guards both maxTextureSize and initialized, so the GL-thread writer and polling readers always
   * see a matching pair.
   */
  public final Object lock = new Object();
  public int maxTextureSize;
  public boolean initialized = false;

  /**
   * Both arguments are required, and a null throws IllegalArgumentException before any field is
   * set.
   */
  public BaseDeviceInfo(
      final Context applicationContext, final ResourceProvider dataProvider) {
    if (applicationContext == null) {
      throw new IllegalArgumentException("applicationContext cannot be null");
    }

    if (dataProvider == null) {
      throw new IllegalArgumentException("applicationDataProvider cannot be null");
    }

    this.applicationContext = applicationContext;
    this.dataProvider = dataProvider;
  }

  @Override
  public final boolean isLargeScreen() {
    // The resource provider reads the is_large_screen flag.
    return dataProvider.isAvailable();
  }

  @Override
  public final boolean isExternalStorageAvailable() {
    final String state = getExternalStorageState();
    // Read-only media counts as available here but not as mounted in isExternalStorageMounted.
    return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
  }

  @Override
  public final boolean isExternalStorageMounted() {
    final String state = getExternalStorageState();
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  @Override
  public final boolean hasMidMemory() {
    // The memory class is in megabytes; 36 is not mid memory, 37 is.
    return ((ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
        > 36;
  }

  @Override
  public final boolean hasHighMemory() {
    // 84 counts as high memory, 83 does not.
    return ((ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
        >= 84;
  }

  @Override
  @SuppressWarnings("deprecation")
  public final boolean isPackageInstalled(final String packageName) {
    Preconditions.checkNotEmpty(packageName, "packageName");

    final PackageManager packageManager = applicationContext.getPackageManager();
    if (packageManager == null) {
      throw new IllegalArgumentException("applicationContext has to have package manager available.");
    }

    try {
      // Flags of 0 ask for no extra package data; only whether the lookup throws
      // NameNotFoundException decides the result.
      packageManager.getPackageInfo(packageName, 0);
      return true;
    } catch (final PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @Override
  public final void initMaxTextureSize() {
    synchronized (lock) {
      final int[] params = new int[1];
      GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, params, 0);
      // A query that leaves 0 skips the rounding, but the size is still marked initialized.
      maxTextureSize = params[0];

      // Round down to the nearest power of two.
      if (maxTextureSize > 0) {
        int power = 1;

        // Doubles while the next power still fits: 5000 goes 1, 2, 4 and so on up to 4096, and
        // stops there because 8192 exceeds 5000.
        while (power * 2 <= maxTextureSize) {
          power = power * 2;
        }

        maxTextureSize = power;
      }

      initialized = true;
    }
  }

  @Override
  public final int getMaxTextureSize() {
    synchronized (lock) {
      if (!isInitialized()) {
        throw new IllegalStateException(
            "Unable to get maximum texture size - it was not yet initialized.");
      }

      return maxTextureSize;
    }
  }

  @Override
  public final int waitForMaxTextureSize() {
    // waited is compared before each sleep, so the loop sleeps 51 times at 100 ms, about 5.1
    // seconds, and gives up only once waited reaches 5100.
    final int timeout = 5000;
    final int interval = 100;
    int waited = 0;
    while (true) {
      if (isInitialized()) {
        return getMaxTextureSize();
      } else if (waited > timeout) {
        break;
      }
      try {
        Thread.sleep(interval);
      } catch (final InterruptedException exception) {
        // Restoring the interrupt flag makes every later sleep throw at once, so the remaining
        // polls run without delay until the count passes the timeout.
        Thread.currentThread().interrupt();
      }
      waited += interval;
    }

    throw new IllegalStateException(
        "Unable to get maximum texture size - it was not initialized within the timeout.");
  }

  @Override
  public final int dpToPx(final int valueDP) {
    if (valueDP < 0) {
      throw new IllegalArgumentException("valueDP cannot be negative.");
    }

    final float density = getDensity();
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25
    // + 0.5 = 26.75, which becomes 26.
    return (int) (valueDP * density + 0.5f);
  }

  /**
   * Takes the same lock as its callers; Java monitors are reentrant, so the call from inside
   * getMaxTextureSize does not block.
   */
  private boolean isInitialized() {
    synchronized (lock) {
      return initialized;
    }
  }

  private static String getExternalStorageState() {
    return Environment.getExternalStorageState();
  }

  /**
   * Maps Surface rotation constants, not degrees, to 0, 90, 180 or 270; any other input throws
   * with the value in the message.
   */
  public static int rotationToDegrees(final int rotation) {

    switch (rotation) {
      case Surface.ROTATION_0:
        return 0;
      case Surface.ROTATION_90:
        return 90;
      case Surface.ROTATION_180:
        return 180;
      case Surface.ROTATION_270:
        return 270;
    }

    final String messageFormat = "Rotation type '%d' is not supported.";
    final String message = String.format(Locale.US, messageFormat, rotation);
    throw new IllegalArgumentException(message);
  }
}
