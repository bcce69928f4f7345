/*
 * Animatable alpha for a ViewGroup's children. The value is kept in a view tag and copied onto
 * each child, because the group itself has no such attribute.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty instance = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public final Float get(ViewGroup viewGroup) {
        Float storedAlpha = (Float) viewGroup.getTag(2131231040);
        if (storedAlpha != null) {
            return storedAlpha;
        }
        // A group never set through this property reports fully opaque.
        return 1.0f;
    }

    public final void set(ViewGroup viewGroup, Float alpha) {
        float alphaValue = alpha.floatValue();
        // The value is stored before the loop, so get returns it even for a group with no
        // children. Children added afterwards keep their own alpha.
        viewGroup.setTag(2131231040, alpha);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(alphaValue);
        }
    }

    public ChildrenAlphaProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        return get((ViewGroup) obj);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        set((ViewGroup) obj, (Float) obj2);
    }
}
