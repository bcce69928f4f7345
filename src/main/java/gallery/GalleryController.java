package gallery;

import android.util.SparseArray;

import app.gallery.GalleryAdapter;
import app.gallery.PhotoViewHolder;
import app.media.FileOperations;
import app.ixlanor.image.PhotoGalleryManager;
import app.promo.PromoStorage;

import com.evdenor.corelibrary.gallery.GridGalleryView;

import main.PhotoEditController;

import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

/**
 * A class which manages the gallery of images which can be displayed in the photo window.
 *
 */
public final class GalleryController extends GalleryAdapter<PhotoViewHolder> {

    /**
     * A map containing gif ids by gallery names.
     */
    public static final HashMap<String, Integer> idByName = new HashMap<String, Integer>() {{
        // These ids must stay in step with nameById below, which maps the same pairs the other
        // way.
        put("cc", -666);
        put("jellify", -665);
    }};

    /**
     * A map containing gallery names by gif ids.
     */
    public static final HashMap<Integer, String> nameById = new HashMap<Integer, String>() {{
        put(-666, "cc");
        put(-665, "jellify");
    }};

    /**
     * A map containing the gif file names (remote promo assets) by gif ids.
     */
    public static final HashMap<Integer, String> gifPaths = new HashMap<Integer, String>() {{
        put(-666, "camera_clash_promo.gif");
        put(-665, "jellify_promo.gif");
    }};

    /**
     * A sparse array that maps between gif image ids and spanSize values
     */
    public static final SparseArray<Integer> sparseIds = new SparseArray<Integer>() {{
        //spanSize 2
        put(-666, 2);

        //spanSize 3
        put(-665, 3);
    }};

    /**
     * A {@link PhotoGalleryManager} which takes care of managing the gallery of images which can be displayed in the
     * photo window. Not null.
     */
    public final PhotoGalleryManager galleryManager;

    /**
     * A {@link PhotoEditController} used to control the photo window activity the fragment is embedded in.
     */
    public final PhotoEditController ixlaNorController;

    /**
     * A {@link PromoStorage} used to manage promo displays.
     */
    public final PromoStorage promoManager;

    /**
     * A {@link FileOperations} instance. Not null.
     */
    public final FileOperations fileManager;

    /**
     * The {@link GridGalleryView} this controller works with.
     */
    public final GridGalleryView gridGalleryView;

    /**
     * A {@link AnalyticsTracker} used to track events from this controller.
     */
    public final AnalyticsTracker analyticsTracker;

    public GifGalleryViewHolder selectedItem;

    public Set<Integer> selectedIds;

    /**
     * Constructs and initializes the instance of GalleryAdapter.
     *
     * @param galleryManager             A PhotoGalleryManager which takes care of managing the gallery of images
     *                                   which can be displayed in the photo window. Not null.
     * @param ixlaNorController      A IxlaNorActivityController used to control the photo window activity
     *                                   the fragment is embedded in. Not null.
     * @param promoManager               A {@link PromoStorage} used to manage promo displays. Not null.
     * @param fileManager                A {@link FileOperations} instance. Not null.
     * @param gridGalleryView            The {@link GridGalleryView} this controller works with.
     * @param analyticsTracker          A {@link AnalyticsTracker} used to track events from this controller.
     */
    public GalleryController(final PhotoGalleryManager galleryManager,
                             final PhotoEditController ixlaNorController,
                             final PromoStorage promoManager,
                             final FileOperations fileManager,
                             final GridGalleryView gridGalleryView,
                             final AnalyticsTracker analyticsTracker) {
        // Collections and state are set up before argument checks, so a failed check still throws
        // after they exist.
        super();
        this.items = new ArrayList<>();
        this.loadTasks = new LinkedList<>();
        this.loadedImages = new ArrayList<>();
        this.resetState();
        if (galleryManager == null) {
            throw new IllegalArgumentException("photoGalleryManager");
        }

        if (ixlaNorController == null) {
            throw new IllegalArgumentException("ixlaNorActivityController");
        }

        if (promoManager == null) {
            throw new IllegalArgumentException("promoManager");
        }

        if (fileManager == null) {
            throw new IllegalArgumentException("fileManager");
        }

        // gridGalleryView is not checked and may be null.
        if (analyticsTracker == null) {
            throw new IllegalArgumentException("analyticsTracker");
        }

        this.galleryManager = galleryManager;
        this.ixlaNorController = ixlaNorController;
        this.fileManager = fileManager;
        this.promoManager = promoManager;
        this.gridGalleryView = gridGalleryView;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Gif items take their span size as view type; every other item is a bitmap (type 1).
     */
    @Override
    public final int getItemViewType(final int position) {
        return sparseIds.get((int) this.getItemId(position), 1);
    }

    @Override
    public final int getSpanSize(final int position) {
        // Item ids are narrowed to int for the lookup; 0 means the id has no entry, since no entry
        // maps to 0.
        int spanSize = sparseIds.get((int) this.getItemId(position), 0);
        if (spanSize != 0) {
            return spanSize;
        } else {
            // An item with id -256 spans 256 columns; every other unlisted item spans one.
            return (this.getItemId(position)) == -256L ? 256 : 1;
        }
    }

}
