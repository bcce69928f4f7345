package app.photo.presenter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import app.media.ResourceProvider;

/**
 * Implementation of {@link android.text.Html.ImageGetter} that handles images in HTML texts and returns appropriate images.
 */
public final class HtmlImageGetter implements Html.ImageGetter {
    /**
     * Data provider that will retrieve the images.
     */
    public final ResourceProvider dataProvider;

    /**
     * Creates a new instance.
     * @param dataProvider Data provider that will retrieve the images. Cannot be null.
     * @throws IllegalArgumentException Thrown if dataProvider is null.
     */
    public HtmlImageGetter(final ResourceProvider dataProvider) {
        // Checked here so that a missing provider fails when the getter is built, not at the first
        // image in the text.
        if (dataProvider == null) {
            throw new IllegalArgumentException("dataProvider cannot be null.");
        }

        this.dataProvider = dataProvider;
    }

    @Override
    public final Drawable getDrawable(final String name) {
        // Null, empty and whitespace-only names return null without asking the provider.
        if (name == null || name.trim().equals("")) {
            // Do not process empty names
            return null;
        }

        // Only the text after the last dot is dropped: "star.min.png" becomes "star.min", and a
        // name with no dot is passed on unchanged.
        final int lastDotPosition = name.lastIndexOf('.');
        final String nameWithoutExtension = lastDotPosition != -1 ? name.substring(0, lastDotPosition) : name;
        // The provider is asked by the bare name, so "border.png" and "border.jpg" both ask for
        // "border".
        return dataProvider.getDrawable(nameWithoutExtension);
    }
}
