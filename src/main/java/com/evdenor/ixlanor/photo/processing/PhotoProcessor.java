package com.evdenor.ixlanor.photo.processing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.ixlanor.image.ImageBuffer;
import app.ixlanor.image.OriginalPhoto;
import app.ixlanor.image.PhotoDefinition;

import com.evdenor.corelibrary.common.Rectangle;
import com.evdenor.corelibrary.data.BitmapArgb;
import com.evdenor.corelibrary.utils.BitmapUtilsNative;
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

import java.io.ByteArrayOutputStream;

/**
 * Decodes, windows and watermarks photos with android.graphics.
 *
 * Window definitions are in picture-relative coordinates: x from 0 at the left edge to 1 at the
 * right, y from 0 at the bottom edge to 1 at the top (so a Rectangle's top is above its bottom).
 */
public class PhotoProcessor implements ImageProcessor {
    /**
     * Error codes that cropBitmap returns as a one-byte array.
     */
    public static final byte CROP_DECODE_FAILED = 10;
    public static final byte CROP_EMPTY = 11;
    public static final byte CROP_ENCODE_FAILED = 12;

    /**
     * Colour of the window frame, the band between the outer and the inner window outline.
     */
    public static final int FRAME_COLOR = 0xFFFFFFFF;

    public final Logger logger;
    public final BitmapSelector waterMarkProvider;
    public final SizeChooser cameraPictureSizesProvider;

    /**
     * Draws the windowed picture for a quad window: the outline runs through the four control
     * points, the inner outline through the four inner control points. xOffset is the nesting
     * level (PhotoDefinition.offsetX). Returns the JPEG, or null when the photo cannot be decoded.
     */
    public byte[] createQuadWindowedBitmap(byte[] data, int orientation, QuadIxlaNorDefinitionData windowDefinitionData,
                                           int outputWidth, int outputHeight, int xOffset, BitmapArgb watermarkBitmap) {
        Path outline = polygon(windowDefinitionData.controlPoints, outputWidth, outputHeight);
        Path innerOutline = polygon(windowDefinitionData.innerControlPoints, outputWidth, outputHeight);
        return createWindowedBitmap(data, orientation, windowDefinitionData, outline, innerOutline,
                outputWidth, outputHeight, xOffset, watermarkBitmap);
    }

    /**
     * The same for an ellipse window: the outline is the ellipse around center with the two radii,
     * the inner outline the ellipse inside innerRectangle.
     */
    public byte[] createEllipseWindowedBitmap(byte[] data, int orientation, EllipseIxlaNorDefinitionData windowDefinitionData,
                                              int outputWidth, int outputHeight, int xOffset, BitmapArgb watermarkBitmap) {
        float[] center = windowDefinitionData.center;
        Path outline = new Path();
        outline.addOval(toPixels(new Rectangle(center[0] - windowDefinitionData.xRadius, center[1] + windowDefinitionData.yRadius,
                center[0] + windowDefinitionData.xRadius, center[1] - windowDefinitionData.yRadius), outputWidth, outputHeight),
                Path.Direction.CW);
        Path innerOutline = new Path();
        innerOutline.addOval(toPixels(windowDefinitionData.innerRectangle, outputWidth, outputHeight), Path.Direction.CW);
        return createWindowedBitmap(data, orientation, windowDefinitionData, outline, innerOutline,
                outputWidth, outputHeight, xOffset, watermarkBitmap);
    }

