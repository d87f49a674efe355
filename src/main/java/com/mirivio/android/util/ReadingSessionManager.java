/*
 * Tracks whether the user is in a reading session, tied to the set of viewer screens that are
 * open, and reports each session's time and progress when it stops. Activities report themselves
 * through createReadingSessionActivity and destroyReadingSessionActivity. A screen seen while no
 * session exists waits in a temporary set and moves into the session once a content viewer class
 * opens. The inner ReadingSession holds the per-book state: start() records start progress, fires
 * an event and arms a two-hour alarm, and stop() sends session data, fires elapsed time, cancels
 * the alarm and posts annotations. Pause, restart and clear all act on the single current session.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class ReadingSessionManager {
    private final SaxLiveContentProvider mContentProvider;
    private final BookHelper mBookHelper;
    private final ReadingSessionDataSender mReadingSessionDataSender;
    /**
     * Null whenever no session is running; isInReadingSession reports exactly this.
     */
    private ReadingSession currentReadingSession;
    /**
     * Class names of screens opened while no session existed. They are moved into the session when
     * one starts, and clearReadingSession empties the set.
     */
    private final Set temporaryReadingScreens;
    private final AnnotationsManager mAnnotationsManager;
    private final EventEngineHelper eventEngineHelper;
    /**
     * When true, calculatePageTurnInterval caps each interval at 300 seconds; when false it
     * reports a fixed 3600.
     */
    private boolean statsSafetyChecksOn = true;

    ReadingSessionManager(
            SaxLiveContentProvider contentProvider,
            BookHelper bookHelper,
            AnnotationsManager annotationsManager,
            ReadingSessionDataSender readingSessionDataSender) {
        mContentProvider = contentProvider;
        mBookHelper = bookHelper;
        currentReadingSession = null;
        eventEngineHelper = EventEngineHelper.INSTANCE;
        temporaryReadingScreens = new HashSet();
        mAnnotationsManager = annotationsManager;
        mReadingSessionDataSender = readingSessionDataSender;
    }

    /**
     * Matches on the runtime class, so AbstractContentViewer and any subclass of it count.
     */
    public boolean isReadingSessionActivity(Activity activity) {
        Class activityClass = activity.getClass();
        return AbstractContentViewer.class.isAssignableFrom(activityClass);
    }

    public boolean isInReadingSession() {
        ReadingSession session = currentReadingSession;
        boolean inSession;
        if (session != null) {
            inSession = true;
        } else {
            inSession = false;
        }

        return inSession;
    }

    public ReadingSession getCurrentReadingSession() {
        return currentReadingSession;
    }

    public void createReadingSessionActivity(String readingVolumeId, Activity activity) {
        Class clazz = activity.getClass();
        this.createReadingSessionActivity(readingVolumeId, clazz);
    }

    /**
     * Starts a session only if none is running and the class is a content viewer. The class name
     * is then recorded as a core screen, or as a temporary screen if there is still no session.
     * Example: a settings screen opened first lands in the temporary set; when a viewer opens, the
     * session starts, the settings screen moves into it and the viewer is added too. Any class
     * opened during a session, viewer or not, becomes a core screen.
     */
    private void createReadingSessionActivity(String readingVolumeId, Class activityClass) {
        String screenName = activityClass.getName();
        boolean inSession = this.isInReadingSession();
        if (!inSession && AbstractContentViewer.class.isAssignableFrom(activityClass)) {
            this.currentReadingSession = new ReadingSession(readingVolumeId);
            this.currentReadingSession.start(DateUtil.getStandardDate());
            // Screens opened before the session started now belong to it
            Iterator iterator = this.temporaryReadingScreens.iterator();

            while(iterator.hasNext()) {
                String screen = (String)iterator.next();
                this.currentReadingSession.addCoreReadingScreen(screen);
            }

            this.temporaryReadingScreens.clear();
        }

        // Checked again because the block above may just have created the session.
        if (!this.isInReadingSession()) {
            this.addTemporaryReadingScreen(screenName);
        } else {
            this.currentReadingSession.addCoreReadingScreen(screenName);
        }

    }

    public void destroyReadingSessionActivity(Activity viewer) {
        Class activityClass = viewer.getClass();
        this.destroyReadingSessionActivity(activityClass);
    }

    /**
     * The session ends only when its last core screen is removed. stop() is skipped when the
     * session is already paused, and the session is dropped either way.
     */
    private void destroyReadingSessionActivity(Class activityClass) {
        String screenName = activityClass.getName();
        if (this.isInReadingSession()) {
            this.currentReadingSession.removeCoreReadingScreen(screenName);
            if (!this.currentReadingSession.hasRemainingReadingScreens()) {
                if (!this.currentReadingSession.isPaused) {
                    this.currentReadingSession.stop();
                }
                this.currentReadingSession = null;
            }
        } else {
            // With no session running, the name may still sit in the temporary set, so it is
            // removed there.
            this.removeTemporaryReadingScreen(screenName);
        }

    }

    /**
     * Closes the running stretch if it is not paused, then starts a new stretch of the same
     * session. The given time becomes the base for the next page-turn interval. Does nothing when
     * no session exists.
     */
    public void restartReadingSession(long time) {
        if (this.isInReadingSession()) {
            if (!this.currentReadingSession.isPaused) {
                this.currentReadingSession.stop();
            }

            this.currentReadingSession.start(time);
        }

    }

    /**
     * Keeps the session object, so its screens stay tracked and restartReadingSession can start it
     * again.
     */
    public void pauseReadingSession() {
        if (this.isInReadingSession()) {
            this.currentReadingSession.stop();
        }

    }

    /**
     * Drops the session and the temporary screens without calling stop(), so no time or session
     * data is sent for that session.
     */
    public void clearReadingSession() {
        this.currentReadingSession = null;
        this.temporaryReadingScreens.clear();
    }

    private void addTemporaryReadingScreen(String screenName) {
        this.temporaryReadingScreens.add(screenName);
    }

    private void removeTemporaryReadingScreen(String screenName) {
        this.temporaryReadingScreens.remove(screenName);
    }

    public void setStatsSafetyChecksOn(boolean on) {
        this.statsSafetyChecksOn = on;
    }

    /**
     * Per-book session state. As an inner class it reaches the manager's content provider,
     * helpers, event helper and safety-check flag.
     */
    public class ReadingSession {
        private final String readingVolumeId;
        private final Set activeCoreReadingScreens;
        private boolean hasShownSMILReadAlongPromptForCurrentlyReading;
        private boolean isSMILReadAlongOnForCurrentlyReading;
        /**
         * Starts true, so the session counts as paused until start() runs; stop() sets it back to
         * true.
         */
        private boolean isPaused;
        private AlarmManager alarmManager;
        private PendingIntent alarmManagerPendingIntent;
        /**
         * Time of the last page turn or session start, used as the base for
         * calculatePageTurnInterval.
         */
        private long prevPageTurnTime;
        /**
         * Library progress when the stretch started; it keeps its old value if the library item is
         * missing.
         */
        private double startPercentage;
        private String startedUtc;

        private ReadingSession(String readingVolumeId) {
            this.readingVolumeId = readingVolumeId;
            this.activeCoreReadingScreens = new HashSet();
            this.isPaused = true;
        }

        /**
         * The argument becomes the base for the first page-turn interval. The pending intent uses
         * request code 0 and the same action each time, so a later start replaces the earlier
         * alarm for that intent.
         */
        private void start(long prevPageTurnTime) {
            this.setStartTimeAndStartPercentage();
            this.isPaused = false;
            this.prevPageTurnTime = prevPageTurnTime;
            ReadingSessionManager.this.eventEngineHelper.fireReadingSessionEvent(this.readingVolumeId);
            Context context = Application.getContext();
            this.alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("com.mirivio.android.reading.AbstractEPubViewer.readForTwoHoursAction");
            // Setting the package limits delivery of the broadcast to this app's own package.
            intent.setPackage(Application.getContext().getPackageName());
            intent.putExtra("com.mirivio.android.reading.AbstractEPubViewer.readForTwoHoursAction", true);
            this.alarmManagerPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // Fires after two hours of reading
            this.alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 7200000, this.alarmManagerPendingIntent);

            ReadingSessionManager.this.mAnnotationsManager.isReadingSession(this.readingVolumeId);
        }

        /**
         * startedUtc comes from the current time, and startPercentage is read from the library
         * item for this volume.
         */
        private void setStartTimeAndStartPercentage() {
            this.startedUtc = DateUtil.getCurrentDateTimeFormat();
            Content content = ReadingSessionManager.this.mContentProvider.getLocalContent(this.readingVolumeId);
            LibraryItem libraryItem = ReadingSessionManager.this.mContentProvider.getLibraryItem(content);
            if (libraryItem != null) {
                this.startPercentage = libraryItem.getProgress();
            }

        }

        /**
         * Order matters. Session data goes out first, using startPercentage and startedUtc. Then
         * isPaused is set and the elapsed interval is taken, which also moves prevPageTurnTime to
         * now. The elapsed event needs a non-empty volume id and local content. Highlight cleanup
         * runs in the task body and annotation posting in its post-execute step, so annotations
         * are posted after the cleanup.
         */
        private void stop() {
            this.createReadingSession();
            Content content = ReadingSessionManager.this.mContentProvider.getLocalContent(this.readingVolumeId);
            this.isPaused = true;
            if (!TextUtils.isEmpty(this.readingVolumeId)) {
                int timeElapsed = this.calculatePageTurnInterval();
                if (content != null) {
                    ReadingSessionManager.this.eventEngineHelper.fireReadingTimeElapsedEvent(timeElapsed, content);
                }
            }

            this.hasShownSMILReadAlongPromptForCurrentlyReading = false;
            this.isSMILReadAlongOnForCurrentlyReading = false;
            // Cancels the two-hour alarm armed in start(); both fields are still null if start()
            // never ran.
            if (this.alarmManager != null && this.alarmManagerPendingIntent != null) {
                this.alarmManager.cancel(this.alarmManagerPendingIntent);
            }

            ReadingSessionManager.this.mBookHelper.sendUnsyncedEntitlements();
            (new StatelessAsyncTask(){
                protected void doTask() {
                    ReadingSessionManager.this.mContentProvider.cleanupLocalHighlights();
                }

                protected void onPostExecute() {
                    if (!TextUtils.isEmpty(ReadingSession.this.readingVolumeId)) {
                        ReadingSessionManager.this.mAnnotationsManager.outOfReadingSession();
                        ReadingSessionManager.this.mAnnotationsManager.postAnnotations(ReadingSession.this.readingVolumeId, true);
                    }

                }
            }).submit(new Void[0]);
        }

        /**
         * Sends a session record only for subscription items. The record holds a random id, start
         * and end progress, start and end time, and the content id.
         */
        private void createReadingSession() {
            Content content = ReadingSessionManager.this.mContentProvider.getLocalContent(this.readingVolumeId);
            LibraryItem libraryItem = ReadingSessionManager.this.mContentProvider.getLibraryItem(content);
            if (libraryItem != null) {
                float endPercent = (float)libraryItem.getProgress();
                if (libraryItem.isSubscriptionItem()) {
                    ReadingSessionManager.this.mReadingSessionDataSender.sessionEnded(UUID.randomUUID().toString(), (float)this.startPercentage, endPercent, this.startedUtc, DateUtil.getCurrentDateTimeFormat(), ReadingSessionManager.this.mContentProvider.getLocalContent(this.readingVolumeId).getId());
                }
            }

        }

        private void addCoreReadingScreen(String screenName) {
            this.activeCoreReadingScreens.add(screenName);
        }

        private void removeCoreReadingScreen(String screenName) {
            this.activeCoreReadingScreens.remove(screenName);
        }

        private boolean hasRemainingReadingScreens() {
            return !this.activeCoreReadingScreens.isEmpty();
        }

        public void setHasShownSMILReadAlongPromptForCurrentlyReading() {
            this.setHasShownSMILReadAlongPromptForCurrentlyReading(true);
        }

        public void setHasShownSMILReadAlongPromptForCurrentlyReading(boolean hasShown) {
            this.hasShownSMILReadAlongPromptForCurrentlyReading = hasShown;
        }

        public boolean hasShownSMILReadAlongPromptForCurrentlyReading() {
            return this.hasShownSMILReadAlongPromptForCurrentlyReading;
        }

        public void setIsSMILReadAlongOnForCurrentlyReading(boolean isOn) {
            this.isSMILReadAlongOnForCurrentlyReading = isOn;
        }

        public boolean isSMILReadAlongOnForCurrentlyReading() {
            return this.isSMILReadAlongOnForCurrentlyReading;
        }

        /**
         * Returns the seconds since prevPageTurnTime, never negative. With checks on, the value is
         * capped at 300: a gap of 450000 divided by 1000 gives 450, which is reported as 300. With
         * checks off, the result is always 3600 whatever the gap. Either way prevPageTurnTime
         * moves to now, so each call measures from the previous call.
         */
        public int calculatePageTurnInterval() {
            long now = DateUtil.getStandardDate();
            int interval = (int)((now - this.prevPageTurnTime) / 1000L);
            if (interval < 0) {
                interval = 0;
            }

            if (ReadingSessionManager.this.statsSafetyChecksOn) {
                interval = Math.min(interval, 300);
            } else {
                interval = 3600;
            }

            this.prevPageTurnTime = now;
            return interval;
        }

        public long getPreviousPageTurnTime() {
            return this.prevPageTurnTime;
        }
    }
}
