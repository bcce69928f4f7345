/*
 * ComponentHost that can also run a Runnable on the UI thread.
 */
package app.photocrop;

import components.ComponentHost;

public interface UiThreadRunner extends ComponentHost {
  public void runOnUiThread(Runnable runnable);
}
