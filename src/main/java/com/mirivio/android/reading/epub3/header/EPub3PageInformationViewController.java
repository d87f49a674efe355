/*
 * Fills a reader page's header and footer views with the book title, the chapter title, a
 * page-within-chapter line and a loan expiration line, and then tells each view which of those
 * labels to show. Either view may be null, and each public method skips a missing view. The layout
 * mode is worked out again on every call, from the device's smallest width and the landscape
 * layout reading setting. That mode drives both the visibility table in HeaderFooterMode and
 * whether the page line gets a " - " prefix. Texts are set before applyVisibility, so a label
 * switched on already holds current text.
 */
package com.mirivio.android.reading.epub3.header;

import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterLocation.FOOTER;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterLocation.HEADER;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterLocation.HEADER_WITH_EXPIRATION_INFO;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.PHONE;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.TABLET_SINGLE_COLUMN;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.TABLET_TWO_COLUMNS;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.overdrive.OverDriveDataProvider;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.epub3.EPub3Viewer;

/**
 * Controls {@link PageInformationView} visibility and content.
 */
public final class EPub3PageInformationViewController {
    /**
     * Either view may be null; setAppearance, setHeaderInformation and setFooterInformation each
     * check before use.
     */
    private final PageInformationView header;
    private final PageInformationView footer;
    private final EPub3Viewer viewer;

    public EPub3PageInformationViewController(PageInformationView header, PageInformationView footer, EPub3Viewer viewer) {
        this.header = header;
        this.footer = footer;
        this.viewer = viewer;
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
            header.setVisibility(View.VISIBLE);
            HeaderFooterMode mode = getCurrentMode();

            // The title label is blanked on a chapter's first page: page index 0 gives "", while
            // index 3 gives the book title, even in modes whose table shows BOOK_TITLE.
            header.setVolumeTitleText(getChapterCurrentPage() == 0 ? "" : getBookTitle());
            header.setChapterInfoText(getChapterTitle(), getChapterPageInfo(mode));
            header.setBookExpirationText(getBookExpirationText());

            // The expiration location selects the header set that includes EXPIRATION_INFO; with
            // plain HEADER the table hides the expiration label, though its text was still set
            // above.
            header.applyVisibility(mode, shouldShowExpirationText()
                    ? HEADER_WITH_EXPIRATION_INFO
                    : HEADER);
        }
    }

    public void setFooterInformation() {
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
            HeaderFooterMode mode = getCurrentMode();

            footer.setChapterInfoText(getChapterTitle(), getChapterPageInfo(mode));

            footer.applyVisibility(mode, FOOTER);
        }
    }

    /**
     * Devices at least 600dp wide choose between two tablet modes: a landscape layout setting of 0
     * gives single column, and any other value gives two columns. Narrower devices always get
     * PHONE, whatever the setting.
     */
    private HeaderFooterMode getCurrentMode() {
        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        if (deviceFactory.isSmallestWidth600dp(Application.getContext())) {
            return Application.getAppComponent().settingsHelper().getReadingSettings().getLandscapeLayoutForOrientation() == 0
                    ? TABLET_SINGLE_COLUMN
                    : TABLET_TWO_COLUMNS;
        }
        return PHONE;
    }

    private String getBookTitle() {
        // The viewer's content must be a Volume, or this cast throws ClassCastException.
        return ((Volume) viewer.getContent()).getTitle();
    }

    private String getChapterTitle() {
        return viewer.getCurrentChapterName();
    }

    private String getChapterPageInfo(HeaderFooterMode headerFooterMode) {
        // we want to show " - " when the book title is in the same line, but not when it is in the line above (phone mode)
        boolean isBookTitleInTheSameLine = headerFooterMode != PHONE;

        // Page numbers are passed as strings to the format resource, shifted to 1-based. For
        // example, index 4 in a 12-page chapter passes "5" and "12"; in tablet modes the result is
        // then prefixed with " - ".
        String chapterInfoText = String.format(
                Application.getContext().getResources().getString(R.string.reading_page_chapter_info),
                Integer.toString(getChapterCurrentPage() + 1),
                Integer.toString(getChapterPageCount()));
        if (isBookTitleInTheSameLine) {
            chapterInfoText = " - " + chapterInfoText; // because the book title is shown in the same line
        }
        return chapterInfoText;
    }

    /**
     * @return 0-based index
     */
    private int getChapterCurrentPage() {
        return viewer.getCurrentChapterPageNumber();
    }

    private int getChapterPageCount() {
        return viewer.getCurrentChapterPageCount();
    }

    /**
     * Both expiration methods pass the library item from the viewer's data manager to the shared
     * OverDrive provider.
     */
    private boolean shouldShowExpirationText() {
        return OverDriveDataProvider.INSTANCE.shouldShowExpirationInfo(viewer.getDataManager().getLibraryItem());
    }

    private String getBookExpirationText() {
        return OverDriveDataProvider.INSTANCE.getExpiresInText(viewer.getDataManager().getLibraryItem());
    }
}
