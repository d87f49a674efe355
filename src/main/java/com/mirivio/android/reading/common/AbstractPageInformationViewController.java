/*
 * Fills a header and a footer PageInformationView with the book title, chapter title and page
 * position, all read from the four abstract getters that subclasses implement. What is shown
 * depends on whether the device reports a smallest width of at least 600dp and on the landscape
 * layout setting. On wide devices the header and footer split the chapter info: when the setting
 * is 0 only the footer shows it, and otherwise only the header does. Either view may be null and
 * is then skipped. The getters are read only when setHeaderInformation or setFooterInformation
 * runs, so those must be called again to refresh the text.
 */
package com.mirivio.android.reading.common;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.reading.EpubAppearance;

/**
 * Controller that updates the header and footer views with the most current book information.
 */
public abstract class AbstractPageInformationViewController {
    protected PageInformationView header;
    protected PageInformationView footer;

    public AbstractPageInformationViewController(PageInformationView header, PageInformationView footer) {
        this.header = header;
        this.footer = footer;
    }

    public void setAppearance(EpubAppearance appearance) {
        if (header != null) {
            header.setAppearance(appearance);
        }
        if (footer != null) {
            footer.setAppearance(appearance);
        }
    }

    public void setHeaderInformation() {
        if (header != null) {
            // On narrow devices the header is INVISIBLE rather than GONE, so it still takes up its
            // layout space.
            header.setVisibility(DeviceFactory.INSTANCE.isSmallestWidth600dp(Application.getContext()) ? View.VISIBLE : View.INVISIBLE);
            // The chapter page index is zero-based, so the title is blanked on the first page of
            // each chapter.
            String volumeTitleText = getChapterCurrentPage() == 0 ? "" : getBookTitle();
            header.setVolumeTitleText(volumeTitleText);
            // Landscape layout value 0 hides the header's chapter info; setFooterInformation shows
            // the footer's chapter info in that same case.
            if (SettingsProvider.getInstance().getReadingSettings().getLandscapeLayoutForOrientation() == 0) {
                header.setChapterInfoVisibility(View.GONE);
            } else {
                header.setChapterInfoVisibility(View.VISIBLE);
                // The page index is shifted by one for display: index 4 in a 12-page chapter gives
                // 5 and 12, after a single space passed as the first format argument.
                String currentPageNumberText = String.format(header.getResources().getString(R.string.label_page_number_update), " ", getChapterCurrentPage() + 1, getChapterPageCount());
                header.setChapterInfoText(getChapterTitle(), currentPageNumberText);
            }
        }
    }

    public void setFooterInformation() {
        if (footer != null) {
            String volumeChapterTitleText = getChapterTitle();
            String volumeChapterPageInfoText;
            // Wide devices use the same format as the header and set visibility to the opposite of
            // the header's choice.
            if (DeviceFactory.INSTANCE.isSmallestWidth600dp(Application.getContext())) {
                volumeChapterPageInfoText = String.format(footer.getResources().getString(R.string.label_page_number_update), " ", getChapterCurrentPage() + 1, getChapterPageCount());
                if (SettingsProvider.getInstance().getReadingSettings().getLandscapeLayoutForOrientation() == 0) {
                    footer.setChapterInfoVisibility(View.VISIBLE);
                } else {
                    footer.setChapterInfoVisibility(View.GONE);
                }
            } else {
                // Narrow devices use the global page format without the spacer argument and hide
                // only the title label. Chapter info visibility is left as it was.
                volumeChapterPageInfoText = String.format(footer.getResources().getString(R.string.label_global_page_number_update), getChapterCurrentPage() + 1, getChapterPageCount());
                footer.setChapterTitleVisibility(View.GONE);
            }
            // The title is set even when its label is hidden, so a later visibility change shows
            // current text.
            footer.setChapterInfoText(volumeChapterTitleText, volumeChapterPageInfoText);
        }
    }

    protected abstract String getBookTitle();

    protected abstract String getChapterTitle();

    /**
     * Zero-based index of the current page within the chapter, as the +1 and == 0 checks above
     * assume.
     */
    protected abstract int getChapterCurrentPage();

    /**
     * Number of pages in the current chapter, shown as is next to the one-based current page.
     */
    protected abstract int getChapterPageCount();
}
