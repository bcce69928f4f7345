/*
 * Turns a sequence of rendered frames into an animated GIF file. start opens the file and
 * configures a GifFrameWriter, addFrame resizes each frame into a shared pixel buffer and hands
 * that buffer to the writer, and finish writes the trailer and closes the stream. All three run
 * under one lock, and isInProgress treats a non-null frame buffer as the in-progress flag. Calls
 * must therefore go start, then any number of addFrame calls, then finish. addFrame outside that
 * window throws, and so does start while a run is in progress.
 */
package app.gif;

import com.evdenor.corelibrary.data.BitmapArgb;
import com.evdenor.corelibrary.utils.BitmapUtilsNative;

import logging.Logger;
import app.media.BitmapSelector;
import com.evdenor.corelibrary.scene.view.FrameData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class GifCreator {
    public BitmapArgb currentFrame;
    public final BitmapSelector watermarkProvider;
    public GifFrameWriter frameWriter;
    public final Logger logger;
    public FileOutputStream outputStream;
    public int[] frameBuffer;
    public int frameWidth;
    public int frameHeight;

    /**
     * Guards every mutable field. Java monitors are reentrant, so start can call finish, and all
     * three methods can call isInProgress, while already holding this lock.
     */
    public final Object lock = new Object();

    public GifCreator(Logger logger, BitmapSelector waterMarkProvider) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        } else if (waterMarkProvider == null) {
            throw new IllegalArgumentException("waterMarkProvider cannot be null.");
        } else {
            this.logger = logger;
            this.watermarkProvider = waterMarkProvider;
        }
    }

    /**
     * Invalid arguments throw, but a file that cannot be opened or a failed header write returns
     * false instead. qualityFactor must lie in 1..20 and becomes the writer's sample value.
     */
    public final boolean start(File gifFile, int screenWidth, int screenHeight, int qualityFactor, int frameDelay) {
        if (gifFile == null) {
            throw new IllegalArgumentException("gifFile cannot be null.");
        } else if (screenWidth <= 0) {
            throw new IllegalArgumentException("width cannot be <= 0.");
        } else if (screenHeight <= 0) {
            throw new IllegalArgumentException("height cannot be <= 0.");
        } else if ((qualityFactor > 0) && (qualityFactor <= 20)) {
            if (frameDelay <= 0) {
                throw new IllegalArgumentException("frameDelay cannot be <= 0.");
            } else {
                synchronized (this.lock) {
                    if (isInProgress()) {
                        throw new IllegalStateException("Unable to initialize - GIF creation is already in progress.");
                    } else {
                        try {
                            this.outputStream = new FileOutputStream(gifFile);
                        } catch (FileNotFoundException e) {
                            String absolutePath = gifFile.getAbsolutePath();
                            this.logger.getClass();
                            return false;
                        }

                        this.frameWriter = new GifFrameWriter();
                        // The delay is written into the GIF graphic control block, which counts
                        // hundredths of a second. Dividing by 10 and rounding maps 125 to 12.5 and
                        // then 13.
                        this.frameWriter.frameDelay = Math.round(frameDelay / 10.0F);
                        // Zero makes the writer emit the looping extension with count 0, which GIF
                        // viewers read as looping forever.
                        this.frameWriter.repeat = 0;
                        if (qualityFactor < 1) {
                            qualityFactor = 1;
                        }
                        this.frameWriter.sampleValue = qualityFactor;
                        // Allocating this buffer is what marks creation as in progress. It holds
                        // one int per output pixel at the fixed frame size.
                        this.frameBuffer = new int[screenWidth * screenHeight];
                        this.frameWidth = screenWidth;
                        this.frameHeight = screenHeight;
                        this.currentFrame = this.watermarkProvider.selectBitmap(screenWidth, screenHeight, false);

                        boolean started = this.frameWriter.start(this.outputStream);
                        if (started) {
                            return true;
                        } else {
                            this.logger.getClass();
                            // The buffer is already set, so finish sees the run as in progress and
                            // releases the stream and state. Its result is ignored because start
                            // already reports failure.
                            finish();
                            return false;
                        }
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("quality has to be from the interval <1, 20>.");
        }
    }

    public final boolean addFrame(FrameData renderOptions) {
        if (renderOptions == null) {
            throw new IllegalArgumentException("frameData cannot be null.");
        } else {
            synchronized (this.lock) {
                if (!isInProgress()) {
                    throw new IllegalStateException("Unable to add frame - GIF creation is not in progress.");
                } else if (!BitmapUtilsNative.resize(renderOptions.pixels, renderOptions.width, renderOptions.height, renderOptions.rotation, frameBuffer, frameWidth, frameHeight, currentFrame, true, false, false)) {
                    this.logger.getClass();
                    return false;
                } else {
                    GifFrameWriter writer = frameWriter;
                    // The writer requires every frame to have the size of its first frame, and
                    // start's fixed dimensions guarantee that here.
                    if (!writer.addFrame(frameWidth, frameHeight, frameBuffer)) {
                        this.logger.getClass();
                        return false;
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Returns true when nothing is in progress. Otherwise it clears the buffer first, which ends
     * the in-progress state even if later steps fail. It then lets the writer write its trailer
     * before the stream is closed, because the writer only flushes and never closes the stream.
     * Any failure makes the result false, but cleanup still continues.
     */
    public final boolean finish() {
        boolean success = true;
        synchronized (this.lock) {
            if (isInProgress()) {
                frameWidth = 0;
                frameHeight = 0;
                currentFrame = null;
                frameBuffer = null;
                if (frameWriter != null) {
                    if (!frameWriter.finish()) {
                        logger.getClass();
                        success = false;
                    }
                    frameWriter = null;
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.getClass();
                        success = false;
                    }
                    outputStream = null;
                }
            }
        }
        return success;
    }

    /**
     * Callers outside this class get a value read under the lock. Inside start, addFrame and
     * finish, the reentrant lock permits this nested acquisition.
     */
    public final boolean isInProgress() {
        synchronized (lock) {
            return frameBuffer != null;
        }
    }
}
