/*
 * Drives GifCreator end to end under Robolectric's native graphics. Three 40 x 30 frames tagged
 * with orientation 6 go through start, addFrame and finish. The written file is then split into
 * frames, and each frame is decoded to check that it was turned to 30 x 40 and kept its colored
 * and white halves.
 */
package app.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import com.evdenor.corelibrary.scene.view.FrameData;
import logging.LoggerImpl;
import testing.Images;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifCreatorTest {

    @Test
    public void everyFrameIsTurnedUprightAndDecodesBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.gif");
        GifCreator creator = new GifCreator(new LoggerImpl(), (width, height, isOverlay) -> null);
        // Orientation 6 turns the 40 x 30 frames into 30 x 40, so the GIF is started turned.
        assertTrue(creator.start(file, 30, 40, 10, 100));
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int color : colors) {
            int[] pixels = new int[40 * 30];
            // 600 of the 1200 pixels are the first 15 of 30 rows of 40, so half of each frame is
            // colored and half is white.
            Arrays.fill(pixels, 0, 20 * 30, color);
            Arrays.fill(pixels, 20 * 30, pixels.length, Color.WHITE);
            assertTrue(creator.addFrame(new FrameData(IntBuffer.wrap(pixels), 40, 30, 6)));
        }
        assertTrue(creator.finish());
        // Once finish succeeds, the creator no longer reports a GIF in progress.
        assertFalse(creator.isInProgress());

        // The test expects exactly one GIF frame for each addFrame call.
        List<byte[]> frames = Images.gifFrames(Files.readAllBytes(file.toPath()));
        assertEquals(3, frames.size());
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(frames.get(i), 0, frames.get(i).length);
            assertEquals(30, bitmap.getWidth());
            assertEquals(40, bitmap.getHeight());
            // The first rows of the buffer are the bottom of a GL frame; turned a quarter to the
            // right they end up on the left.
            // The palette keeps 5 bits a channel.
            assertTrue(Images.near(colors[i], bitmap.getPixel(5, 10), 8));
            // x 25 falls in the right half of the 30-wide result, which came from the white rows;
            // each 8-bit channel can lose up to 7 to the 5-bit palette, which stays under the 8
            // given to near.
            assertTrue(Images.near(Color.WHITE, bitmap.getPixel(25, 10), 8));
        }
    }
}
