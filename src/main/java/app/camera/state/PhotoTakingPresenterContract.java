package app.camera.state;

/**
 * The camera screen's presenter as its activity holds it.
 */
public interface PhotoTakingPresenterContract {
}
