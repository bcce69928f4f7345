package com.evdenor.corelibrary.gif;

import com.evdenor.corelibrary.data.BitmapArgb;
import com.evdenor.corelibrary.data.WaterMarkProvider;
import logging.Logger;
import com.evdenor.corelibrary.scene.view.FrameData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;

/**
 * Class used to create animated GIF files.
 *
 */
class GifCreator implements IGifCreator {
    // load the native library providing the resize implementation
    static {
        // The native resize method needs this library loaded before any instance calls it.
        System.loadLibrary("BitmapUtils");
    }

    /// Logger to use for GIF creation logs.
    private final Logger logger;

    /// Watermark provider to use for creating the watermark.
    private final WaterMarkProvider waterMarkProvider;

    /// GIF encoder writing the frames into the output stream.
    private GifEncoder encoder;

    /// Final watermark to draw into GIF frames before adding them to the encoder. Null if not used. The watermark is
    /// created for the GIF size.
    private BitmapArgb waterMark;

    /// Output stream to write the final GIF into.
    private FileOutputStream outputStream;

    /// Width of the GIF bitmap frame.
    private int width;

    /// Height of the GIF bitmap frame.
    private int height;

    /// Frame buffer backing the frame bitmap passed to the GIF encoder.
    private int[] frameBuffer;

    /// Lock object used to synchronize multiple threads using this object.
    private final Object lock = new Object();

    /**
     * Constructs a new GifCreator object.
     * @param logger Logger to be used to output the logs from the GIF creation process.
     * @param waterMarkProvider Watermark provider to use for creating the watermark.
     * @throws IllegalArgumentException If logger or waterMarkProvider is null.
     */
    public GifCreator(Logger logger, WaterMarkProvider waterMarkProvider) {
        // check logger
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        // check waterMarkProvider
        if (waterMarkProvider == null) {
            throw new IllegalArgumentException("waterMarkProvider cannot be null.");
        }

        this.logger = logger;
        this.waterMarkProvider = waterMarkProvider;
    }

    @Override
    public boolean isInProgress() {
        synchronized (lock) {
            // frameBuffer is the single marker of an active creation: start sets it and finish
            // clears it, and all other fields follow it.
            return frameBuffer != null;
        }
    }

    @Override
    public boolean addFrame(final FrameData frameData) {
        // check frameData
        if (frameData == null) {
            throw new IllegalArgumentException("frameData cannot be null.");
        }

        // Resize and encode share frameBuffer, so both run under the lock to keep a concurrent
        // finish or start from swapping the buffer or encoder mid-frame.
        synchronized (lock) {
            // check whether the creation was started
            if (!isInProgress()) {
                throw new IllegalStateException("Unable to add frame - GIF creation is not in progress.");
            }

            // resize the frame into the frame buffer
            if (!resize(frameData.getPixels(), frameData.getWidth(), frameData.getHeight(), frameData.getRotation(), frameBuffer,
                    width, height, waterMark, true)) {
                logger.error("GifCreator", "Unable to add frame - resizing was not successful.");
                return false;
            }

            // add the adjusted frame
            if (!encoder.addFrame(frameBuffer, width, height)) {
                logger.error("GifCreator", "Unable to add frame - adding failed in the processor.");
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean start(final File gifFile, final int gifWidth, final int gifHeight, final int gifQuality, final int gifFrameDelay,
                         final boolean hasWaterMark) {
        // check gifFile
        if (gifFile == null) {
            throw new IllegalArgumentException("gifFile cannot be null.");
        }

        // check gifWidth
        if (gifWidth <= 0) {
            throw new IllegalArgumentException("width cannot be <= 0.");
        }

        // check gifHeight
        if (gifHeight <= 0) {
            throw new IllegalArgumentException("height cannot be <= 0.");
        }

        // check gifQuality
        if (gifQuality <= 0 || gifQuality > 20) {
            throw new IllegalArgumentException("quality has to be from the interval <1, 20>.");
        }

        // check gifFrameDelay
        if (gifFrameDelay <= 0) {
            throw new IllegalArgumentException("frameDelay cannot be <= 0.");
        }

        synchronized (lock) {
            // check whether creation was not started before
            if (isInProgress()) {
                throw new IllegalStateException("Unable to initialize - GIF creation is already in progress.");
            }

            // open the output stream to write the GIF
            try {
                // If the file cannot be opened, nothing else has been set up yet, so returning
                // false leaves the object still not in progress.
                outputStream = new FileOutputStream(gifFile);
            }
            catch (FileNotFoundException e) {
                logger.error("GifCreator", "Unable to initialize - unable to open the file '" + gifFile.getAbsolutePath() +
                        "' for writing.", e);
                return false;
            }

            // create the encoder
            encoder = new GifEncoder();

            // set frame delay & repeat & quality
            encoder.setDelay(gifFrameDelay);
            // A repeat count of 0 is passed so the animation loops.
            encoder.setRepeat(0);
            encoder.setQuality(gifQuality);

            // allocate the bitmap frame buffer to be used
            frameBuffer = new int[gifWidth * gifHeight];

            // save the GIF size
            width = gifWidth;
            height = gifHeight;

            // create watermark to draw on the GIF frames if needed
            if (hasWaterMark) {
                waterMark = waterMarkProvider.createWaterMark(gifWidth, gifHeight);
            }
            else {
                waterMark = null;
            }

            // initialize the encoder with output stream
            if (!encoder.start(outputStream)) {
                logger.error("GifCreator", "Unable to initialize - unable to start the GIF writing.");
                // finish releases the buffer, encoder and open stream, so a failed start leaves
                // the object ready for another start call.
                finish();
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean hasWaterMark() {
        synchronized (lock) {
            return waterMark != null;
        }
    }

    @Override
    public boolean finish() {
        boolean result = true;

        // synchronize this operation with other GIF creation methods
        synchronized (lock) {
            // check whether creation was in progress to avoid any work if it was not started
            if (isInProgress()) {
                // reset the GIF frame dimensions
                width = 0;
                height = 0;

                // remove watermark
                waterMark = null;

                // remove frame buffer
                frameBuffer = null;

                // finish the encoding process
                if (encoder != null) {
                    if (!encoder.finish()) {
                        logger.error("GifCreator", "Unable to finish - error while finishing in the encoder.");
                        // Encoder failure does not stop cleanup; the stream is still closed and
                        // the method reports false.
                        result = false;
                    }
                    encoder = null;
                }

                // close the stream opened for writing GIF
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    }
                    catch (IOException e) {
                        logger.error("GifCreator", "Unable to finish - error while closing the file stream.");
                        result = false;
                    }
                    finally {
                        // The stream is dropped even if close throws, so a later start opens a
                        // fresh one.
                        outputStream = null;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Resizes the source image buffer to fit the destination image buffer of specified dimensions.
     * @param imagePixels Pixel data of the source image.
     * @param imageWidth Width of the source image.
     * @param imageHeight Height of the source image.
     * @param imageRotationDegrees Rotation of the source image.
     * @param resultPixels Pixel data to write the resized image to. Has size of width * height.
     * @param width Width of the resized image.
     * @param height Height of the resized image.
     * @param waterMark Water mark to be drawn to the resized image, or null.
     * @param resetZoom Flag passed to the native resize.
     * @return True if the resize was successful. False otherwise.
     */
    public native boolean resize(final Buffer imagePixels, final int imageWidth, final int imageHeight,
                                 final int imageRotationDegrees, final int[] resultPixels, final int width, final int height,
                                 final BitmapArgb waterMark, final boolean resetZoom);
}
