package com.evdenor.ixlanor.photo;

/**
 * Class for passing quad photo window data from Java to C++.
 */
public class QuadIxlaNorDefinitionData extends IxlaNorDefinitionData {
    /**
     * Read as a flat float array by the native quad window code.
     */
    public float[] controlPoints;
    public float[] innerControlPoints;
}
