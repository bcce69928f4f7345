/*
 * Builds and updates a MaterialButton's background. The background is a RippleDrawable whose
 * content is an InsetDrawable wrapped around a two-layer LayerDrawable: a surface layer under a
 * tinted background layer. A separate shape serves as the ripple mask. The fields hold the style
 * inputs that updateBackground reads. getShapeDrawable and getRippleShape find layers by position,
 * so they depend on the exact nesting that updateBackground creates. setShapeAppearance and
 * updateStroke change the existing layers and skip any that are not built yet. setInsets rebuilds
 * the whole background unless backgroundSet is true.
 */
package app.material;

import ui.PhotoTakingScreenHelper;

import view.ViewAnimator;
import view.ViewSupport;

import app.navigation.MaskDrawable;
import app.navigation.ShapeAppearanceModel;
import app.navigation.ShapeDrawable;

import drawable.DrawableTinting;
import ripple.RippleColors;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {

    public final MaterialButton button;
    /**
     * The shape shared by every layer; setShapeAppearance keeps it in step with the drawables
     * already built.
     */
    public ShapeAppearanceModel shapeAppearance;
    /**
     * These four insets are read only when updateBackground builds the InsetDrawable; setInsets
     * changes top and bottom.
     */
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    /**
     * Used as the tint mode of the background layer; null keeps that drawable's default mode.
     */
    public PorterDuff.Mode iconTintMode;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    public boolean checkable;
    public int elevation;
    public ShapeDrawable rippleMask;
    public RippleDrawable rippleDrawable;
    public int cornerRadius;
    public int strokeWidth;
    /**
     * When true, the surface layer's stroke takes a color resolved from the button instead of the
     * transparent 0.
     */
    public boolean useDarkStroke = false;
    /**
     * True stops setInsets from rebuilding the background.
     */
    public boolean backgroundSet = false;
    public boolean pendingUpdate = false;
    public boolean enabled = true;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel appearanceModel) {
        this.button = button;
        this.shapeAppearance = appearanceModel;
    }


    /**
     * Picks layer 2 when the ripple has more than two layers, and layer 1 when it has exactly two.
     * It returns null when there is no ripple yet or it has only one layer.
     */
    public final MaskDrawable getRippleShape() {
        MaskDrawable shape;
        if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                shape = (MaskDrawable) this.rippleDrawable.getDrawable(2);
            } else {
                shape = (MaskDrawable) this.rippleDrawable.getDrawable(1);
            }
        } else {
            shape = null;
        }

        return shape;
    }

    /**
     * Walks from ripple layer 0, the InsetDrawable, to the inner LayerDrawable. Flag true gives
     * its first layer, the surface, and false gives its second, the tinted background. Returns
     * null before any ripple exists.
     */
    public final ShapeDrawable getShapeDrawable(boolean flag) {
        ShapeDrawable shape;

        if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 0) {
            shape = (ShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!flag ? 1 : 0);
        } else {
            shape = null;
        }

        return shape;
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        // The model is stored first so a later rebuild uses it as well. Before updateBackground
        // has run, every layer lookup returns null, so this call only stores the model.
        this.shapeAppearance = shapeAppearanceModel;
        if (this.getShapeDrawable(false) != null) {
            this.getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (this.getShapeDrawable(true) != null) {
            this.getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (this.getRippleShape() != null) {
            this.getRippleShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void setInsets(int insetTop, int insetBottom) {
        // reading the map makes sure its holder class is initialised
        WeakHashMap<View, ViewAnimator> viewStates = ViewSupport.animatorMap;

        // Padding is captured before any rebuild and written back with only the inset change
        // added. For example, moving insetTop from 4 to 10 adds 6 to the top padding.
        int paddingStart = this.button.getPaddingStart();
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = this.button.getPaddingEnd();
        int paddingBottom = this.button.getPaddingBottom();
        int previousTop = this.insetTop;
        int previousBottom = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        // A rebuild happens only while backgroundSet is false; otherwise the new insets wait until
        // updateBackground is next called.
        if (!this.backgroundSet) {
            this.updateBackground();
        }
        this.button.setPaddingRelative(paddingStart, paddingTop + insetTop - previousTop, paddingEnd, paddingBottom + insetBottom - previousBottom);
    }

    public final void updateBackground() {
        // Every call builds fresh layers from the current fields and replaces rippleMask and
        // rippleDrawable. Lookups made through the old ripple no longer reach the installed
        // background.
        ShapeDrawable background = new ShapeDrawable(this.shapeAppearance);

        background.initializeElevationOverlay(this.button.getContext());

        DrawableTinting.Impl.setTintList((Drawable) background, this.backgroundTint);
        PorterDuff.Mode mode = this.iconTintMode;

        // A null mode leaves the drawable's default tint mode in place.
        if (mode != null) {
            DrawableTinting.Impl.setTintMode((Drawable) background, mode);
        }

        ColorStateList backgroundStroke = this.strokeColor;
        // Stroke width and color are written into drawableState directly. invalidateSelf redraws
        // for the new width, and onStateChange runs only when the color is a different object,
        // since != compares references.
        background.drawableState.strokeWidth = (float) this.strokeWidth;
        background.invalidateSelf();
        ShapeDrawable.DrawableState backgroundState = background.drawableState;
        if (backgroundState.strokeColor != backgroundStroke) {
            backgroundState.strokeColor = backgroundStroke;
            background.onStateChange(background.getState());
        }
        ShapeDrawable surface = new ShapeDrawable(this.shapeAppearance);

        surface.setTint(0);
        // The surface stroke color stays 0, fully transparent, unless useDarkStroke asks for the
        // resolved color.
        int color = 0;

        if (useDarkStroke) {
            color = PhotoTakingScreenHelper.resolveColor(this.button, 2130903321);
        }

        surface.drawableState.strokeWidth = (float) this.strokeWidth;
        surface.invalidateSelf();
        ColorStateList surfaceStroke = ColorStateList.valueOf(color);
        ShapeDrawable.DrawableState surfaceState = surface.drawableState;
        if (surfaceState.strokeColor != surfaceStroke) {
            surfaceState.strokeColor = surfaceStroke;
            surface.onStateChange(surface.getState());
        }
        this.rippleMask = new ShapeDrawable(this.shapeAppearance);
        DrawableTinting.Impl.setTint((Drawable) this.rippleMask, -1);

        // The surface is placed under the background, and the inset wraps both. getShapeDrawable
        // relies on exactly this nesting and order.
        Drawable insetLayers = (Drawable) (new InsetDrawable((Drawable) (new LayerDrawable(new Drawable[]{surface, background})), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom));
        ShapeDrawable mask = this.rippleMask;

        this.rippleDrawable = new RippleDrawable(RippleColors.sanitize(this.rippleColor), insetLayers, mask);
        this.button.setInternalBackground(this.rippleDrawable);
        // Elevation and the button's current drawable state go onto the background layer, looked
        // up again through the newly installed ripple.
        background = this.getShapeDrawable(false);

        if (background != null) {
            background.setElevation((float) this.elevation);
            background.setState(this.button.getDrawableState());
        }
    }

    /**
     * Reapplies the stroke settings to the layers already built, using the same rules as
     * updateBackground but without rebuilding. Nothing happens when the background layer is
     * missing, and the surface step is skipped when that layer is missing.
     */
    public final void updateStroke() {
        int c = 0;
        ShapeDrawable drawable2 = this.getShapeDrawable(false);
        ShapeDrawable drawable3 = this.getShapeDrawable(true);
        if (drawable2 != null) {
            ColorStateList stroke = this.strokeColor;
            drawable2.drawableState.strokeWidth = (float) this.strokeWidth;
            drawable2.invalidateSelf();
            ShapeDrawable.DrawableState state = drawable2.drawableState;
            // Reference comparison again: an equal but distinct ColorStateList still triggers
            // onStateChange.
            if (state.strokeColor != stroke) {
                state.strokeColor = stroke;
                drawable2.onStateChange(drawable2.getState());
            }
            if (drawable3 != null) {

                // As in updateBackground, c stays 0, transparent, unless useDarkStroke is set.
                if (useDarkStroke) {
                    c = PhotoTakingScreenHelper.resolveColor(this.button, 2130903321);
                }

                drawable3.drawableState.strokeWidth = (float) this.strokeWidth;
                drawable3.invalidateSelf();
                ColorStateList darkStroke = ColorStateList.valueOf(c);
                ShapeDrawable.DrawableState darkState = drawable3.drawableState;
                if (darkState.strokeColor != darkStroke) {
                    darkState.strokeColor = darkStroke;
                    drawable3.onStateChange(drawable3.getState());
                }
            }
        }

    }
}
