// Stand-in for a Play services runtime part that the build placed in this package: it keeps the
// two parts it is built from.
package app.di.factory;

public final class CameraSettingsProvider {
    public final TextureBitmap first;
    public final TextureBitmap second;

    public CameraSettingsProvider(TextureBitmap first, TextureBitmap second) {
        this.first = first;
        this.second = second;
    }
}
