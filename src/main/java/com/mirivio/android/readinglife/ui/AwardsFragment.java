/*
 * Shows the visible awards as a shelf of tiles and opens a carousel dialog on a tapped tile,
 * serving itself as the dialog's award source. visibleAwards is shared: background tasks rebuild
 * it while the carousel reads it through getAwardCount and getAward, so each access locks on the
 * list. Refreshes come from onResume, from a broadcast after a server response, and from
 * awards-engine updates. Each one goes through setupAwardsList, which rebuilds the list in the
 * background, then reconciles the tiles and reloads their images in a second background task. The
 * achievement id of an open dialog is used to reopen it at that award's new index.
 */
package com.mirivio.android.readinglife.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.readinglife.ReadingLifeActivityOptionsMenuDelegate;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.awardsengine.AwardsEngineListener;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.ui.AwardsShelfLayout;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class AwardsFragment extends MainNavFragment implements AwardDetailCarousel.AwardSource, AwardsEngineListener {
    static final String TAG = "AwardsFragment";
    private View main;
    private AwardsShelfLayout awardListView;
    private final List<Award> visibleAwards = new ArrayList<>();
    /**
     * Created on the first tap and reused after that.
     */
    private AwardDetailCarouselDialog awardDetailCarouselDialog;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is handled, and it is the same string the filter registers in
            // onActivityCreated.
            if ("com.mirivio.android.readinglife.synching.SocialRequestHelper.statsAndAwardsResponseReceivedFromServerAction".equals(action)) {
                Log.d(TAG, "response with awards received from server");
                try {
                    // Failures are logged so that they do not propagate out of onReceive.
                    refreshContents();
                } catch (Exception e) {
                    Log.e(TAG, "Unable to refresh contents after receive an award update event", e);
                }
            }
        }
    };
    private final ReadingLifeActivityOptionsMenuDelegate optionsMenuDelegate = new ReadingLifeActivityOptionsMenuDelegate(getActivity());


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and returned again on later calls, so the shelf keeps its
        // tiles.
        if(main == null)
        {
            main = inflater.inflate(R.layout.awards, container, false);
            main.setFadingEdgeLength(0);
            awardListView = (AwardsShelfLayout) main.findViewById(R.id.award_grid_view);
        }

        return main;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The id is saved only while the dialog is showing.
        if(awardDetailCarouselDialog != null && awardDetailCarouselDialog.isShowing()) {
            outState.putString("detailAwardAchievementId", awardDetailCarouselDialog.getCurrentAchievementId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // onActivityCreated did not run, so that error is only logged.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e(TAG, "Error unregistering receiver", e);
        }
        AwardsEngine.instance().removeListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenuDelegate.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAwardsUpdated(Set<Award> newAwards, int pointsAwarded) {
        // Passing newAwards limits image reloads to the tiles of those awards. The update is
        // skipped while the fragment is not attached.
        if (isAdded()) {
            setupAwardsList(newAwards, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContents();
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.reading_life_subnav_awards);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is rebuilt synchronously here, so restoreInstanceState below can find the saved
        // award in it.
        refreshAwardsList();

        // Anonymous users get no engine updates, only the broadcast and resume refreshes.
        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            AwardsEngine.instance().addListener(this);
        }

        IntentFilter filter = new IntentFilter("com.mirivio.android.readinglife.synching.SocialRequestHelper.statsAndAwardsResponseReceivedFromServerAction");
        getActivity().registerReceiver(receiver, filter);

        if(savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        optionsMenuDelegate.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item) || optionsMenuDelegate.onOptionsItemSelected(item);
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.AWARDS;
    }

    @Override
    public int getAwardCount() {
        // The lock is needed because refreshAwardsList may be clearing and refilling the list on
        // another thread.
        synchronized (visibleAwards)
        {
            return visibleAwards.size();
        }
    }

    @Override
    public Award getAward(int i) {
        synchronized (visibleAwards)
        {
            return visibleAwards.get(i);
        }
    }

    void refreshAwardsList() {
        synchronized (visibleAwards) {
            visibleAwards.clear();
            boolean guestUser = Application.getAppComponent().userProvider().isAnonymousUser();

            for (Award award : AwardsEngine.instance().getAllAwards()) {
                // && binds tighter than ||, so an award is included when the user is signed in and
                // it is complete, or when its type is visible while incomplete. Guests therefore
                // see only the second kind.
                if (!guestUser && award.isComplete() || award.getType().isVisibleWhenIncomplete()) {
                    visibleAwards.add(award);
                    if (guestUser){
                        // guests see every award without progress
                        award.updateProgress(0);
                    }
                }
            }
        }
    }

    void refreshAwardListView(final Collection<Award> updatedAwards) {
        // Walks visibleAwards alongside the shelf's children: a tile holding the same award at
        // position i is kept, and otherwise a new tile is inserted at i. For example, with tiles
        // A,B,C and list A,C, A is kept, C is inserted at 1 giving A,C,B,C, and the trailing B and
        // C are then removed.
        final Collection<AwardListItemView> viewsToRefresh = new ArrayList<>();
        int i=0;
        synchronized (visibleAwards)
        {
            for(Award award : visibleAwards) {
                AwardListItemView awardView;
                // The match uses object identity, so an award that is equal but a different object
                // gets a new tile.
                if (i < awardListView.getChildCount() && (awardView = (AwardListItemView) awardListView.getChildAt(i)).getAward() == award) {
                    //View at this position is the correct one - refresh
                    if (updatedAwards == null || updatedAwards.contains(award)) {
                        viewsToRefresh.add(awardView);
                    }
                } else {
                    //Insert new view at this position
                    awardView = new AwardListItemView(getActivity(), award);
                    // The click looks up the tile's position at click time, so the index stays
                    // correct after later inserts and removals.
                    awardView.setOnClickListener(v -> showAwardDetailCarouselDialog(awardListView.indexOfChild(v)));
                    awardListView.addView(awardView, i);
                    viewsToRefresh.add(awardView);
                }
                ++i;
            }
        }
        //Remove excess views
        while(awardListView.getChildCount() > i) {
            awardListView.removeViewAt(i);
        }

        // The image reloads run here because each refresh can block until its image loads.
        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                for(AwardListItemView awardListItemView : viewsToRefresh) {
                    awardListItemView.refresh();
                }
            }
        }.submit();
    }

    void refreshContents() {
        final String currentAchievementId;
        // The id is captured before the list changes, so the dialog can be reopened at that
        // award's new position.
        if(awardDetailCarouselDialog != null && awardDetailCarouselDialog.isShowing()) {
            currentAchievementId = awardDetailCarouselDialog.getCurrentAchievementId();
        } else {
            currentAchievementId = null;
        }

        setupAwardsList(null, () -> restoreDetailState(currentAchievementId));
    }

    private void setupAwardsList(final Collection<Award> updatedAwards, final Runnable onAwardsListRefreshedAction) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                // The rebuild holds the list's lock on the background thread.
                refreshAwardsList();
            }

            @Override
            protected void onPostExecute() {
                // View work and the follow-up action are skipped if the fragment has been detached
                // by then.
                if (isAdded()) {
                    refreshAwardListView(updatedAwards);
                    if (onAwardsListRefreshedAction != null) {
                        onAwardsListRefreshedAction.run();
                    }
                }
            }
        }.submit();
    }

    private void restoreDetailState(String achievementId) {
        if(achievementId != null) {
            synchronized (visibleAwards)
            {
                for(int i=0;i<visibleAwards.size();++i) {
                    // Only the first award with a matching id is used. getAward locks again, which
                    // is allowed because synchronized is reentrant.
                    if(getAward(i).getAchievementId().equals(achievementId)) {
                        showAwardDetailCarouselDialog(i);
                        break;
                    }
                }
            }
        }
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        String achievementId = savedInstanceState.getString("detailAwardAchievementId");
        restoreDetailState(achievementId);
    }

    private void showAwardDetailCarouselDialog(int index) {
        // The dialog is reused, and initWithIndex re-inflates its content on every show.
        if(awardDetailCarouselDialog == null) {
            awardDetailCarouselDialog = new AwardDetailCarouselDialog(getActivity(), this);
        }
        awardDetailCarouselDialog.initWithIndex(index);
        UIHelper.INSTANCE.showDialogOnUIThread(getActivity(), awardDetailCarouselDialog);
    }
}
