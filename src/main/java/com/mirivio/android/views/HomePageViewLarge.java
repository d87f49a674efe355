/*
 * Adds an awards carousel and an award detail overlay to the home page, plus two store rows that
 * only anonymous users see. AwardsLoadTask reads AwardsEngine's awards into the awards list in its
 * background step, then builds carousel items from that list on the main thread; the list is read
 * again on an awards broadcast, an AwardsEngine update, or a RefreshTask asking for awards.
 * Tapping an item opens the overlay at that index and sets detailOpen, which the back key and the
 * close button use to hide it. The view is the overlay's AwardSource, so getAwardCount and
 * getAward read the same list the carousel was built from.
 */
package com.mirivio.android.views;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.awardsengine.AwardsEngineListener;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.ui.AwardDetailCarousel;
import com.mirivio.android.readinglife.ui.AwardDetailCarousel.AwardSource;
import com.mirivio.android.readinglife.ui.AwardListItemView;
import com.mirivio.android.screens.HomeActivity;
import com.mirivio.android.util.RecommendationGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class HomePageViewLarge extends HomePageView implements AwardSource,
    AwardsEngineListener {

    /** Sent when the user's awards were synced. */
    static final String ACTION_AWARDS_UPDATED = "com.mirivio.android.ACTION_AWARDS_UPDATED";

    /**
     * Built on the first call and then kept, so the anonymous state at that first call decides the
     * rows for this view's lifetime.
     */
    private List recommendationGroups = null;
    /**
     * Static, so it is shared by every instance; when true, incomplete hidden awards are listed
     * too.
     */
    static boolean showAll = false;
    boolean detailOpen = false;
    /**
     * Replaced whole by rebuildAwardList and null before the first build.
     */
    List awards;
    private BroadcastReceiver awardReceiver = new AwardReceiver(this);

    /**
     * Each call starts a new task; earlier ones are not cancelled.
     */
    static void loadAwards(HomePageViewLarge large) {
        new AwardsLoadTask(large);
    }

    /**
     * index is a position in the awards list, which matches the carousel order built in
     * AwardsLoadTask.
     */
    static void showAwardDetail(HomePageViewLarge large, int index) {
        AwardDetailCarousel awardView = (AwardDetailCarousel) large.findViewById(R.id.detail_frame);
        awardView.goToIndex(index);
        View grayOut = large.findViewById(R.id.gray_out);
        awardView.setVisibility(VISIBLE);
        grayOut.setVisibility(VISIBLE);
        // Made focusable in touch mode so requestFocus can succeed and DetailKeyListener receives
        // the back key.
        awardView.setFocusableInTouchMode(true);
        awardView.requestFocus();
        large.detailOpen = true;
    }

    /**
     * A new list is filled and then assigned whole, so large.awards never holds a half-built list.
     * Order follows the SortedSet from AwardsEngine.
     */
    static void rebuildAwardList(HomePageViewLarge large) {
        List list = Collections.synchronizedList(new ArrayList<>());
        for (Award award : AwardsEngine.instance().getAllAwards()) {
            // unless everything is shown, keep only unlocked or visible awards
            if (!award.isComplete() && !award.getType().isVisibleWhenIncomplete() && !showAll) {
                continue;
            }
            list.add(award);
        }
        large.awards = list;
    }

    /**
     * super() has already built the home layout and started the loads; the overlay is inflated
     * afterwards as an extra child, and the loads' main-thread results arrive only after this
     * constructor returns.
     */
    public HomePageViewLarge(HomeActivity activity) {
        super(activity);
        inflate(activity, R.layout.award_detail_carousel_layout, this);
        AwardDetailCarousel awardView = (AwardDetailCarousel) findViewById(R.id.detail_frame);
        awardView.setAwardSource(this);
        awardView.setOnKeyListener(new DetailKeyListener(this));
        ImageView closeButton = (ImageView) findViewById(R.id.close_detail_view_button);
        closeButton.setOnClickListener(new CloseDetailListener(this));
    }

    @Override
    protected final boolean supportsAwards() {
        return true;
    }

    @Override
    protected final void addCarousels() {
        setCarouselTitle(R.id.recent_reads, R.string.recent_activity);
        setCarouselTitle(R.id.recommendations_main_shelf_group, R.string.recommended_for_you);
        setCarouselTitle(R.id.recommendations_new_releases_group, R.string.recommended_new_releases);
        setCarouselTitle(R.id.recommendations_featured_group, R.string.recommended_featured);
        setCarouselTitle(R.id.recommendations_popular_group, R.string.recommended_popular);
        setCarouselTitle(R.id.home_page_awards_group, R.string.home_page_title_awards);
    }

    @Override
    final protected void showAnonymousView(boolean isAnonymous) {
        super.showAnonymousView(isAnonymous);
        findViewById(R.id.recommendations_main_shelf_group).setVisibility(isAnonymous ? GONE : VISIBLE);
        findViewById(R.id.home_page_awards_group).setVisibility(isAnonymous ? GONE : VISIBLE);
        findViewById(R.id.recommendations_featured_group).setVisibility(isAnonymous ? VISIBLE : GONE);
        findViewById(R.id.recommendations_popular_group).setVisibility(isAnonymous ? VISIBLE : GONE);
        // Together with setupViews, a signed-in user starts two award loads at construction: one
        // from this call made inside super.setupViews, one from the override.
        if (!isAnonymous) {
            new AwardsLoadTask(this);
        }
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        if (!settings.isAnonymousUser()) {
            new AwardsLoadTask(this);
        }
    }

    @Override
    final protected List getRecommendationGroups() {
        if (recommendationGroups == null) {
            recommendationGroups = new ArrayList();
            recommendationGroups.add(new RecommendationGroup(R.id.recommendations_new_releases_group, "abcdefff-ffff-ffff-ffff-fffffffffffa"));
            if (settings.isAnonymousUser()) {
                recommendationGroups.add(new RecommendationGroup(R.id.recommendations_featured_group, "abcdefff-ffff-ffff-ffff-fffffffffffc"));
                recommendationGroups.add(new RecommendationGroup(R.id.recommendations_popular_group, "abcdefff-ffff-ffff-ffff-ffffffffffff"));
            }
        }
        return recommendationGroups;
    }

    /**
     * Clearing touch-mode focusability releases the overlay's focus along with hiding it and the
     * gray-out.
     */
    public final void closeDetail() {
        detailOpen = false;
        View detailFrame = findViewById(R.id.detail_frame);
        View grayOut = findViewById(R.id.gray_out);
        detailFrame.setFocusableInTouchMode(false);
        detailFrame.setVisibility(GONE);
        grayOut.setVisibility(GONE);
    }

    @Override
    public final int getAwardCount() {
        return awards.size();
    }

    @Override
    public final Award getAward(int index) {
        return (Award) awards.get(index);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_AWARDS_UPDATED);
        activity.registerReceiver(awardReceiver, intentFilter);
        AwardsEngine.instance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AwardsEngine.instance().removeListener(this);
        try {
            activity.unregisterReceiver(awardReceiver);
        } catch (Exception e) {
            Log.d(getClass().getName(), "Unable to unregister receiver", e);
        }
    }

    @Override
    public final void onAwardsUpdated(Set<Award> newUnlocked, int totalUnlocked) {
        post(new AwardsRefreshRunnable(this));
    }

}