    /**
     * Decodes the photo upright, trims it to the output size around its centre, and nests it in
     * its own window nestingLevel times (at least once): each pass draws the frame and fills the
     * inner outline with the previous pass, placed by contentDistance and contentOffset over
     * innerRectangle. The watermark goes to the bottom right corner.
     */
    public final byte[] createWindowedBitmap(byte[] data, int orientation, IxlaNorDefinitionData windowDefinition,
                                             Path outline, Path innerOutline, int outputWidth, int outputHeight,
                                             int nestingLevel, BitmapArgb watermarkBitmap) {
        Bitmap photo = decodeUpright(data, orientation);
        if (photo == null) {
            return null;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Bitmap plain = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        new Canvas(plain).drawBitmap(photo, (outputWidth - photo.getWidth()) / 2.0f,
                (outputHeight - photo.getHeight()) / 2.0f, paint);
        photo.recycle();

        Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(FRAME_COLOR);
        RectF content = contentRect(windowDefinition, outputWidth, outputHeight);
        Bitmap picture = plain.copy(Bitmap.Config.ARGB_8888, true);
        for (int level = 0; level < Math.max(1, nestingLevel); level++) {
            Bitmap next = plain.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(next);
            canvas.drawPath(outline, framePaint);
            canvas.save();
            canvas.clipPath(innerOutline);
            canvas.drawBitmap(picture, null, content, paint);
            canvas.restore();
            picture.recycle();
            picture = next;
        }
        plain.recycle();
        BitmapUtilsNative.drawWatermark(new Canvas(picture), watermarkBitmap, outputWidth, outputHeight);
        byte[] jpeg = encodeJpeg(picture);
        picture.recycle();
        return jpeg;
    }

    /**
     * Where the whole picture lands inside the window: large enough to cover innerRectangle,
     * enlarged by 1 / contentDistance, and shifted by contentOffset (-1 to 1 on each axis) over
     * the part that sticks out.
     */
    public static RectF contentRect(IxlaNorDefinitionData windowDefinition, int width, int height) {
        RectF window = toPixels(windowDefinition.innerRectangle, width, height);
        float distance = windowDefinition.contentDistance > 0 ? windowDefinition.contentDistance : 1.0f;
        float scale = Math.max(window.width() / width, window.height() / height) / distance;
        float contentWidth = width * scale;
        float contentHeight = height * scale;
        float[] offset = windowDefinition.contentOffset != null ? windowDefinition.contentOffset : new float[2];
        float centerX = window.centerX() + offset[0] * (contentWidth - window.width()) / 2.0f;
        float centerY = window.centerY() - offset[1] * (contentHeight - window.height()) / 2.0f;
        return new RectF(centerX - contentWidth / 2.0f, centerY - contentHeight / 2.0f,
                centerX + contentWidth / 2.0f, centerY + contentHeight / 2.0f);
    }

    public static RectF toPixels(Rectangle rectangle, int width, int height) {
        return new RectF(rectangle.left * width, (1.0f - rectangle.top) * height,
                rectangle.right * width, (1.0f - rectangle.bottom) * height);
    }

    public static Path polygon(float[] points, int width, int height) {
        Path path = new Path();
        for (int i = 0; i + 1 < points.length; i += 2) {
            float x = points[i] * width;
            float y = (1.0f - points[i + 1]) * height;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /**
     * Decodes the JPEG and turns it upright by its EXIF orientation; null when it cannot be
     * decoded.
     */
    public static Bitmap decodeUpright(byte[] data, int orientation) {
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = BitmapUtilsNative.orientationMatrix(orientation);
        if (decoded == null || matrix.isIdentity()) {
            return decoded;
        }
        Bitmap upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        if (upright != decoded) {
            decoded.recycle();
        }
        return upright;
    }

    public static byte[] encodeJpeg(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream) ? stream.toByteArray() : null;
    }

    /**
     * Crops the provided photo to match the specified cropRectangle.
     *
     * At least one of photoBitmap and compressedPhotoData has to be not null; the bitmap is used
     * when both are given. The photo is cropped as stored, before any EXIF orientation, and the
     * result is scaled down, never up, to fit width x height (turned to the crop's orientation).
     *
     * @param photoBitmap Instance of Android Bitmap holding the taken photo.
     * @param compressedPhotoData Compressed photo data, usually in JPEG format.
     * @param cropRectangle Rectangle specifying which part of the photo to crop, relative to the
     *                      photo (0 to 1, top and bottom measured down from the top edge).
     * @return Array containing the cropped photo as JPEG, or one byte holding an error code.
     */
    public byte[] cropBitmap(Bitmap photoBitmap, byte[] compressedPhotoData,
                             Rectangle cropRectangle, int width, int height) {
        Bitmap source = photoBitmap != null ? photoBitmap
                : BitmapFactory.decodeByteArray(compressedPhotoData, 0, compressedPhotoData.length);
        if (source == null) {
            return new byte[] {CROP_DECODE_FAILED};
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Rect region = new Rect(clamp(cropRectangle.left * sourceWidth, sourceWidth),
                clamp(cropRectangle.top * sourceHeight, sourceHeight),
                clamp(cropRectangle.right * sourceWidth, sourceWidth),
                clamp(cropRectangle.bottom * sourceHeight, sourceHeight));
        byte[] result;
        if (region.width() < 1 || region.height() < 1) {
            result = new byte[] {CROP_EMPTY};
        } else {
            boolean landscape = region.width() >= region.height();
            int maxWidth = landscape ? Math.max(width, height) : Math.min(width, height);
            int maxHeight = landscape ? Math.min(width, height) : Math.max(width, height);
            float scale = Math.min(1.0f, Math.min((float) maxWidth / region.width(), (float) maxHeight / region.height()));
            int cropWidth = Math.max(1, Math.round(region.width() * scale));
            int cropHeight = Math.max(1, Math.round(region.height() * scale));
            Bitmap cropped = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
            new Canvas(cropped).drawBitmap(source, region, new Rect(0, 0, cropWidth, cropHeight),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            result = encodeJpeg(cropped);
            cropped.recycle();
            if (result == null) {
                result = new byte[] {CROP_ENCODE_FAILED};
            }
        }
        if (source != photoBitmap) {
            source.recycle();
        }
        return result;
    }

    public static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }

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
    public final byte[] crop(byte[] originalPhotoData, Bitmap originalPhotoBitmap,
                             Rectangle cropRectangle) {
        // cropBitmap needs at least one source, so a call with neither is rejected here.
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
    public final ImageBuffer process(OriginalPhoto photo, CancellationSource cancellationSource) {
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

        // A null result means the photo could not be decoded and is passed on as null.
        if (compressedData == null) {
            return null;
        }

        if (cancellationSource.isCancelled()) {
            return null;
        }

        return new ImageBuffer(compressedData, outputWidth, outputHeight);
    }
}
