package app.camera;

/**
 * The camera as the camera screen's presenter and states hold it; they cast it to
 * {@link CameraController} for what they ask of it.
 */
public interface CameraPreviewManagerContract
{
}
