/*
 * Extends the base tag copy with focal length, GPS processing method, altitude, altitude reference
 * and exposure time, plus the GPS date and time stamps when writeToFile is true. The base copy
 * runs first, so these extra tags are set on the target after the base set. Because the base
 * moveEntry calls this.replaceEntry, moving through this class also copies the extra tags.
 */
package app.media;

import android.annotation.SuppressLint;
import android.media.ExifInterface;

import exif.ExifEditor;

import logging.Logger;

/**
 * Copies additional EXIF tags, such as focal length and GPS data, between images.
 */
public final class ExifTagCopier extends ExifOrientationHelper {

    /**
     * Create a new ExifTagCopier with the specified logger.
     */
    public ExifTagCopier(Logger logger) {
        super(logger);
    }

    /**
     * Silences lint's InlinedApi check for the ExifInterface constants used below; each copy
     * follows the same hasValidTag rule as the base.
     */
    @SuppressLint("InlinedApi")
    @Override
    public final void replaceEntry(ExifEditor source, ExifEditor target, boolean writeToFile) {
        // Copy the base tags
        super.replaceEntry(source, target, writeToFile);

        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_FOCAL_LENGTH))
            target.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, source.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
        // The GPS datestamp and timestamp follow the same writeToFile gate as the base
        // TAG_DATETIME copy, so with false no date or time tag is copied.
        if (writeToFile) {
            if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_DATESTAMP))
                target.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, source.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
        }
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_PROCESSING_METHOD))
            target.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, source.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
        if (writeToFile) {
            if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_TIMESTAMP))
                target.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, source.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
        }
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_ALTITUDE))
            target.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, source.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_ALTITUDE_REF))
            target.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, source.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_EXPOSURE_TIME))
            target.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, source.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
    }
}
