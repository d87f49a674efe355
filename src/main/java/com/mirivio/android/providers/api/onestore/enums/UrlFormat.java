/*
 * Names the formats a download url can have and, through static lists, which formats each kind of
 * download accepts, most preferred first. KEPUB leads the full book list and PDF comes last.
 * Samples, tables of contents, magazines and audiobook manifests each have their own list. Each
 * call returns a new list that cannot grow or shrink, and the singletonList results cannot be
 * changed at all.
 */
package com.mirivio.android.providers.api.onestore.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The "UrlFormat" of a download url. The lists give the accepted formats in order of preference.
 */
public enum UrlFormat {
    KXML,
    KEPUB,
    PDF,
    EPUB_SAMPLE,
    EPUB_TABLEOFCONTENTS,
    EPUB,
    FLEPUB,
    JPUB,
    JPUB_SAMPLE,
    EPUBAV,
    EPUB3,
    EPUBAV_SAMPLE,
    EPUBAV_TABLEOFCONTENTS,
    EPUB3_SAMPLE,
    EPUB3_TABLEOFCONTENTS,
    EPUB3FL,
    EPUB3FL_SAMPLE,
    EPUB3AV,
    EPUB3AV_SAMPLE,
    EPUB3OMF,
    EPUB3OMF_SAMPLE,
    EPUB3WEB,
    ADF_AVE,
    ADF_AVE_SAMPLE,
    ADF_SWF_SAMPLE,
    ADF_WEB_PREVIEW,
    ADF_TABLET_PREVIEW,
    ADF_TABLET_LOW,
    ADF_PHONE_LOW,
    ADF_PHONE_HIGH,
    ADF_PHONE_PREVIEW,
    ADF_TABLET_HIGH,
    MANIFEST;

    public static List<UrlFormat> getFullBookFormats() {
        return Arrays.asList(KEPUB, EPUB3, EPUB3FL, EPUBAV, EPUB3AV, FLEPUB, EPUB, JPUB, PDF);
    }

    public static List<UrlFormat> getBookPreviewFormats() {
        return Arrays.asList(EPUB3_SAMPLE, EPUB3FL_SAMPLE, EPUBAV_SAMPLE, EPUB3AV_SAMPLE, EPUB_SAMPLE, JPUB_SAMPLE);
    }

    /**
     * Only the EPUB3, EPUBAV and plain EPUB tables of contents are offered, and EPUB3 is tried
     * first.
     */
    public static List<UrlFormat> getBookTocFormats() {
        return Arrays.asList(EPUB3_TABLEOFCONTENTS, EPUBAV_TABLEOFCONTENTS, EPUB_TABLEOFCONTENTS);
    }

    public static List<UrlFormat> getFullMagazineFormats() {
        return Arrays.asList(ADF_AVE, ADF_TABLET_HIGH, ADF_TABLET_LOW, ADF_PHONE_HIGH, ADF_PHONE_LOW);
    }

    public static List<UrlFormat> getAudiobookManifestFormats() {
        return Collections.singletonList(MANIFEST);
    }
}
