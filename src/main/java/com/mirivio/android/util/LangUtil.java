/*
 * Classifies language tags. isJapanese, isChinese and isTraditionalChinese compare the subtag
 * before the first "-" ignoring case, or else the normalized tag. normalizeLang maps tags that
 * begin with the listed Traditional Chinese spellings to "zh-TW" and returns others unchanged.
 */
package com.mirivio.android.util;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Volume;

public abstract class LangUtil {
    public static String normalizeLang(String lang) {
        // The prefixes are matched case-sensitively: "zh-Hant-HK" becomes "zh-TW", while "ZH-TW"
        // is returned unchanged.
        return (!lang.startsWith("zh-tw") && !lang.startsWith("zh-TW") && !lang.startsWith("zh-Hant") && !lang.startsWith("zh-hant")) ? lang : "zh-TW";
    }

    public static boolean isJapanese(String lang) {
        return isLanguageMatched(lang, "ja");
    }

    public static boolean isChinese(String lang) {
        return isLanguageMatched(lang, "zh");
    }

    public static boolean isTraditionalChinese(String lang) {
        return isLanguageMatched(lang, "zh-TW");
    }

    private static boolean isLanguageMatched(String lang, String matchLang) {
        if (StringUtil.isEmpty(lang)) {
            return false;
        } else {
            try {
                String[] splitCodes = lang.split("-");
                // Guards the split of a tag made only of hyphens: "-" splits into an empty array,
                // so indexing it would fail.
                if (splitCodes.length >= 1) {
                    // Example: "zh-Hant" fails against "zh-TW" on its primary subtag "zh" but
                    // matches after normalizing; isChinese("zh-TW") matches on "zh".
                    return matchLang.equalsIgnoreCase(splitCodes[0]) || matchLang.equalsIgnoreCase(normalizeLang(lang));
                }
            } catch (Throwable t) {
                // Any parse failure is logged under the Volume class name and answered with false.
                Log.e(Volume.class.getSimpleName(), "Failed to parse language");
            }

            return false;
        }
    }

}
