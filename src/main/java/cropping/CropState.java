package cropping;

import app.device.DeviceInfo;
import app.photocrop.CropListener;

import com.evdenor.corelibrary.common.Rectangle;

import cropper.CropControllerModel;
import cropper.CropControllerRenderer;

import geometry.Mesh;

import overlay.Element2;

import photo.crop.PhotoCropController;

/**
 * The crop rectangle of the crop screen (element 7 of its crop layer) and the state of the drag
 * that edits it. Coordinates are those of the photo's scene (top above bottom).
 */
public final class CropState extends Element2<Mesh, CropControllerRenderer> {
    /** Touch radius of a handle, in density-independent pixels. */
    public static final float TOUCH_RADIUS_DP = 24.0f;

    public final CropControllerModel model;
    public final DeviceInfo deviceInfo;
    /** The photo's bounds in the scene; the crop rectangle stays inside them. */
    public Rectangle bounds = new Rectangle();
    public Rectangle cropRect;
    /** Offset of the touch from the grabbed corner or edge. */
    public final float[] offset = new float[3];
    /** The corners: 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left. */
    public final float[][] handlePoints = new float[4][2];
    public final float[] touchPoint = new float[4];
    public final float[] scratch = new float[4];
    /** 0 nothing, 1 a corner, 2 an edge is dragged; activeIndex tells which. */
    public int activeMode;
    public int activeIndex = -1;
    /** The crop screen's presenter, which reaches the scene for the frame. */
    public CropListener listener;

    public CropState(Mesh geometry, CropControllerModel model, DeviceInfo deviceInfo) {
        super(7);
        this.geometry = geometry;
        this.model = model;
        this.deviceInfo = deviceInfo;
    }

    /** Maps a screen point onto the photo's plane in the scene. */
    public void mapToCrop(float x, float y, float[] result) {
        PhotoCropController view = listener.getCropOverlay().getCropView();
        // Projecting a point of the z -1 plane gives that plane's screen depth, and unprojecting
        // the touch at that depth lands it on the same plane.
        view.graphics.project(0.0f, 0.0f, -1.0f, view.viewMatrix, scratch);
        view.graphics.unproject(x, y, scratch[2], view.viewMatrix, result);
    }

    /** The handles' touch radius in scene units. */
    public float touchRadius() {
        float[] far = new float[4];
        // Measured along x only, as the scene distance between screen x 0 and x at the radius in
        // pixels; density 2 gives 48 pixels.
        mapToCrop(0.0f, 0.0f, scratch);
        // x is copied out because the next mapToCrop overwrites scratch, which is also why far is
        // a separate array.
        float x = scratch[0];
        mapToCrop(TOUCH_RADIUS_DP * deviceInfo.getDensity(), 0.0f, far);
        return Math.abs(far[0] - x);
    }

    /**
     * The crop relative to the bounds, 0 to 1, with top and bottom measured down from the top edge
     * (the photo view's cropped section).
     */
    public void copyCropRect(Rectangle result) {
        // Needs cropRect to be set. Example: bounds left 0, right 4, top 3, bottom 0 and crop left
        // 1, top 2 give left 0.25 and top 1/3.
        result.left = (cropRect.left - bounds.left) / bounds.width();
        result.right = (cropRect.right - bounds.left) / bounds.width();
        result.top = (bounds.top - cropRect.top) / bounds.height();
        result.bottom = (bounds.top - cropRect.bottom) / bounds.height();
    }

    /**
     * Keeps the crop rectangle inside the bounds after they changed.
     */
    public void update() {
        // Each edge is clamped on its own, so a rectangle wholly outside the bounds ends flat
        // against one of their edges with zero width or height. Top and bottom clamp between
        // bottom and top because top lies above.
        cropRect.left = Math.max(bounds.left, Math.min(bounds.right, cropRect.left));
        cropRect.right = Math.max(bounds.left, Math.min(bounds.right, cropRect.right));
        cropRect.top = Math.max(bounds.bottom, Math.min(bounds.top, cropRect.top));
        cropRect.bottom = Math.max(bounds.bottom, Math.min(bounds.top, cropRect.bottom));
    }

    /** The crop rectangle itself holds the change, so nothing more is kept. */
    public void commitChange() {
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth2() {
        return 0;
    }
}
