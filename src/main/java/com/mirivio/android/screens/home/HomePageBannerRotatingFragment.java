/*
 * Shows the home page's rotating pager of up to three merchandising banners: recommendations, most
 * popular and new releases. setupBannerItems empties the adapter and chains async tasks so the
 * banners load one after another, recommendations first, then most popular, then new releases,
 * then on first setup a task that broadcasts BANNER_INIT_ACTION. Each task's onPostExecute hands
 * its list to storeBannerItems, which adds, refreshes or removes the page with that banner key and
 * broadcasts visibility when the pager gains its first page or loses its last. A Handler advances
 * the page every 7000 ms, and any page selection restarts that countdown. A broadcast receiver
 * rebuilds everything when local data is cleared and reloads only recommendations when they
 * change.
 */
package com.mirivio.android.screens.home;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.UIHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class HomePageBannerRotatingFragment extends Fragment {
	private ViewGroup mLayout;
	private ViewPager mViewPager;
	private DynamicPagerAdapter mPagerAdapter;
	private CirclePageIndicator mPageIndicator;
	private boolean mIsTimerRotation = false;
	/**
	 * Setup has to run once for each view, as each view gets a new, empty adapter. It needs both the
	 * layout and the activity, so it runs in whichever of onCreateView or onActivityCreated first
	 * has both.
	 */
	private boolean mHasSetupBanners = false;
	/**
	 * Set when a recommendations-changed broadcast arrives and cleared only when a reload is
	 * actually submitted, so a change received while the screen is hidden is applied on the next
	 * onResume.
	 */
	private boolean mIsRecDirty = false;
	/**
	 * Last seen orientation, so onConfigurationChanged rebuilds cover rows only when the
	 * orientation really changes.
	 */
	private int mOrientation;
	private Runnable mRotateTask;
	private Handler mTimer;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = (ViewGroup) inflater.inflate(R.layout.homepage_banner_rotating_fragment, container, false);    
        mViewPager = (ViewPager) mLayout.findViewById(R.id.banner_pager);
        mPagerAdapter = new DynamicPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mHasSetupBanners = false;

        mPageIndicator = (CirclePageIndicator) mLayout.findViewById(R.id.circle_indicator);
        // The listener goes on the indicator because the indicator is bound to the pager below and
        // receives its page changes.
        mPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        	@Override
        	public void onPageSelected(final int position) {
        		// The rotate task sets mIsTimerRotation just before it changes the page, so
        		// automatic rotation is not counted as a banner view. Clearing the flag here lets
        		// the next swipe by the user be tracked.
        		if (!mIsTimerRotation) {
        			trackBannerView(position);
        		}
        		mIsTimerRotation = false;
				// Any selection, by the user or the timer, restarts the 7000 ms countdown, so a
				// swipe gives the new page its full time.
				startRotateTask();
        	}
        });
        
        mPageIndicator.setViewPager(mViewPager);
        UIHelper.INSTANCE.styleCirclePageIndicator(getResources(), mPageIndicator);
        mPageIndicator.setPageColor(getResources().getColor(R.color.kobo_home_page_circle_indicator_page_color));
        if (getActivity() != null && !mHasSetupBanners) {
        	mHasSetupBanners = true;
        	setupBannerItems(true);
        	initalizeRotateTask();
        	startRotateTask();
        }
        return mLayout;
	}
	
	/**
	 * Maps the banner key of the page at this position to a suffix on the activity's tracking URL.
	 * A missing view or an unknown key tracks nothing.
	 */
	private void trackBannerView(int position) {
		MerchListBannerItemView  view = (MerchListBannerItemView) mPagerAdapter.getViewAtPosition(position);
		if (view != null) {
			if (view.getBannerKey().equals("HOME_PAGE_BANNER_RECOMMENDATIONS_KEY")) {
				Application.getAppComponent().userTracking().trackPageView(getTrackingURL() + "/RecommendationsBanner"); 
			}
			else if (view.getBannerKey().equals("HOME_PAGE_BANNER_MOST_POPULAR_KEY")) {
				Application.getAppComponent().userTracking().trackPageView(getTrackingURL() + "/Top50Banner");
			}
			else if (view.getBannerKey().equals("HOME_PAGE_BANNER_WHATS_NEW_KEY")) {
				Application.getAppComponent().userTracking().trackPageView(getTrackingURL() + "/NewReleasesBanner");
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        mOrientation = getResources().getConfiguration().orientation;		
        if (mLayout != null && !mHasSetupBanners) {
        	mHasSetupBanners = true;
        	setupBannerItems(true);
        	initalizeRotateTask();
        	startRotateTask();
        }
        // One receiver serves both filters. The single unregisterReceiver in onDestroy removes
        // both registrations.
        getActivity().registerReceiver(receiver, LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER);
        getActivity().registerReceiver(receiver, new IntentFilter("com.mirivio.android.RecommendationsChangedAction"));
	}
	
	@Override
	public void onDestroy() {
		try {
			// A failure here is logged, not thrown, so super.onDestroy still runs.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Unable to unregister receiver", e);
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Rotation only runs while the fragment is resumed. onPause cancels the pending post.
        startRotateTask();
        // Applies a recommendations change that arrived while the activity was not displayed.
        updateRecommendationsIfDirty();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		cancelRotateTask();
	}
	
	private void updateRecommendationsIfDirty() {
        // Only reloads when the activity is a KoboActivity that reports itself displayed.
        // Otherwise the flag stays set for a later call.
        if (mIsRecDirty && getActivity() instanceof KoboActivity && ((KoboActivity)getActivity()).isCurrentlyDisplayed()) {
        	mIsRecDirty = false;
        	// A null next task means only the recommendations banner is refreshed, and no merch
        	// banners are reloaded after it.
        	AsyncResultTask<List<Recommendation>> task = createRecommendationsBannerViewTask(null);
        	task.submit();
        }
	}

    private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER.hasAction(action)) {
                // After local data is cleared, the banner area is first hidden and then rebuilt
                // with isInit false, so BANNER_INIT_ACTION is not broadcast again.
                sendIntentForBannerVisibility(false);
                setupBannerItems(false);
            } else if ("com.mirivio.android.RecommendationsChangedAction".equals(action)) {
            	mIsRecDirty = true;
            	updateRecommendationsIfDirty();
            }
		}
	};

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cover rows depend on window size, so each page recounts its covers only when the
        // orientation differs from the stored one.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
            for (ViewGroup v : mPagerAdapter.getAllViews()) {
            	((MerchListBannerItemView) v).rebuildBookList();
            }
        }
    }
	
	private void initalizeRotateTask() {
        // Created once per fragment and kept across views, so a recreated view reuses the same
        // runnable and Handler.
        if (mRotateTask == null) {
            mRotateTask = new Runnable() {
                public void run() {
                    // Wraps to the first page. With 3 pages and the current page at 2: pos = 3,
                    // and 3 % 3 = 0. With fewer than 2 pages no page changes, so no
                    // onPageSelected restarts the timer; it is posted again here instead.
                    int pos = mViewPager.getCurrentItem() + 1;
                    if (mViewPager.getAdapter().getCount() > 1) {//prevent division by zero
                    	// Tells onPageSelected that this change came from the timer.
                    	mIsTimerRotation = true;
                    	mViewPager.setCurrentItem(pos % mViewPager.getAdapter().getCount());
                    } else {
                    	startRotateTask();
                    }
                }
            };
        }
        
        if (mTimer == null) {
        	mTimer = new Handler();
        }
	}
	
	private void cancelRotateTask() {
		if (mTimer != null && mRotateTask != null)
			mTimer.removeCallbacks(mRotateTask);
	}
	
	/**
	 * Removing any pending post first keeps at most one rotation queued, so repeated calls push
	 * the next rotation 7000 ms out and do not stack up.
	 */
	private void startRotateTask() {
		if (mTimer != null && mRotateTask != null) {
			mTimer.removeCallbacks(mRotateTask);
			mTimer.postDelayed(mRotateTask, 7000);
		}
	}
	
	private void setupBannerItems(boolean isInit) {
		// The indicator stays hidden until storeBannerItems adds a second page.
		mPageIndicator.setVisibility(View.INVISIBLE);
		// Clearing first lets each banner be added fresh in chain order.
		mPagerAdapter.clear(mViewPager);
		AsyncResultTask<List<Content>> mostPopularBannerTask = null;
		AsyncResultTask<List<Content>> whatsNewBannerTask = null;
		AsyncResultTask<List<Content>> lastTaskToExecute = null;
        final Resources r = getResources();
        
        // What's NewBanner
		if (!Application.getAppComponent().debugPrefs().shouldHideNewReleasesBanner()) {
			// Only the first setup ends the chain with the init broadcast. Rebuilds after a data
			// clear end with the new-releases banner.
			if (isInit) {
				lastTaskToExecute = new AsyncResultTask<List<Content>>() {
					@Override
					protected List<Content> createResult() {
						// coordinate when to send banner visibility action
						getActivity().sendBroadcast(new Intent("com.mirivio.android.BANNER_INIT_ACTION"));
						return null;
					}
				};
			}
	        whatsNewBannerTask = 
	        		createMerchBannerViewTask("abcdefff-ffff-ffff-ffff-fffffffffffa",
	        				lastTaskToExecute, 
	        				r.getString(R.string.library_merch_whats_new_header), 
	        				r.getString(R.string.library_merch_whats_new_summary), 
	        				"HOME_PAGE_BANNER_WHATS_NEW_KEY", 
	        				new View.OnClickListener(){
	        					@Override
	        					public void onClick(View v) {
	        						getActivity().startActivity(Application.getAppComponent().navigationHelper().getNativeStoreTabActivityIntent(
	        								getActivity(), "abcdefff-ffff-ffff-ffff-fffffffffffa", r.getString(R.string.library_merch_whats_new_header), null));
	        					}
	        				});
		}
        
        // Most Popular Banner
 		if (!Application.getAppComponent().debugPrefs().shouldHideTop50Banner()) {
 			// When new releases are hidden, whatsNewBannerTask is null, so the chain stops after
 			// most popular.
 			mostPopularBannerTask = 
 	        		createMerchBannerViewTask("abcdefff-ffff-ffff-ffff-ffffffffffff", 
 					whatsNewBannerTask, 
 			        r.getString(R.string.library_merch_most_popular_header), 
 			        r.getString(R.string.library_merch_most_popular_summary), 
 					"HOME_PAGE_BANNER_MOST_POPULAR_KEY", 
 					new View.OnClickListener(){
 						@Override
 						public void onClick(View v) {
 							getActivity().startActivity(Application.getAppComponent().navigationHelper().getNativeStoreTabActivityIntent(
 									getActivity(), "abcdefff-ffff-ffff-ffff-ffffffffffff", r.getString(R.string.library_merch_most_popular_header), null));
 						}
 					});
 		}
        
 		// Recommendations Banner
 		if (!Application.getAppComponent().debugPrefs().shouldHideRecommendationsBanner()) {
 			// The variable is reused to hold the task that follows recommendations: most popular
 			// when it is shown, otherwise new releases, which may be null if both are hidden.
 			whatsNewBannerTask = (Application.getAppComponent().debugPrefs().shouldHideTop50Banner() ) ? whatsNewBannerTask : mostPopularBannerTask;
 			AsyncResultTask<List<Recommendation>> task = createRecommendationsBannerViewTask(whatsNewBannerTask);
 			task.submit();
 		} else {
 			// Without recommendations, the chain starts at the first merch banner that is shown.
 			// If every banner is hidden, nothing is submitted and the adapter stays empty.
 			if (!Application.getAppComponent().debugPrefs().shouldHideTop50Banner()) {
 				mostPopularBannerTask.submit();
 			} else if (!Application.getAppComponent().debugPrefs().shouldHideNewReleasesBanner()) {
 				whatsNewBannerTask.submit();
 			}
 		}
	}
	
	/**
	 * Loads the locally stored recommendations, stores them as a banner, then submits the next
	 * task in the chain, if any.
	 */
	private AsyncResultTask<List<Recommendation>> createRecommendationsBannerViewTask(final AsyncResultTask<List<Content>> onFinishedTask) {
		// Recommendations Banner
	    return new AsyncResultTask<List<Recommendation>>() {
	        @Override
	        protected List<Recommendation> createResult() {
	            return RecommendationProvider.getInstance().getLocalUserRecommendations();
	        }

	        @Override
	        protected void onPostExecute(List<Recommendation> recommendations) {
	        	// A detached or removed fragment builds no banner and continues no chain.
	        	if (isDetached() || !isAdded()) {
	        		return;
	        	}
	    		final Resources r = getResources();
	        	storeBannerItems(r.getString(R.string.library_recommendations_title),
		                r.getString(R.string.library_recommendations_summary), 
		                recommendations, 
		                "HOME_PAGE_BANNER_RECOMMENDATIONS_KEY", 
		                new View.OnClickListener() {
		        			@Override
		    			public void onClick(View view) {
		                    Application.getAppComponent().navigationHelper().goToRecommendations(getActivity());
		        			}
		                }
		            );
	        	if (onFinishedTask != null) {
	        		onFinishedTask.submit();
	        	}
	        }
		};
	}
	
	/**
	 * Builds a task for one store tab's list. The cached list is used when present, and a request
	 * is made only when it is null or empty.
	 */
	private AsyncResultTask<List<Content>> createMerchBannerViewTask(
			final String tabId,
			final AsyncResultTask<List<Content>> onFinishedTask,
			final String title,
			final String summary,
			final String bannerKey,
			final View.OnClickListener onClickListener) {
		return new AsyncResultTask<List<Content>>() {
	        @Override
	        protected List<Content> createResult() {
	        	List<Content> contentList = RecommendationProvider.getInstance().getMerchList(tabId);
	        	if (contentList == null || contentList.isEmpty()) {
	        		contentList = RecommendationProvider.getInstance().requestMerchList(tabId);
	        	}
	            return contentList;
	        }
	        
			@Override
	        protected void onPostExecute(List<Content> contentList) {
	        	// If the fragment is no longer added, the result is dropped and the rest of the
	        	// chain does not run.
	        	if (!isAdded()) {
	        		return;
	        	}
	            storeBannerItems(title, 
	          			summary, 
	          			contentList,
	          			bannerKey, 
	          			onClickListener);
	            // A cancelled next task is skipped, which also stops everything chained after it.
	            if (onFinishedTask != null && !onFinishedTask.isCancelled()) {
	            	onFinishedTask.submit();
	            }
	        }
	    };
	}
	
	/**
	 * Keeps at most one page per banner key. A non-empty list adds a new page or refreshes the
	 * existing one. A null or empty list removes an existing page or does nothing. Example: adding
	 * a second banner finds oldLength 1 and shows the indicator, and removing one of two leaves
	 * newLength 1 and hides it again.
	 */
	private void storeBannerItems(
			final String title,
			final String summary, 
			final List<? extends ListItem> contentList,
			final String bannerKey,
			final View.OnClickListener onClickListener) {	
		MerchListBannerItemView merchBannerFragment = getBannerByKey(bannerKey);
		if (contentList != null && !contentList.isEmpty()) {
			if (merchBannerFragment == null) {
				int oldLength = mPagerAdapter.getCount();
				if (oldLength == 0) {
					// The first page appearing makes the whole banner area visible through a
					// broadcast.
					sendIntentForBannerVisibility(true);
				} else if (oldLength == 1){
					mPageIndicator.setVisibility(View.VISIBLE);
				}
				merchBannerFragment = new MerchListBannerItemView(getActivity(), title, summary, bannerKey,	onClickListener);
				merchBannerFragment.setItems(contentList);
				mPagerAdapter.addView(merchBannerFragment);
			} else {
				merchBannerFragment.setItems(contentList);
				// The page view is reused, so the adapter is only told that its data changed.
				mPagerAdapter.notifyDataSetChanged();
			}
		} else if (merchBannerFragment != null) {			
			boolean bannerItemsWasDeleted = mPagerAdapter.removeView(mViewPager, merchBannerFragment);
			if (bannerItemsWasDeleted) {
				int newLength = mPagerAdapter.getCount();
				if (newLength == 0) {
					// The last page is gone, so the banner area is hidden through a broadcast.
					sendIntentForBannerVisibility(false);
				} else if (newLength == 1){
					mPageIndicator.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Broadcasts BANNER_VISIBILITY_ACTION with a boolean extra for whatever listens for that
	 * action.
	 */
	private void sendIntentForBannerVisibility(boolean visible) {
		Intent intent = new Intent("com.mirivio.android.BANNER_VISIBILITY_ACTION");
		intent.putExtra("BANNER_VISIBILITY_INTENT_EXTRA", visible);
		getActivity().sendBroadcast(intent);
	}
	
	/**
	 * Scans the pages in order and returns the first page whose key matches, or null if none does.
	 * TextUtils.equals also treats two null keys as equal.
	 */
	private MerchListBannerItemView getBannerByKey(String key) {
    	MerchListBannerItemView banner = null;
    	int pagerLength = mPagerAdapter.getCount();
    	for (int i = 0; i < pagerLength; i++) {
    		banner = (MerchListBannerItemView)mPagerAdapter.getViewAtPosition(i);
    		if (TextUtils.equals(key, banner.getBannerKey())) {
    			return banner;
    		}
    	}
    	return null;
	}
	
	private String getTrackingURL() {
        // Returns null when the activity is not a KoboActivity.
        return (getActivity() instanceof KoboActivity) ? ((KoboActivity) getActivity()).getTrackingURL() : null;
    }
}