/** Synced awards are loaded again. */
class AwardReceiver extends BroadcastReceiver {
    private final HomePageViewLarge large;

    AwardReceiver(HomePageViewLarge large) {
        this.large = large;
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        // Runs on the main thread, where the receiver is delivered, so the task can be started
        // here.
        HomePageViewLarge.loadAwards(large);
    }
}

/**
 * Lists the awards off the main thread, then shows one item per award in the awards carousel (a tap opens its
 * detail) and loads their images in the background, as the awards page does.
 */
class AwardsLoadTask extends android.os.AsyncTask<Void, Void, Void> {
    private final HomePageViewLarge large;

    AwardsLoadTask(HomePageViewLarge large) {
        this.large = large;
        // The task executes itself on construction, so callers only create it.
        execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        HomePageViewLarge.rebuildAwardList(large);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        CarouselView carousel = (CarouselView) large.findViewById(R.id.home_page_awards_group);
        List<AwardListItemView> items = new ArrayList<>();
        carousel.clearItems();
        // One item per entry of the list built in doInBackground; the captured index lets a tap
        // open the detail at the same position.
        for (int i = 0; i < large.getAwardCount(); i++) {
            final int index = i;
            AwardListItemView item = new AwardListItemView(large.getContext(), large.getAward(i));
            item.setOnClickListener(v -> HomePageViewLarge.showAwardDetail(large, index));
            carousel.addItem(item);
            items.add(item);
        }
        HomePageView.setCarouselLoading(carousel, true);
        // Award images are refreshed off the main thread after all items have been added to the
        // carousel.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                items.forEach(AwardListItemView::refresh);
            }
        }.submit();
    }
}

/** Back closes an open award detail. */
class DetailKeyListener implements View.OnKeyListener {
    private final HomePageViewLarge large;

    DetailKeyListener(HomePageViewLarge large) {
        this.large = large;
    }

    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // While the detail is open, both the down and up events of back are consumed so neither
        // reaches other handlers, and only the up closes it; otherwise the key is passed on.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && large.detailOpen) {
            if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
                large.closeDetail();
            }
            return true;
        }
        return false;
    }
}

/** The close button of the award detail. */
class CloseDetailListener implements View.OnClickListener {
    private final HomePageViewLarge large;

    CloseDetailListener(HomePageViewLarge large) {
        this.large = large;
    }

    @Override
    public void onClick(View v) {
        large.closeDetail();
    }
}

/** Changed awards are loaded again. */
class AwardsRefreshRunnable implements Runnable {
    private final HomePageViewLarge large;

    AwardsRefreshRunnable(HomePageViewLarge large) {
        this.large = large;
    }

    @Override
    public void run() {
        // Posted from onAwardsUpdated, so the load starts on the main thread.
        HomePageViewLarge.loadAwards(large);
    }
}
