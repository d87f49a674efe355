/*
 * Computes a magazine's download progress from disk: a file named .complete under the content's
 * save path gives 100, and its absence gives 0, with no full parts either way.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.ZAveUtil;

import java.util.Collections;

class MagazineProgressCalculator implements DownloadProgressCalculator {
    private final String mContentId;
    private final ZAveUtil mZAveUtil;
    private final FileFactory mFileFactory;

    MagazineProgressCalculator(String contentId, ZAveUtil zAveUtil, FileFactory fileFactory) {
        this.mContentId = contentId;
        this.mZAveUtil = zAveUtil;
        this.mFileFactory = fileFactory;
    }

    /**
     * Checks the disk on every call, so a marker written after construction is seen on the next
     * call.
     */
    @Override // com.mirivio.android.download.status.DownloadProgressCalculator
    public ProgressAndFullParts calculate() {
        // A magazine is either fully downloaded (marker file present) or not at all
        return new ProgressAndFullParts(this.mFileFactory.create(this.mZAveUtil.getZaveSavePath(this.mContentId), ".complete").exists() ? 100 : 0, Collections.emptySet());
    }
}
