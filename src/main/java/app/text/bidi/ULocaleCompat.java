/*
 * Thin wrappers over android.icu.util.ULocale. The Object arguments are cast to ULocale, so any
 * other type throws ClassCastException.
 */
package app.text.bidi;

import android.icu.util.ULocale;

import java.util.Locale;

public final class ULocaleCompat {

    public static ULocale addLikelySubtags(Object obj) {
        return ULocale.addLikelySubtags((ULocale) obj);
    }

    public static ULocale forLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static String getScript2(Object obj) {
        return ((ULocale) obj).getScript();
    }
}
