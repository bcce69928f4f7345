package app.render;

import java.nio.Buffer;

/**
 * A frame read back from the renderer: its pixels (rows bottom-up, as GL reads them), size and
 * EXIF orientation.
 */
public class SceneRenderOptions {
    public Buffer pixels;
    public int width;
    public int height;
    public int rotation;
}
