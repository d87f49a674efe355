package com.mirivio.android.reading;

import android.view.View;

import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the reader's popups (the bookmark controls) together. Its state is 0 while none is shown,
 * 1 while one is; a popup hides itself.
 */
public class PopupManager {

    private final List<View> popups = new ArrayList<View>();

    public void addPopup(final View popup) {
        popups.add(popup);
    }

    public int getState() {
        return isShowing() ? 1 : 0;
    }

    public boolean isShowing() {
        for (final View popup : popups) {
            if (popup.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public void open() {
        show();
    }

    public void show() {
        for (final View popup : popups) {
            popup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As show, each popup fading in over 250 ms.
     */
    public void showAnimated() {
        for (final View popup : popups) {
            popup.setVisibility(View.VISIBLE);
            popup.startAnimation(UIHelper.INSTANCE.createFadeAnimation((AppearingAnimationHandler) null, true, 250));
        }
    }
}
