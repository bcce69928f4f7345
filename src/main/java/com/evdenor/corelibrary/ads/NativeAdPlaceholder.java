package com.evdenor.corelibrary.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Представляет ViewGroup, в котором может размещаться контейнер нативной рекламы.
 */
public class NativeAdPlaceholder extends FrameLayout {
    /**
     * Создаёт новый объект NativeAdPlaceholder.
     *
     * @param context Контекст, к которому привязывается контейнер.
     * @param attrs Набор аттрибутов View, полученных из XML-файла разметки.
     */
    public NativeAdPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
