package com.mirivio.android.download.status;

/**
 * Works out how much of one content is downloaded, from what is stored on the device.
 */
interface DownloadProgressCalculator {
    ProgressAndFullParts calculate();
}
