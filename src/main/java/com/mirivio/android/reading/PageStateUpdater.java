/*
 * Keeps the chapter, page and page count last passed to update and gives them, with the book and
 * chapter titles, to the base controller that fills the header and footer views.
 */
package com.mirivio.android.reading;

import android.view.View;

import com.mirivio.android.reading.common.AbstractPageInformationViewController;
import com.mirivio.android.reading.common.PageInformationView;

/**
 * Shows the older EPub reader's chapter, page and page count in its header and footer.
 */
public class PageStateUpdater extends AbstractPageInformationViewController {
    private final EPubViewerBase viewer;
    private int chapterNumber;
    private int pageNumber;
    private int pageCount;

    public PageStateUpdater(View header, View footer, EPubViewerBase viewer) {
        super(asPageInformationView(header), asPageInformationView(footer));
        this.viewer = viewer;
    }

    /**
     * A view that is not a PageInformationView is handed to the base controller as null.
     */
    private static PageInformationView asPageInformationView(View view) {
        return view instanceof PageInformationView ? (PageInformationView) view : null;
    }

    public void update(int chapterNumber, int pageNumber, int pageCount) {
        this.chapterNumber = chapterNumber;
        this.pageNumber = pageNumber;
        this.pageCount = pageCount;
        // The fields are set before these calls because the base controller reads them back
        // through the getters below.
        setHeaderInformation();
        setFooterInformation();
    }

    public void setTheme(EpubAppearance appearance) {
        setAppearance(appearance);
    }

    @Override
    protected String getBookTitle() {
        return viewer.getContent().getTitle();
    }

    @Override
    protected String getChapterTitle() {
        // An index outside the table of contents, such as -1 or toc.size(), gives an empty title
        // instead of a lookup.
        return chapterNumber >= 0 && chapterNumber < viewer.toc.size() ? viewer.toc.getEPubItem(chapterNumber).getTitle() : "";
    }

    @Override
    protected int getChapterCurrentPage() {
        return pageNumber;
    }

    @Override
    protected int getChapterPageCount() {
        return pageCount;
    }
}
