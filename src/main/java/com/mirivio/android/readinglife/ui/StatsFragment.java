/*
 * Shows the reader's statistics screen: the current book with its cover and progress, plus total,
 * in-progress, completed and average figures. RetrieveStatsDataTask gathers a StatsData result,
 * which is cached in currentStatsData and drawn through populateStatsView. Refresh requests come
 * from StatsEngine callbacks, two broadcast actions and onResume, and all pass through
 * handleEvent. handleEvent folds requests that arrive within five seconds of the last refresh into
 * one delayed refresh. The collapsed state of the four section title bars is kept as a bitmask in
 * a settings preference. The view tree is built once and rebuilt on orientation changes, reusing
 * the cached data without a new fetch.
 */
package com.mirivio.android.readinglife.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.ReadingLifeActivityOptionsMenuDelegate;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.statsengine.CalculatedStatsAggregate;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.readinglife.statsengine.StatsEngine;
import com.mirivio.android.readinglife.statsengine.StatsEngineListener;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.ProgressIndicatorBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.Map;
import java.util.Set;

/**
 * Registers itself with StatsEngine as a listener, but only for signed-in users. It is also
 * exposed to the navigation code through the androidx accessor.
 */
public class StatsFragment extends MainNavFragment implements StatsEngineListener, SlideOutFragmentInterface {


	private static final String TAG = StatsFragment.class.getSimpleName();


	//Key values for setting views as collapsed
	private final int TOTAL_READ_TIME_VIEW = 1;
	/**
	 * Each flag is a separate bit, so the four section states pack into one int. For example,
	 * total time and completed collapsed gives 1 + 4 = 5.
	 */
	private final int IN_PROGRESS_VIEW = 2;
	private final int COMPLETED_VIEW = 4;
	private final int ON_AVERAGE_VIEW = 8;

	private FrameLayout main;
	private TextView bookTitleView;
	private TextView bookAuthorView;
	private TextView bookProgressView;
	private ImageView bookCoverView;
	private ImageView bookCoverOverlayView;
	private NumericStatsView totalReadTimeView;
	private NumericStatsView inProgressHoursReadView;
	private NumericStatsView inProgressPagesTurnedView;
	private NumericStatsView completedBooksView;
	private NumericStatsView completedPagesTurnedView;
	private NumericStatsView completedAwardsView;
	private NumericStatsView onAverageHoursPerBookView;
	private NumericStatsView onAverageTimePerSession;
	private NumericStatsView onAveragePagesPerHourView;
	private NumericStatsView onAveragePagesPerSession;
	private ProgressIndicatorBar bookProgressBar;
	private LinearLayout bookProgressBarContainer;

	private View spinnerView;
	private View statsContentView;
	private StatsContainerTitle totalReadTitle;
	private StatsContainerTitle inProgressTitle;
	private StatsContainerTitle completedTitle;
	private StatsContainerTitle onAverageTitle;


	/**
	 * Holds the last fetched result and is null until the first task finishes. It lets a rebuilt
	 * layout be repopulated without fetching, and lets onActivityCreated skip the spinner load
	 * when data is already present.
	 */
	private StatsData currentStatsData;

