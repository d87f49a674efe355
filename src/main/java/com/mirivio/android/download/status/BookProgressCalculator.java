/*
 * Estimates ebook download progress for a volume from file sizes on disk. The checks run in this
 * order: no entitlement gives -1; a sideloaded volume gives 100; an existing final ePub path for
 * the chosen level gives 100; otherwise the larger temporary file is compared with that level's
 * expected size from the ePub info. Every return uses an empty set, so books never report full
 * parts.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.Range;

import java.util.Collections;

class BookProgressCalculator implements DownloadProgressCalculator {
    private final Volume mVolume;
    private final EntitlementsProvider mEntitlementsProvider;
    private final EPubUtil mEPubUtil;
    private final FileFactory mFileFactory;

    BookProgressCalculator(Volume volume,
                           EntitlementsProvider entitlementsProvider,
                           EPubUtil ePubUtil,
                           FileFactory fileFactory) {
        mVolume = volume;
        mEntitlementsProvider = entitlementsProvider;
        mEPubUtil = ePubUtil;
        mFileFactory = fileFactory;
    }

    @Override
    public ProgressAndFullParts calculate() {
        final ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(mVolume.getId());
        if (entitlement == null) {
            return new ProgressAndFullParts(-1, Collections.emptySet());
        }

        // This check comes after the entitlement lookup, so a sideloaded volume without an
        // entitlement still gets -1.
        if (mVolume.isSideloaded()) {
            return new ProgressAndFullParts(100, Collections.emptySet());
        }

        // The level depends on both the volume and the entitlement's accessibility. The same level
        // selects the final path, the temporary paths and the ePub data, which keeps them
        // consistent.
        final int level = getLevelToDownload(entitlement.mAccessibility);
        if (locatePermDir(level)) {
            // permDir already exists - bail out
            return new ProgressAndFullParts(100, Collections.emptySet());
        }

        final long downloadedAndZippedSize = getTempDirSize(level);

        EPubInfo epubInfo = mVolume.getEPubInfo();
        EPubInfo.EPubData epub = getEPubData(epubInfo, level);

        if (epub == null) {
            // No epub data for this level - progress is unknown
            return new ProgressAndFullParts(-1, Collections.emptySet());
        }

        long finalSize = epub.getSize();

        return new ProgressAndFullParts(getProgress(downloadedAndZippedSize, finalSize), Collections.emptySet());
    }

    private boolean locatePermDir(int level) {
        final String path = mEPubUtil.getEPubSavePath(mVolume.getId(), level);
        return mFileFactory.create(path).exists();
    }

    private int getLevelToDownload(ReadableEntitlementAccessibility entitlementAccessibility) {
        return mEPubUtil.getEpubLevelToDownload(mVolume, entitlementAccessibility);
    }

    private long getTempDirSize(int level) {
        long downloadedAndZippedSize = mFileFactory.create(
                mEPubUtil.getZippedEPubSavePath(mVolume.getId(), level)).length();
        long downloadedSize = mFileFactory.create(
                mEPubUtil.getDownloadedEPubSavePath(mVolume.getId(), level)).length();
        // Only one of the temporary files may exist; a missing one has length 0. For example,
        // zipped 0 and downloaded 5000 gives 5000.
        return Math.max(downloadedAndZippedSize, downloadedSize);
    }

    private EPubInfo.EPubData getEPubData(EPubInfo epubInfo, int level) {
        return epubInfo.getEpubByLevel(level);
    }

    private int getProgress(float downloadedAndZippedSize, float finalSize) {
        // A finalSize of 0 gives Infinity, which the cast turns into Integer.MAX_VALUE and the
        // clamp into 100, or NaN for 0/0, which becomes 0.
        return (Integer) new Range(0, 100).clamp((int) ( downloadedAndZippedSize / finalSize * 100f));
    }
}
