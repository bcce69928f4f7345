package app.fab;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Holds display state for a floating action button. */
public final class FabState {

  /** True if the floating action button should animate its display state. */
  public boolean shouldAnimate = false;

  /** Animation state of the floating action button. */
  public int animState = 0;

  /** The floating action button. */
  public final FloatingActionButton fab;

  /**
   * The button reference is fixed. shouldAnimate starts false and animState starts at 0.
   */
  public FabState(FloatingActionButton fab) {
    this.fab = fab;
  }
}
