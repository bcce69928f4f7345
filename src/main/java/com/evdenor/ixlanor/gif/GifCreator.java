/*
 * Writes a GIF file frame by frame: a native BitmapUtils routine resizes each incoming frame into
 * a shared ARGB int array, passing it a watermark for the target size, and a GifFrameProcessor
 * encodes that array. initialize opens the file, configures the encoder and allocates the buffers.
 * addFrame then runs once per frame, and finish flushes the encoder and closes the file. A
 * non-null pixels array marks a session in progress. All mutable fields are guarded by one lock,
 * taken again inside methods that already hold it, which Java monitors allow.
 */
package com.evdenor.ixlanor.gif;

import logging.Logger;
import com.evdenor.corelibrary.scene.view.FrameData;
import com.evdenor.ixlanor.data.BitmapArgb;
import com.evdenor.ixlanor.data.WaterMarkProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;

class GifCreator implements GifWriter {
    static {
        // Loaded when the class is initialised, so the native resize method is bound before any
        // instance can call it.
        System.loadLibrary("BitmapUtils");
    }

    /**
     * Guards every mutable field below, so initialize, addFrame and finish never interleave across
     * threads.
     */
    private final Object lock = new Object();
    private final Logger logger;
    private final WaterMarkProvider waterMarkProvider;
    private GifFrameProcessor encoder;
    private FileOutputStream outputStream;
    /**
     * Allocated in initialize and cleared in finish; isInProgress tests only this field.
     */
    private int[] pixels;
    /**
     * Fetched once per session at the output size and passed to every resize call.
     */
    private BitmapArgb argbBuffer;
    private int frameWidth;
    private int frameHeight;

    public GifCreator(Logger logger, WaterMarkProvider waterMarkProvider) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }
        if (waterMarkProvider == null) {
            throw new IllegalArgumentException("waterMarkProvider cannot be null.");
        }

        this.logger = logger;
        this.waterMarkProvider = waterMarkProvider;
    }

    @Override
    public boolean isInProgress() {
        synchronized (lock) {
            return pixels != null;
        }
    }

    @Override
    public boolean addFrame(FrameData frameData) {
        if (frameData == null) {
            throw new IllegalArgumentException("frameData cannot be null.");
        }
        synchronized (lock) {
            if (!isInProgress()) {
                throw new IllegalStateException("Unable to add frame - GIF creation is not in progress.");
            }

            // The source frame may have any size and colour format; resize writes it into the
            // reused pixels array sized frameWidth * frameHeight, passing the watermark and the
            // flag true. A failed resize or encode drops that frame only and leaves the session
            // open.
            if (!resize(frameData.getBuffer(), frameData.getColorFormat(), frameData.getWidth(), frameData.getHeight(), pixels, frameWidth, frameHeight, argbBuffer, true)) {
                logger.log("GifCreator", "Unable to add frame - resizing was not successful.");
                return false;
            }
            if (!encoder.addFrame(pixels, frameWidth, frameHeight)) {
                logger.log("GifCreator", "Unable to add frame - adding failed in the processor.");
                return false;
            }

            return true;
        }
    }

    @Override
    public boolean initialize(File gifFile, int width, int height, int quality, int frameDelay) {
        if (gifFile == null) {
            throw new IllegalArgumentException("gifFile cannot be null.");
        }
        if (width <= 0) {
            throw new IllegalArgumentException("width cannot be <= 0.");
        }
        if (height <= 0) {
            throw new IllegalArgumentException("height cannot be <= 0.");
        }
        // Quality must be 1 to 20 inclusive; 0 or 21 is rejected before any state changes.
        if (quality <= 0 || quality > 20) {
            throw new IllegalArgumentException("quality has to be from the interval <1, 20>.");
        }
        if (frameDelay <= 0) {
            throw new IllegalArgumentException("frameDelay cannot be <= 0.");
        }

        synchronized (lock) {
            if (isInProgress()) {
                throw new IllegalStateException("Unable to initialize - GIF creation is already in progress.");
            }

            try {
                // If the file cannot be opened, false is returned while pixels is still null, so
                // no session begins and nothing needs cleanup.
                outputStream = new FileOutputStream(gifFile);
            } catch (FileNotFoundException e) {
                logger.log("GifCreator", "Unable to initialize - unable to open the file '" + gifFile.getAbsolutePath() + "' for writing.", e);
                return false;
            }
            encoder = new GifFrameProcessor();
            encoder.setDelay(frameDelay);
            encoder.setRepeat(0);
            encoder.setQuality(quality);
            // From this assignment on, isInProgress is true, which the call to finish below relies
            // on to release the stream and encoder.
            pixels = new int[width * height];
            frameWidth = width;
            frameHeight = height;
            argbBuffer = waterMarkProvider.getWatermark(width, height);

            // A failed start is undone through finish, so the opened file is closed and a later
            // initialize is allowed.
            if (!encoder.start(outputStream)) {
                logger.log("GifCreator", "Unable to initialize - unable to start the GIF writing.");
                this.finish();
                return false;
            }

            return true;
        }
    }

    @Override
    public boolean finish() {
        synchronized (lock) {
            if (!isInProgress()) {
                // Trying to finish when not in progress must be successful.
                return true;
            }

            boolean result = true;
            // The session state is cleared before the encoder and stream are released, so even if
            // either fails the writer is no longer in progress and can be initialised again;
            // failures only turn the result false.
            frameWidth = 0;
            frameHeight = 0;
            argbBuffer = null;
            pixels = null;
            // The encoder is finished before the stream is closed, so its last output can still
            // reach the file.
            if (encoder != null) {
                if (!encoder.finish()) {
                    logger.log("GifCreator", "Unable to finish - error while finishing in the encoder.");
                    result = false;
                }
                encoder = null;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    logger.log("GifCreator", "Unable to finish - error while closing the file stream.");
                    result = false;
                }
                outputStream = null;
            }

            return result;
        }
    }

    /**
     * Resizes the data of the input <code>buffer</code>, writing the result to the <code>output</code> array.
     *
     * @param buffer       Input pixel data.
     * @param color        Color format of the input pixel data.
     * @param bufferWidth  Width of the data in the <code>buffer</code>.
     * @param bufferHeight Height of the data in the <code>buffer</code>.
     * @param output       This is an output parameter. This array is populated with the result data.
     * @param outputWidth  Target width.
     * @param outputHeight Target height.
     * @param watermark    Watermark bitmap for the target size.
     * @param watermarkPixelFormat    Flag passed to the native code together with the watermark.
     * @return Whether the resizing was successful.
     */
    public native boolean resize(Buffer buffer, int color, int bufferWidth, int bufferHeight, int[] output, int outputWidth, int outputHeight,
                                 BitmapArgb watermark, boolean watermarkPixelFormat);
}
