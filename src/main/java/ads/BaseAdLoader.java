/*
 * Abstract ad-load listener base whose PreviewFrameListener parent is always built with 0.
 */
package ads;

import preview.PreviewFrameListener;

public abstract class BaseAdLoader extends PreviewFrameListener {

    public BaseAdLoader()
    {
        super(0);
    }
}
