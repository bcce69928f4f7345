/*
 * Opens the main activity under Robolectric with external storage reported as mounted. It then
 * pumps the main looper for a few seconds so that background loading can post its results. Next it
 * prints the visible view tree and renders the decor view into a PNG. start drives the sequence,
 * using settle and print as static helpers; print recurses over child views with a growing indent.
 * The screenshot's size follows the w360dp-h640dp-xhdpi qualifier, because the bitmap takes the
 * decor view's laid-out width and height.
 */
package com.evdenor.ixlanor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdenor.ixlanor.activity.main.IxlaNorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's start as the launcher does it: the main screen opens with the storage mounted; what it
 * shows is printed and a screenshot is saved to target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        // Set before the activity is built, so that its creation already sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IxlaNorActivity activity = Robolectric.buildActivity(IxlaNorActivity.class).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        print(root, "  ");
        File file = new File("target/screenshots/main.png");
        // mkdirs creates target/screenshots when it is absent; its result is not checked, so a
        // failure only surfaces when the stream opens.
        file.getParentFile().mkdirs();
        // The bitmap takes the decor view's laid-out size, so layout must have finished during
        // settle; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Lets the loading tasks finish and the screen settle. */
    static void settle() throws InterruptedException {
        // 120 rounds of a 25 ms real sleep plus 200 ms of looper time give about 3 s of wall time
        // for real background threads and 24 s of simulated main-thread time for posted and
        // delayed tasks.
        for (int i = 0; i < 120; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Prints the views on screen: type, id and text. */
    static void print(View view, String indent) {
        // A view that is not VISIBLE or is wholly clipped off screen is skipped together with its
        // whole subtree, since the recursion below is never reached.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids made at runtime that have no resource entry;
                // the catch below keeps the line without an id.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // An id without a name is left out.
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // The size is in pixels; at xhdpi one dp is two pixels.
        line.append(" ").append(view.getWidth()).append('x').append(view.getHeight());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
