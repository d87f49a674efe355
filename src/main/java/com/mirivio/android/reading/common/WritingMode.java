/*
 * Maps the CSS writing-mode values to constants and back.
 */
package com.mirivio.android.reading.common;

import com.garridex.readerlibrary.util.Log;

public enum WritingMode {
    HORIZONTAL_TB("horizontal-tb"),
    VERTICAL_RL("vertical-rl"),
    UNDEFINED("");

    private String cssValue;

    private WritingMode(String cssValue) {
        this.cssValue = cssValue;
    }

    public String getCssValue() {
        return cssValue;
    }

    /**
     * Matching is exact and case-sensitive, so a value such as "Vertical-RL" or null matches
     * nothing, gets logged as a warning and returns UNDEFINED.
     */
    public static WritingMode fromCssValue(String cssvalue) {
        for (WritingMode writingMode: WritingMode.values()) {
            if (writingMode.getCssValue().equals(cssvalue)) {
                return writingMode;
            }
        }
        Log.w(AbstractContentViewer.class.getSimpleName(), "Writing mode not detected.");
        return UNDEFINED;
    }
}
