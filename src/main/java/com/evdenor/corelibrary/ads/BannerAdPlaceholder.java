package com.evdenor.corelibrary.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Представляет ViewGroup, в котором может размещаться рекламный баннер.
 */
public class BannerAdPlaceholder extends FrameLayout {
    /**
     * Создаёт новый объект BannerAdPlaceholder.
     *
     * @param context Контекст, к которому привязывается данный баннер.
     * @param attrs Набор аттрибутов View, полученных из XML-файла разметки.
     */
    public BannerAdPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
