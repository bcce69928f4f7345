/*
 * Keeps a photo gallery in the app's external files directory: an image is staged in Gallery/Temp
 * as orig.jpg plus desc.wpd, then committed into a numbered folder Gallery/<id> holding
 * orig_<id>.jpg, desc_<id>.wpd, photo_window_<id>.jpg and check_<id>.dat, with thumb_<id>.jpg
 * cached on demand. New ids come from nextPhotoId, which takes the larger of the stored
 * last_photo_id and the highest numbered folder and stores the next value. Staging and commit
 * calls synchronize on lock, while a separate pendingLock guards a changed-flag that gallery
 * writes set and consumePendingFlag reads and clears. Finished images and GIFs pass through
 * Gallery/TempGif and are published to shared storage through MediaStore on API 29 and above, or
 * by copying into the public Pictures folder below that.
 */
package app.ixlanor.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.camera.SizeChooser;
import app.photo.presenter.CancellationSource;
import exif.ExifEditor;
import app.media.EntryIndex;
import app.media.FileOperations;
import app.media.PreferenceStore;
import app.media.ResourceProvider;
import J0.ImageTypeDetector;
import app.device.DeviceInfo;
import logging.Logger;
import n4.SampleOptionsCalculator;

import com.google.android.gms.internal.ads.Lz;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;
import java.util.zip.CRC32;

public final class IxlaNorStorage implements PhotoGalleryManager {
    /**
     * Monitor held by the methods that stage into or commit from the shared Temp folder, so one
     * caller's orig.jpg and desc.wpd cannot be replaced by another caller partway through a
     * commit.
     */
    public final Object lock = new Object();
    /**
     * Guards only the pending field; it is kept apart from lock so that checking the flag does not
     * wait for a commit that is holding lock during file I/O.
     */
    public final Object pendingLock = new Object();
    /**
     * Cancellation source that never reports cancellation; it is handed to resources.loadBytes
     * when bundled sample assets are copied.
     */
    public final NonCancellingSignal noCancelSignal = new NonCancellingSignal();
    /**
     * Set by markPending after each gallery change (commits, deletes, sample seeding) and cleared
     * by consumePendingFlag; starting at true makes the first consumer see a change.
     */
    public boolean pending = true;
    public final Logger logger;
    public final Context context;
    public final PhotoDescriptionStore descriptionStore;
    public final FileOperations fileOperations;
    public final PreferenceStore preferences;
    /**
     * Supplies the EXIF helpers used below on ExifEditor handles: indexOf for rotation,
     * containsEntry for the flip flag, and removeEntry, moveEntry and replaceEntry when metadata
     * is copied or dropped.
     */
    public final EntryIndex exifProcessor;
    public final DeviceInfo deviceInfo;
    public final ResourceProvider resources;
    /**
     * Produces the decode options used only by loadThumbnail when it builds a thumbnail from a
     * photo_window file.
     */
    public final SampleOptionsCalculator sampleOptions;
    /**
     * Decode options for full-size originals, used by loadPhotoById and by loadRotatedBitmap when
     * fullSize is true.
     */
    public final FullOptionsFactory fullOptions;
    /**
     * Decode options used by loadRotatedBitmap when fullSize is false; it is the only helper that
     * receives sizeChooser.
     */
    public final ScaledOptionsFactory scaledOptions;

    /**
     * Each of the nine arguments must be non-null, otherwise IllegalArgumentException is thrown
     * before any field is assigned; sizeChooser is not stored itself, it only goes into
     * ScaledOptionsFactory.
     */
    public IxlaNorStorage(Logger logger, Context applicationContext, PhotoDescriptionStore descriptionStore, FileOperations fileOperations, PreferenceStore preferences, EntryIndex exifProcessor, DeviceInfo deviceInfo, ResourceProvider resources, SizeChooser sizeChooser) {
        if(logger == null) {
            throw new IllegalArgumentException("logger cannot be null.");
        }
        if(applicationContext == null) {
            throw new IllegalArgumentException("applicationContext cannot be null.");
        }
        if(descriptionStore == null) {
            throw new IllegalArgumentException("windowedPhotoDescriptionIO cannot be null.");
        }
        if(fileOperations == null) {
            throw new IllegalArgumentException("fileManager cannot be null.");
        }
        if(preferences == null) {
            throw new IllegalArgumentException("sharedPreferencesProvider cannot be null.");
        }
        if(exifProcessor == null) {
            throw new IllegalArgumentException("exifProcessor cannot be null.");
        }
        if(deviceInfo == null) {
            throw new IllegalArgumentException("deviceInfoProvider cannot be null.");
        }
        if(resources == null) {
            throw new IllegalArgumentException("applicationDataProvider cannot be null.");
        }
        if(sizeChooser == null) {
            throw new IllegalArgumentException("cameraPictureSizesProvider cannot be null.");
        }
        this.logger = logger;
        this.context = applicationContext;
        this.descriptionStore = descriptionStore;
        this.fileOperations = fileOperations;
        this.preferences = preferences;
        this.exifProcessor = exifProcessor;
        this.deviceInfo = deviceInfo;
        this.resources = resources;
        // The three decode-option helpers are built here rather than passed in; fullOptions and
        // scaledOptions both read deviceInfo.
        this.sampleOptions = new SampleOptionsCalculator();
        this.fullOptions = new FullOptionsFactory(deviceInfo);
        this.scaledOptions = new ScaledOptionsFactory(deviceInfo, sizeChooser);
    }

    // Salted CRC32 of the data, returned as 8 bytes.
    public static byte[] checksumBytes(byte[] data) {
        // The checksum covers the data followed by the salt bytes; writeDescriptionCheck and
        // loadPhotoById both go through this method, so they always compute it the same way.
        CRC32 crc = new CRC32();
        crc.update(data);
        // salt (placeholder value)
        crc.update(new byte[]{0, 0, 0, 0});
        // getValue returns the 32-bit CRC inside a long, so putLong writes it big-endian with the
        // top four bytes zero: a CRC of 0x1234ABCD becomes the bytes 00 00 00 00 12 34 AB CD.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(crc.getValue());
        return buffer.array();
    }

    /**
     * Re-commits an edit over an existing folder <id>: the staged desc.wpd replaces desc_<id>.wpd,
     * writePhotoFiles rewrites photo_window_<id>.jpg while keeping the existing orig_<id>.jpg, the
     * checksum is renewed and the old thumbnail is removed. Returns id, or -1 on any failure;
     * files already overwritten before a failing step stay as they are.
     */
    @Override
    public final int commitExistingPhoto(ImageBuffer imageBuffer, int id) {
        synchronized(this.lock) {
            if(id <= 0) {
                throw new IllegalArgumentException("id cannot be lower or equal to zero.");
            }
            if(this.deviceInfo.isExternalStorageAvailable()) {
                // With create false a missing Temp folder is not made, because a missing staging
                // area means there is nothing to commit.
                File tempDir = this.getTempDir(false);
                if(tempDir == null) {
                    this.logger.getClass();
                    return -1;
                }
                File galleryDir = this.getGalleryDir();
                if(galleryDir == null) {
                    this.logger.getClass();
                    return -1;
                }
                File photoDir = new File(galleryDir, "" + id);
                // The photo folder must already exist; this method never creates ids or folders.
                if(!photoDir.isDirectory()) {
                    this.logger.getClass();
                    return -1;
                }
                File descriptionFile = new File(tempDir, "desc.wpd");
                File targetDescriptionFile = new File(photoDir, "desc_" + id + ".wpd");
                if(!this.fileOperations.copyFile(descriptionFile, targetDescriptionFile)) {
                    this.logger.getClass();
                    return -1;
                }
                if(!this.writePhotoFiles(imageBuffer, photoDir, id)) {
                    this.logger.getClass();
                    return -1;
                }
                // The checksum is written only after the new description is in place, so
                // check_<id>.dat matches the new desc_<id>.wpd; loadPhotoById rejects the photo
                // when they disagree.
                if(!this.writeDescriptionCheck(photoDir, id)) {
                    this.logger.getClass();
                    return -1;
                }
                File thumbFile = new File(photoDir, "thumb_" + id + ".jpg");
                // The cached thumbnail was made from the previous photo_window image; deleting it
                // makes loadThumbnail build a new one. A missing thumbnail is fine, only a failed
                // delete aborts.
                if(thumbFile.isFile() && !this.fileOperations.deleteRecursive(thumbFile, false)) {
                    this.logger.getClass();
                    return -1;
                }
                // The commit id is recorded before Temp is removed, so getCommittedPhotoId reports
                // it even when the cleanup fails, which is only logged.
                this.markCommitDone(id);
                if(!this.fileOperations.deleteRecursive(tempDir, true)) {
                    this.logger.getClass();
                }
                this.markPending();
                return id;
            }
            this.logger.getClass();
        }
        return -1;
    }

