package chip.callbacks;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Forwards checked state changes to the chip's internal listener, if one is set.
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener (Chip chip) {
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The check guards against no listener being set, in which case the change is dropped.
        CompoundButton.OnCheckedChangeListener listener = chip.D_3;
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
