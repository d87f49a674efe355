/*
 * Settings manager for a content viewer. It decides which setting rows may be shown and makes each
 * overridden setter save its setting right after the base setter runs. The visibility rules are
 * checked in order: the platform flag first, then the volume-key and bubble-detection rows, and
 * every other row is shown. The font category comes from the viewer when there is one.
 */
package com.mirivio.android.settings;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.util.FontCategory;

public abstract class ContentViewerSettingsManager extends AbstractSettingsManager {

    @Override
    public boolean canShowSetting(int anchor, int id) {
        // With the IS_BLACKBERRY flag on Application set, the page-transition, volume-key and
        // navigation rows are hidden, and so is the orientation-lock row when the device-model
        // check passes. This runs first, so it overrides the volume-key rule below.
        if (Application.IS_BLACKBERRY) {
            if ((id == R.id.setting_adv_orientation_lock && Application.getAppComponent().deviceFactory().isDeviceQ10()) ||
                    (id == R.id.setting_adv_page_transition) ||
                    (id == R.id.setting_page_with_volume_keys) ||
                    (id == R.id.navigation_settings)) {
                return false;
            }
        }
        // The volume-key row follows the viewer's allowVolumeKeyPaging, the bubble-detection row
        // is always hidden, and every other row is shown.
        if (id == R.id.setting_page_with_volume_keys) {
            return getContentViewer().allowVolumeKeyPaging();
        }
        if (id == R.id.setting_reading_options_allow_bubble_detection) {
            return false;
        }
        return true;
    }

    protected abstract AbstractContentViewer getContentViewer();

    @Override
    public void setOrientationType(OrientationType value) {
        // The same pattern holds in each setter below: the base setter runs first, so the save
        // call that follows sees the value just set.
        super.setOrientationType(value);
        saveOrientationType();
    }

    @Override
    public void setPageTransition(PageTransitionType value) {
        super.setPageTransition(value);
        savePageTransition();
    }

    @Override
    public void setBrightnessLevel(int value) {
        super.setBrightnessLevel(value);
        saveBrightnessLevel();
    }

    @Override
    public void setAppearanceMode(EpubAppearance mode) {
        super.setAppearanceMode(mode);
        saveAppearance();
    }

    @Override
    public void setFontFamily(FontFamily mode) {
        super.setFontFamily(mode);
        saveFontFamily();
    }

    @Override
    public void setFontSize(int value) {
        super.setFontSize(value);
        saveFontSize();
    }

    @Override
    public void setLandscapeLayout(int value) {
        super.setLandscapeLayout(value);
        saveLandscapeLayout();
    }

    @Override
    public void setPageWithVolumeKeys(boolean value) {
        super.setPageWithVolumeKeys(value);
        savePageWithVolumeKeys();
    }

    @Override
    public void setShowBTB(boolean value) {
        super.setShowBTB(value);
        saveShowBTB();
    }

    @Override
    public void setShouldDisplayComments(boolean shouldDisplayComments) {
        super.setShouldDisplayComments(shouldDisplayComments);
        saveShouldDisplayComments();
    }

    @Override
    public void setBubbleDetectionEnabled(boolean b) {
        super.setBubbleDetectionEnabled(b);
        saveBubbleDetectionEnabled();
    }

    @Override
    public FontCategory getFontCategory() {
        // With no viewer available, the base class supplies the category.
        AbstractContentViewer contentViewer = getContentViewer();
        if (contentViewer != null) {
            return contentViewer.getFontCategory();
        } else {
            return super.getFontCategory();
        }
    }

}
