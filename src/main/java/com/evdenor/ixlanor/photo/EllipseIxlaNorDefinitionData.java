package com.evdenor.ixlanor.photo;

/**
 * Class for passing ellipse photo window data from Java to C++.
 */
public class EllipseIxlaNorDefinitionData extends IxlaNorDefinitionData {
    /**
     * Read by the native ellipse window code, so field names and types must stay in step with it.
     */
    public float[] center;
    public float xRadius;
    public float yRadius;
}
