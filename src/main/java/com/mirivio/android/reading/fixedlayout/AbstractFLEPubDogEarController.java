/*
 * Tracks the dogears of a fixed-layout viewer in a map keyed by chapter number. The map is filled
 * from the content provider, toggled per page, and written to storage from background tasks. The
 * map is guarded by synchronizing on itself. A receiver registered in the constructor records a
 * broadcast flag. The next onResume then reloads the map and calls the subclass hook, and
 * onDestroy unregisters the receiver.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.dogear.DogEarController;

import java.util.List;
import java.util.UUID;

public abstract class AbstractFLEPubDogEarController implements ContentViewerLifecycleDispatcher.OnViewerListener {

    SaxLiveContentProvider mContentProvider;

    /**
     * Key is the dogear's chapter number, which toggleDogear looks up using the current page
     * index.
     */
    protected SparseArray<Dogear> dogearPageMap = new SparseArray<>();

    protected AbstractFLEPubViewer viewer;

    /**
     * Set by the receiver and consumed once by onResume.
     */
    private boolean refreshDogearOnResume;


    public AbstractFLEPubDogEarController(AbstractFLEPubViewer viewer) {
        Application.getAppComponent().inject(this);

        this.viewer = viewer;
        ContextCompat.registerReceiver(viewer, receiver, DogEarController.REFRESH_DOGEAR_ON_RESUME_ACTION_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    public void loadDogears() {
        synchronized (dogearPageMap) {
            // Clearing and refilling happen under one lock, so no other thread sees a half-loaded
            // map.
            dogearPageMap.clear();

            List<Dogear> dogears = (List<Dogear>) mContentProvider.getDogears(((Volume) viewer.getContent()).getId());
            for (Dogear dogear : dogears) {
                // If two dogears share a chapter number, the later one replaces the earlier.
                dogearPageMap.append(dogear.getChapterNumber(), dogear);
            }
        }
    }

    public void toggleDogear(int currentPageIndex, boolean isNewPage) {
        synchronized (dogearPageMap) {
            Dogear dogear = (Dogear) dogearPageMap.get(currentPageIndex);

            if (dogear != null) {
                removeDogear(dogear, isNewPage);
            }
            else {
                addDogear(currentPageIndex, isNewPage);
            }
        }

    }

    protected void addDogear(int currentPageIndex, boolean isNewPage) {

        final Dogear dogear = viewer.createDogearForCurrentPage(currentPageIndex);
        // The map is updated at once, so a second toggle sees the dogear even before the
        // background save has run.
        String dogearID = UUID.randomUUID().toString();
        dogear.setDogearId(dogearID);
        synchronized (dogearPageMap) {
            dogearPageMap.put(dogear.getChapterNumber(), dogear);
        }

        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                synchronized (dogearPageMap) {
                    // Saves only if the map still holds this exact object, so a dogear toggled off
                    // before the task runs is never saved.
                    if (dogearPageMap.get(dogear.getChapterNumber()) == dogear) {
                        mContentProvider.saveDogear(dogear);
                    }
                }
            }
        }.submit();

    }

    protected void removeDogear(Dogear dogear, boolean isNewPage) {

        synchronized (dogearPageMap) {
            dogearPageMap.remove(dogear.getChapterNumber());
            // Provider removal runs on the calling thread while the lock is held, unlike saving.
            mContentProvider.removeDogear(dogear);
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mirivio.android.reading.dogear.DogEarController.refreshDogearOnResumeAction")) {
                // The current flag is the default, so an intent without the extra leaves it
                // unchanged.
                refreshDogearOnResume = intent.getBooleanExtra("REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM", refreshDogearOnResume);
            }
        }
    };

    @Override
    public void onCreate(AbstractContentViewer viewer) {
    }

    @Override
    public void onPause(AbstractContentViewer viewer) {
    }

    @Override
    public void onResume(AbstractContentViewer viewer) {
        if (refreshDogearOnResume) {
            // Reloading and the subclass refresh run off the calling thread. The flag is cleared
            // at once, so repeated resumes do not queue more reloads.
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    loadDogears();
                    doRefreshDogearOnResume();
                }
            }.submit();
            refreshDogearOnResume = false;
        }
    }

    /**
     * Called on the background task right after loadDogears, with the map already refreshed.
     */
    protected abstract void doRefreshDogearOnResume();

    @Override
    public void onPostResume(AbstractContentViewer viewer) {
    }

    @Override
    public void onDestroy(AbstractContentViewer viewer) {
        // Pairs with the registration in the constructor; without it the receiver stays registered
        // with the viewer.
        viewer.unregisterReceiver(receiver);
    }
}
