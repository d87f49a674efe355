/*
 * Reader font choices for the settings screen. Each constant pairs a display name resource with a
 * FontSpec, and some also carry per-language replacement names. Static helpers find a font by CSS
 * value, pick a default, and filter fonts by custom-font support and by the viewer language stored
 * through setViewerLanguage. That language is shared static state, so it should be set before
 * getSupportedFontFamilies or getSettingText read it.
 */
package com.mirivio.android.reading;

import android.graphics.Typeface;
import android.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.settings.SettingEnum;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.util.LangUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum FontFamily implements SettingEnum {
    AMASIS(R.string.font_family_amasis, new FontSpec("Amasis.ttf",
            "Amasis-Bold.ttf", "Amasis-Italic.ttf", "Amasis-BoldItalic.ttf")),
    AVENIR(R.string.font_family_avenir, new FontSpec("Avenir.ttf",
            "Avenir-Bold.ttf", "Avenir-Italic.ttf", "Avenir-BoldItalic.ttf")),
    DELIMA(R.string.font_family_delima, new FontSpec("Delima.ttf",
            "Delima-Bold.ttf", "Delima-Italic.ttf", "Delima-BoldItalic.ttf")),
    /**
     * The system fonts keep one spec but show a different name to Japanese and Traditional Chinese
     * readers, keyed "ja" and "zh-TW".
     */
    DROID_SANS_SERIF(R.string.font_family_sans_serif, new FontSpec("sans-serif", Typeface.SANS_SERIF),
            new Pair<String, Integer>("ja", R.string.font_family_udkakugo),
            new Pair<String, Integer>("zh-TW", R.string.font_family_jingxihei)),
    DROID_SERIF(R.string.font_family_serif, new FontSpec("serif", Typeface.SERIF),
            new Pair<String, Integer>("ja", R.string.font_family_tsukushi_mincho),
            new Pair<String, Integer>("zh-TW", R.string.font_family_arming)),
    DROID_SERIF_ADD(R.string.font_family_serif_song, new FontSpec("serif-song", Typeface.SERIF),
            new Pair<String, Integer>("zh-TW", R.string.font_family_song)),
    FELBRIDGE(R.string.font_family_felbridge, new FontSpec("Felbridge.ttf",
            "Felbridge-Bold.ttf", "Felbridge-Italic.ttf", "Felbridge-BoldItalic.ttf")),
    GEORGIA(R.string.font_family_georgia, new FontSpec("georgia.ttf",
            "georgiab.ttf", "georgiai.ttf", "georgiaz.ttf")),
    GILL_SANS(R.string.font_family_gill_sans, new FontSpec("GillSans.ttf",
            "GillSans-Bold.ttf", "GillSans-Italic.ttf", "GillSans-BoldItalic.ttf")),
    ROCKWELL(R.string.font_family_rockwell, new FontSpec("Rockwell.ttf",
            "Rockwell-Bold.ttf", "Rockwell-Italic.ttf", "Rockwell-BoldItalic.ttf")),
    TIMES_NEW_ROMAN(R.string.font_family_times_new_roman, new FontSpec("times.ttf",
            "timesbd.ttf", "timesi.ttf", "timesbi.ttf")),
    OPEN_DYSLEXIC(R.string.font_family_open_dyslexic, new FontSpec("OpenDyslexic-Regular.woff", "OpenDyslexic-Bold.woff",
            "OpenDyslexic-Italic.woff", "OpenDyslexic-BoldItalic.woff")),
    /**
     * The only constant given an explicit unique id; every other constant falls back to its CSS
     * value.
     */
    PUBLISHER_DEFAULT(R.string.font_family_publisher_default, "publisher-default",
            new FontSpec("publisher-default", Typeface.SERIF));


    /**
     * Shared by all constants; null until setViewerLanguage runs.
     */
    private static String viewerLanguage;

    private int displayId;
    private FontSpec fontSpec;
    private Map<String, Integer> replacementNames;
    private String uniqueId;

    private FontFamily(int displayId, FontSpec fontSpec,
                   Pair<String, Integer>... replacementNames) {
        this(displayId, null, fontSpec, replacementNames);
    }

    private FontFamily(int displayId, String uniqueId, FontSpec fontSpec,
                   Pair<String, Integer>... replacementNames) {
        this.displayId = displayId;
        this.fontSpec = fontSpec;
        this.uniqueId = uniqueId;
        this.replacementNames = new HashMap<String, Integer>();
        // A later pair with the same language key overwrites an earlier one.
        for (Pair<String, Integer> pair : replacementNames) {
            this.replacementNames.put(pair.first, pair.second);
        }
    }

    /**
     * The language is normalized before lookup, so only a normalized code that matches a
     * replacement key switches the name. lang must not be null, since toString is called on it.
     */
    public String getDisplayString(CharSequence lang) {
        int resId = displayId;
        String l = LangUtil.normalizeLang(lang.toString());
        Integer replacement = replacementNames.get(l);
        if (replacement != null) {
            resId = replacement;
        }

        return Application.getContext().getResources().getString(resId);
    }

    public FontSpec getFontSpec() {
        return fontSpec;
    }

    /**
     * Scans in declaration order, skips fonts the device cannot use, and returns the first exact
     * CSS match. No match, including a null value, returns the default.
     */
    public static FontFamily fromCSSValue(String cssValue) {
        FontFamily[] values = FontFamily.values();
        for(FontFamily fontFamily : values) {
            if (!canUseFont(fontFamily)) {
                continue;
            }

            if (fontFamily.getFontSpec().getCSSValue().equals(cssValue)) {
                return fontFamily;
            }
        }

        return getDefaultFontFamily();
    }

    public static FontFamily getDefaultFontFamily() {
        // Georgia is the default only with custom fonts; otherwise the system serif is.
        if (Application.HAS_CUSTOM_FONTS) {
            return GEORGIA;
        }

        return DROID_SERIF;
    }

    /**
     * Certain fonts can only be used on certain devices.
     */
    private static boolean canUseFont(FontFamily fontFamily) {
        // With custom fonts every font is usable. Without them, only non-custom specs and
        // OpenDyslexic pass.
        if (Application.HAS_CUSTOM_FONTS
                || fontFamily.getFontSpec().isCustomFont() == false
                || fontFamily.equals(OPEN_DYSLEXIC)) {
            return true;
        }

        return false;
    }

    /**
     * Hides OpenDyslexic for Traditional Chinese and Japanese, and shows the song serif only for
     * Traditional Chinese. Every other font and language pair is allowed.
     */
    public static boolean langSupportFontFamily(String lang, FontFamily fontFamily) {
        if (fontFamily.equals(OPEN_DYSLEXIC)) {
            if (LangUtil.isTraditionalChinese(lang)) {
                return false;
            }
            if (LangUtil.isJapanese(lang)) {
                return false;
            }
        }

        // The song serif is recognised by its display resource, which only DROID_SERIF_ADD uses.
        if (fontFamily.displayId == R.string.font_family_serif_song) {
            if (!LangUtil.isTraditionalChinese(lang)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps declaration order while filtering by device support and by the current viewerLanguage.
     */
    public static FontFamily[] getSupportedFontFamilies() {
        List<FontFamily> suppprtedFonts = new ArrayList<FontFamily>();
        FontFamily[] allFonts = FontFamily.values();

        for (FontFamily fF : allFonts) {
            if (!canUseFont(fF)) {
                continue;
            }

            if (!langSupportFontFamily(viewerLanguage, fF)) {
                continue;
            }

            suppprtedFonts.add(fF);
        }

        FontFamily[] r = new FontFamily[suppprtedFonts.size()];
        return suppprtedFonts.toArray(r);
    }

    /**
     * Serves as a stable key: the explicit id when one is set, else the spec's CSS value.
     */
    public String getUniqueId() {
        if (uniqueId != null) {
            return uniqueId;
        }

        return getFontSpec().getCSSValue();
    }

    @Override
    public CharSequence getSettingText() {
        return getDisplayString(viewerLanguage);
    }

    @Override
    public int getSettingIcon() {
        return 0;
    }

    public static void setViewerLanguage(String viewerLanguage) {
        FontFamily.viewerLanguage = viewerLanguage;
    }
}
