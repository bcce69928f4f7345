package com.evdenor.ixlanor.photo;

import com.evdenor.corelibrary.common.Rectangle;

/**
 * Superclass for classes used for passing data about photo windows from Java to C++.
 */
public class IxlaNorDefinitionData {
    /**
     * Shared fields read by the native code for every window shape, so renaming any of them breaks
     * the native side.
     */
    public Rectangle boundingRectangle;

    public Rectangle innerRectangle;

    public float margin;

    public float contentDistance;
    public float[] contentOffset;
}
