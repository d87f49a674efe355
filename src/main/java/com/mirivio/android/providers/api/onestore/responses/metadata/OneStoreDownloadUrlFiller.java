/*
 * Chooses one download entry per content slot from a product's download list and writes it to an
 * Audiobook, Magazine or Volume. Every path goes through findDownloadInfoByType, which ranks
 * entries by supported-platform order, then DRM order, then format order. It has three outcomes:
 * null for an absent or empty list, the first match, or a placeholder entry whose url is the
 * unsupported marker.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.enums.DRMType;
import com.mirivio.android.providers.api.onestore.enums.Platforms;
import com.mirivio.android.providers.api.onestore.enums.UrlFormat;
import com.mirivio.android.util.Helper;

import java.util.Arrays;
import java.util.Collection;

/**
 * Picks the best matching download url from the OneStore metadata, preferring supported platforms first,
 * then the given DRM types and url formats in their order.
 */
public final class OneStoreDownloadUrlFiller {

    /**
     * Placeholder url used when download urls exist but none of them matches.
     */
    private static final String UNSUPPORTED_DOWNLOAD_URL = "UNSUPPORTED_DOWNLOAD_URL";

    /**
     * Fills the full, TOC and sample entries in that order, and only then runs the unsupported
     * check, which reads the full and sample urls just written. The TOC entry accepts every DRM
     * type.
     */
    public static void fillUrls(Volume volume, BookMetadata metadata) {
        fill(volume.getEPubInfo().getFullEPub(), metadata.mDownloadUrls, UrlFormat.getFullBookFormats(),
            DRMType.getFullBookDrmTypes());
        fill(volume.getEPubInfo().getTocEPub(), metadata.mDownloadUrls, UrlFormat.getBookTocFormats(),
            Arrays.asList(DRMType.values()));
        fillSampleUrl(volume, metadata.mDownloadUrls);
        updateUnsupportedEpubType(volume);
    }

    /**
     * Keeps only the chosen url, so a magazine gets the placeholder string when urls exist but
     * none matches.
     */
    public static void fillUrl(Magazine magazine, MagazineIssueMetadata metadata) {
        DownloadUrl urlAndSize = findDownloadInfoByType(metadata.mDownloadUrls, UrlFormat.getFullMagazineFormats(),
            DRMType.getMagazineDrmTypes());
        magazine.setDownloadUrl(urlAndSize == null ? null : urlAndSize.downloadUrl);
    }

    static void fillUrl(Audiobook audiobook, AudiobookMetadata metadata) {
        DownloadUrl urlAndSize = findDownloadInfoByType(metadata.mDownloadUrls, UrlFormat.getAudiobookManifestFormats(),
            DRMType.getAudiobookDrmTypes());
        audiobook.setManifestUrl(urlAndSize == null ? null : urlAndSize.downloadUrl);
    }

    /**
     * Callable on its own; it fills only the sample entry, from whatever download list is passed.
     */
    public static void fillSampleUrl(Volume volume, Collection<DownloadUrl> downloadUrls) {
        fill(volume.getEPubInfo().getSampleEPub(), downloadUrls, UrlFormat.getBookPreviewFormats(),
            DRMType.getPreviewDrmTypes());
    }

    /**
     * Example: with no download urls both urls are null, so the type is left alone; if only the
     * sample matched, the full url is the placeholder but the type still stays. The TOC entry is
     * not consulted.
     */
    private static void updateUnsupportedEpubType(Volume volume) {
        String fullEpubDownloadUrl = volume.getEPubInfo().getFullEPub().getURL();
        String sampleEpubDownloadUrl = volume.getEPubInfo().getSampleEPub().getURL();
        if (isDownloadUrlUnsupported(fullEpubDownloadUrl) && isDownloadUrlUnsupported(sampleEpubDownloadUrl)) {
            //if both the full epub and sample epub are unsupported, mark the entire epub as unsupported
            volume.getEPubInfo().setType(EPubInfo.Type.UNSUPPORTED);
        }
    }

    /**
     * True only for the exact placeholder string; null, empty and real urls all give false.
     */
    private static boolean isDownloadUrlUnsupported(String downloadUrl) {
        return !TextUtils.isEmpty(downloadUrl) && TextUtils.equals(downloadUrl, UNSUPPORTED_DOWNLOAD_URL);
    }

    /**
     * Writes all four fields every time, overwriting earlier values. A null result gives null url,
     * format and DRM with size 0; the placeholder gives the marker url, null format and DRM, and
     * size 0.
     */
    private static void fill(EPubInfo.EPubData target, Collection<DownloadUrl> downloadUrls,
                             Iterable<UrlFormat> urlFormats, Iterable<DRMType> drmTypes) {
        DownloadUrl urlAndSize = findDownloadInfoByType(downloadUrls, urlFormats, drmTypes);
        target.setURL(urlAndSize == null ? null : urlAndSize.downloadUrl);
        target.setUrlFormat(urlAndSize == null ? null : urlAndSize.urlFormat);
        target.setDrmType(urlAndSize == null ? null : urlAndSize.drmType);
        target.setSize(urlAndSize == null ? 0 : urlAndSize.size);
    }

    @Nullable
    private static DownloadUrl findDownloadInfoByType(Collection<DownloadUrl> downloadUrls,
                                                       Iterable<UrlFormat> urlFormats, Iterable<DRMType> drmTypes) {
        if (downloadUrls == null || downloadUrls.isEmpty()) {
            return null;
        }
        // Platform order outranks DRM order, which outranks format order. Example: on the first
        // supported platform with entries (A, Y) and (B, X), DRM order A, B and format order X, Y,
        // the (A, Y) entry wins even though X comes first among formats.
        for (Platforms platform : Platforms.getSupportedPlatforms()) {
            Collection<DownloadUrl> downloadUrlsForPlatform = Helper.filter(downloadUrls, url -> url.platform == platform);
            if (downloadUrlsForPlatform.isEmpty()) {
                continue;
            }
            for (DRMType drm : drmTypes) {
                Collection<DownloadUrl> filteredDownloadUrlsWithDrm = Helper.filter(downloadUrlsForPlatform, url -> url.drmType == drm);
                if (filteredDownloadUrlsWithDrm.isEmpty()) {
                    continue;
                }
                for (UrlFormat type : urlFormats) {
                    Collection<DownloadUrl> filteredDownloadUrlsUrlFormat =
                        Helper.filter(filteredDownloadUrlsWithDrm, url -> url.urlFormat == type);
                    if (!filteredDownloadUrlsUrlFormat.isEmpty()) {
                        // When several entries share platform, DRM and format, the first one in
                        // the filtered collection is returned.
                        return filteredDownloadUrlsUrlFormat.iterator().next();
                    }
                }
            }
        }
        // Reached when the list has entries but none matches, which includes entries whose
        // transient fields were never set.
        return unsupportedDownloadInfo();
    }

    private static DownloadUrl unsupportedDownloadInfo() {
        // A new instance on each call, with size 0 and null DRM type, format and platform.
        DownloadUrl dummy = new DownloadUrl();
        dummy.downloadUrl = UNSUPPORTED_DOWNLOAD_URL;
        return dummy;
    }
}
