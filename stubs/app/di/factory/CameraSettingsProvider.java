// Stand-in for a Play services runtime part that the build placed in this package, built from two
// parts.
package app.di.factory;

public final class CameraSettingsProvider {
    public CameraSettingsProvider(TextureBitmap first, TextureBitmap second) {
    }
}
