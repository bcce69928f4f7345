/*
 * Check box that can tint its button with colors resolved from theme attributes, building the tint
 * list once and caching it in tintList. setUseMaterialThemeColors applies or clears that tint, and
 * attaching to a window reapplies it when the flag is on but no tint is set.
 */
package material;

import app.util.PhotoTakingScreenHelper;

import widget.CompoundButtonTint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import widget.CompatCheckBox;

public final class MaterialCheckBox extends CompatCheckBox {
    /**
     * Four state sets, matched by index to the four colors built in
     * getMaterialThemeColorsTintList.
     */
    public static final int[][] TINT_STATES = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public boolean useMaterialThemeColors;
    public ColorStateList tintList;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built only on the first call; later calls return the same list.
        if (this.tintList == null) {
            int[] iArr = new int[TINT_STATES.length];
            int resolvedAttrColor = PhotoTakingScreenHelper.resolveAttrColor(this, 2130903279);
            int resolvedAttrColor2 = PhotoTakingScreenHelper.resolveAttrColor(this, 2130903298);
            int resolvedAttrColor3 = PhotoTakingScreenHelper.resolveAttrColor(this, 2130903321);
            // The first entry composites at full alpha with the first attribute color, the others
            // with the second at 0.54 and 0.38 alpha; the last two entries are equal.
            iArr[0] = PhotoTakingScreenHelper.compositeColor(1.0f, resolvedAttrColor3, resolvedAttrColor);
            iArr[1] = PhotoTakingScreenHelper.compositeColor(0.54f, resolvedAttrColor3, resolvedAttrColor2);
            iArr[2] = PhotoTakingScreenHelper.compositeColor(0.38f, resolvedAttrColor3, resolvedAttrColor2);
            iArr[3] = PhotoTakingScreenHelper.compositeColor(0.38f, resolvedAttrColor3, resolvedAttrColor2);
            this.tintList = new ColorStateList(TINT_STATES, iArr);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && CompoundButtonTint.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean use) {
        this.useMaterialThemeColors = use;
        if (use) {
            CompoundButtonTint.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonTint.setButtonTintList(this, null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
