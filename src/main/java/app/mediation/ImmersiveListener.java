/*
 * Callback told whether immersive mode should be set after an update.
 */
package app.mediation;

public interface ImmersiveListener {
    void onImmersiveModeUpdated(boolean shouldSetImmersiveMode);
}
