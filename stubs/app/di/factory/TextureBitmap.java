// Stand-in for a Play services runtime part that the build placed in this package.
package app.di.factory;

public final class TextureBitmap {
}
