package app.gl;

import android.opengl.GLES20;

import java.util.ArrayList;

import geometry.BaseElement;

/**
 * Provides a renderer that prepares several shaders.
 */
public class MultiShaderRenderer extends AbstractRenderer<BaseElement, ShaderProgram> {

    public final ArrayList<ShaderProgram> shaders = new ArrayList<>();
    /**
     * Store whether this renderer is using samplers
     */
    public final boolean samplersEnabled;

    /**
     * Creates a new instance with the given list of shaders.
     *
     * @param shaders A list of {@link ShaderProgram shaders} used by the renderer.
     * @param samplersEnabled Whether {@link #create()} links the shaders and assigns their sampler texture units.
     */
    public MultiShaderRenderer(final Iterable<ShaderProgram> shaders, final boolean samplersEnabled) {
        // No single shader, so AbstractRenderer.draw skips the model matrix upload.
        super(null);

        if (shaders != null) {
            for (final ShaderProgram shader : shaders) {
                this.shaders.add(shader);
            }
        }

        this.samplersEnabled = samplersEnabled;
    }

    /**
     * Prepares the {@code Renderer} to draw primitive data.
     */
    @Override
    public void create() {
        // Link all shaders if configured to use samplers
        if (samplersEnabled) {
            // Shaders are linked only here and only when samplers are enabled; otherwise they must
            // be linked elsewhere.
            for (int i = 0; i < shaders.size(); i++) {
                ShaderProgram shader = shaders.get(i);
                shader.link();
                final int samplers[] = shader.samplerLocations;
                // A missing first sampler means none were found, since lookup stops at the first
                // gap.
                if (samplers[0] != -1) {
                    // Bind the texture sampler locations
                    shader.useProgram();
                    // Assign each sampler its texture unit
                    for (int samplerCount = 0; samplerCount < samplers.length; samplerCount++) {
                        if (samplers[samplerCount] == -1) {
                            break;
                        }
                        // Sampler i reads texture unit i, e.g. "sampler2" reads unit 1.
                        GLES20.glUniform1i(samplers[samplerCount], samplerCount);
                    }
                }
            }
        }
    }
}
