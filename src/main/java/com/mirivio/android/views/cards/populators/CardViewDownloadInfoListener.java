package com.mirivio.android.views.cards.populators;

import com.mirivio.android.download.status.DownloadEvent;

/**
 * One view of a library card that shows download progress or status; DownloadInfoPopulator pushes
 * each download event of the card's item to every listener it built.
 */
interface CardViewDownloadInfoListener {
    void handleDownloadUpdate(DownloadEvent downloadEvent);
}
