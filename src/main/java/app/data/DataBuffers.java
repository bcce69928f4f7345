package app.data;

/**
 * Vertex and index arrays that a mesh builder fills before they are copied into the GL buffers;
 * subclasses allocate them (a float[] of vertices and a short[] of indices).
 */
public class DataBuffers {
    /**
     * Null here until a subclass allocates it; typed Object so either array type fits.
     */
    public Object vertices;
    public Object indices;
}
