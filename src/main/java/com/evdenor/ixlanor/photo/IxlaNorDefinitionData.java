package com.evdenor.ixlanor.photo;

import com.evdenor.corelibrary.common.Rectangle;

/**
 * Superclass of the photo window definitions (quad and ellipse).
 */
public class IxlaNorDefinitionData {
    /**
     * Fields shared by every window shape, read by PhotoProcessor and stored by
     * WindowDescriptionXmlStore.
     */
    public Rectangle boundingRectangle;

    public Rectangle innerRectangle;

    public float margin;

    public float contentDistance;
    public float[] contentOffset;
}