    /**
     * Creates a new numbered photo from the staged Temp folder. With sourceId 0 or below, both
     * desc.wpd and orig.jpg come from Temp; with a positive sourceId the description still comes
     * from Temp but the original is copied from folder <sourceId>. Returns the new id or -1, and
     * once the folder exists every failure deletes it. commitNewPhoto passes 0 and commitAsCopy
     * passes its source id.
     */
    public final int commitPhoto(ImageBuffer imageBuffer, int sourceId) {
        synchronized(this.lock) {
            if(this.deviceInfo.isExternalStorageAvailable()) {
                File tempDir = this.getTempDir(false);
                if(tempDir == null) {
                    this.logger.getClass();
                    return -1;
                }
                File galleryDir = this.getGalleryDir();
                if(galleryDir == null) {
                    this.logger.getClass();
                    return -1;
                }
                // nextPhotoId stores the new last_photo_id before the folder exists, so a later
                // failure still uses up the id and the next call moves past it.
                int newId = this.nextPhotoId();
                if(newId <= 0) {
                    this.logger.getClass();
                    return -1;
                }
                File candidateDir = new File(galleryDir, "" + newId);
                // mkdir returns false when the folder already exists as well as on error, so a
                // folder that is already present is never written into.
                File photoDir = !candidateDir.mkdir() ? null : candidateDir;
                if(photoDir == null) {
                    this.logger.getClass();
                    return -1;
                }
                if(sourceId <= 0) {
                    if(!this.copyOriginalFiles(tempDir, photoDir, newId)) {
                        this.logger.getClass();
                        this.fileOperations.deleteRecursive(photoDir, false);
                        return -1;
                    }
                }
                else if(!this.copyPhotoFiles(tempDir, photoDir, galleryDir, sourceId, newId)) {
                    this.logger.getClass();
                    this.fileOperations.deleteRecursive(photoDir, false);
                    return -1;
                }
                // writePhotoFiles reads EXIF from orig_<id>.jpg, so the original must already have
                // been copied by one of the branches above.
                if(!this.writePhotoFiles(imageBuffer, photoDir, newId)) {
                    this.logger.getClass();
                    this.fileOperations.deleteRecursive(photoDir, false);
                    return -1;
                }
                // The checksum is written after all other files; a folder whose commit stopped
                // before this step would fail the check in loadPhotoById, and here it is deleted
                // anyway.
                if(!this.writeDescriptionCheck(photoDir, newId)) {
                    this.logger.getClass();
                    this.fileOperations.deleteRecursive(photoDir, false);
                    return -1;
                }
                // Same ending as commitExistingPhoto: record the id, remove Temp (a failure is
                // only logged), then flag the change.
                this.markCommitDone(newId);
                if(!this.fileOperations.deleteRecursive(tempDir, true)) {
                    this.logger.getClass();
                }
                this.markPending();
                return newId;
            }
            this.logger.getClass();
        }
        return -1;
    }

