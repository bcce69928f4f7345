package app.media;

/**
 * Module object of the media providers (preferences, files, resources, EXIF index).
 */
public final class MediaModule {
}
