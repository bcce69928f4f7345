package com.evdenor.ixlanor.photo;

/**
 * Data of an elliptical photo window.
 */
public class EllipseIxlaNorDefinitionData extends IxlaNorDefinitionData {
    /**
     * Read by PhotoProcessor and stored by WindowDescriptionXmlStore under the same names.
     */
    public float[] center;
    public float xRadius;
    public float yRadius;
}
