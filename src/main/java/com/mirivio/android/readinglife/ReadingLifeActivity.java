/*
 * Hosts the Reading Life pager. It always has a stats page, and users who are not children also
 * get awards and friends-reading pages. Each page change saves the selection through
 * settingsProvider, and onResume restores it. onResume also listens for server award broadcasts
 * and awards-engine updates, and onPause stops both. Anonymous users get a disabled pager, hidden
 * stats and a sign-in dialog; both its result and its back action take them off this screen.
 */
package com.mirivio.android.readinglife;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.BaseContextMenuDelegate;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.friends.ui.FriendsReadNativeStoreView;
import com.mirivio.android.helpers.IntentHelper;
import com.mirivio.android.content.Content;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.awardsengine.AwardsEngineListener;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.readinglife.ui.AwardsView;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.FirstTimeReadingLifeWelcomeDialog;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.ActionBarListNavController;
import com.mirivio.android.screens.nav.ListNavItem;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.views.ViewTagObject;

import java.util.Set;

public class ReadingLifeActivity extends StatsActivity implements AwardsEngineListener {

	private ViewPager viewPager;
	private SimplePagerAdapter viewPagerAdapter;
	private AwardsView awardsView;
	private FriendsReadNativeStoreView friendsReadView;

	private ReadingLifeOnPageChangeListener pageChangeListener;
	
	/**
	 * Read in setupUI from the intent hierarchy under TrackingURL; the friends page URL appends
	 * /reading-life to it.
	 */
	private String trackingURLPrefix;
	
	@Override
	protected boolean isSlideOutActivity() {
		return false;
	}
	
