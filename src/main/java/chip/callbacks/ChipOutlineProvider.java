package chip.callbacks;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

/**
 * Chip outline provider. The outline comes from the chip's drawable and is fully
 * transparent while the chip has none.
 */
public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider (Chip chip) {
        this.chip = chip;
    }

    @TargetApi(21)
    @Override
    public void getOutline(View view, Outline outline) {
        // A missing drawable gives a fully transparent outline, so no shadow is drawn for the
        // chip.
        com.google.android.material.chip.a_2 chipDrawable = chip.z;
        if (chipDrawable == null) {
            outline.setAlpha(0);
            return;
        }

        chipDrawable.getOutline(outline);
    }
}
