/*
 * Turns a library item's size into megabytes. Volumes ask EPubUtil for the byte size using the
 * item's accessibility, and audiobooks use their stored file size. Any other content type, and an
 * audiobook with no stored size, yields 0. The divisor is 1024 * 1024, so 5,242,880 bytes gives
 * 5.0.
 */
package com.mirivio.android.util;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;

/**
 * Calculates the file size of library items.
 */
public class FileSizeUtil {
    private final EPubUtil mEPubUtil;

    FileSizeUtil(final EPubUtil epubUtil) {
        mEPubUtil = epubUtil;
    }


    public double calculateSizeForLibraryItemInMb(final LibraryItem libraryItem) {
        long size;

        if (libraryItem.getContent().getType() == ContentType.Volume) {
            Volume volume = (Volume) libraryItem.getContent();
            size = getEpubFileSize(volume, libraryItem.getAccessibility());
        } else if (libraryItem.getContent().getType() == ContentType.Audiobook){
            Audiobook audiobook = (Audiobook) libraryItem.getContent();
            if(audiobook.getFilesize() == null) {
                return 0;
            }

            size = audiobook.getFilesize();
            // return it in MBs
            return (double) size / (1024.0 * 1024.0);
        } else {
            return 0;
        }

        // return it in MBs
        return ((double) size / (1024.0 * 1024.0));
    }

    // size of the epub in bytes
    public long getEpubFileSize(Volume volume, ReadableEntitlementAccessibility accessibility)
    {
        // The byte count, and any accessibility-dependent choice of file, come entirely from
        // EPubUtil.getEpubSize.
        return mEPubUtil.getEpubSize(volume, accessibility);
    }
}