    /**
     * Deletes only the plain files directly inside dir; subfolders are left alone. Returns false
     * when the listing fails (dir missing or not a directory) or at the first file that cannot be
     * deleted, leaving later files untouched; an empty dir gives true.
     */
    public final boolean clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if(files == null) {
            return false;
        }
        for(int index = 0; index < files.length; ++index) {
            if(files[index].isFile() && !files[index].delete()) {
                files[index].getName();
                this.logger.getClass();
                return false;
            }
        }
        return true;
    }

    /**
     * Reads and clears the flag in one step under pendingLock: after two deletes, the first call
     * returns true and a second call returns false until the next markPending.
     */
    @Override
    public final boolean consumePendingFlag() {
        synchronized(this.pendingLock) {
            boolean wasPending = this.pending;
            this.pending = false;
            return wasPending;
        }
    }

    /**
     * Copies the staged files into the new folder under id-suffixed names, e.g. for id 7
     * desc_7.wpd and orig_7.jpg. Stops at the first failed copy; a file already copied is left for
     * the caller, which deletes the whole folder.
     */
    public final boolean copyOriginalFiles(File tempDir, File photoDir, int id) {
        File descriptionFile = new File(tempDir, "desc.wpd");
        File originalFile = new File(tempDir, "orig.jpg");
        File targetDescriptionFile = new File(photoDir, "desc_" + id + ".wpd");
        File targetOriginalFile = new File(photoDir, "orig_" + id + ".jpg");
        if(!this.fileOperations.copyFile(descriptionFile, targetDescriptionFile)) {
            this.logger.getClass();
            return false;
        }
        if(!this.fileOperations.copyFile(originalFile, targetOriginalFile)) {
            this.logger.getClass();
            return false;
        }
        return true;
    }

    /**
     * Takes the description from Temp but the original from the source photo: with sourceId 3 and
     * newId 9, Gallery/3/orig_3.jpg is copied to Gallery/9/orig_9.jpg. A missing source folder
     * fails after desc_9.wpd was already copied.
     */
    public final boolean copyPhotoFiles(File tempDir, File photoDir, File galleryDir, int sourceId, int newId) {
        File descriptionFile = new File(tempDir, "desc.wpd");
        File targetDescriptionFile = new File(photoDir, "desc_" + newId + ".wpd");
        if(!this.fileOperations.copyFile(descriptionFile, targetDescriptionFile)) {
            this.logger.getClass();
            return false;
        }
        File sourceDir = new File(galleryDir, "" + sourceId);
        if(!sourceDir.isDirectory()) {
            this.logger.getClass();
            return false;
        }
        File sourceOriginalFile = new File(sourceDir, "orig_" + sourceId + ".jpg");
        File targetOriginalFile = new File(photoDir, "orig_" + newId + ".jpg");
        if(!this.fileOperations.copyFile(sourceOriginalFile, targetOriginalFile)) {
            this.logger.getClass();
            return false;
        }
        return true;
    }

    /**
     * Copies photo_window_<id>.jpg into TempGif as Photo_Window_<millis>.jpg so it can be shared
     * apart from the gallery copy. Returns null when storage, a folder or the copy fails, or when
     * a file with the same millisecond name already exists; cleanOldGifs later removes such files
     * by the timestamp in the name. Does not take lock.
     */
    @Override
    public final File createExportFile(int id) {
        if(id <= 0) {
            throw new IllegalArgumentException("id cannot be lower or equal to zero.");
        }
        if(this.deviceInfo.isExternalStorageAvailable()) {
            File galleryDir = this.getGalleryDir();
            if(galleryDir != null) {
                File exportDir = this.getTempGifDir(true);
                if(exportDir != null) {
                    File photoDir = new File(galleryDir, "" + id);
                    File photoFile = new File(photoDir, "photo_window_" + id + ".jpg");
                    File exportFile = new File(exportDir, "Photo_Window_" + System.currentTimeMillis() + ".jpg");
                    if(!exportFile.isFile() && this.fileOperations.copyFile(photoFile, exportFile)) {
                        return exportFile;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Decodes in two passes: the inJustDecodeBounds pass reads only the dimensions, then
     * optionsFactory turns width and height into the options for the real decode. Returns null
     * when the path cannot be made canonical, the dimensions are not positive, or the final decode
     * fails.
     */
    public final Bitmap decodeSampledBitmap(File file, BitmapOptionsFactory optionsFactory) {
        Logger logger = this.logger;
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        }
        catch(IOException unused_ex) {
            logger.getClass();
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(canonicalPath, options);
        int outWidth = options.outWidth;
        // BitmapFactory sets outWidth and outHeight to -1 when it cannot read the header, so both
        // must be positive before the full decode is tried.
        if(outWidth > 0) {
            int outHeight = options.outHeight;
            if(outHeight > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(canonicalPath, optionsFactory.createDecodeOptions(outWidth, outHeight));
                if(bitmap == null) {
                    logger.getClass();
                }
                return bitmap;
            }
        }
        logger.getClass();
        return null;
    }

    /**
     * Only builds the path to Gallery; unlike getTempDir it never checks or creates the folder, so
     * callers test isDirectory themselves. Null when the external files directory is unavailable.
     */
    public final File getGalleryDir() {
        File externalFilesDir = this.context.getExternalFilesDir(null);
        return externalFilesDir == null ? null : new File(externalFilesDir, "Gallery");
    }

    /**
     * Returns Gallery/Temp. With create false a missing folder gives null; with create true mkdirs
     * also makes Gallery. Staging writers pass true, while commits and readers pass false so they
     * never make an empty staging area.
     */
    public final File getTempDir(boolean create) {
        File externalFilesDir = this.context.getExternalFilesDir(null);
        if(externalFilesDir == null) {
            return null;
        }
        File tempDir = new File(new File(externalFilesDir, "Gallery"), "Temp");
        if(!tempDir.isDirectory()) {
            if(create) {
                if(!tempDir.mkdirs()) {
                    this.logger.getClass();
                    return null;
                }
            }
            else {
                return null;
            }
        }
        return tempDir;
    }

    /**
     * Same rules as getTempDir, for Gallery/TempGif, which holds exported JPEG and GIF files whose
     * names end in a millisecond timestamp.
     */
    public final File getTempGifDir(boolean create) {
        File externalFilesDir = this.context.getExternalFilesDir(null);
        if(externalFilesDir == null) {
            return null;
        }
        File tempGifDir = new File(new File(externalFilesDir, "Gallery"), "TempGif");
        if(!tempGifDir.isDirectory()) {
            if(create) {
                if(!tempGifDir.mkdirs()) {
                    this.logger.getClass();
                    return null;
                }
            }
            else {
                return null;
            }
        }
        return tempGifDir;
    }

    /**
     * EXIF values that cannot be read fall back to rotation 0. If indexOf throws, flipped
     * stays false. No description is attached.
     */
    public final RotatedBitmap loadRotatedBitmap(File file, boolean fullSize) {
        EntryIndex exifProcessor = this.exifProcessor;
        // Asks the VM to collect garbage before a possibly large bitmap is allocated;
        // loadPhotoById and loadThumbnail do the same.
        System.gc();
        Logger logger = this.logger;
        if(!file.isFile()) {
            file.getAbsolutePath();
            logger.getClass();
            return null;
        }
        // fullSize picks the options factory, so the decoded size comes from fullOptions or
        // scaledOptions rather than from this method.
        Bitmap bitmap = this.decodeSampledBitmap(file, (fullSize ? this.fullOptions : this.scaledOptions));
        if(bitmap == null) {
            file.getAbsolutePath();
            logger.getClass();
            return null;
        }
        ExifEditor exif = this.fileOperations.openHandle(file);
        if(exif == null) {
            file.getAbsolutePath();
            logger.getClass();
            // The bitmap is recycled here because no result will own it once the EXIF handle
            // cannot be opened.
            bitmap.recycle();
            return null;
        }
        boolean flipped = false;
        int rotation;
        try {
            rotation = exifProcessor.indexOf(exif);
            flipped = exifProcessor.containsEntry(exif);
        }
        catch(IllegalArgumentException unused_ex) {
            rotation = 0;
        }
        return new RotatedBitmap(null, bitmap, rotation, flipped);
    }

    /**
     * Parses Temp/desc.wpd through descriptionStore; null when Temp is missing, the path cannot be
     * resolved or the store returns null. It takes no lock itself; readPhotoRecord and
     * readTempPhoto call it while holding lock.
     */
    public final PhotoDefinition loadTempDescription() {
        File tempDir = this.getTempDir(false);
        Logger logger = this.logger;
        if(tempDir == null) {
            logger.getClass();
            return null;
        }
        File descriptionFile = new File(tempDir, "desc.wpd");
        String canonicalPath;
        try {
            canonicalPath = descriptionFile.getCanonicalPath();
        }
        catch(IOException unused_ex) {
            logger.getClass();
            return null;
        }
        PhotoDefinition photoDefinition = this.descriptionStore.loadDescription(canonicalPath);
        if(photoDefinition == null) {
            logger.getClass();
            return null;
        }
        return photoDefinition;
    }

    /**
     * Publishes a file on API 29 and above: a row is inserted with is_pending 1, the file is
     * streamed in through a "w" descriptor, then is_pending is set to 0. Returns true only when
     * that last update changes exactly one row; after a failed copy the row is deleted. Throws
     * IllegalStateException below API 29 and IllegalArgumentException for any type other than
     * image/jpeg, image/gif and video/mp4.
     */
    public final boolean insertIntoMediaStore(File file, String mimeType) {
        // The display name is Photo_Window_<millis> plus the extension of the chosen type; the
        // date columns use a second reading of the clock taken below.
        String name = "Photo_Window_" + System.currentTimeMillis();
        Integer pendingValue = 1;
        Context context = this.context;
        FileOperations fileOperations = this.fileOperations;
        if(Build.VERSION.SDK_INT < 29) {
            throw new IllegalStateException("MediaStore insert - API 29 required");
        }
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        long currentTimeMillis = System.currentTimeMillis();
        boolean updated = false;
        Uri contentUri;
        switch(mimeType) {
            case "image/jpeg": {
                contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                // relative_path puts images under Pictures/IxlaNor and videos under Movies/IxlaNor
                // on the primary external volume.
                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "IxlaNor");
                contentValues.put("_display_name", name.concat(".jpg"));
                contentValues.put("title", name);
                // date_added is stored in seconds and datetaken in milliseconds: a clock of
                // 1234567 ms gives date_added 1234 by integer division and datetaken 1234567.
                contentValues.put("date_added", Long.valueOf(currentTimeMillis / 1000L));
                contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
                contentValues.put("mime_type", mimeType);
                // While is_pending is 1 on API 29 and above, MediaStore hides the entry from other
                // apps, so a half-written file is never listed.
                contentValues.put("is_pending", pendingValue);
                break;
            }
            case "image/gif": {
                contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "IxlaNor");
                contentValues.put("_display_name", name.concat(".gif"));
                contentValues.put("title", name);
                contentValues.put("date_added", Long.valueOf(currentTimeMillis / 1000L));
                contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
                contentValues.put("mime_type", mimeType);
                contentValues.put("is_pending", pendingValue);
                break;
            }
            case "video/mp4": {
                contentUri = MediaStore.Video.Media.getContentUri("external_primary");
                contentValues.put("relative_path", Environment.DIRECTORY_MOVIES + File.separator + "IxlaNor");
                contentValues.put("_display_name", name.concat(".mp4"));
                contentValues.put("title", name);
                contentValues.put("date_added", Long.valueOf(currentTimeMillis / 1000L));
                contentValues.put("datetaken", Long.valueOf(currentTimeMillis));
                contentValues.put("mime_type", mimeType);
                contentValues.put("is_pending", pendingValue);
                break;
            }
            default: {
                throw new IllegalArgumentException("mimeType unsupported ");
            }
        }
        Uri uri = contentResolver.insert(contentUri, contentValues);
        if(uri == null) {
            return false;
        }
        ParcelFileDescriptor descriptor;
        try {
            // A FileNotFoundException leaves descriptor null, so copied stays false and the row is
            // deleted below.
            descriptor = contentResolver.openFileDescriptor(uri, "w");
        }
        catch(FileNotFoundException unused_ex) {
            descriptor = null;
        }
        boolean copied = false;
        if(descriptor != null) {
            boolean closed = false;
            try {
                copied = fileOperations.copyToDescriptor(file, descriptor);
            }
            finally {
                // The descriptor is closed whatever the copy returned; if close throws, closed
                // stays false and the copy counts as failed.
                try {
                    descriptor.close();
                    closed = true;
                }
                catch(IOException unused_ex) {
                }
            }
            if(!closed) {
                copied = false;
            }
        }
        if(copied) {
            Integer doneValue = 0;
            // contentValues is reused for the update and cleared so only is_pending is sent.
            contentValues.clear();
            switch(mimeType) {
                case "image/jpeg": {
                    contentValues.put("is_pending", doneValue);
                    break;
                }
                case "image/gif": {
                    contentValues.put("is_pending", doneValue);
                    break;
                }
                case "video/mp4": {
                    contentValues.put("is_pending", doneValue);
                    break;
                }
                default: {
                    throw new IllegalArgumentException("mimeType unsupported ");
                }
            }
            updated = contentResolver.update(uri, contentValues, null, null) == 1;
        }
        else {
            // Removes the pending row so a failed publish leaves no empty entry behind.
            contentResolver.delete(uri, null, null);
        }
        return updated;
    }

    /**
     * Probes the gallery folder, creating it if needed, by writing test.dat with the text 42,
     * reading it back and deleting it. The comparison result is returned only when the probe file
     * was deleted; a failed write, folder or delete gives false.
     */
    @Override
    public final boolean isStorageWritable() {
        File galleryDir = this.getGalleryDir();
        if(galleryDir != null && (galleryDir.isDirectory() || galleryDir.mkdirs())) {
            FileOperations fileOperations = this.fileOperations;
            if(fileOperations.writeText(galleryDir, "test.dat", "42")) {
                String content = fileOperations.readText(galleryDir);
                boolean matches = content != null && content.equals("42");
                if(fileOperations.deleteRecursive(new File(galleryDir, "test.dat"), false)) {
                    return matches;
                }
            }
        }
        return false;
    }

    // Copies a bundled sample resource into the given directory.
    public final boolean copySampleAsset(File dir, String assetPath, String fileName) {
        DeviceInfo deviceInfo = this.deviceInfo;
        // The size cap follows the memory class: mid and high memory allow 12,000,000 bytes, mid
        // only 8,500,000, otherwise 6,000,000; hasHighMemory is asked only when hasMidMemory is
        // true.
        long maxBytes = deviceInfo.hasMidMemory() ? deviceInfo.hasHighMemory() ? 12000000L : 8500000L : 6000000L;
        byte[] data = this.resources.loadBytes(assetPath, this.noCancelSignal, maxBytes);
        // Null or empty data fails without writing anything.
        return data != null && data.length != 0 && this.fileOperations.writeBytes(dir, fileName, data);
    }

    /**
     * Decodes the staged Temp/orig.jpg while holding lock, so a concurrent savePhoto or
     * saveFromUri, which take the same lock, cannot replace it during the read; null when Temp is
     * missing.
     */
    @Override
    public final RotatedBitmap loadPhoto(boolean fullSize) {
        synchronized(this.lock) {
            File tempDir = this.getTempDir(false);
            if(tempDir != null) {
                return this.loadRotatedBitmap(new File(tempDir, "orig.jpg"), fullSize);
            }
            this.logger.getClass();
        }
        return null;
    }

    /**
     * Loads a committed photo only after an integrity check: checksumBytes of desc_<id>.wpd must
     * equal the bytes of check_<id>.dat, and either file missing or a mismatch gives null. The
     * description is then parsed and orig_<id>.jpg decoded with fullOptions, with rotation and
     * flip read as in loadRotatedBitmap. Takes no lock.
     */
    @Override
    public final RotatedBitmap loadPhotoById(int id) {
        if(id <= 0) {
            throw new IllegalArgumentException("id cannot be lower or equal to zero.");
        }
        System.gc();
        File galleryDir = this.getGalleryDir();
        Logger logger = this.logger;
        if(galleryDir == null || !galleryDir.isDirectory()) {
            logger.getClass();
            return null;
        }
        File photoDir = new File(galleryDir, "" + id);
        if(!photoDir.isDirectory()) {
            logger.getClass();
            return null;
        }
        String descriptionName = "desc_" + id + ".wpd";
        FileOperations fileOperations = this.fileOperations;
        byte[] description = fileOperations.readFromFolder(photoDir, descriptionName);
        boolean valid = false;
        if(description == null) {
            logger.getClass();
        }
        else {
            byte[] expectedChecksum = IxlaNorStorage.checksumBytes(description);
            byte[] storedChecksum = fileOperations.readFromFolder(photoDir, "check_" + id + ".dat");
            if(storedChecksum == null) {
                logger.getClass();
            }
            else {
                // Arrays.equals also requires equal lengths, so a check file with fewer or more
                // than eight bytes fails.
                valid = Arrays.equals(expectedChecksum, storedChecksum);
            }
        }
        if(!valid) {
            logger.getClass();
            return null;
        }
        File descriptionFile = new File(photoDir, "desc_" + id + ".wpd");
        String canonicalPath;
        try {
            canonicalPath = descriptionFile.getCanonicalPath();
        }
        catch(IOException unused_ex) {
            logger.getClass();
            return null;
        }
        PhotoDefinition photoDefinition = this.descriptionStore.loadDescription(canonicalPath);
        if(photoDefinition == null) {
            logger.getClass();
            return null;
        }
        File originalFile = new File(photoDir, "orig_" + id + ".jpg");
        // The original is decoded here; the processed photo_window file is not used by this
        // method.
        if(originalFile.isFile()) {
            Bitmap bitmap = this.decodeSampledBitmap(originalFile, this.fullOptions);
            if(bitmap == null) {
                logger.getClass();
                return null;
            }
            ExifEditor exif = fileOperations.openHandle(originalFile);
            if(exif == null) {
                logger.getClass();
                bitmap.recycle();
                return null;
            }
            boolean flipped = false;
            int rotation;
            try {
                rotation = this.exifProcessor.indexOf(exif);
                flipped = this.exifProcessor.containsEntry(exif);
            }
            catch(IllegalArgumentException unused_ex) {
                rotation = 0;
            }
            return new RotatedBitmap(photoDefinition, bitmap, rotation, flipped);
        }
        logger.getClass();
        return null;
    }

    /**
     * Returns an Lz built from a thumbnail bitmap and whether the folder holds the sample.dat
     * marker. A cached thumb_<id>.jpg is used when present; otherwise photo_window_<id>.jpg is
     * decoded with sampleOptions, cropped to a square and saved as thumb_<id>.jpg for next time. A
     * failed save is only logged and the new thumbnail is still returned.
     */
    @Override
    public final Lz loadThumbnail(int id) {
        if(id <= 0) {
            throw new IllegalArgumentException("id cannot be lower or equal to zero.");
        }
        System.gc();
        File galleryDir = this.getGalleryDir();
        Logger logger = this.logger;
        if(galleryDir == null || !galleryDir.isDirectory()) {
            logger.getClass();
            return null;
        }
        File photoDir = new File(galleryDir, "" + id);
        if(!photoDir.isDirectory()) {
            logger.getClass();
            return null;
        }
        // sample.dat is written by seedSamplesIfNeeded, so the flag marks folders that came from
        // bundled samples.
        boolean isSample = new File(photoDir, "sample.dat").isFile();
        File thumbFile = new File(photoDir, "thumb_" + id + ".jpg");
        if(thumbFile.isFile()) {
            String canonicalPath;
            try {
                canonicalPath = thumbFile.getCanonicalPath();
            }
            catch(IOException unused_ex) {
                logger.getClass();
                return null;
            }
            // The cached thumbnail is decoded without sampling options.
            Bitmap bitmap = BitmapFactory.decodeFile(canonicalPath);
            if(bitmap == null) {
                logger.getClass();
                return null;
            }
            return new Lz(bitmap, isSample);
        }
        File photoFile = new File(photoDir, "photo_window_" + id + ".jpg");
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFile.getAbsolutePath(), boundsOptions);
        int outWidth = boundsOptions.outWidth;
        int outHeight;
        Bitmap thumbnail;
        if(outWidth > 0 && (outHeight = boundsOptions.outHeight) > 0) {
            BitmapFactory.Options decodeOptions = this.sampleOptions.calculateOptions(outWidth, outHeight);
            Bitmap decoded = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), decodeOptions);
            if(decoded != null) {
                int size;
                // Large screens get a 350 by 350 thumbnail, others 240 by 240.
                if(this.deviceInfo.isLargeScreen()) {
                    size = 350;
                }
                else {
                    size = 240;
                }
                thumbnail = ThumbnailUtils.extractThumbnail(decoded, size, size);
                if(thumbnail == null) {
                    photoFile.getAbsolutePath();
                    logger.getClass();
                }
                // decoded is recycled only when extractThumbnail produced a different object, so
                // the bitmap that is returned is never one that was recycled.
                if(thumbnail != decoded) {
                    decoded.recycle();
                }
            }
            else {
                photoFile.getAbsolutePath();
                logger.getClass();
                thumbnail = null;
            }
        }
        else {
            photoFile.getAbsolutePath();
            logger.getClass();
            thumbnail = null;
        }
        System.gc();
        if(thumbnail != null) {
            boolean saved = false;
            FileOutputStream outputStream = null;
            try {
                // The false argument opens the file for overwrite rather than append, replacing
                // any partial thumbnail.
                outputStream = new FileOutputStream(thumbFile.getAbsolutePath(), false);
            }
            catch(FileNotFoundException unused_ex) {
                thumbFile.getAbsolutePath();
                logger.getClass();
            }
            if(outputStream != null) {
                boolean compressed = true;
                try {
                    // Quality 95 JPEG; a false return from compress is logged and stops saved from
                    // becoming true.
                    if(!thumbnail.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                        thumbFile.getAbsolutePath();
                        logger.getClass();
                        compressed = false;
                    }
                }
                catch(Throwable throwable) {
                    try {
                        outputStream.close();
                    }
                    catch(IOException unused_ex) {
                        thumbFile.getAbsolutePath();
                        logger.getClass();
                    }
                    throw throwable;
                }
                try {
                    outputStream.close();
                    // saved becomes true only when both compress and close succeeded.
                    saved = compressed;
                }
                catch(IOException unused_ex) {
                    thumbFile.getAbsolutePath();
                    logger.getClass();
                }
            }
            if(!saved) {
                logger.getClass();
            }
            return new Lz(thumbnail, isSample);
        }
        logger.getClass();
        return null;
    }

    /**
     * Removes the whole folder Gallery/<id>, original, description, checksum and thumbnail
     * included, then flags the change. Because last_photo_id is stored, a deleted id is not handed
     * out again: with last_photo_id 8, deleting 8 still makes the next id 9. Takes no lock.
     */
    @Override
    public final boolean deletePhoto(int id) {
        if(id <= 0) {
            throw new IllegalArgumentException("id cannot be lower or equal to zero.");
        }
        File galleryDir = this.getGalleryDir();
        Logger logger = this.logger;
        if(galleryDir == null || !galleryDir.isDirectory()) {
            logger.getClass();
            return false;
        }
        File photoDir = new File(galleryDir, "" + id);
        if(!photoDir.isDirectory()) {
            logger.getClass();
            return false;
        }
        if(!this.fileOperations.deleteRecursive(photoDir, false)) {
            logger.getClass();
            return false;
        }
        this.markPending();
        return true;
    }

    /**
     * Returns the staged original bytes while holding lock; null when Temp is missing or orig.jpg
     * is absent or empty.
     */
    @Override
    public final byte[] readOriginalBytes() {
        synchronized(this.lock) {
            File tempDir = this.getTempDir(false);
            if(tempDir != null) {
                byte[] data = this.fileOperations.readFromFolder(tempDir, "orig.jpg");
                if(data != null && data.length != 0) {
                    return data;
                }
                this.logger.getClass();
                return null;
            }
            this.logger.getClass();
        }
        return null;
    }

    /**
     * Builds the sorted set of photo ids from the names of Gallery subfolders; plain files are
     * ignored and ids of zero or below are dropped. Null when Gallery is missing or cannot be
     * listed; an empty set when it has no photos.
     */
    @Override
    public final TreeSet listPhotoIds() {
        File galleryDir = this.getGalleryDir();
        Logger logger = this.logger;
        if(galleryDir == null || !galleryDir.isDirectory()) {
            logger.getClass();
            return null;
        }
        File[] files = galleryDir.listFiles();
        if(files == null) {
            logger.getClass();
            return null;
        }
        TreeSet ids = new TreeSet<>();
        // NumberFormat.parse reads a leading number and throws ParseException when there is none,
        // so Temp and TempGif are skipped while a name such as 12x counts as 12; with US grouping
        // 1,000 reads as 1000.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        for(int index = 0; index < files.length; ++index) {
            if(files[index].isDirectory()) {
                try {
                    int id = numberFormat.parse(files[index].getName()).intValue();
                    Integer boxedId = id;
                    if(id > 0) {
                        ids.add(boxedId);
                    }
                }
                catch(ParseException unused_ex) {
                }
            }
        }
        return ids;
    }

    /**
     * True only when the processed photo_window_<id>.jpg exists; a folder holding just an original
     * and description counts as absent.
     */
    @Override
    public final boolean hasPhoto(int id) {
        if(id <= 0) {
            throw new IllegalArgumentException("id cannot be lower or equal to zero.");
        }
        File galleryDir = this.getGalleryDir();
        if(galleryDir != null && galleryDir.isDirectory()) {
            File photoDir = new File(galleryDir, "" + id);
            if(!photoDir.isDirectory()) {
                return false;
            }
            if(new File(photoDir, "photo_window_" + id + ".jpg").isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Publishes photo_window_<id>.jpg to shared storage: below API 29 saveToPublicPictures copies
     * it and starts a media scan, otherwise insertIntoMediaStore adds it as image/jpeg. False when
     * storage, the gallery or the file is missing.
     */
    @Override
    public final boolean insertPhotoIntoMediaStore(int id) {
        if(id <= 0) {
            throw new IllegalArgumentException("id cannot be lower or equal to zero.");
        }
        Logger logger = this.logger;
        if(!this.deviceInfo.isExternalStorageAvailable()) {
            logger.getClass();
            return false;
        }
        if(id <= 0) {
            throw new IllegalArgumentException("id cannot be lower or equal to zero.");
        }
        File galleryDir = this.getGalleryDir();
        File photoFile;
        if(galleryDir == null) {
            photoFile = null;
        }
        else {
            File photoDir = new File(galleryDir, "" + id);
            photoFile = new File(photoDir, "photo_window_" + id + ".jpg");
        }
        if(photoFile != null && photoFile.isFile()) {
            if(Build.VERSION.SDK_INT < 29) {
                return this.saveToPublicPictures(photoFile, "Photo_Window_%s.jpg");
            }
            return this.insertIntoMediaStore(photoFile, "image/jpeg");
        }
        logger.getClass();
        return false;
    }

    /**
     * Reads a content Uri into memory in 1024-byte chunks, capped by memory class as in
     * copySampleAsset. result is set only when the stream ends or the task is cancelled, so
     * passing the cap or an IOException returns null. On cancellation the bytes read so far are
     * returned, so the caller must check isCancelled itself.
     */
    public final byte[] readStreamBytes(Uri uri, CancellationSource task) {
        Logger logger = this.logger;
        DeviceInfo deviceInfo = this.deviceInfo;
        long maxBytes = deviceInfo.hasMidMemory() ? deviceInfo.hasHighMemory() ? 12000000L : 8500000L : 6000000L;
        InputStream inputStream;
        try {
            inputStream = this.context.getContentResolver().openInputStream(uri);
        }
        catch(FileNotFoundException unused_ex) {
            logger.getClass();
            return null;
        }
        catch(NullPointerException unused_ex) {
            logger.getClass();
            return null;
        }
        if(inputStream == null) {
            logger.getClass();
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int total = 0;
        byte[] result = null;
        try {
            while(true) {
                int read = inputStream.read(buffer);
                // Cancellation is checked after each read, so the chunk read at the moment
                // cancellation is seen is not appended.
                if(read == -1 || task.isCancelled()) {
                    result = outputStream.toByteArray();
                    break;
                }
                outputStream.write(buffer, 0, read);
                total += read;
                // With a cap of 6,000,000 the chunk that takes total past it is still written,
                // then the loop ends with result still null.
                if(total > maxBytes) {
                    logger.getClass();
                    break;
                }
            }
        }
        catch(IOException unused_ex) {
            logger.getClass();
        }
        finally {
            try {
                inputStream.close();
            }
            catch(IOException unused_ex) {
                logger.getClass();
            }
            try {
                outputStream.close();
            }
            catch(IOException unused_ex) {
                logger.getClass();
            }
        }
        return result;
    }

    /**
     * Stores the id of the last finished commit in photo_commit_done; the staging methods store 0
     * when new work begins, so getCommittedPhotoId reports 0 until the next commit.
     */
    public final void markCommitDone(int id) {
        this.preferences.putInt("photo_commit_done", id);
    }

    /**
     * Sets the changed-flag under pendingLock so it cannot interleave with the read-and-clear in
     * consumePendingFlag.
     */
    public final void markPending() {
        synchronized(this.pendingLock) {
            this.pending = true;
        }
    }

    /**
     * Writes only Temp/desc.wpd, creating Temp if needed, and leaves any staged orig.jpg in place.
     * The commit marker is reset to 0 first, even when storage then turns out to be unavailable
     * and false is returned.
     */
    @Override
    public final boolean saveDescription(PhotoDefinition photoDefinition) {
        synchronized(this.lock) {
            if(photoDefinition == null) {
                throw new IllegalArgumentException("photoDescription cannot be null.");
            }
            this.markCommitDone(0);
            if(this.deviceInfo.isExternalStorageAvailable()) {
                File tempDir = this.getTempDir(true);
                if(tempDir == null) {
                    this.logger.getClass();
                    return false;
                }
                File descriptionFile = new File(tempDir, "desc.wpd");
                String canonicalPath;
                try {
                    canonicalPath = descriptionFile.getCanonicalPath();
                }
                catch(IOException unused_ex) {
                    this.logger.getClass();
                    return false;
                }
                if(!this.descriptionStore.saveDescription(photoDefinition, canonicalPath)) {
                    this.logger.getClass();
                    return false;
                }
                return true;
            }
            this.logger.getClass();
        }
        return false;
    }

    // Deletes exported temporary files older than twelve hours.
    @Override
    public final boolean cleanOldGifs() {
        Logger logger = this.logger;
        boolean allDeleted = true;
        // Missing storage, a missing TempGif folder or a failed listing all count as nothing to
        // delete, so the result is true.
        if(!this.deviceInfo.isExternalStorageAvailable()) {
            logger.getClass();
            return true;
        }
        File tempGifDir = this.getTempGifDir(false);
        if(tempGifDir == null) {
            return true;
        }
        File[] files = tempGifDir.listFiles();
        if(files == null) {
            logger.getClass();
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        for(int index = 0; index < files.length; ++index) {
            if(files[index].isFile()) {
                String name = files[index].getName();
                // The timestamp is the text between the last underscore and the last dot:
                // Photo_Window_5000.gif gives 5000. Names without that shape, or with non-numeric
                // text there, get -1 and are kept.
                int underscoreIndex = name.lastIndexOf("_");
                int dotIndex = name.lastIndexOf(".");
                long timestamp;
                if(underscoreIndex >= 0 && dotIndex >= 0 && dotIndex > underscoreIndex + 1) {
                    String timestampText = name.substring(underscoreIndex + 1, dotIndex);
                    try {
                        timestamp = Long.valueOf(timestampText);
                    }
                    catch(NumberFormatException unused_ex) {
                        timestamp = -1L;
                    }
                }
                else {
                    timestamp = -1L;
                }
                // 43,200,000 ms is twelve hours, so a file stamped 5000 is removed once the clock
                // reaches 43,205,000. Only a failed delete makes the result false; files too young
                // to delete do not.
                if(timestamp >= 0L && currentTimeMillis - timestamp >= 43200000L && !files[index].delete()) {
                    allDeleted = false;
                }
            }
        }
        return allDeleted;
    }

    /**
     * Pairs the description staged in Temp, not desc_<id>.wpd, with the bytes and an EXIF handle
     * of orig_<id>.jpg from the photo folder, all under lock. Null when either part is missing or
     * the handle cannot be opened.
     */
    @Override
    public final OriginalPhoto readPhotoRecord(int id) {
        synchronized(this.lock) {
            if(id <= 0) {
                throw new IllegalArgumentException("id cannot be lower or equal to zero.");
            }
            PhotoDefinition photoDefinition = this.loadTempDescription();
            if(photoDefinition != null) {
                File galleryDir = this.getGalleryDir();
                if(galleryDir != null && galleryDir.isDirectory()) {
                    File photoDir = new File(galleryDir, "" + id);
                    if(!photoDir.isDirectory()) {
                        this.logger.getClass();
                        return null;
                    }
                    String originalName = "orig_" + id + ".jpg";
                    byte[] data = this.fileOperations.readFromFolder(photoDir, originalName);
                    if(data != null && data.length != 0) {
                        ExifEditor exif = this.fileOperations.openHandle(new File(photoDir, originalName));
                        if(exif == null) {
                            this.logger.getClass();
                            return null;
                        }
                        return new OriginalPhoto(photoDefinition, data, exif);
                    }
                    this.logger.getClass();
                    return null;
                }
                this.logger.getClass();
                return null;
            }
            this.logger.getClass();
        }
        return null;
    }

    /**
     * Returns the staged description, orig.jpg bytes and its EXIF handle from Temp under lock;
     * null if any of them is missing or empty.
     */
    @Override
    public final OriginalPhoto readTempPhoto() {
        synchronized(this.lock) {
            File tempDir = this.getTempDir(false);
            if(tempDir != null) {
                PhotoDefinition photoDefinition = this.loadTempDescription();
                if(photoDefinition == null) {
                    this.logger.getClass();
                    return null;
                }
                byte[] data = this.fileOperations.readFromFolder(tempDir, "orig.jpg");
                if(data != null && data.length != 0) {
                    ExifEditor exif = this.fileOperations.openHandle(new File(tempDir, "orig.jpg"));
                    if(exif == null) {
                        this.logger.getClass();
                        return null;
                    }
                    return new OriginalPhoto(photoDefinition, data, exif);
                }
                this.logger.getClass();
                return null;
            }
            this.logger.getClass();
        }
        return null;
    }

    /**
     * Stages an image read from a content Uri as Temp/orig.jpg and returns an ObjectStack of the
     * detected format text and a status code: 0 success, 1 no storage, 2 no Temp, 3 clear failed,
     * 4 cancelled, 5 no or empty data, 6 unsupported format, 7 size check failed, 8 write failed.
     * The format is "unknown" until detection has run.
     */
    @Override
    public final ObjectStack saveFromUri(Uri uri, CancellationSource task, int minWidth, int minHeight) {
        ObjectStack result;
        synchronized(this.lock) {
            if(uri == null) {
                throw new IllegalArgumentException("photoStream cannot be null.");
            }
            this.markCommitDone(0);
            if(this.deviceInfo.isExternalStorageAvailable()) {
                File tempDir = this.getTempDir(true);
                if(tempDir == null) {
                    this.logger.getClass();
                    return new ObjectStack("unknown", 2);
                }
                // Temp is cleared before reading, so a failed import also drops any earlier staged
                // original and description.
                if(!this.clearDirectory(tempDir)) {
                    this.logger.getClass();
                    return new ObjectStack("unknown", 3);
                }
                byte[] data = this.readStreamBytes(uri, task);
                // Cancellation is checked before the null test because a cancelled read returns
                // the partial bytes rather than null.
                if(task.isCancelled()) {
                    this.logger.getClass();
                    return new ObjectStack("unknown", 4);
                }
                if(data == null) {
                    this.logger.getClass();
                    return new ObjectStack("unknown", 5);
                }
                if(data.length < 1) {
                    this.logger.getClass();
                    return new ObjectStack("unknown", 5);
                }
                String format = ImageTypeDetector.detect(data);
                // Only jpeg, png and webp pass; PNG and WebP data are still stored under the name
                // orig.jpg.
                if(!format.equals("jpeg") && !format.equals("png") && !format.equals("webp")) {
                    this.logger.getClass();
                    return new ObjectStack(format, 6);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int outWidth = options.outWidth;
                // Fails when both dimensions are non-positive or either is below its minimum: with
                // minWidth 800 and minHeight 600, 1024 by 768 passes and 640 by 480 returns status
                // 7.
                if(outWidth <= 0 && options.outHeight <= 0 || (outWidth < minWidth || options.outHeight < minHeight)) {
                    this.logger.getClass();
                    return new ObjectStack(format, 7);
                }
                if(!this.fileOperations.writeBytes(tempDir, "orig.jpg", data)) {
                    this.logger.getClass();
                    return new ObjectStack(format, 8);
                }
                return new ObjectStack(format, 0);
            }
            this.logger.getClass();
            result = new ObjectStack("unknown", 1);
        }
        return result;
    }

    /**
     * Publishes an existing GIF: file must be non-null (else IllegalArgumentException) and a
     * regular file. Below API 29 it is copied into public Pictures as Photo_Window_<millis>.gif,
     * otherwise inserted through MediaStore as image/gif.
     */
    @Override
    public final boolean saveGifToMediaStore(File file) {
        if(file == null) {
            throw new IllegalArgumentException("file cannot be null.");
        }
        Logger logger = this.logger;
        if(!this.deviceInfo.isExternalStorageAvailable()) {
            file.getAbsolutePath();
            logger.getClass();
            return false;
        }
        if(!file.isFile()) {
            file.getAbsolutePath();
            logger.getClass();
            return false;
        }
        if(Build.VERSION.SDK_INT < 29) {
            return this.saveToPublicPictures(file, "Photo_Window_%s.gif");
        }
        return this.insertIntoMediaStore(file, "image/gif");
    }

    /**
     * Clears Temp, then stages a description and/or image; at least one must be given. Because the
     * clear also removes desc.wpd, a call with a null definition leaves Temp holding only
     * orig.jpg. With normalizeExif, true is returned only when removeEntry reports success on the
     * new file; on failure the written files stay.
     */
    @Override
    public final boolean savePhoto(PhotoDefinition photoDefinition, byte[] data, boolean normalizeExif) {
        synchronized(this.lock) {
            if(photoDefinition == null && (data == null || data.length == 0)) {
                throw new IllegalArgumentException("photoDescription cannot be null when photoData is null or zero length array.");
            }
            this.markCommitDone(0);
            if(this.deviceInfo.isExternalStorageAvailable()) {
                File tempDir = this.getTempDir(true);
                if(tempDir == null) {
                    this.logger.getClass();
                    return false;
                }
                if(!this.clearDirectory(tempDir)) {
                    this.logger.getClass();
                    return false;
                }
                if(photoDefinition != null) {
                    File descriptionFile = new File(tempDir, "desc.wpd");
                    String canonicalPath;
                    try {
                        canonicalPath = descriptionFile.getCanonicalPath();
                    }
                    catch(IOException unused_ex) {
                        this.logger.getClass();
                        return false;
                    }
                    if(!this.descriptionStore.saveDescription(photoDefinition, canonicalPath)) {
                        this.logger.getClass();
                        return false;
                    }
                }
                if(data != null && data.length != 0) {
                    if(!this.fileOperations.writeBytes(tempDir, "orig.jpg", data)) {
                        this.logger.getClass();
                        return false;
                    }
                    // normalizeExif has no effect when no image data was given.
                    if(normalizeExif) {
                        File originalFile = new File(tempDir, "orig.jpg");
                        Logger logger = this.logger;
                        ExifEditor exif = this.fileOperations.openHandle(originalFile);
                        if(exif == null) {
                            logger.getClass();
                        }
                        else {
                            if(this.exifProcessor.removeEntry(exif)) {
                                return true;
                            }
                            logger.getClass();
                        }
                        this.logger.getClass();
                        return false;
                    }
                }
                return true;
            }
            this.logger.getClass();
        }
        return false;
    }

    /**
     * Replaces the staged orig.jpg with new encoded bytes, passes the previous and new EXIF
     * handles to moveEntry, and sets ImageWidth and ImageLength to the new decoded size. Returns 0
     * or a code: 31 no storage, 34 no Temp, 32 previous handle unavailable, 33 undecodable data,
     * 35 clear failed, 36 write failed, 37 new handle unavailable, 38 EXIF save failed.
     */
    @Override
    public final int savePhotoData(byte[] data) {
        synchronized(this.lock) {
            // data.length dereferences data, so null fails with NullPointerException; only a
            // zero-length array reaches this IllegalArgumentException.
            if(data.length == 0) {
                throw new IllegalArgumentException("photoData cannot be null or zero length.");
            }
            this.markCommitDone(0);
            if(this.deviceInfo.isExternalStorageAvailable()) {
                File tempDir = this.getTempDir(true);
                if(tempDir == null) {
                    this.logger.getClass();
                    return 34;
                }
                // Opened before the clear and rewrite below, while the old orig.jpg is still on
                // disk.
                ExifEditor previousExif = this.fileOperations.openHandle(new File(tempDir, "orig.jpg"));
                if(previousExif == null) {
                    this.logger.getClass();
                    return 32;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // The size check runs before the clear, so undecodable input (code 33) leaves the
                // staged files untouched.
                if(options.outWidth > 0 && options.outHeight > 0) {
                    // The clear also removes desc.wpd, so after this call Temp holds only the new
                    // orig.jpg.
                    if(!this.clearDirectory(tempDir)) {
                        this.logger.getClass();
                        return 35;
                    }
                    if(!this.fileOperations.writeBytes(tempDir, "orig.jpg", data)) {
                        this.logger.getClass();
                        return 36;
                    }
                    ExifEditor newExif = this.fileOperations.openHandle(new File(tempDir, "orig.jpg"));
                    if(newExif == null) {
                        this.logger.getClass();
                        return 37;
                    }
                    this.exifProcessor.moveEntry(previousExif, newExif);
                    newExif.setAttribute("ImageWidth", "" + options.outWidth);
                    newExif.setAttribute("ImageLength", "" + options.outHeight);
                    try {
                        newExif.saveAttributes();
                        return 0;
                    }
                    catch(IOException unused_ex) {
                        this.logger.getClass();
                        return 38;
                    }
                }
                this.logger.getClass();
                return 33;
            }
            this.logger.getClass();
        }
        return 31;
    }

    /**
     * Publishing path below API 29: copies file into public Pictures/IxlaNor under a name built
     * from nameFormat and the current millis ("Photo_Window_%s.jpg" at 5000 gives
     * Photo_Window_5000.jpg), refuses a name that already exists, then asks MediaScannerConnection
     * to index the copy. False when the folder cannot be made or the copy fails.
     */
    public final boolean saveToPublicPictures(File file, String nameFormat) {
        File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IxlaNor");
        boolean isDirectory = picturesDir.isDirectory();
        Logger logger = this.logger;
        if(!isDirectory && !picturesDir.mkdirs()) {
            file.getAbsolutePath();
            logger.getClass();
            return false;
        }
        File targetFile = new File(picturesDir, String.format(Locale.US, nameFormat, String.valueOf(System.currentTimeMillis())));
        if(targetFile.isFile()) {
            file.getAbsolutePath();
            targetFile.getAbsolutePath();
            logger.getClass();
            return false;
        }
        if(!this.fileOperations.copyFile(file, targetFile)) {
            file.getAbsolutePath();
            logger.getClass();
            return false;
        }
        file.getAbsolutePath();
        logger.getClass();
        String[] paths = {targetFile.getAbsolutePath()};
        MediaScannerConnection.scanFile(this.context, paths, null, null);
        return true;
    }

    /**
     * Seeds bundled sample photos into a fresh gallery, only while gallery_samples_commited is not
     * 1, last_photo_id is 0 and no folder with a positive numeric name exists. Each SampleImages
     * entry gets a new id folder with its four assets copied as-is plus a sample.dat marker. The
     * first failure deletes that folder and stops the loop, keeping earlier samples; the flag is
     * set when at least one was stored, so a partial seed does not repeat.
     */
    @Override
    public final boolean seedSamplesIfNeeded() {
        if(!this.deviceInfo.isExternalStorageAvailable()) {
            this.logger.getClass();
            return false;
        }
        PreferenceStore preferences = this.preferences;
        if(preferences.getInt("gallery_samples_commited", 0) != 1 && preferences.getInt("last_photo_id", 0) == 0) {
            File galleryDir = this.getGalleryDir();
            if(galleryDir != null) {
                if(galleryDir.isDirectory()) {
                    File[] files = galleryDir.listFiles();
                    if(files != null) {
                        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                        for(int index = 0; index < files.length; ++index) {
                            if(files[index].isDirectory()) {
                                try {
                                    if(numberFormat.parse(files[index].getName()).intValue() > 0) {
                                        return false;
                                    }
                                }
                                catch(ParseException unused_ex) {
                                }
                            }
                        }
                    }
                }
                boolean committed = false;
                for(SampleImages.SampleImageSet sample : SampleImages.samples) {
                    // Gallery must exist before nextPhotoId is called, because listPhotoIds
                    // returns null for a missing gallery and the id would then be -1.
                    if(!galleryDir.isDirectory() && !galleryDir.mkdirs()) {
                        break;
                    }
                    int id = this.nextPhotoId();
                    if(id <= 0) {
                        break;
                    }
                    File photoDir = new File(galleryDir, "" + id);
                    if(!photoDir.mkdir()) {
                        break;
                    }
                    FileOperations fileOperations = this.fileOperations;
                    if(!this.copySampleAsset(photoDir, sample.originalPath, "orig_" + id + ".jpg")) {
                        fileOperations.deleteRecursive(photoDir, false);
                        break;
                    }
                    if(!this.copySampleAsset(photoDir, sample.descriptionPath, "desc_" + id + ".wpd")) {
                        fileOperations.deleteRecursive(photoDir, false);
                        break;
                    }
                    if(!this.copySampleAsset(photoDir, sample.processedPath, "photo_window_" + id + ".jpg")) {
                        fileOperations.deleteRecursive(photoDir, false);
                        break;
                    }
                    // The checksum is copied from the asset rather than computed, so it must match
                    // the asset description or loadPhotoById rejects the sample.
                    if(!this.copySampleAsset(photoDir, sample.checksumPath, "check_" + id + ".dat")) {
                        fileOperations.deleteRecursive(photoDir, false);
                        break;
                    }
                    // An empty marker file; loadThumbnail reports whether it is present.
                    if(!fileOperations.writeText(photoDir, "sample.dat", "")) {
                        fileOperations.deleteRecursive(photoDir, false);
                        break;
                    }
                    this.markPending();
                    committed = true;
                }
                if(committed) {
                    preferences.putInt("gallery_samples_commited", 1);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Reads desc_<id>.wpd back from disk and writes its checksumBytes to check_<id>.dat, so the
     * checksum covers exactly the stored bytes; it must run after the description has been copied
     * into the folder.
     */
    public final boolean writeDescriptionCheck(File photoDir, int id) {
        FileOperations fileOperations = this.fileOperations;
        byte[] description = fileOperations.readFromFolder(photoDir, "desc_" + id + ".wpd");
        Logger logger = this.logger;
        if(description == null) {
            logger.getClass();
            return false;
        }
        if(!fileOperations.writeBytes(photoDir, "check_" + id + ".dat", IxlaNorStorage.checksumBytes(description))) {
            logger.getClass();
            return false;
        }
        return true;
    }

    /**
     * Writes the processed image as photo_window_<id>.jpg, then passes the EXIF handles of
     * orig_<id>.jpg and the new file to replaceEntry and sets orientation and size tags on the new
     * file. orig_<id>.jpg must already be in photoDir. imageBuffer.data must be a byte array,
     * since the cast throws ClassCastException for anything else.
     */
    public final boolean writePhotoFiles(ImageBuffer imageBuffer, File photoDir, int id) {
        String photoName = "photo_window_" + id + ".jpg";
        byte[] data = (byte[])imageBuffer.data;
        FileOperations fileOperations = this.fileOperations;
        boolean written = fileOperations.writeBytes(photoDir, photoName, data);
        Logger logger = this.logger;
        if(!written) {
            logger.getClass();
            return false;
        }
        File originalFile = new File(photoDir, "orig_" + id + ".jpg");
        ExifEditor originalExif = fileOperations.openHandle(originalFile);
        if(originalExif == null) {
            originalFile.getName();
            logger.getClass();
            return false;
        }
        ExifEditor photoExif = fileOperations.openHandle(new File(photoDir, photoName));
        if(photoExif == null) {
            logger.getClass();
            return false;
        }
        this.exifProcessor.replaceEntry(originalExif, photoExif, false);
        // EXIF orientation 1 means no rotation is to be applied when this file is shown.
        photoExif.setAttribute("Orientation", "1");
        // Width and length come from the buffer rather than from the file, so they describe the
        // processed image, not the original.
        photoExif.setAttribute("ImageWidth", "" + imageBuffer.width);
        photoExif.setAttribute("ImageLength", "" + imageBuffer.height);
        try {
            // The new tags reach the file only through saveAttributes; if it throws, false is
            // returned and photo_window_<id>.jpg stays written.
            photoExif.saveAttributes();
            return true;
        }
        catch(IOException unused_ex) {
            logger.getClass();
            return false;
        }
    }

    // Returns the next free photo id, persisting it as the last used id.
    public final int nextPhotoId() {
        PreferenceStore preferences = this.preferences;
        Logger logger = this.logger;
        int lastId;
        try {
            // A ClassCastException from the typed read of the preference gives -1 instead of an
            // id.
            lastId = preferences.getInt("last_photo_id", 0);
        }
        catch(ClassCastException unused_ex) {
            logger.getClass();
            return -1;
        }
        if(lastId < 0) {
            logger.getClass();
            return -1;
        }
        // Folder ids are read as well, since folders can exceed the stored value; a null listing
        // means Gallery is missing, so -1.
        TreeSet ids = this.listPhotoIds();
        if(ids == null) {
            logger.getClass();
            return -1;
        }
        Iterator iterator = ids.iterator();
        int highestId = lastId;
        // The TreeSet iterates in ascending order, so the loop leaves highestId at the largest
        // folder id; an empty set keeps lastId. With lastId 5 and folders {3, 7}, max is 7 and 8
        // is stored and returned.
        while(iterator.hasNext()) {
            highestId = (Integer)iterator.next();
        }
        int max = Math.max(highestId, lastId);
        // Guards the increment below, which would wrap to a negative id at Integer.MAX_VALUE.
        if(max == Integer.MAX_VALUE) {
            logger.getClass();
            return -1;
        }
        max++;
        // Stored before the caller creates the folder, so an id is used up even if the commit
        // later fails.
        preferences.putInt("last_photo_id", max);
        return max;
    }

    /**
     * Returns a path in TempGif named Photo_Window_<millis>.gif without creating the file; the
     * caller writes it. Null when storage or the folder is unavailable, or a file with the same
     * millisecond name already exists. cleanOldGifs removes such files once they are twelve hours
     * old.
     */
    @Override
    public final File createGifFile() {
        Logger logger = this.logger;
        if(!this.deviceInfo.isExternalStorageAvailable()) {
            logger.getClass();
            return null;
        }
        File tempGifDir = this.getTempGifDir(true);
        if(tempGifDir == null) {
            logger.getClass();
            return null;
        }
        String name = "Photo_Window_" + System.currentTimeMillis() + ".gif";
        File gifFile = new File(tempGifDir, name);
        if(gifFile.isFile()) {
            logger.getClass();
            return null;
        }
        return gifFile;
    }

    /**
     * Requires a positive source id; commitPhoto then copies the original from folder <sourceId>
     * into the new photo.
     */
    @Override
    public final int commitAsCopy(ImageBuffer imageBuffer, int sourceId) {
        if(sourceId <= 0) {
            throw new IllegalArgumentException("id cannot be lower or equal to zero.");
        }
        return this.commitPhoto(imageBuffer, sourceId);
    }

    /**
     * 0 means no commit has finished since the last staging call reset the marker.
     */
    @Override
    public final int getCommittedPhotoId() {
        return this.preferences.getInt("photo_commit_done", 0);
    }

    /**
     * Passes sourceId 0, so commitPhoto takes both original and description from Temp.
     */
    @Override
    public final int commitNewPhoto(ImageBuffer imageBuffer) {
        return this.commitPhoto(imageBuffer, 0);
    }

}
