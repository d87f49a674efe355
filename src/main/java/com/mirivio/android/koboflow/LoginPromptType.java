/*
 * Defines the kinds of login prompt, each holding the resource ids for its message, call-to-action
 * text, icon and color.
 */
package com.mirivio.android.koboflow;

import com.mirivio.android.R;

public enum LoginPromptType {
    /**
     * The only constant, whose arguments map in order to message, call to action, icon and color.
     */
    FACEBOOK(R.string.facebook_prompt_message, R.string.facebook_prompt_cta, R.drawable.fb_tile_icon, R.color.fb_blue);

    public int getMessage() {
        return message;
    }

    public int getCallToAction() {
        return callToAction;
    }

    public int getIcon() {
        return icon;
    }
    
    public int getColorResource() {
        return color;
    }

    private int message;
    private int callToAction;
    private int icon;
    private int color;

    LoginPromptType(int message, int callToAction, int icon, int color) {
        this.message = message;
        this.callToAction = callToAction;
        this.icon = icon;
        this.color = color;
    }
}
