/*
 * Adds EPUB reading behaviour to the shared overlay delegate. When the scrubber or the settings
 * view opens while the other is active, the two are linked through the viewer. On screens at least
 * 600dp wide, opening the scrubber also hides the action bar and the status bar. Setting actions
 * are disabled while a chapter is loading, and scrubber and page-history requests are passed on to
 * epubViewer, which is the same object as the inherited viewer field. updateToastText fills the
 * page toast labels.
 */
package com.mirivio.android.reading.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.settings.SettingView;

public abstract class AbstractEPubViewerOverlayDelegate extends AbstractContentViewerOverlayDelegate implements EPubScrubberDelegate {

    protected AbstractEPubViewer epubViewer;

    public AbstractEPubViewerOverlayDelegate(AbstractEPubViewer epubViewer) {
        super(epubViewer);
        this.epubViewer = epubViewer;
    }

    /**
     * Update the toast TextViews to show the given text
     *
     * @param layout      The page toast layout
     * @param chapterText The string which will be set on toast_chapter_text TextView
     * @param pageText    The string which will be set on toast_page_text TextView
     */
    protected void updateToastText(View layout, String chapterText, String pageText) {
        // If either label is missing from the layout, nothing is changed.
        TextView chapterLabel = (TextView) layout.findViewById(R.id.toast_chapter_text);
        TextView pageLabel = (TextView) layout.findViewById(R.id.toast_page_text);

        if (chapterLabel != null && pageLabel != null) {
            // An empty chapter on a narrow screen keeps whatever visibility the label already had,
            // showing a single space.
            if (TextUtils.isEmpty(chapterText)) {
                //On larger screens the empty chapter label is removed from the layout
                if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(epubViewer)) {
                    chapterLabel.setVisibility(View.GONE);
                }
                chapterLabel.setText(" ");
            } else {
                chapterLabel.setVisibility(View.VISIBLE);
                chapterLabel.setText(chapterText + " ");
            }
            if (TextUtils.isEmpty(pageText)) {
                // INVISIBLE rather than GONE, so the page label keeps its room in the layout.
                pageLabel.setVisibility(View.INVISIBLE);
                pageLabel.setText(" ");
            } else {
                pageLabel.setVisibility(View.VISIBLE);
                pageLabel.setText(pageText);
            }
        }
    }

    @Override
    public void onScrubberActivated(Scrubber scrubber) {
        // The parent shows the status bar first; the wide-screen branch below then hides it again,
        // so this order must be kept.
        super.onScrubberActivated(scrubber);

        if (epubViewer.isSettingsActive()) {
            epubViewer.linkScrubberToSettings();
        }

        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer)) {
            if (viewer.isActionBarShowing()) {
                viewer.setActionBarAndAttachedViewsVisible(false);
            }

            viewer.hideStatusBar();
        }
    }

    @Override
    public void addPageToHistory(PageReference pageRef) {
        epubViewer.addPageToHistory(pageRef);
    }

    @Override
    public void onShowSettings(SettingView view) {
        super.onShowSettings(view);
        if (epubViewer.isScrubberActive()) {
            epubViewer.linkScrubberToSettings();
        }
    }

    @Override
    public boolean isSettingActionEnabled(SettingView view) {
        // Returns false while a chapter is loading, which blocks setting changes until it
        // finishes.
        return !epubViewer.isChapterLoadingInProgress();
    }

    @Override
    public void onSettingsRequestedScrubber(SettingView view, boolean show) {
        if (show) {
            epubViewer.showScrubber();
        } else {
            epubViewer.hideScrubber();
        }
    }
}
