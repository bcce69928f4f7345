// Stand-in for the scene library's rendered-frame receiver: it picks the render targets whose
// frames it wants and receives each such frame read back from the target.
package rendering;

import app.gl.RenderTarget;

import com.evdenor.corelibrary.scene.view.FrameData;

public interface SceneSetupListener {
    boolean accepts(RenderTarget target);

    void onFrameRendered(FrameData frame);
}