	/**
	 * Refreshes the awards page when the server's stats-and-awards response arrives; it is only
	 * registered between onResume and onPause.
	 */
	private BroadcastReceiver updateAwardsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (SocialRequestHelper.STATS_AND_AWARDS_RESPONSE_RECEIVED_FROM_SERVER_ACTION.equals(action)) {
				Log.d(getClass().getName(), "response with awards received from server"); //$NON-NLS-1$
				try {
					if (awardsView != null) {
						awardsView.refreshContents();
					}
				} catch (Exception e) {
					// ignore
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(0);
	}

	@Override
	protected void setupUI() {
		setContentView(R.layout.reading_life);
		trackingURLPrefix = IntentHelper.INSTANCE.findInHierarchy(this, "TrackingURL", "", true); //$NON-NLS-1$ //$NON-NLS-2$

		// Child users get only the stats page, so awardsView and friendsReadView stay null. Every
		// later use either checks them for null or only compares against them.
		if (!mUserProvider.isUserChild()) {
		    friendsReadView = new FriendsReadNativeStoreView(this, trackingURLPrefix + "/reading-life"); //$NON-NLS-1$
			awardsView = new AwardsView(this);
			awardsView.refreshAwardsList();
			// Saved ReadingLifePageSelection ordinals are used directly as pager items, so this
			// order lines up with STATS, AWARDS and FRIENDS_ARE_READING.
			viewPagerAdapter =
					new SimplePagerAdapter(statsView, awardsView, friendsReadView);
		}
		else {
			viewPagerAdapter = new SimplePagerAdapter(statsView);
		}

		viewPager = (ViewPager) findViewById(R.id.reading_life_view_pager);
		viewPager.setAdapter(viewPagerAdapter);

		pageChangeListener = new ReadingLifeOnPageChangeListener();
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	protected ActionBarController initActionBarController(ActionBar actionBar) {
		return new ActionBarListNavController(this, actionBar, ListNavItem.READING_LIFE);
	}

	/**
	 * Runs in a submitted StatelessAsyncTask. The position indexes
	 * ReadingLifePageSelection.values(), so position 2 stores FRIENDS_ARE_READING. The new page
	 * view is then tracked.
	 */
	protected void handlePageChanged(final int position) {
		new StatelessAsyncTask() {

			@Override
			protected void doTask() {
				settingsProvider.setReadingLifePageSelection(ReadingLifePageSelection.values()[position]);
				trackPageView();
			}
			
		}.submit();
	}
	
	private void showFirstTimeDialogs() {
		if (mUserProvider.isAnonymousUser()) {
			// 229 is the request code that onActivityResult matches. The sign-in dialog carries
			// its own title.
			DialogFactory.getSignInDialog(this, getString(R.string.reading_life_social_dialog_body), null, 229,
					null, null, getBackAction()).show(this);
		}
		else if(!settingsProvider.hasShownFirstTimeReadingLife() && !mUserProvider.isUserChild()) {
			settingsProvider.setShownFirstTimeReadingLife(true);
			UIHelper.INSTANCE.showDialogOnUIThread(this, new FirstTimeReadingLifeWelcomeDialog(getActivityForFirstTimeDialogs()));
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Only users who are not children have an awards view whose state is saved and restored.
		if (awardsView != null) {
			awardsView.restoreInstanceState(savedInstanceState);
		}	
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (awardsView != null) {
			awardsView.saveInstanceState(outState);
		}
	}

	@Override
	public String getTrackingPageName() {
		StringBuilder result = new StringBuilder();
		result.append("/reading-life"); //$NON-NLS-1$
		
		// While the pager is null only /reading-life is returned. Otherwise the current page's
		// view appends its own suffix; on the stats page, for example, the stats view's tracking
		// name follows /reading-life.
		if (viewPager != null) {
			View currentView = viewPagerAdapter.getViewAt(viewPager.getCurrentItem());
			if (currentView.equals(statsView)) {
				result.append(statsView.getTrackingPageName());
			}
			else if (currentView.equals(awardsView)) {
				result.append(awardsView.getTrackingPageName());
			}
			else if (currentView.equals(friendsReadView)) {
				result.append(friendsReadView.getTrackingPageName());
			}
		}

		return result.toString();
	}
	
	@Override
	protected boolean trackPageViewOnCreate() {
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Detaching and reattaching the same adapter makes the pager rebuild its pages for the new
		// configuration, and the saved current item is put back afterwards.
		int currentItem = viewPager.getCurrentItem();
		viewPager.setAdapter(null);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(currentItem);
		viewPager.requestLayout();
	}

	@Override
	protected OptionsMenuDelegate initOptionsMenuDelegate() {
		// The Reading Life menu delegate is the pages' (NavOptionsMenuDelegate); the activity's
		// menu forwards to it, and home still goes back.
		final ReadingLifeActivityOptionsMenuDelegate readingLifeMenu = new ReadingLifeActivityOptionsMenuDelegate(this);
		return new BaseOptionsMenuDelegate(this) {
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// Kept so that update can prepare the menu again later; update does nothing until
				// the menu has been created.
				this.menu = menu;
				readingLifeMenu.onCreateOptionsMenu(menu, getMenuInflater());
				return true;
			}

			@Override
			public void onPrepareOptionsMenu(Menu menu) {
				readingLifeMenu.onPrepareOptionsMenu(menu);
			}

			@Override
			public void update() {
				if (menu != null) {
					readingLifeMenu.onPrepareOptionsMenu(menu);
				}
			}

			@Override
			public void onOptionsItemSelected(MenuItem item) {
				// Items the Reading Life menu does not handle fall through to the base delegate.
				if (!readingLifeMenu.onOptionsItemSelected(item)) {
					super.onOptionsItemSelected(item);
				}
			}
		};
	}
	
	private void moveToSavedPage() {
		// The stored selection's ordinal becomes the pager item, and false skips the scroll
		// animation.
		int page = settingsProvider.getReadingLifePageSelection().ordinal();
		viewPager.setCurrentItem(page, false);
		trackPageView();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ReadingLifeImageCache.INSTANCE.clear();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (awardsView != null) {
			awardsView.refreshContents();
		}
		if (friendsReadView != null) {
			friendsReadView.refreshIfDirty();
		}
		// Registered on each resume and unregistered in onPause, so broadcasts are handled only
		// while the activity is resumed.
		registerReceiver(updateAwardsReceiver, new IntentFilter(SocialRequestHelper.STATS_AND_AWARDS_RESPONSE_RECEIVED_FROM_SERVER_ACTION));

		// Anonymous users get no awards-engine listener, a disabled pager, hidden stats and no
		// page restore; onPause repeats the same check before removing the listener.
		if (!mUserProvider.isAnonymousUser()) {
			AwardsEngine.instance().addListener(this);
			statsView.setVisibility(View.VISIBLE);
			viewPager.setEnabled(true);
			moveToSavedPage();
		} else {
			viewPager.setEnabled(false);
			statsView.setVisibility(View.GONE);
		}

		showFirstTimeDialogs();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		try {
			// A failed unregister is logged instead of thrown; unregisterReceiver throws for a
			// receiver that is not registered.
			unregisterReceiver(updateAwardsReceiver);
		} catch (Exception e) {
			Log.d(getClass().getName(), "Error unregistering receiver", e); //$NON-NLS-1$
		}
		
		if (!mUserProvider.isAnonymousUser()) {
			AwardsEngine.instance().removeListener(this);
		}
	}
	
	@Override
	public void refreshContents(ContentSource contentSource) {
		super.refreshContents(contentSource);

		if (awardsView != null) {
			awardsView.refreshContents();
		}
	}

	private Runnable getBackAction() {
		return new Runnable() {
			@Override
			public void run() {
				finish();
			}
		};
	}

	@Override
	public void onAwardsUpdated(final Set<Award> newAwards, int newlyCompletedCount) {
		if (awardsView != null) {
			// Rebuilds the awards list from the engine's set; the newly completed count is not
			// used here.
			awardsView.setupAwardsList(newAwards, null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result for the sign-in request, whether the user signed in or not, returns to the
		// reading list.
		if (requestCode == 229) {
			Application.getAppComponent().navigationHelper().goBackToReadingList(this);
		}
	}

	protected final class ReadingLifeOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// do nothing
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// do nothing
		}

		@Override
		public void onPageSelected(int position) {
			handlePageChanged(position);
		}
	}
	
	@Override
	protected ContextMenuDelegate initContextMenuDelegate() {
		// The store context menu is made for one content: that of the long-pressed view's tag.
		return new BaseContextMenuDelegate(this) {
			@Override
			public boolean onLongClick(View view) {
				// Returns false, leaving the long click unconsumed, for a view without a
				// ViewTagObject tag or whose content cannot be found.
				ViewTagObject tag = view.getTag() instanceof ViewTagObject ? (ViewTagObject) view.getTag() : null;
				Content content = tag == null ? null : contentProvider.getContent(tag.contentId, tag.contentType);
				return content != null && new VolumeContextMenuDelegate(ReadingLifeActivity.this, content, false).onLongClick(view);
			}
		};
	}
}
