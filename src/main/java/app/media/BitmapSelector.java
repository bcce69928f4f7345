/*
 * Contract for picking a border bitmap for given image dimensions.
 */
package app.media;

import com.evdenor.corelibrary.data.BitmapArgb;

public interface BitmapSelector {
    BitmapArgb selectBitmap(int width, int height, boolean isOverlay);
}
