/*
 * Reads and rewrites EXIF orientation and copies a fixed set of tags from one ExifEditor to
 * another. containsEntry and indexOf both classify the value from getOrientation: the first tells
 * whether it is one of the four mirrored values, the second gives the rotation in degrees.
 * removeEntry writes a mirrored orientation with the same indexOf degrees and saves, while
 * replaceEntry and moveEntry only set attributes on the target. Any orientation outside the eight
 * defined values and ORIENTATION_UNDEFINED makes the three classifying methods throw
 * IllegalArgumentException.
 */
package app.media;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.Locale;

import exif.ExifEditor;

import logging.Logger;

/**
 * A strategy for identifying and removing EXIF image orientation data
 * and copying EXIF tags between images.
 */
public class ExifOrientationHelper implements EntryIndex {
    public final Logger logger;

    /**
     * Create a new ExifOrientationHelper with the specified logger.
     */
    public ExifOrientationHelper(Logger logger) {
        // Ensure the logger is not null
        if (logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }

        this.logger = logger;
    }

    /**
     * A tag counts as present only when its value is non-null and not the literal string "-1";
     * getAttribute is read twice, once for each test.
     */
    public static boolean hasValidTag(ExifEditor exif, String tagName) {
        return exif.getAttribute(tagName) != null && !exif.getAttribute(tagName).equals("-1");
    }

    @Override
    public final int size() {
        // A constant 4, independent of any image.
        return 4;
    }

    @Override
    public final boolean containsEntry(ExifEditor exif) {
        // The four mirrored orientations return true, the other five (undefined, normal and the
        // three rotations) return false; e.g. ORIENTATION_TRANSPOSE gives true,
        // ORIENTATION_ROTATE_90 false.
        int orientation = exif.getOrientation();
        switch(orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return true;

            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return false;

            default:
                // Throw an exception if this is not a valid ORIENTATION
                throw new IllegalArgumentException("EXIF data orientation '" + orientation + "' is not valid.");
        }
    }

    @Override
    public final int indexOf(ExifEditor exif) {
        int orientation = exif.getOrientation();
        // Each mirrored value shares the degrees of one rotation: transpose with 90, flip vertical
        // with 180, transverse with 270, flip horizontal with normal and undefined at 0; e.g.
        // ORIENTATION_TRANSVERSE returns 270.
        switch (orientation) {
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
                return 0;
            default:
                throw new IllegalArgumentException("EXIF data orientation '" + orientation + "' is not valid.");
        }
    }

    @Override
    public final void moveEntry(ExifEditor source, ExifEditor target) {
        // Passes writeToFile as true, so TAG_DATETIME is copied as well; the call dispatches to a
        // subclass override of replaceEntry when one exists.
        this.replaceEntry(source, target, true);
    }

    /**
     * Only TAG_DATETIME depends on writeToFile here; every other listed tag is copied whenever its
     * source value passes hasValidTag, and tags that fail the check leave the target's existing
     * value as it was. This method calls no saveAttributes, so nothing is written to disk by it.
     */
    @Override
    public void replaceEntry(ExifEditor source, ExifEditor target, boolean writeToFile) {
        // Write the datetime if configured to do so
        if (writeToFile && ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_DATETIME))
            target.setAttribute(ExifInterface.TAG_DATETIME, source.getAttribute(ExifInterface.TAG_DATETIME));

        // Copy the remaining EXIF variables
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_FLASH))
            target.setAttribute(ExifInterface.TAG_FLASH, source.getAttribute(ExifInterface.TAG_FLASH));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_LATITUDE))
            target.setAttribute(ExifInterface.TAG_GPS_LATITUDE, source.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_LATITUDE_REF))
            target.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, source.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_LONGITUDE))
            target.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, source.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_GPS_LONGITUDE_REF))
            target.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, source.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_MAKE))
            target.setAttribute(ExifInterface.TAG_MAKE, source.getAttribute(ExifInterface.TAG_MAKE));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_MODEL))
            target.setAttribute(ExifInterface.TAG_MODEL, source.getAttribute(ExifInterface.TAG_MODEL));
        // Orientation is copied as raw text, so a mirrored source orientation reaches the target
        // unchanged.
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_ORIENTATION))
            target.setAttribute(ExifInterface.TAG_ORIENTATION, source.getAttribute(ExifInterface.TAG_ORIENTATION));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_WHITE_BALANCE))
            target.setAttribute(ExifInterface.TAG_WHITE_BALANCE, source.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_IMAGE_LENGTH))
            target.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, source.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        if (ExifOrientationHelper.hasValidTag(source, ExifInterface.TAG_IMAGE_WIDTH))
            target.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, source.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
    }

    @Override
    public final boolean removeEntry(ExifEditor exif) {
        // Map the old orientation to the new orientation, keeping only its mirroring
        int newNumericalOrientation;
        // Pairs with the same indexOf degrees collapse to their mirrored member, e.g. ROTATE_90
        // and TRANSPOSE both become TRANSPOSE (90), and NORMAL or UNDEFINED become FLIP_HORIZONTAL
        // (0); afterwards containsEntry returns true and indexOf is unchanged.
        int orientation = exif.getOrientation();
        switch(orientation) {
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                newNumericalOrientation = ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                newNumericalOrientation = ExifInterface.ORIENTATION_FLIP_VERTICAL;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_90:
                newNumericalOrientation = ExifInterface.ORIENTATION_TRANSPOSE;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                newNumericalOrientation = ExifInterface.ORIENTATION_TRANSVERSE;
                break;
            default:
                // An unknown orientation throws before any attribute is written.
                throw new IllegalArgumentException("EXIF data orientation '" + orientation + "' is not valid.");
        }

        // Write the new orientation to the EXIF
        Locale locale = Locale.US;
        // The int is written in its decimal string form.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + newNumericalOrientation);

        // Save changes to the EXIF
        try {
            exif.saveAttributes();
        } catch (IOException e) {
            // A failed save reports false rather than throwing; the orientation set on the editor
            // just before is not reverted.
            return false;
        }

        // Return success
        return true;
    }
}
