package com.mirivio.android.readinglife.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.R;
import com.mirivio.android.Application;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.ui.AwardsShelfLayout;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * Show all the awards, with detail carousel for each award
 *
 */
public class AwardsView extends ScrollView implements AwardDetailCarousel.AwardSource {

	// Show all awards, even awards that we don't want to show yet.
	// Useful for testing to be able to quickly see details of all awards.  
	private static boolean SHOW_ALL_AWARDS = false;
	
	private AwardsShelfLayout awardListView;

	private Activity activity;
	
	/**
	 * The subset of awards that we want to display on-screen.  
	 * A list of Award objects supporting random access.
	 * This must be a synchronized list since we are updating it from a non-UI thread.
	 */
	private volatile List<Award> visibleAwards;

	private UserProvider userProvider;
	
    public AwardsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The context is cast to Activity, so inflating this view from XML under any other kind of
        // context throws ClassCastException.
        construct((Activity)context);
    }

    public AwardsView(Activity activity)
    {
        super(activity);
		construct(activity);
    }

	private void construct(Activity activity)
	{
		this.activity = activity;
		this.userProvider = Application.getAppComponent().userProvider();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.reading_life_layout_awards, this);
		
		setFadingEdgeLength(0);
		
		awardListView = (AwardsShelfLayout)findViewById(R.id.reading_life_awards_list);


		TextView description = (TextView)findViewById(R.id.reading_life_awards_description);
		description.setText(R.string.reading_life_awards_introduction);
	}
	
	/**
	 * Refresh the AwardsView
	 */
	public void setupAwardsList(final Set<Award> awards, final Runnable onAwardsListRefreshedAction)
	{
		// refreshAwardsList can be slow the first time it runs since all 
		// awards need to be loaded into memory.
		// To get the best performance, split the work into 2 phases: doTask 
		// and onPostExecute.  The main goal is to load the list of visible 
		// awards so we can display as much visible information as soon as possible.
		// refreshAwardListView can run after refreshAwardsList completes if we 
		// gather all the visible information from doTask on the background thread.
		new StatelessAsyncTask() {
			@Override
			protected void doTask()
			{
				// Builds visibleAwards in doTask so that onPostExecute only has to match views
				// against a finished list.
				refreshAwardsList();
			}
			
			@Override
			protected void onPostExecute()
			{
				// Runs after doTask, so visibleAwards is complete before child views are added,
				// reused or removed.
				refreshAwardListView(awards);
				if (pendingAchievementId != null) {
					String achievementId = pendingAchievementId;
					pendingAchievementId = null;
					restoreDetailState(achievementId);
				}
				if (onAwardsListRefreshedAction != null) {
					onAwardsListRefreshedAction.run();
				}
			}
		}.submit();
	}

	// QQQ thread safety?
	public void refreshAwardsList() {
		// Read once so the whole pass filters with one anonymous flag.
		final boolean isAnonymous = userProvider.isAnonymousUser();
		
		// A new list is filled and then assigned rather than the old one cleared. Code still holding
		// the previous list keeps a stable copy.
		List<Award> newVisibleAwards = Collections.synchronizedList(new ArrayList<Award>());
		SortedSet<Award> awards = AwardsEngine.instance().getAllAwards();
		for (final Award award : awards)
		{
			// An award is shown if a signed-in user has completed it, if its type is visible while
			// incomplete, or if SHOW_ALL_AWARDS is set. An anonymous user's completed awards are
			// hidden unless their type is visible while incomplete.
			if ((isAnonymous == false && award.isComplete()) || (award.getType().isVisibleWhenIncomplete()) || SHOW_ALL_AWARDS)
			{
				newVisibleAwards.add(award);
				// For anonymous users, we don't show user's progress
				if (isAnonymous)
				{
					// This changes the award object's own progress, not just what this view draws.
					award.updateProgress(0.0);
				}
			}
		}
		visibleAwards = newVisibleAwards;
	}

	private void refreshAwardListView(Set<Award> awards)
	{
		// Walks visible awards and child views in step. currentAwardsInView is both the next child
		// index and the number of children kept.
		int currentAwardsInView = 0;
		final List<AwardListItemView> viewsToRefresh = new ArrayList<AwardListItemView>();
		// The synchronized list does not lock for an iteration on its own, so the whole loop holds
		// its lock.
		synchronized (visibleAwards) {
			for (final Award award : visibleAwards)
			{
				AwardListItemView itemView;
				// A view is reused only if the child at the same index holds the identical Award
				// instance. Otherwise a new view is inserted there and the stale ones are pushed
				// right. Example: children A,B,C and awards A,C. A is kept and a new C is inserted
				// at 1, giving A,C,B,C. The trailing B and C are then removed.
				if (currentAwardsInView < awardListView.getChildCount()
						&& (itemView = (AwardListItemView) awardListView
								.getChildAt(currentAwardsInView)).getAward() == award) {
					// Award list contains the record of this particular award. Reused.
					if (awards == null || awards.contains(award)) {
						// Refresh list item only if specified or if all the awards are refreshed
						viewsToRefresh.add(itemView);
					}
				} else {
					// Need to create new award list item
					itemView = new AwardListItemView(activity, award);
					itemView.setOnClickListener(new OnClickListener() {
						public void onClick(View eventSource)
						{
							// The position is looked up at click time, because later inserts and
							// removals can shift this view's index.
							int viewPosition = awardListView.indexOfChild(eventSource);
							showAwardDetailCarouselDialog(viewPosition);
						}
					});
					awardListView.addView(itemView, currentAwardsInView);
					viewsToRefresh.add(itemView);
				}
				currentAwardsInView++;
			}
		}
		// Remove all remaining unused views.
		while (awardListView.getChildCount() > currentAwardsInView) {
			awardListView.removeViewAt(currentAwardsInView);
		}
		
		// Item refreshes run in a separate task, after the set and order of child views is final.
		new StatelessAsyncTask() {
			@Override
			protected void doTask()
			{
				for (AwardListItemView itemView : viewsToRefresh) {
					// Refresh list item
					itemView.refresh();
				}
			}
		}.submit();
	}

	private AwardDetailCarouselDialog awardDetailCarouselDialog;

	private String pendingAchievementId;
	
	/**
	 * Does nothing for a null id. Otherwise it opens the carousel at the first visible award whose
	 * achievement id matches, and does nothing if none matches.
	 */
	private void restoreDetailState(String achievementId) {
		// If the carousel is showing a certain achievement, restore its state here.
		if (achievementId != null) {
			synchronized (visibleAwards) {
				for (int awardIndex = 0; awardIndex < visibleAwards.size(); awardIndex++) {
					Award award = getAward(awardIndex);
					if (award.getAchievementId().equals(achievementId)) {
						showAwardDetailCarouselDialog(awardIndex);
						break;
					}
				}
			}
		}
		
	}

	public void refreshContents() {
		String achievementIdToRestore = null;
		// Captured before the rebuild so the carousel can reopen on the same award at its new
		// index.
		if (awardDetailCarouselDialog != null && awardDetailCarouselDialog.isShowing()) {
			achievementIdToRestore = awardDetailCarouselDialog.getCurrentAchievementId();
		}

		final String finalAchievementIdToRestore = achievementIdToRestore;
		// Passing null refreshes every reused item view.
		setupAwardsList(null, new Runnable() {
			@Override
			public void run()
			{
				restoreDetailState(finalAchievementIdToRestore);
			}
		});
	}
	
	public void restoreInstanceState(Bundle savedInstanceState) {
		String achievementId = savedInstanceState.getString("detailAwardAchievementId");
		if (visibleAwards == null) {
			pendingAchievementId = achievementId;
			return;
		}
		restoreDetailState(achievementId);
	}

	public void saveInstanceState(Bundle outState) {
		// The key is written only while the carousel is showing. If it is absent,
		// restoreInstanceState gets null and restores nothing.
		if (awardDetailCarouselDialog != null && awardDetailCarouselDialog.isShowing()) {
			String achievementId = awardDetailCarouselDialog.getCurrentAchievementId();
			outState.putString("detailAwardAchievementId", achievementId);
		}
	}

	@Override
	public int getAwardCount() {
		return visibleAwards.size();
	}

	@Override
	public Award getAward(int index) {
		return visibleAwards.get(index);
	}
	
	private void showAwardDetailCarouselDialog(int viewPosition) {
		// One dialog is created lazily and reused for every later click.
		if (awardDetailCarouselDialog == null) {
			awardDetailCarouselDialog = new AwardDetailCarouselDialog(activity, this);
		}
		// Ensure the right position is set to the detail carousel
		awardDetailCarouselDialog.initWithIndex(viewPosition);
		UIHelper.INSTANCE.showDialogOnUIThread(activity, awardDetailCarouselDialog);
	}

	public String getTrackingPageName()
    {   
        return "/awards";
        
    }
    
}
