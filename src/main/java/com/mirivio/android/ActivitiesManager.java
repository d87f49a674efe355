/*
 * Keeps track of the app's live activities so that other code can find, refresh or finish screens
 * without holding on to them. Screens register through addActivity. Lookups by class go through
 * getActivityByClass, which also drops references whose activity has been collected, and the
 * refresh and finish helpers build on it. Both loops that remove entries work on a toArray
 * snapshot of a copy-on-write list, so removing an entry mid-loop cannot disturb the iteration.
 */
package com.mirivio.android;

import android.app.Activity;

import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivitiesManager {

    /**
     * Each entry is a WeakReference, so being registered does not keep a destroyed activity from
     * being collected. A cleared entry stays in the list until a class lookup or a refresh walks
     * past it and removes it.
     */
    private final List activities = new CopyOnWriteArrayList();

    ActivitiesManager() {}

    public synchronized boolean addActivity(IKoboActivity koboActivity){
        // There is no duplicate check: registering the same activity twice adds two entries, so it
        // is then refreshed or finished twice.
        return this.activities.add(new WeakReference<IKoboActivity>(koboActivity));
    }

    public KoboActivity getForegroundActivity() {
        // Walks from the newest registration to the oldest, so the most recently added screen that
        // holds window focus wins. Cleared references give null, fail the instanceof test and are
        // skipped; null comes back when no screen has focus.
        for (int i = this.activities.size() - 1; i >= 0; i--) {
            Object o = ((WeakReference)this.activities.get(i)).get();
            if (o instanceof KoboActivity && ((KoboActivity)o).hasWindowFocus()) {
                return (KoboActivity)o;
            }
        }
        return null;
    }

    public synchronized ArrayList<IKoboActivity> getActivityByClass(Class activityClass){
        ArrayList result = new ArrayList();
        for (Object activity : this.activities.toArray()){
            WeakReference<IKoboActivity> weakRef = (WeakReference<IKoboActivity>)activity;
            if (weakRef.get() != null){
                // isInstance also matches subclasses, so asking for an abstract base class returns
                // every registered concrete screen of that kind.
                if (activityClass.isInstance(weakRef.get())) {
                    result.add(weakRef.get());
                }
            } else {
                this.activities.remove(weakRef);
            }
        }
        return result;
    }

    public void broadcastScreenRefreshFromRemote(){
        refreshAllActivities(ContentSource.FROM_REMOTE);
    }

    public void broadcastScreenRefreshFromLocal(){
        refreshAllActivities(ContentSource.FROM_LOCAL);
    }

    /**
     * Refreshes the open screens of activityClass (subclasses included) from source, e.g. an open
     * information page after the reader saved a note or highlight.
     */
    public void refreshActivities(Class activityClass, ContentSource source) {
        for (IKoboActivity activity : getActivityByClass(activityClass)) {
            activity.setActivityRefresh(source);
        }
    }

    private void refreshAllActivities(ContentSource source){
        for (Object activity : this.activities.toArray()){
            WeakReference<IKoboActivity> weakRef = (WeakReference<IKoboActivity>)activity;
            if (weakRef.get() != null){
                weakRef.get().setActivityRefresh(source);
            } else {
                this.activities.remove(weakRef);
            }
        }
    }

    public void finishAllActivities() {
        for (Object activity : this.activities.toArray()) {
            WeakReference ref = (WeakReference) activity;
            if (ref.get() != null) {
                Activity act = (Activity) ref.get();
                // Activities that are already finishing are skipped. Cleared references are passed
                // over here but not removed from the list.
                if (!act.isFinishing()) {
                    act.finish();
                }
            }
        }
    }

    /**
     * Order of closing: item details first, then every reading screen, then book item details.
     */
    public void finishReadingExperienceAndItemDetails(){
        finishKoboActivity(ItemDetailsActivity.class);
        finishReadingExperience();
        finishKoboActivity(ItemDetailsBookActivity.class);
    }

    public void finishReadingExperience() {
        finishKoboActivity(AbstractContentViewer.class);
        finishKoboActivity(EndOfPreviewActivity.class);
        finishKoboActivity(NextBookInSeriesActivity.class);
    }

    private void finishKoboActivity(Class activityClass){
        ArrayList<KoboActivity> activityInfoList = (ArrayList) getActivityByClass(activityClass);
        for (KoboActivity activityInfo : activityInfoList){
            // Unlike finishAllActivities, this calls finish without first checking isFinishing.
            activityInfo.finish();
        }
    }

}
