/*
 * Fixed, read-only list of sample image sets, built once during class initialization. Each set
 * groups four relative paths: the original image, its processed photo-window image, a description
 * file and a checksum file.
 */
package app.ixlanor.image;

import checks.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SampleImages {
    public static final List<SampleImageSet> samples;

    public static final class SampleImageSet {
        public final String originalPath;
        public final String processedPath;
        public final String descriptionPath;
        public final String checksumPath;

        /**
         * Each path goes through Preconditions.checkParameterNotNull before it is stored. The
         * labels used there differ from the field names, for example origImagePath for
         * originalPath.
         */
        public SampleImageSet(String originalPath, String processedPath, String descriptionPath, String checksumPath) {
            Preconditions.checkParameterNotNull(originalPath, "origImagePath");
            Preconditions.checkParameterNotNull(processedPath, "processedImagePath");
            Preconditions.checkParameterNotNull(descriptionPath, "descriptionPath");
            Preconditions.checkParameterNotNull(checksumPath, "checksumPath");
            this.originalPath = originalPath;
            this.processedPath = processedPath;
            this.descriptionPath = descriptionPath;
            this.checksumPath = checksumPath;
        }
    }

    static {
        // The trailing braces create an anonymous ArrayList subclass. The order of the add calls
        // fixes the list order, and the unmodifiable wrapper makes add or remove on samples throw
        // UnsupportedOperationException.
        ArrayList<SampleImageSet> sampleList = new ArrayList<SampleImageSet>() {};
        sampleList.add(new SampleImageSet("samples/camera_orig.jpg", "samples/camera_photo_window.jpg", "samples/camera_desc.wpd", "samples/camera_check.dat"));
        sampleList.add(new SampleImageSet("samples/cat_orig.jpg", "samples/cat_photo_window.jpg", "samples/cat_desc.wpd", "samples/cat_check.dat"));
        samples = Collections.unmodifiableList(sampleList);
    }
}
