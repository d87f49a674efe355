/*
 * A table of which labels appear in each reader layout mode. Each constant holds three element
 * sets: the plain header, the header when expiration info is shown, and the footer.
 * PageInformationView asks isElementVisible once for each of its four labels. For example, PHONE
 * with plain HEADER shows nothing, and its FOOTER shows only chapter info.
 */
package com.mirivio.android.reading.epub3.header;

import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterElement.BOOK_TITLE;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterElement.CHAPTER_INFO;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterElement.CHAPTER_TITLE;
import static com.mirivio.android.reading.epub3.header.HeaderFooterMode.HeaderFooterElement.EXPIRATION_INFO;
import static java.util.Collections.emptySet;
import static java.util.EnumSet.of;

import java.util.Collection;

/**
 * Determines which labels are visible in which readers mode.
 *
 * @see PageInformationView
 */
enum HeaderFooterMode {
    /**
     * A single-column tablet shows only the book title in the header, plus expiration when
     * enabled. Chapter title and page info go in the footer.
     */
    TABLET_SINGLE_COLUMN(of(BOOK_TITLE),
            of(BOOK_TITLE, EXPIRATION_INFO),
            of(CHAPTER_INFO, CHAPTER_TITLE)),

    /**
     * Two columns put every label in the header, so the footer set is empty and every footer label
     * is hidden.
     */
    TABLET_TWO_COLUMNS(of(BOOK_TITLE, CHAPTER_TITLE, CHAPTER_INFO),
            of(BOOK_TITLE, CHAPTER_TITLE, CHAPTER_INFO, EXPIRATION_INFO),
            emptySet()),

    /**
     * On phones the book title and chapter title are hidden in all three locations; only
     * expiration (in the header) and chapter info (in the footer) can appear.
     */
    PHONE(emptySet(),
            of(EXPIRATION_INFO),
            of(CHAPTER_INFO));

    private final Collection<HeaderFooterElement> mHeaderElements;
    private final Collection<HeaderFooterElement> mHeaderElementsWithExpirationInfoEnabled;
    private final Collection<HeaderFooterElement> mFooterElements;

    HeaderFooterMode(Collection<HeaderFooterElement> headerElements,
                     Collection<HeaderFooterElement> headerElementsWithExpirationInfoEnabled,
                     Collection<HeaderFooterElement> footerElements) {

        mHeaderElements = headerElements;
        mHeaderElementsWithExpirationInfoEnabled = headerElementsWithExpirationInfoEnabled;
        mFooterElements = footerElements;
    }

    /**
     * Picks the set for the location and tests membership. For example, TABLET_TWO_COLUMNS with
     * FOOTER gives the empty set, so every element returns false.
     */
    boolean isElementVisible(HeaderFooterElement headerFooterElement, HeaderFooterLocation where) {
        Collection<HeaderFooterElement> elements;
        switch (where) {
            case HEADER:                    elements = mHeaderElements;
                                            break;
            case HEADER_WITH_EXPIRATION_INFO: elements = mHeaderElementsWithExpirationInfoEnabled;
                                            break;
            case FOOTER:                    elements = mFooterElements;
                                            break;
            default:                        elements = null;
        }
        return elements.contains(headerFooterElement);
    }

    enum HeaderFooterLocation {
        HEADER,
        HEADER_WITH_EXPIRATION_INFO,
        FOOTER
    }

    enum HeaderFooterElement {
        BOOK_TITLE,
        CHAPTER_TITLE,
        CHAPTER_INFO,
        EXPIRATION_INFO
    }
}
