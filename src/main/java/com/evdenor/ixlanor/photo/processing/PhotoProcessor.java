package com.evdenor.ixlanor.photo.processing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ixlanor.image.ImageBuffer;
import app.ixlanor.image.OriginalPhoto;
import app.ixlanor.image.PhotoDefinition;

import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.corelibrary.data.BitmapArgb;
import com.evdenor.ixlanor.photo.EllipseIxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.IxlaNorDefinitionData;
import com.evdenor.ixlanor.photo.QuadIxlaNorDefinitionData;

import app.camera.SizeChooser;

import exif.ExifEditor;

import imaging.ImageProcessor;

import app.photo.presenter.CancellationSource;
import app.photo.presenter.ScreenSize;

import app.media.BitmapSelector;

import logging.Logger;

/**
 * Decodes, windows and watermarks photos through native code loaded in the static block below.
 */
class PhotoProcessor implements ImageProcessor {
    public final Logger logger;
    public final BitmapSelector waterMarkProvider;
    public final SizeChooser cameraPictureSizesProvider;

    public native byte[] createQuadWindowedBitmap(byte[] data, int orientation, QuadIxlaNorDefinitionData windowDefinitionData,
                                                  int outputWidth, int outputHeight, int xOffset, BitmapArgb watermarkBitmap);
    public native byte[] createEllipseWindowedBitmap(byte[] data, int orientation, EllipseIxlaNorDefinitionData windowDefinitionData,
                                                     int outputWidth, int outputHeight, int xOffset, BitmapArgb watermarkBitmap);
    /**
     * Crops the provided photo to match the specified cropRectangle.
     *
     * At least one of photoBitmap and compressedPhotoData has to be not null.
     *
     * @param photoBitmap Instance of Android Bitmap holding the taken photo.
     * @param compressedPhotoData Compressed photo data, usually in JPEG format.
     * @param cropRectangle Rectangle specifying which part of the photo to crop.
     * @return Array containing the cropped photo.
     */
    public native byte[] cropBitmap(Bitmap photoBitmap, byte[] compressedPhotoData,
                                    Rectangle cropRectangle, int width, int height);

    /**
     * Creates new instance.
     *
     * @param logger Application logger for logging information and errors.
     * @param cameraPictureSizesProvider Provides the picture size used when cropping.
     * @param waterMarkProvider Provides ready water mark bitmaps.
     */
    public PhotoProcessor(Logger logger,
                          SizeChooser cameraPictureSizesProvider,
                          BitmapSelector waterMarkProvider) {
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        if (cameraPictureSizesProvider == null) {
            throw new IllegalArgumentException("cameraPictureSizesProvider cannot be null.");
        }

        if (waterMarkProvider == null) {
            throw new IllegalArgumentException("waterMarkProvider cannot be null.");
        }

        this.logger = logger;
        this.waterMarkProvider = waterMarkProvider;
        this.cameraPictureSizesProvider = cameraPictureSizesProvider;
    }

    @Override
    public final byte[] cropPhoto(byte[] originalPhotoData, Bitmap originalPhotoBitmap,
                                  Rectangle cropRectangle) {
        // The native crop needs at least one source, so a call with neither is rejected here
        // rather than in native code.
        if ((originalPhotoData == null) && (originalPhotoBitmap == null)) {
            throw new IllegalArgumentException(
                    "photoBitmap cannot be null, when compressedPhotoData is null.");
        }
        // The output is sized to the default camera picture size, not the size of the crop
        // rectangle.
        ScreenSize mainSize = cameraPictureSizesProvider.getDefaultSize();
        return cropBitmap(originalPhotoBitmap, originalPhotoData, cropRectangle, mainSize.width, mainSize.height);
    }

    @Override
    public final ImageBuffer processPhoto(OriginalPhoto photo, CancellationSource cancellationSource) {
        ExifEditor exif = photo.metadata;
        PhotoDefinition definition = photo.photoDefinition;
        byte[] data = photo.originalPhotoData;

        float desiredAspect = definition.zoom;

        // The zoom value is used as a width-to-height ratio and divided by below, so zero or
        // negative would give an infinite or meaningless height.
        if (desiredAspect <= 0) {
            throw new IllegalArgumentException("desiredAspect has to be larger than zero.");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the stored dimensions, so no full bitmap is allocated just to measure the
        // photo.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        ScreenSize desiredOutputSize = null;

        // Undecodable data leaves the dimensions unset, and the method then returns null instead
        // of throwing.
        if ((options.outWidth > 0) && (options.outHeight > 0)) {
            int outputWidth = options.outWidth;
            int outputHeight = options.outHeight;
            switch (exif.getOrientation()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    /* Nothing to do, the stored dimensions are not rotated. */
                    break;
                // Orientations 5 to 8 turn the image a quarter turn, so the displayed width is the
                // stored height.
                case 5:
                case 6:
                case 7:
                case 8: {
                    /* These orientations are rotated by 90 degrees, so width and height swap. */
                    int swap = outputWidth;
                    outputWidth = outputHeight;
                    outputHeight = swap;
                    break;
                }
                default:
                    throw new IllegalArgumentException("Only 0, 90, 180 or 270 exif orientation is valid.");
            }
            float rotatedAspect = (float) outputWidth / outputHeight;
            // Trims the longer side to fit the ratio; with 4000x3000 and ratio 1.0, the width
            // becomes ceil(3000*1.0)=3000, giving 3000x3000.
            if (rotatedAspect > desiredAspect) {
                outputWidth = (int) Math.ceil(outputHeight * desiredAspect);
            }
            else {
                outputHeight = (int) Math.ceil(outputWidth / desiredAspect);
            }
            desiredOutputSize = new ScreenSize(outputWidth, outputHeight);
        }
        if (desiredOutputSize == null) {
            return null;
        }

        int xOffset = definition.offsetX;
        int outputHeight = desiredOutputSize.height;
        int outputWidth = desiredOutputSize.width;

        /* Starting the bitmap processing. */
        if (cancellationSource.isCancelled()) {
            return null;
        }

        /* Choose water mark suiting the current scaling. */
        BitmapArgb watermarkBitmap = waterMarkProvider.selectBitmap(outputWidth, outputHeight, false);
        IxlaNorDefinitionData windowDefinition = definition.windowDefinition;

        final byte[] compressedData;

        int orientation = exif.getOrientation();
        // Only the quad and ellipse subclasses are supported; the plain base class is rejected.
        if (windowDefinition instanceof QuadIxlaNorDefinitionData) {
            compressedData = createQuadWindowedBitmap(
                    data, orientation, (QuadIxlaNorDefinitionData) windowDefinition, outputWidth, outputHeight, xOffset, watermarkBitmap);
        }
        else if (windowDefinition instanceof EllipseIxlaNorDefinitionData) {
            compressedData = createEllipseWindowedBitmap(
                    data, orientation, (EllipseIxlaNorDefinitionData) windowDefinition, outputWidth, outputHeight, xOffset, watermarkBitmap);
        }
        else {
            throw new IllegalArgumentException("Taken photo data has to contain quadrilateral or elliptical window.");
        }

        // A null result from the native call means failure and is passed on as null.
        if (compressedData == null) {
            return null;
        }

        if (cancellationSource.isCancelled()) {
            return null;
        }

        return new ImageBuffer(compressedData, outputWidth, outputHeight);
    }

    static {
        // JpegTurbo is loaded before PhotoProcessor, which relies on it.
        System.loadLibrary("JpegTurbo");
        System.loadLibrary("PhotoProcessor");
    }
}
