package app.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import compat.ResourceHelper;
import app.ixlanor.image.NonCancellingSignal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import logging.Logger;

/**
 * Reads image bounds, bitmaps, drawables, strings, flags and raw or asset text through the given
 * Context.
 */
public final class AndroidResourceReader implements ResourceProvider {
    public final Context context;
    public final Logger logger;
    public final FileOperations fileManager;

    /**
     * All three dependencies are required. A null throws IllegalArgumentException before any field
     * is set.
     */
    public AndroidResourceReader(Logger logger, Context context, FileOperations fileManager) {
        if (context == null) {
            throw new IllegalArgumentException("applicationContext cannot be null.");
        }
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }
        if (fileManager == null) {
            throw new IllegalArgumentException("fileManager cannot be null.");
        }

        this.logger = logger;
        this.context = context;
        this.fileManager = fileManager;
    }

    @Override
    public final Pair<Integer, Integer> getDimensions(int id) {
        // Decode just the bounds of the resource image (NOT the data itself)
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeResource allocates no pixels and returns null, so
        // only outWidth and outHeight are read.
        BitmapFactory.decodeResource(this.context.getResources(), id, options);

        // If the image could be read, return its dimensions
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new Pair<>(options.outWidth, options.outHeight);
        }

        // Return null if the image was invalid (ex: the drawable is not a bitmap)
        return null;
    }

    @Override
    public final boolean isEnabled() {
        // Check whether the current orientation is landscape
        return this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public final boolean isAvailable() {
        // A missing resource is rethrown unchanged rather than turned into false.
        try {
            // Read the boolean flag from the resources
            return this.context.getResources().getBoolean(2130968582);
        } catch (Resources.NotFoundException e) {
            Locale locale = Locale.US;
            throw e;
        }
    }

    @Override
    public final String getTitle(int id) {
        try {
            // Return the string at the specified identifier
            return this.context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            Locale locale = Locale.US;
            throw e;
        }
    }

    @Override
    public final float getScale() {
        try {
            // Read the scaling dimension from the resources
            return this.context.getResources().getDimension(2131100456);
        } catch (Resources.NotFoundException e) {
            Locale locale = Locale.US;
            throw e;
        }
    }

    @Override
    public final byte[] loadBytes(String filePath, NonCancellingSignal signal, long maxFileSize) {
        // Ensure the file path is not null
        if (filePath == null || filePath.equals("")) {
            // Only null and the exact empty string are rejected. Unlike getDrawable, a
            // whitespace-only path still reaches the asset manager.
            throw new IllegalArgumentException("filePath cannot be null / empty.");
        }

        // Get an asset manager
        AssetManager manager = this.context.getAssets();

        InputStream inputStream;
        try {
            // A missing asset makes open throw IOException. That is reported as null, never as an
            // exception.
            inputStream = manager.open(filePath);
        } catch (IOException e) {
            return null;
        }

        if (inputStream == null) {
            return null;
        } else {
            // The open stream passes to readAll and is not closed in this method.
            return this.fileManager.readAll(inputStream, signal, maxFileSize);
        }
    }

    @Override
    public final Drawable getDrawable(String name) {
        // Ensure a valid name is passed
        if (name == null || name.trim().equals("")) {
            throw new IllegalArgumentException("name cannot be null or whitespace.");
        }

        // Obtain the resource number for the configuration
        int resourceId = this.context.getResources().getIdentifier(name,
                "drawable", this.context.getPackageName());

        // If the resource was not found, return
        if (resourceId == 0) {
            // getIdentifier returns 0 when this package has no drawable with that name.
            return null;
        }

        // Read the drawable, handling exceptions
        Drawable drawable;
        try {
            drawable = ResourceHelper.DrawableDecoder.getDrawable(this.context, resourceId);
        } catch (Resources.NotFoundException e) {
            return null;
        }

        if (drawable == null)
            return null;

        // Bounds are set so the drawable can be drawn as returned. Drawables with no intrinsic
        // size report -1, giving bounds of (0, 0, -1, -1).
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public final Bitmap getBitmap(int id) {
        // Return the bitmap at the specified identifier
        return BitmapFactory.decodeResource(this.context.getResources(), id);
    }

    @Override
    public final String getLabel(int id) {
        // Try to open the stream. If the file cannot be found, return.
        InputStream inputStream;
        try {
            inputStream = this.context.getResources().openRawResource(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }

        // Read the label from the stream
        if (inputStream != null) {
            // readStreamText closes the stream on every path.
            return this.readStreamText(inputStream);
        }

        return null;
    }

    @Override
    public final String resolveString(String assetPath) {
        // Try to open the stream. If the file cannot be found, return.
        InputStream inputStream;

        try {
            inputStream = this.context.getAssets().open(assetPath);
        } catch (IOException e) {
            return null;
        }

        // If the stream could not be opened, return.
        if (inputStream == null) {
            return null;
        }

        return this.readStreamText(inputStream);
    }

    // Read all text from the open input stream, returning null if it cannot be read.
    public final String readStreamText(InputStream inputStream) {
        // No charset is given, so the platform default is used, which on Android is UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String lineIn;

        try {
            while ((lineIn = reader.readLine()) != null) {
                // readLine strips any line terminator, so "a\r\nb" comes out as "a\nb".
                stringBuilder.append(lineIn).append("\n");
            }
        } catch (IOException e) {
            // A read failure discards the partial text. The finally block still closes the reader.
            return null;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // Failures to close the reader are ignored
            }
        }

        // Delete the last appended newline
        if (stringBuilder.length() > 0) {
            // Only the separator added after the last line is removed. "a\n" and "a" both read as
            // "a", and an empty stream gives "" rather than null.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }
}
