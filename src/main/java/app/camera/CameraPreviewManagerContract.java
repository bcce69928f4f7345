package app.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdenor.corelibrary.camera.CameraException;

import app.camera.state.PhotoTakingPresenter;
import image.PreviewDataBuffer;

/**
 * What the camera screen's presenter and states ask of the camera.
 */
public interface CameraPreviewManagerContract
{
    void setViewInterface(@Nullable PhotoTakingPresenter listener);

    void setCameraType(int type);

    boolean setFlashState(int flashState);

    void takePicture(int outputOrientation) throws CameraException;

    void setFocusArea() throws CameraException;

    void requeuePreviewDataBuffer(@NonNull PreviewDataBuffer buffer);

    void pause();
}
