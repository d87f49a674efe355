/*
 * Turns hardware key events into reader actions. Removing a selection overlay swallows the back
 * key. A menu key-down opens the overlay unless the settings panel is showing. System keys, and
 * volume keys when volume paging is off, return false so the system handles them. Page-turn keys
 * are mirrored for right-to-left books. Any other key hides an active overlay. Every key not
 * passed to the system is consumed.
 */
package com.mirivio.android.reading.common;

import android.view.KeyEvent;

import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.InteractionType;

public class ContentViewerKeyListener {

    protected AbstractContentViewer viewer = null;

    public ContentViewerKeyListener(AbstractContentViewer viewer) {
        this.viewer = viewer;
    }

    public boolean onKey(int keyCode, KeyEvent event) {
        // The event's own key code decides allow and paging; the keyCode parameter is only used
        // for the back and menu checks.
        final int originalKeyCode = event.getKeyCode();
        if (viewer.removeSelectionOverlaysIfShowing()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && !viewer.isSettingsShowingPanel()) {
            viewer.showOverlay(InteractionType.ACTION_KEY);
        }
        // For example, with the volume-paging preference off, VOLUME_UP is allowed, so it returns
        // false and the system changes the volume.
        if (allowKey(originalKeyCode)) {
            return false;
        } else if (isBackwardKey(originalKeyCode) || isForwardKey(originalKeyCode)) {
            // Pages turn only on ACTION_DOWN, so one press turns one page. The matching up event
            // is still consumed. Presses are ignored while a chapter is loading.
            if (event.getAction() == KeyEvent.ACTION_DOWN && !viewer.isChapterLoadingInProgress()) {
                if (isBackwardKey(originalKeyCode)) {
                    viewer.goBack();
                } else if (isForwardKey(originalKeyCode)) {
                    viewer.goForward();
                }
            }
        } else if (viewer.isAnyOverlayActive()) {
            viewer.hideOverlay();
        }
        return true;
    }

    private boolean isBackwardKey(int keyCode) {
        // In right-to-left books DPAD_RIGHT and VOLUME_DOWN go back, the reverse of left-to-right.
        if (viewer.isPageProgressionRightToLeft()) {
            return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
        }

        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }

    private boolean isForwardKey(int keyCode) {
        if (viewer.isPageProgressionRightToLeft()) {
            return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
        }

        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
    }

    private boolean allowKey(int keyCode) {
        // Because && binds tighter than ||, the preference check and the volume-key check form one
        // clause. Volume keys pass through when paging by volume is off or the viewer disallows
        // it.
        return keyCode == KeyEvent.KEYCODE_MENU ||
               keyCode == KeyEvent.KEYCODE_HOME ||
               keyCode == KeyEvent.KEYCODE_SEARCH ||
               keyCode == KeyEvent.KEYCODE_BACK ||
               (!SettingsProvider.BooleanPrefs.SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS.get() || !viewer.allowVolumeKeyPaging()) &&
               (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP);
    }
}
