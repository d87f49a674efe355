/*
 * Per-volume download record, stored by content id in DownloadInformationManager, holding status,
 * notifier, progress and two flags.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;

public final class DownloadInformation {
    public String volumeID;
    public DownloadStatus status;
    public DownloadNotifier notifier;
    public DownloadProgress progress;
    private boolean isOpenable = false;
    public boolean isProgressive = false;

    public void setIsOpenable(boolean isOpenable) { this.isOpenable = isOpenable; }
    /**
     * Reports openable once status is COMPLETE, whatever the flag holds.
     */
    public boolean isOpenable() { return this.status == DownloadStatus.COMPLETE || this.isOpenable; }

    /**
     * Always drops the notifier, drops progress only when asked, and leaves status untouched.
     */
    public void clear(boolean clearProgress) {
        if(clearProgress) {
            progress = null;
        }
        notifier = null;
    }
}
