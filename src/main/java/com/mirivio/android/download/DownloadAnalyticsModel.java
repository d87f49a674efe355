/*
 * Immutable holder for one download's figures: download time, average size per second, total
 * length and URL. The constructor sets them once and the getters return them unchanged, with no
 * derivation or checks.
 */
package com.mirivio.android.download;

public class DownloadAnalyticsModel {

    private final long downloadTime;
    private final long averageDownloadSizePerSec;
    private final long totalLength;
    private final String url;

    public DownloadAnalyticsModel(final long downloadTime, final long averageDownloadSizePerSec, final long totalLength, final String url){
        this.downloadTime = downloadTime;
        this.averageDownloadSizePerSec = averageDownloadSizePerSec;
        this.totalLength = totalLength;
        this.url = url;
    }

    public long getAverageDownloadSizePerSec() {
        return averageDownloadSizePerSec;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public String getUrl() {
        return url;
    }
}
