package testing;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Robolectric's GLES20 with the limits that a device reports: a 4096 texture size and 16 texture
 * units, so that the scene's textures and shaders can be made.
 */
@Implements(GLES20.class)
public class GlLimitsShadow extends ShadowGLES20 {
    @Implementation
    protected static void glGetIntegerv(int name, int[] params, int offset) {
        // Every other queried limit reads 16, and only params[offset] is written.
        params[offset] = name == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 16;
    }
}
