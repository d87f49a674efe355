/*
 * Feeds reading events to EventEngineHelper. Each page load fires a read-hour event and keeps the
 * calendar that call returns as the new last-read time for the next load. Each forward turn fires
 * a page-turn event while a reading session is active. Backward turns fire nothing.
 */
package com.mirivio.android.reading.callbacks;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;

import java.util.GregorianCalendar;

public class ReadingLifeViewerListener implements ContentViewerLifecycleDispatcher.OnPageTurnListener {

    protected GregorianCalendar dateLastRead;

    public ReadingLifeViewerListener(Long lastReadTime) {
        dateLastRead = DateUtil.getDeviceCalendar(lastReadTime);
    }

    @Override
    public void onPageLoaded(final AbstractContentViewer viewer) {
        dateLastRead = EventEngineHelper.INSTANCE.fireReadHourEvent(dateLastRead, viewer.getContent());
    }

    @Override
    public void onGoForward(AbstractContentViewer viewer) {
        Content content = viewer.getContent();
        firePageTurnEvent(content);
        // A two-page fixed-layout spread advances two pages at once, so one forward turn fires the
        // page-turn event twice.
        if ((viewer instanceof AbstractFLEPubViewer) && (((AbstractFLEPubViewer)viewer).isTwoPages())) {
            firePageTurnEvent(content);
        }
    }

    private void firePageTurnEvent(Content content) {
        // Fires only when both a reading session is active and content is present; the interval
        // comes from the current session.
        if (Application.getAppComponent().readingSessionManager().isInReadingSession()){
            if (content != null){
                int pageTurnInterval = Application.getAppComponent().readingSessionManager().getCurrentReadingSession().calculatePageTurnInterval();
                EventEngineHelper.INSTANCE.firePageTurnEvent(pageTurnInterval, content);
            }
        }
    }

    @Override
    public void onGoBackward(AbstractContentViewer viewer) {

    }

}
