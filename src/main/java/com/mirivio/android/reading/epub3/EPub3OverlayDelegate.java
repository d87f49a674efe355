/*
 * Connects the shared EPUB overlay behaviour to the EPUB 3 viewer. It fills the scrubber toast
 * with the current chapter name and page, and moves pages while scrubbing. It also hides and
 * restores the note indicators and the banner around settings panels and modal popups. The last
 * settings panel shown is kept so that theme changes can be forwarded to it.
 */
package com.mirivio.android.reading.epub3;

import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.reading.EPubScrubber;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.settings.CollapsibleSettingView;
import com.mirivio.android.settings.SettingView;

public class EPub3OverlayDelegate extends AbstractEPubViewerOverlayDelegate {

    private EPub3Viewer epub3Viewer;
    private SettingView settingView;

    public EPub3OverlayDelegate(EPub3Viewer epub3Viewer) {
        super(epub3Viewer);
        this.epub3Viewer = epub3Viewer;
    }

    @Override
    public void onComponentNeedsToastUpdate(Object object, View view, PageReference page) {
        int currentPage = epub3Viewer.getCurrentChapterPageNumber();
        int totalPage = epub3Viewer.getCurrentChapterPageCount();
        String title = epub3Viewer.getCurrentChapterName();

        updateToastText(view, title, getPageText(currentPage, totalPage));
    }

    private String getPageText(int currentPage, int totalPage) {
        // The viewer's page number is zero-based and is shown one-based; for example, index 4 of
        // 12 is printed as page 5 of 12.
        return String.format(epubViewer.getString(R.string.page), currentPage + 1, totalPage);
    }

    @Override
    public int getToastDisplayTime(EPubScrubber scrubber) {

        // Don't show the toast when the viewer isn't displayed or has no window focus.
        // Use a shorter display time when the viewer is closing.

        if (!epubViewer.isCurrentlyDisplayed() || !epubViewer.hasWindowFocus()) {
            return 0;
        } else {
            return (epub3Viewer.isClosing()) ? 2000 : 5000;
        }
    }

    @Override
    public boolean isChapterLoading() {
        return viewer.isChapterLoadingInProgress();
    }

    @Override
    public void scrubberScrubbedOver(EPubScrubber scrubber, PageReference page) {
        // While scrubbing, the viewer jumps live only to pages in the loaded chapter. Pages in
        // other chapters are handled when scrubbing finishes.
        if (page.chapter == epub3Viewer.getCurrentTocPosition()) {
            // scroll
            epub3Viewer.goToPage(page);
        }
    }

    @Override
    public void scrubberStartedScrubbing(EPubScrubber scrubber, PageReference startPage) {

    }

    @Override
    public boolean scrubberFinishedScrubbing(EPubScrubber scrubber, PageReference endPage) {
        // When the target chapter is unavailable, false is returned and the page stays unchanged.
        // A page in the current chapter was already reached during scrubbing, so true is returned
        // without moving.
        if (endPage.chapter != epub3Viewer.getCurrentTocPosition()) {
            // if the chapter is available
            if (epub3Viewer.isChapterAvailable(endPage.chapter)) {
                epub3Viewer.goToPage(endPage);
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onShowSettings(SettingView setting) {
        super.onShowSettings(setting);
        settingView = setting;
        // Only collapsible panels hide the note indicators, and onHideSettings restores them with
        // the same check.
        if (setting instanceof CollapsibleSettingView && epub3Viewer.getAnnotationsController() != null) {
            epub3Viewer.getAnnotationsController().setNoteIndicatorsContainerVisibility(View.GONE);
        }
    }

    @Override
    public void onHideSettings(SettingView setting) {
        super.onHideSettings(setting);
        if (setting instanceof CollapsibleSettingView && epub3Viewer.getAnnotationsController() != null) {
            epub3Viewer.getAnnotationsController().setNoteIndicatorsContainerVisibility(View.VISIBLE);
        }
        // Runs after any settings panel closes, collapsible or not.
        epub3Viewer.getPageHistoryView().moveToPrimaryPosition();
    }

    @Override
    public void requestScreenPriority() {
        // The search bar is hidden before the base class handles the priority request.
        epub3Viewer.hideSearchBar();
        super.requestScreenPriority();
    }

    @Override
    public void onPopupChange(boolean displaying, boolean modal) {
        super.onPopupChange(displaying, modal);
        // Only a popup that is both displayed and modal hides the banner, which is animated when
        // allowed. Non-modal popups leave the banner as it is.
        if (displaying && modal) {
            BannerController controller = epub3Viewer.getBannerController();
            if (controller != null) {
                controller.hideView();
            }
        }
    }

    public void onThemeChange(EpubAppearance appearance) {
        // settingView keeps the most recent panel even after it is hidden, so theme changes still
        // reach it. Before any panel has been shown, this does nothing.
        if (settingView != null) {
            settingView.onThemeChange(appearance);
        }
    }
}
