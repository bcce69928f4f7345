package com.evdenor.ixlanor.photo;

/**
 * Data of a quadrilateral photo window.
 */
public class QuadIxlaNorDefinitionData extends IxlaNorDefinitionData {
    /**
     * Four points as a flat float array, x then y for each.
     */
    public float[] controlPoints;
    public float[] innerControlPoints;
}
