/*
 * Declares access to app resources: bitmaps, drawables, titles, labels and strings by id,
 * dimensions as an integer pair, a scale factor, availability and enabled flags, and keyed byte
 * loading with a signal and limit.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import app.ixlanor.image.NonCancellingSignal;

public interface ResourceProvider
{
    boolean isAvailable();
    String getTitle(int resourceId);
    boolean isEnabled();
    byte[] loadBytes(String key, NonCancellingSignal nc, long t);
    Drawable getDrawable(String id);
    Bitmap getBitmap(int resourceId);
    String getLabel(int resourceId);
    String resolveString(String s);
    Pair<Integer, Integer> getDimensions(int id);
    float getScale();
}