	/**
	 * True while a delayed refresh is posted on main. Later events then add nothing, because the
	 * pending refresh reads the latest data anyway.
	 */
	private boolean isDelayingEventProcess;
	/**
	 * SystemClock.elapsedRealtime() at the moment the last refresh was started. It is the
	 * reference point for the five-second window in handleEvent.
	 */
	private long prevEventProcessTime;
	/**
	 * The bitmask last read from preferences by setContainerStates.
	 */
	private int collapsedViews;
    /**
     * Recorded in onDestroy. onCreateView compares it with the current orientation to decide
     * whether a reused view tree must be rebuilt.
     */
    private int previousOrientation = -1;
    /**
     * Collects the cover image loads so that onDestroy can cancel any that are still running.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();


	/**
	 * The action is only logged. Either registered action leads to the same throttled refresh.
	 */
	private final BroadcastReceiver mainReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "stats view received intent with action: "+action);
			handleEvent();
		}
	};
    private final ReadingLifeActivityOptionsMenuDelegate optionsMenuDelegate;


    public StatsFragment() {
        optionsMenuDelegate = new ReadingLifeActivityOptionsMenuDelegate(getActivity());
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// main survives between onCreateView calls, so a returning fragment hands back the same
		// tree instead of inflating again. It is rebuilt only when the orientation differs from
		// the one saved in onDestroy.
		if (this.main == null) {
			this.main = new FrameLayout(this.getActivity());
            main.setBackgroundColor(getResources().getColor(R.color.home_page_bg_color));
			initView();
		} else if (previousOrientation != getResources().getConfiguration().orientation) {
            reloadOnConfigurationChanged();
        }

		return this.main;
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		reloadOnConfigurationChanged();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// for example if onActivityCreated never ran. That case is logged instead of crashing.
		try {
			getActivity().unregisterReceiver(mainReceiver);
		} catch (IllegalArgumentException ex) {
			Log.d(TAG, "Error unregistering receiver", ex);
		}
		// Mirrors onActivityCreated, which adds the listener only for non-anonymous users.
		if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
			StatsEngine.instance().removeListener(this);
		}

		// Collapsed state is written here and in onPause, and read back in onResume and after a
		// configuration change.
		saveCollapsedState();
        // Saved so the next onCreateView can tell whether the kept view tree was laid out for a
        // different orientation.
        previousOrientation = getResources().getConfiguration().orientation;

        mCompositeDisposable.dispose();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenuDelegate.onCreateOptionsMenu(menu, inflater);
    }

    @Override
	public AnalyticsPageView getScreenName() {
		return AnalyticsPageView.STATS;
	}

	@Override
	public void onResume() {
		super.onResume();
		setContainerStates();
		if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
			handleEvent();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		saveCollapsedState();
	}


	@Override
	public String getTitle() {
		return Application.getContext().getString(R.string.reading_life_subnav_stats);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (currentStatsData == null) {
			refreshData(true);
		}

		if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
			StatsEngine.instance().addListener(this);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mirivio.android.readinglife.synching.SocialRequestHelper.statsAndAwardsResponseReceivedFromServerAction");
		filter.addAction("com.mirivio.android.currentReadChangedAction");
		getActivity().registerReceiver(mainReceiver, filter);
	}

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        optionsMenuDelegate.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = super.onOptionsItemSelected(item);
        if (!handled) {
            handled = optionsMenuDelegate.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
	public void onEventProcessed(Set<StatType> changedStats, Map<EventParameterKey, Object> processedEventParameters) {
		Log.d(TAG, "event occurred");
		if (isAdded()) {
			handleEvent();
		}
	}


	/**
	 * Inflates stats_fragment into main and caches every view reference. Anything that touches
	 * those fields must run after this, so the method is called again whenever main is cleared.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.stats_fragment, this.main);

		this.statsContentView = main.findViewById(R.id.stats_view_content);
		this.spinnerView = main.findViewById(R.id.spinner);

		this.bookTitleView = (TextView)this.main.findViewById(R.id.currently_reading_title);
		this.bookAuthorView = (TextView)this.main.findViewById(R.id.currently_reading_author);
		this.bookProgressView = (TextView)this.main.findViewById(R.id.currently_reading_book_progress);
		this.bookProgressBar = (ProgressIndicatorBar) this.main.findViewById(R.id.currently_reading_progress_bar);
		this.bookProgressBarContainer = (LinearLayout) this.main.findViewById(R.id.currently_reading_progress_bar_container);
		this.bookCoverView = (ImageView)this.main.findViewById(R.id.currently_reading_book_cover);
		this.bookCoverOverlayView = (ImageView) this.main.findViewById(R.id.currently_reading_book_cover_overlay);

		this.totalReadTimeView = (NumericStatsView) this.main.findViewById(R.id.stats_total_time);

		this.inProgressHoursReadView = (NumericStatsView) this.main.findViewById(R.id.stats_in_progress_hours_read);
		this.inProgressPagesTurnedView = (NumericStatsView) this.main.findViewById(R.id.stats_in_progress_pages_turned);
		AutofitTextView.group((AutofitTextView)
				inProgressHoursReadView.findViewById(R.id.inner_block_label),
				(AutofitTextView) inProgressPagesTurnedView.findViewById(R.id.inner_block_label)
		);
		AutofitTextView.group((AutofitTextView)
						this.inProgressHoursReadView.findViewById(R.id.stats_block_numeric_value),
				(AutofitTextView)
						this.inProgressPagesTurnedView.findViewById(R.id.stats_block_numeric_value)
		);

		this.completedBooksView = (NumericStatsView)this.main.findViewById(R.id.stats_completed_book_count);
		this.completedPagesTurnedView = (NumericStatsView)this.main.findViewById(R.id.stats_completed_page_turns);
		this.completedAwardsView = (NumericStatsView)this.main.findViewById(R.id.stats_completed_award_count);
		View completedAwardsDivider = main.findViewById(R.id.stats_book_completed_awards_divider);
		// For child users, or when IS_BOL_APP is set, the award count and its divider are hidden.
		// populateStats still sets the award value regardless.
		if (Application.getAppComponent().userProvider().isUserChild() || Application.IS_BOL_APP) {
			completedAwardsView.setVisibility(View.GONE);
			completedAwardsDivider.setVisibility(View.GONE);
		}


		this.onAverageTimePerSession = (NumericStatsView)this.main.findViewById(R.id.stats_on_average_time_per_session);
		this.onAverageHoursPerBookView = (NumericStatsView)this.main.findViewById(R.id.stats_on_average_hours_per_book);
		this.onAveragePagesPerHourView = (NumericStatsView)this.main.findViewById(R.id.stats_on_average_pages_per_hour);
		this.onAveragePagesPerSession = (NumericStatsView)this.main.findViewById(R.id.stats_on_average_page_per_session);

		this.totalReadTitle = (StatsContainerTitle)this.main.findViewById(R.id.stats_total_read_title_bar);
		this.inProgressTitle = (StatsContainerTitle)this.main.findViewById(R.id.stats_in_progress_title_bar);
		this.completedTitle = (StatsContainerTitle)this.main.findViewById(R.id.stats_completed_title_bar);
		this.onAverageTitle = (StatsContainerTitle)this.main.findViewById(R.id.stats_on_average_title_bar);

		// Each title bar is given the view it shows or hides when collapsed.
		this.totalReadTitle.setCollapsableView(this.main.findViewById(R.id.stats_total_time));
		this.inProgressTitle.setCollapsableView(this.main.findViewById(R.id.stats_in_progress_container));
		this.onAverageTitle.setBottomMarginHidden(getResources().getDimensionPixelSize(R.dimen.general_padding));

		this.completedTitle.setCollapsableView(this.main.findViewById(R.id.stats_completed_container));
		this.onAverageTitle.setCollapsableView(this.main.findViewById(R.id.stats_on_average_container));
		this.onAverageTitle.setBottomMarginHidden(getResources().getDimensionPixelSize(R.dimen.general_padding));
	}

	/**
	 * Reads the stored bitmask and tests one bit per section. For example, a stored 6 (2 + 4)
	 * collapses the in-progress and completed sections and leaves total time and averages open.
	 */
	private void setContainerStates() {
		this.collapsedViews = SettingsProvider.IntPrefs.STATS_COLLAPSED_VIEWS.get();

		this.totalReadTitle.setCollapsed((this.collapsedViews & this.TOTAL_READ_TIME_VIEW) > 0 ? true : false);
		this.inProgressTitle.setCollapsed((this.collapsedViews & this.IN_PROGRESS_VIEW) > 0 ? true : false);
		this.completedTitle.setCollapsed((this.collapsedViews & this.COMPLETED_VIEW) > 0 ? true : false);
		this.onAverageTitle.setCollapsed((this.collapsedViews & this.ON_AVERAGE_VIEW) > 0 ? true : false);
	}

	/**
	 * Clearing main and calling initView replaces every cached view field. Collapse state and
	 * cached data must then be applied again. When data exists, the spinner is hidden at once.
	 * Otherwise the pending task fills the new views when it finishes, because it reads the fields
	 * at that time.
	 */
	private void reloadOnConfigurationChanged(){
		if (this.main != null) {
			this.main.removeAllViews();
			initView();
			setContainerStates();
			if (this.currentStatsData != null) {
                populateStatsView(this.currentStatsData);
                this.spinnerView.setVisibility(View.GONE);
                this.statsContentView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void handleEvent() {
		// The timing fields and views are touched only on the UI thread. For example, with the
		// last refresh at 10000 ms, an event at 12000 ms is 2000 ms into the window. It is delayed
		// by 10000 + 5000 - 12000 = 3000 ms, so it fires at 15000. An event at 16000 ms refreshes
		// immediately.
		getActivity().runOnUiThread(() -> {
			long currentTime = SystemClock.elapsedRealtime();
			if (currentTime - prevEventProcessTime < 5000L) {
				postDelayedEventProcess(currentTime);
			} else {
				refreshData(false);
			}
		});
	}

	/**
	 * At most one delayed refresh is pending at a time. The flag is cleared before refreshData
	 * runs, so events that arrive after the delayed refresh can schedule a new one.
	 */
	private void postDelayedEventProcess(final long currentTime) {
		if (!isDelayingEventProcess) {
			isDelayingEventProcess = true;
			main.postDelayed(() -> {
				isDelayingEventProcess = false;
				refreshData(false);
			}, prevEventProcessTime + 5000L - currentTime);
		}
	}

	private void refreshData(final boolean showSpinner) {
		Log.d(TAG, "refreshing stats");
		// The window is measured from when a fetch starts, not from when it completes.
		prevEventProcessTime = SystemClock.elapsedRealtime();
		new RetrieveStatsDataTask(showSpinner).submit();
	}


	/**
	 * A null content switches to the empty container. Otherwise the reading containers are shown
	 * and filled. Magazines hide the open-book container and all progress UI. Other content reads
	 * its fraction from the library item, and a missing item counts as 0. For example, 0.375 shows
	 * "37 %" followed by the completed string, while 0 hides the bar and shows the open string.
	 */
	private void populateBookInfo(final Content content) {
		if (content != null) {
			main.findViewById(R.id.currently_reading_container).setVisibility(View.VISIBLE);
			main.findViewById(R.id.currently_open_book_container).setVisibility(View.VISIBLE);
			main.findViewById(R.id.currently_reading_container_empty).setVisibility(View.GONE);

			this.bookTitleView.setText(content.getTitle());

			final String author = content.getAuthor();

			if (author == null || author.isEmpty()) {
				bookAuthorView.setText(content.getAuthor());
			} else {
				bookAuthorView.setText(String.format(getString(R.string.information_page_overview_by), content.getAuthor()));
			}

			if(content.getType() == ContentType.Magazine) {
				main.findViewById(R.id.currently_open_book_container).setVisibility(View.GONE);
				bookProgressBarContainer.setVisibility(View.INVISIBLE);
				bookProgressView.setVisibility(View.INVISIBLE);
			} else {
				LibraryItem libraryItem = this.mContentProvider.getLibraryItem(content);
				double bookProgress = libraryItem != null ? libraryItem.getProgress() : 0;
				if(bookProgress > 0) {
					bookProgressBarContainer.setVisibility(View.VISIBLE);
					bookProgressView.setText(String.format("%d %% %s", (int) (bookProgress * 100), getString(R.string.completed)));
				} else {
					bookProgressBarContainer.setVisibility(View.INVISIBLE);
					bookProgressView.setText(getString(R.string.open));
				}
				bookProgressBar.setProgress((float) bookProgress);
			}
			// A book without a cover leaves the cover view as it was.
			if (content.getImageId() != null) {
				loadImage(content);
			}

			// The cover and its overlay share one listener. The listener checks again that the
			// fragment is attached, because a click can arrive after detachment. The book is
			// opened only through UIHelper's storage-availability check.
			View.OnClickListener cl = v -> {
				Activity activity = getActivity();
				if (isAdded() && activity != null) {

					Runnable loadBookRunnable = () -> Application.getAppComponent().contentOpener()
							.loadContent(activity, content, null)
							.subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "error loading book"));

					String usbStorageMessage = activity.getString(R.string.usb_storage_message_for_opening_book);
					UIHelper.INSTANCE.runIfStorageAvailable(loadBookRunnable, activity, usbStorageMessage, false);
				}
			};
			this.bookCoverView.setOnClickListener(cl);
			this.bookCoverOverlayView.setOnClickListener(cl);
		} else {
			main.findViewById(R.id.currently_reading_container).setVisibility(View.GONE);
			main.findViewById(R.id.currently_open_book_container).setVisibility(View.GONE);
			main.findViewById(R.id.currently_reading_container_empty).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds an ImageConfig for the TabOrTOC image type. Store content loads from the config's
	 * request URL. Sideloaded content loads from the local save path that imageDirectory derives
	 * from the same config.
	 */
	private void loadImage(final Content content) {

		ImageConfig imageConfig = Application.getAppComponent()
				.imageConfigFactory()
				.create(content.getImageId(), ImageType.TabOrTOC);
		ImageProvider imageProvider = Application.getAppComponent().imageProvider();
		if (!content.isSideloaded()) {
			mCompositeDisposable.add(
                    imageProvider.start(imageConfig.getImageRequestURL())
							.load(this.bookCoverView)
							.subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error loading image"))
            );
		} else {
			final String imageFilePath = Application.getAppComponent()
					.imageDirectory()
					.getImageSavePath(imageConfig);
            mCompositeDisposable.add(
                    imageProvider.start(imageFilePath)
							.load(this.bookCoverView)
							.subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "couldn't load image"))
            );
		}
	}
	/**
	 * Copies every figure from the aggregate into its view. The awards view receives both the
	 * completed and the possible count.
	 */
	private void populateStats(CalculatedStatsAggregate calculatedStats) {
		this.totalReadTimeView.setDateValue(calculatedStats.getTotalMinutesRead());


		this.inProgressHoursReadView.setTimeValue(calculatedStats.getMinutesCurrentVolume());
		this.inProgressPagesTurnedView.setValue(calculatedStats.getPagesTurnedCurrentVolume());

		this.completedBooksView.setValue(calculatedStats.getNumBooksCompleted());
		this.completedPagesTurnedView.setValue(calculatedStats.getNumPageTurns());
		this.completedAwardsView.setValue(calculatedStats.getNumAwardsCompleted(), calculatedStats.getNumAwardsPossible());

		this.onAverageHoursPerBookView.setValue(calculatedStats.getHoursPerBook());
		this.onAverageTimePerSession.setValue(calculatedStats.getMinutesPerSession());
		this.onAveragePagesPerHourView.setValue(calculatedStats.getPagesPerHour());
		this.onAveragePagesPerSession.setValue(calculatedStats.getPagesPerSession());

	}

	/**
	 * Builds the bitmask that setContainerStates reads back. Because the flags are distinct bits,
	 * the additions act like a bitwise OR. For example, total time and averages collapsed stores 1
	 * + 8 = 9. The null checks cover onPause or onDestroy running before initView created the
	 * title bars.
	 */
	private void saveCollapsedState() {
		int collapsed = 0;
		if (this.totalReadTitle != null && this.totalReadTitle.isCollapsed()) {
			collapsed += this.TOTAL_READ_TIME_VIEW;
		}
		if (this.inProgressTitle != null && this.inProgressTitle.isCollapsed()) {
			collapsed += this.IN_PROGRESS_VIEW;
		}
		if (this.completedTitle != null && this.completedTitle.isCollapsed()) {
			collapsed += this.COMPLETED_VIEW;
		}
		if (this.onAverageTitle != null && this.onAverageTitle.isCollapsed()) {
			collapsed += this.ON_AVERAGE_VIEW;
		}

		SettingsProvider.IntPrefs.STATS_COLLAPSED_VIEWS.put(collapsed);

	}

	/**
	 * Book info is filled first, then the numeric stats.
	 */
	private void populateStatsView(StatsData statsData) {
		this.populateBookInfo(statsData.mContent);
		this.populateStats(statsData.mStats);

	}



	/**
	 * showSpinner is true only for the initial load. In that case the content view is swapped for
	 * the spinner until onPostExecute.
	 */
	private class RetrieveStatsDataTask extends AsyncResultTask<StatsData> {

		private final boolean showSpinner;

		public RetrieveStatsDataTask(final boolean showSpinner) {
			this.showSpinner = showSpinner;
		}

		@Override
		protected void onPreExecute () {
			if (this.showSpinner) {
				spinnerView.setVisibility(View.VISIBLE);
				statsContentView.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPostExecute (final StatsData result) {
			// If the fragment was detached before the result came back, the result is discarded
			// and neither the cache nor any views are touched.
			if (isAdded()) {
				currentStatsData = result;
				populateStatsView(result);
				spinnerView.setVisibility(View.GONE);
				statsContentView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected StatsData createResult() {
			final StatsData statsData = new StatsData();
			statsData.mContent = mContentProvider.getContentForReadingStats();
			final Content lastReadBook = (statsData.mContent == null) ? null : statsData.mContent;
			// The aggregate is computed for the content chosen above, which may be null when
			// nothing qualifies.
			statsData.mStats = Application.getAppComponent().statsProvider().getCalculatedStatsAggregate(lastReadBook);

			return statsData;
		}
	}



	/**
	 * Pairs the content for the currently reading section, which may be null, with the stats
	 * aggregate computed for it.
	 */
	private class StatsData {
		Content mContent;
		CalculatedStatsAggregate mStats;
	}

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return this;
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

}
