package director;

import com.google.android.gms.internal.ads.c2_2;

import app.camera.model.PhotoSeriesWidget;
import app.photo.series.PhotoSeries;
import app.photo.series.PhotoSurfaceDrawer;
import image.PreviewDataBuffer;

/**
 * Photo series of the camera screen: the live preview nested in its own window.
 */
public final class PhotoWindowDirector extends PhotoSeries<ScrollRenderer> implements PhotoSeriesWidget {

    /**
     * ixlaNor is passed on to the base series; setPreviewFrame calls its a() before redoing the
     * layout.
     */
    public PhotoWindowDirector(PhotoSurfaceDrawer mainHolder, PhotoSurfaceDrawer carouselHolder,
                               c2_2 ixlaNor, int photoSurfaceCount) {
        super(mainHolder, carouselHolder, ixlaNor, photoSurfaceCount);
    }

    /**
     * While true, the shown frame stays and new preview frames are dropped.
     */
    public boolean frozen;

    @Override
    public void freeze() {
        frozen = true;
    }

    @Override
    public void unfreeze() {
        frozen = false;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setPreviewFrame(PreviewDataBuffer frame, Object monitor) {
        // A frozen series drops the frame before the lock is taken, so the shown picture stays on
        // the texture.
        if (frozen) {
            return;
        }
        // Only the upload runs under the caller's monitor; the layout bookkeeping below does not.
        synchronized (monitor) {
            graphics.setFrame(frame);
        }
        // The layout follows the frame's size, rotation and mirroring.
        boolean changed = photoWidth != frame.width || photoHeight != frame.height
                || rotation != frame.rotation || mirrored != frame.mirrored;
        photoWidth = frame.width;
        photoHeight = frame.height;
        rotation = frame.rotation;
        mirrored = frame.mirrored;
        // The layout is redone only when size, rotation or mirroring changed, ixlaNor.a() holds
        // and a projection has been set.
        if (changed && ixlaNor.a() && graphics.getProjection() != null) {
            update();
        }
        // An inactive series stays hidden even while frames arrive.
        if (active) {
            visible = true;
        }
    }
}
