/*
 * Settings for the EPUB3 viewer. It adds the font, appearance and advanced components, hides some
 * setting rows, and passes each change on to the viewer. Setters that already reloaded the content
 * or applied the appearance set byPassReload, so the next store() does not reload a second time.
 * store() compares the active and stored settings before the base store runs, and then tells the
 * viewer about whatever changed.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;

import java.util.List;

public class EPub3SettingsManager extends ContentViewerSettingsManager {

    private final EPub3Viewer viewer;
    /**
     * Set when a setter has already handled a reload; store() clears it, so it applies to one
     * store only.
     */
    private boolean byPassReload = false;

    public EPub3SettingsManager(EPub3Viewer viewer) {
        this.viewer = viewer;
    }

    @Override
    protected EPub3Viewer getContentViewer() {
        return viewer;
    }

    @Override
    public void addComponents(Context context, SettingController controller, List components) {
        // Comment editing is allowed only when the viewer allows social reading and the user is
        // not a child user.
        boolean canEditComment = viewer.allowsSocialReadingMode()
                && !(Application.getAppComponent().userProvider().isUserChild());
        components.add(new FontSettingComponent(context, controller, R.id.setting_main_fonts_button).setAnchorToggle(true));
        components.add(new AppearanceSettingComponent(context, controller, R.id.setting_main_brightness_button).setAnchorToggle(true));
        components.add(new AdvancedSettingComponent(context, controller, R.id.setting_main_tools_button, canEditComment, getContentViewer()).setAnchorToggle(true));
    }

    @Override
    public boolean canShowSetting(int anchor, int id) {
        // The auto page turn and BTB rows are always hidden. The landscape layout row shows only
        // when the web view is not vertical. Everything else defers to the parent rules.
        if (id == R.id.setting_auto_page_turn) {
            return false;
        }
        if (id == R.id.setting_reading_options_landscape_layout_section) {
            return !getContentViewer().getWebviewController().isVertical();
        }
        if (id == R.id.setting_show_btb) {
            return false;
        }
        return super.canShowSetting(anchor, id);
    }

    @Override
    public void store() {
        // The differences are taken before super.store(), so they describe the state before
        // storing. A reload is skipped when a setter already reloaded.
        boolean triggerReload = !byPassReload && active.needsChapterReload(stored);
        boolean toggleBTB = active.showBTB != stored.showBTB;
        boolean toggleComments = active.shouldDisplayComments != stored.shouldDisplayComments;
        super.store();
        if (toggleBTB) {
            viewer.onShowBTBChange();
        }
        if (toggleComments) {
            viewer.onCommentsOptionsChange();
        }
        if (triggerReload) {
            viewer.reloadCurrentContent();
        }
        byPassReload = false;
    }

    @Override
    public void setOrientationType(OrientationType value) {
        super.setOrientationType(value);
        viewer.onOrientationSettingChange();
    }

    @Override
    public void setPageTransition(PageTransitionType value) {
        super.setPageTransition(value);
        viewer.onPageTransitionChange();
    }

    @Override
    public void setBrightnessLevel(int value) {
        super.setBrightnessLevel(value);
        // After the value is set, the viewer is handed to UIFactory.setScreenBrightness.
        UIFactory.setScreenBrightness(viewer);
    }

    @Override
    public void setAppearanceMode(EpubAppearance mode) {
        super.setAppearanceMode(mode);
        // Outside preview, the appearance is applied now, by reload or by setAppearance, and
        // store() is told to skip its reload. In preview, only a change that needs no reload is
        // applied now; otherwise the flag stays false and needsChapterReload in store() decides.
        if (!isPreviewActive()) {
            byPassReload = true;
            if (viewer.isAppearanceReloadRequired(mode)) {
                viewer.reloadCurrentContent();
            } else {
                viewer.setAppearance();
            }
        } else {
            if (!viewer.isAppearanceReloadRequired(mode)) {
                byPassReload = true;
                viewer.setAppearance();
            } else {
                byPassReload = false;
            }
        }
    }

    @Override
    public void setFontFamily(FontFamily mode) {
        super.setFontFamily(mode);
        // Outside preview the content reloads immediately; in preview the reload is left to
        // store().
        if (!isPreviewActive()) {
            viewer.reloadCurrentContent();
            byPassReload = true;
        }
    }

    @Override
    public void setFontSize(int value) {
        // Setting the current size again returns early, so no reload happens.
        if (active.fontSize != value) {
            super.setFontSize(value);
            if (!isPreviewActive()) {
                viewer.reloadCurrentContent();
                byPassReload = true;
            }
        }
    }

    @Override
    public void setLandscapeLayout(int value) {
        super.setLandscapeLayout(value);
        // The reload happens now only in landscape. In portrait, store() decides through
        // needsChapterReload.
        if (Application.getAppComponent().deviceUtil().isLandscape()) {
            viewer.reloadCurrentContent();
            byPassReload = true;
        }
    }

    @Override
    public void setShowBTB(boolean value) {
        super.setShowBTB(value);
        viewer.onShowBTBChange();
    }

    @Override
    public void setShouldDisplayComments(boolean shouldDisplayComments) {
        super.setShouldDisplayComments(shouldDisplayComments);
        viewer.onCommentsOptionsChange();
    }

    @Override
    public Activity getHostActivity() {
        // The viewer itself serves as the host Activity.
        return viewer;
    }
}
