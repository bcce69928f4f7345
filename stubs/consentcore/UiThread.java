// Stand-in for the consent SDK's main thread check.
package consentcore;

public final class UiThread {
    public static void check() {
        consent.MainThread.check();
    }
}
