/*
 * Lists the page transition choices offered as a setting, each holding the string resource for its
 * label. toString returns the constant name, so a stored value can be read back with safeValueOf.
 */
package com.mirivio.android.reading.epub3.transitions;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.settings.SettingEnum;

import java.util.ArrayList;
import java.util.List;

public enum PageTransitionType implements SettingEnum {
    NONE(R.string.transition_none),
    FADE(R.string.transition_fade),
    SLIDE(R.string.transition_slide),
    CURL(R.string.transition_curl);

    public static PageTransitionType safeValueOf(String string) {
        PageTransitionType type;
        try {
            // A string that matches no constant name falls back to FADE.
            type = PageTransitionType.valueOf(string);
        } catch (IllegalArgumentException e) {
            type = PageTransitionType.FADE;
        }
        return type;
    }

    public static List<PageTransitionType> enabledValues() {
        List<PageTransitionType> values = new ArrayList<PageTransitionType>();
        // Returns every constant in declaration order.
        for (PageTransitionType value : PageTransitionType.values()) {
            values.add(value);
        }
        return values;
    }

    private int displayString;

    private PageTransitionType(int displayString) {
        this.displayString = displayString;

    }

    @Override
    public int getSettingIcon() {
        return 0;
    }

    @Override
    public CharSequence getSettingText() {
        // The label is looked up from the application context on each call.
        return Application.getContext().getText(displayString);
    }

    @Override
    public String toString() {
        // Returns name(), not the label, so the result matches what valueOf accepts.
        return name();
    }

}
