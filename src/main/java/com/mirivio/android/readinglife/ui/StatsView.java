/*
 * Shows the user's reading statistics: the volume being read, with its cover, author and progress,
 * and figures for total time, in-progress, completed and on-average sections.
 * RetrieveStatsDataTask asks the content provider for the reading-stats volume and the stats
 * provider for an aggregate for it; its onPostExecute caches the result in currentStatsData and
 * fills the views. While the view is attached, a broadcast receiver listens for stats-and-awards
 * responses and current-read changes, and handleEvent throttles the refreshes they cause to one
 * per five seconds. The collapsed state of four section titles is kept as a bitmask in
 * SettingsProvider: it is restored on inflate, saved on detach and on configuration change, and
 * after a configuration change the layout is re-inflated and refilled from the cached data.
 */
package com.mirivio.android.readinglife.ui;

import com.mirivio.android.Application;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.readinglife.statsengine.CalculatedStatsAggregate;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.ProgressIndicatorBar;
import com.mirivio.android.views.ViewTagObject;

import io.reactivex.internal.functions.Functions;

import java.util.Collections;
import java.util.List;

/**
 * A FrameLayout that inflates R.layout.stats_view into itself and must be created with an
 * Activity, which is used for UI-thread hops and for opening content.
 */
public class StatsView extends FrameLayout {

    /*
    If any more views need to be collapsed with StatsContainerTitle, create a bitmask to track further views and increment below bitmasks :
    next view's bitmask should be a multiple of power 2 of the last added bitmask.
    eg. 1, 2, 4, 8, 16... & so on
     */
    private final int TOTAL_READ_TIME_VIEW = 1 << 0;
    /**
     * Each section owns one distinct bit, so all four states fit in one int; for example, total
     * and completed collapsed gives 1 | 4 = 5.
     */
    private final int IN_PROGRESS_VIEW = 1 << 1;
    private final int COMPLETED_VIEW = 1 << 2;
    private final int ON_AVERAGE_VIEW = 1 << 3;

    /**
     * Stays true for the XML constructor, so an inflated StatsView always shows its title.
     */
    private boolean isTitleViewVisible = true;

    private Activity activity;
    /**
     * Bitmask read from settings in construct and onConfigurationChanged and applied by
     * setContainerStates; saveCollapsedState writes settings only and leaves this field as it was.
     */
    private int collapsedViews;

    private SaxLiveContentProvider contentProvider;

    /**
     * True while a delayed refresh is posted, so a burst of events yields only one pending
     * refresh.
     */
    private boolean isDelayingEventProcess;
    /**
     * SystemClock.elapsedRealtime at the start of the last refreshData; starts at 0, so the first
     * event after attach is throttled only if it comes within five seconds of that refresh.
     */
    private long prevEventProcessTime;

    /**
     * Last loaded result, kept so a configuration change can refill the new layout without loading
     * again.
     */
    private StatsData currentStatsData;

    private View statsContentView;
    private View spinnerView;

    private TextView bookTitleView;
    private TextView bookAuthorView;
    private TextView bookProgressView;
    private ProgressIndicatorBar bookProgressBar;
    private LinearLayout bookProgressBarContainer;
    private ImageView bookCoverView;
    private ImageView bookCoverOverlayView;

    private StatsContainerTitle totalReadTitle;
    private NumericStatsView totalReadTimeView;

    private StatsContainerTitle inProgressTitle;
    private NumericStatsView inProgressHoursReadView;
    private NumericStatsView inProgressPagesTurnedView;

    private StatsContainerTitle completedTitle;
    private NumericStatsView completedBooksView;
    private NumericStatsView completedPagesTurnedView;
    private NumericStatsView completedAwardsView;

    private StatsContainerTitle onAverageTitle;
    private NumericStatsView onAverageTimePerSession;
    private NumericStatsView onAverageHoursPerBookView;
    private NumericStatsView onAveragePagesPerHourView;
    private NumericStatsView onAveragePagesPerSession;


    /**
     * The flag must be stored before construct, because initView reads it to show or hide the
     * title.
     */
    public StatsView(final Activity activity, boolean mIsTitleViewVisible) {
        super(activity);
        isTitleViewVisible = mIsTitleViewVisible;
        construct(activity);
    }

    public StatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws ClassCastException.
        construct((Activity) context);
    }

    /**
     * collapsedViews must be read before initView, since setContainerStates applies it at the end
     * of inflation.
     */
    private void construct(final Activity activity) {
        this.activity = activity;
        this.contentProvider = Application.getAppComponent().contentProvider();
        this.collapsedViews = SettingsProvider.getInstance().getStatsCollapsedViews();

        initView();
    }

    /**
     * Also called again after removeAllViews on configuration change, so every view field is
     * reassigned to the freshly inflated instances.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.stats_view, this);

        statsContentView = findViewById(R.id.stats_content);
        spinnerView = findViewById(R.id.spinner);

        bookTitleView = (TextView) findViewById(R.id.stats_latest_volume_title);
        bookAuthorView = (TextView) findViewById(R.id.stats_latest_volume_author);
        bookProgressView = (TextView) findViewById(R.id.stats_latest_volume_progress_indicator);
        bookProgressBar = (ProgressIndicatorBar) findViewById(R.id.stats_latest_volume_progress_indicator_bar);
        bookProgressBarContainer = (LinearLayout) findViewById(R.id.stats_latest_volume_progress_indicator_bar_container);
        bookCoverView = (ImageView) findViewById(R.id.stats_latest_volume_cover);
        bookCoverOverlayView = (ImageView) findViewById(R.id.stats_latest_volume_cover_overlay);

        totalReadTimeView = (NumericStatsView) findViewById(R.id.total_read_time);

        inProgressHoursReadView = (NumericStatsView) findViewById(R.id.stats_current_avg_hours_read_stats);
        inProgressPagesTurnedView = (NumericStatsView) findViewById(R.id.stats_current_page_turns_stats);
        // The value texts of the two in-progress blocks are grouped together, and so are their
        // labels, through AutofitTextView.group.
        AutofitTextView hoursReadValue = (AutofitTextView) inProgressHoursReadView.findViewById(R.id.stats_block_numeric_value);
        AutofitTextView pagesTurnedValue = (AutofitTextView) inProgressPagesTurnedView.findViewById(R.id.stats_block_numeric_value);
        AutofitTextView.group(hoursReadValue, pagesTurnedValue);
        AutofitTextView hoursReadLabel = (AutofitTextView) inProgressHoursReadView.findViewById(R.id.inner_block_label);
        AutofitTextView pagesTurnedLabel = (AutofitTextView) inProgressPagesTurnedView.findViewById(R.id.inner_block_label);
        AutofitTextView.group(hoursReadLabel, pagesTurnedLabel);

        completedBooksView = (NumericStatsView) findViewById(R.id.completed_stats);
        completedPagesTurnedView = (NumericStatsView) findViewById(R.id.completed_page_turns_stats);
        completedAwardsView = (NumericStatsView) findViewById(R.id.completed_awards_stats);
        // Child users do not see the awards block.
        if (Application.getAppComponent().userProvider().isUserChild()) {
            completedAwardsView.setVisibility(View.GONE);
        }

        onAverageTimePerSession = (NumericStatsView) findViewById(R.id.time_per_session_stats);
        onAverageHoursPerBookView = (NumericStatsView) findViewById(R.id.hrs_per_book_stats);
        onAveragePagesPerHourView = (NumericStatsView) findViewById(R.id.pgs_per_hour_stats);
        onAveragePagesPerSession = (NumericStatsView) findViewById(R.id.pgs_per_session_stats);

        final TextView titleView = (TextView) findViewById(R.id.text_title_value);

        if (isTitleViewVisible) {
            titleView.setText(R.string.stats_title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Must run after inflation, because it looks up the title views and their collapsible
        // targets.
        setContainerStates();
    }

    private void setContainerStates() {
        totalReadTitle = (StatsContainerTitle) findViewById(R.id.stats_total_title);
        inProgressTitle = (StatsContainerTitle) findViewById(R.id.stats_current_title);
        completedTitle = (StatsContainerTitle) findViewById(R.id.stats_completed_title);
        onAverageTitle = (StatsContainerTitle) findViewById(R.id.stats_on_average_title);

        // Each title is paired with the view it collapses; the in-progress title controls the
        // whole stats_current container.
        totalReadTitle.setCollapsableView(findViewById(R.id.total_read_time));
        inProgressTitle.setCollapsableView(findViewById(R.id.stats_current));
        onAverageTitle.setBottomMarginHidden(getResources().getDimensionPixelSize(R.dimen.stats_container_row_space));

        completedTitle.setCollapsableView(findViewById(R.id.completed_stats_layout));
        onAverageTitle.setCollapsableView(findViewById(R.id.on_average_stats_layout));
        onAverageTitle.setBottomMarginHidden(getResources().getDimensionPixelSize(R.dimen.stats_container_row_space));

        // Restores each section from the current collapsed-view bits.
        totalReadTitle.setCollapsed((collapsedViews & TOTAL_READ_TIME_VIEW) > 0);
        // For example, with a stored mask of 5, 5 & 1 and 5 & 4 are non-zero, so total and
        // completed start collapsed, while in progress and on average start expanded.
        inProgressTitle.setCollapsed((collapsedViews & IN_PROGRESS_VIEW) > 0);
        completedTitle.setCollapsed((collapsedViews & COMPLETED_VIEW) > 0);
        onAverageTitle.setCollapsed((collapsedViews & ON_AVERAGE_VIEW) > 0);
    }

    /**
     * The current toggles are saved first so they survive re-inflation, and are then read back. If
     * no data has loaded yet, the new layout stays in its inflated state until the running task's
     * onPostExecute fills it through the reassigned fields.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        saveCollapsedState();
        collapsedViews = SettingsProvider.getInstance().getStatsCollapsedViews();
        removeAllViews();
        initView();
        if (currentStatsData != null) {
            populateStatsView(currentStatsData);
            spinnerView.setVisibility(View.GONE);
            statsContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listens for the two actions only while attached, and loads once with the spinner showing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(SocialRequestHelper.STATS_AND_AWARDS_RESPONSE_RECEIVED_FROM_SERVER_ACTION);
        filter.addAction("com.mirivio.android.currentReadChangedAction");
        getContext().registerReceiver(mainReceiver, filter);

        refreshData(true);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; that case
     * is only logged, and the collapsed state is still saved.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            getContext().unregisterReceiver(mainReceiver);
        } catch (final IllegalArgumentException e) {
            Log.d(getClass().getName(), "Error unregistering receiver", e);
        }
        saveCollapsedState();
    }


    /**
     * Both actions lead to the same handleEvent; the action itself is only logged.
     */
    private BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.d(getClass().getName(), "stats view received intent with action: " + intent.getAction());
            handleEvent();
        }
    };

    /**
     * May be called from any thread; the work is posted to the activity's UI thread, where the
     * throttle fields and views are used.
     */
    public void handleEvent() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final long now = SystemClock.elapsedRealtime();
                // Throttle refreshes to at most one every 5 seconds
                if (now - prevEventProcessTime < 5000L) {
                    // For example, with the last refresh at 10000 ms and an event at 12000 ms, the
                    // delay is 5000 + 10000 - 12000 = 3000 ms, so the refresh runs five seconds
                    // after the previous one.
                    postDelayedEventProcess(now);
                } else {
                    refreshData(false);
                }
            }
        });
    }

    /**
     * Further events that arrive while a refresh is pending are dropped, since that refresh will
     * load the latest data anyway. The flag is cleared before refreshing so that later events can
     * schedule again.
     */
    private void postDelayedEventProcess(final long now) {
        if (!isDelayingEventProcess) {
            isDelayingEventProcess = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDelayingEventProcess = false;
                    refreshData(false);
                }
            }, 5000L + prevEventProcessTime - now);
        }
    }


    /**
     * The time is stamped when the load is requested, not when it finishes, so the five-second
     * window counts from the request. Each call submits a new task.
     */
    private void refreshData(final boolean showSpinner) {
        Log.d(getClass().getName(), "refreshing stats");
        prevEventProcessTime = SystemClock.elapsedRealtime();
        new RetrieveStatsDataTask(showSpinner).submit();
    }

    /**
     * Expects a list with at most one entry; an empty list hides the volume block and shows the
     * empty placeholder.
     */
    private void populateBookInfo(final List<Content> volumes) {
        if (!volumes.isEmpty()) {
            findViewById(R.id.stats_latest_volume).setVisibility(View.VISIBLE);
            findViewById(R.id.current_stats_latest_volume_progress_indicator_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.stats_latest_volume_empty).setVisibility(View.GONE);
            // Only the most recent volume is shown.
            final Content latestVolume = volumes.get(0);
            bookTitleView.setText(latestVolume.getTitle());
            String author = latestVolume.getAuthor();
            // A null or empty author is set as it is, without the content_by_author format, so no
            // bare "by" prefix appears.
            if (author == null || author.length() == 0) {
                bookAuthorView.setText(latestVolume.getAuthor());
            } else {
                bookAuthorView.setText(String.format(getContext().getString(R.string.content_by_author), latestVolume.getAuthor()));
            }
            // Magazines show no progress; the bar container and text become INVISIBLE, which keeps
            // their space in the layout.
            if (latestVolume.getType() == ContentType.Magazine) {
                findViewById(R.id.current_stats_latest_volume_progress_indicator_layout).setVisibility(View.GONE);
                bookProgressBarContainer.setVisibility(View.INVISIBLE);
                bookProgressView.setVisibility(View.INVISIBLE);
            } else {
                final LibraryItem libraryItem = contentProvider.getLibraryItem(latestVolume);
                // Progress is a fraction. For example, 0.426 becomes "43 % " followed by the
                // in-progress string through %.0f. A missing library item counts as 0 and shows
                // the not-opened text.
                final float progress = libraryItem != null ? (float) libraryItem.getProgress() : 0f;
                if (progress > 0) {
                    bookProgressBarContainer.setVisibility(View.VISIBLE);
                    bookProgressView.setText(String.format("%.0f %% %s", progress * 100, getContext().getString(R.string.in_progress)));
                } else {
                    bookProgressBarContainer.setVisibility(View.INVISIBLE);
                    bookProgressView.setText(getContext().getString(R.string.not_opened));
                }
                // The bar gets the value even when its container is hidden, so it is up to date
                // whenever it is shown again.
                bookProgressBar.setProgress(progress);
            }
            // The cover loads through the image provider (a sideloaded book from its saved image
            // file); a book without a cover leaves the view as it was. The click listener below
            // is set either way.
            if (latestVolume.getImageId() != null) {
                final ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(latestVolume.getImageId(), ImageType.TabOrTOC);
                final String imageSource = latestVolume.isSideloaded()
                        ? Application.getAppComponent().imageDirectory().getImageSavePath(imageConfig)
                        : imageConfig.getImageRequestURL();
                Application.getAppComponent().imageProvider().start(imageSource).load(bookCoverView)
                        .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(getClass().getName(), "Error loading image"));
            }
            // The tag records the id and type of the volume shown on the cover.
            final ViewTagObject tagObject = new ViewTagObject();
            tagObject.contentId = latestVolume.getId();
            tagObject.contentType = latestVolume.getType();
            bookCoverView.setTag(tagObject);
            
            bookCoverView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                	// The open runs through runIfStorageAvailable with the activity and the
                	// storage-full string; errors from loading the content go to
                	// RxHelper.errorAction.
                	UIHelper.INSTANCE.runIfStorageAvailable(new Runnable() {
						@Override
						public void run() {
							Application.getAppComponent().contentOpener().loadContent(activity, latestVolume, null)
									.subscribe(Functions.emptyConsumer(), RxHelper.errorAction(getClass().getName(), "error loading book"));
						}
					}, StatsView.this.activity, activity.getString(R.string.device_storage_full), false);
                    
                }
            });

            // Taps on the overlay image go to the cover's listener, so both open the same volume.
            bookCoverOverlayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    bookCoverView.performClick();
                }
            });
        } else {
            findViewById(R.id.stats_latest_volume).setVisibility(View.GONE);
            findViewById(R.id.current_stats_latest_volume_progress_indicator_layout).setVisibility(View.GONE);
            findViewById(R.id.stats_latest_volume_empty).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets every figure and colour again on each call, so a repopulated or re-inflated layout ends
     * up the same. Total time goes through setDateValue and in-progress time through setTimeValue,
     * both from minute counts, and awards show completed out of possible.
     */
    private void populateStats(final CalculatedStatsAggregate statsAggregate) {
        final Resources res = getResources();
        totalReadTimeView.setTextColour(res.getColor(R.color.stats_text_blue));
        totalReadTimeView.setDateValue(statsAggregate.getTotalMinutesRead());

        inProgressHoursReadView.setTimeValue(statsAggregate.getMinutesCurrentVolume());
        inProgressPagesTurnedView.setValue(statsAggregate.getPagesTurnedCurrentVolume());

        completedBooksView.setValue(statsAggregate.getNumBooksCompleted());
        completedBooksView.setTextColour(res.getColor(R.color.stats_completed_text));
        completedPagesTurnedView.setValue(statsAggregate.getNumPageTurns());
        completedPagesTurnedView.setTextColour(res.getColor(R.color.stats_completed_text));
        completedAwardsView.setValue(statsAggregate.getNumAwardsCompleted(), statsAggregate.getNumAwardsPossible());
        completedAwardsView.setTextColour(res.getColor(R.color.stats_completed_text));

        onAverageHoursPerBookView.setValue(statsAggregate.getHoursPerBook());
        onAverageHoursPerBookView.setTextColour(res.getColor(R.color.stats_onaverage_text));
        onAverageTimePerSession.setValue(statsAggregate.getMinutesPerSession());
        onAverageTimePerSession.setTextColour(res.getColor(R.color.stats_onaverage_text));
        onAveragePagesPerHourView.setValue(statsAggregate.getPagesPerHour());
        onAveragePagesPerHourView.setTextColour(res.getColor(R.color.stats_onaverage_text));
        onAveragePagesPerSession.setValue(statsAggregate.getPagesPerSession());
        onAveragePagesPerSession.setTextColour(res.getColor(R.color.stats_onaverage_text));
    }


    /**
     * Builds the mask from the live title states; addition equals a bitwise OR here because the
     * bits are distinct, so in progress and on average collapsed gives 2 + 8 = 10.
     */
    private void saveCollapsedState() {
        int collapsedViews = 0;

        if (totalReadTitle.isCollapsed()) {
            collapsedViews += TOTAL_READ_TIME_VIEW;
        }
        if (inProgressTitle.isCollapsed()) {
            collapsedViews += IN_PROGRESS_VIEW;
        }
        if (completedTitle.isCollapsed()) {
            collapsedViews += COMPLETED_VIEW;
        }
        if (onAverageTitle.isCollapsed()) {
            collapsedViews += ON_AVERAGE_VIEW;
        }

        SettingsProvider.getInstance().setStatsCollapsedViews(collapsedViews);
    }

    /**
     * Fills the book block first, then the numeric sections.
     */
    private void populateStatsView(final StatsData statsData) {
        populateBookInfo(statsData.volumes);
        populateStats(statsData.stats);
    }

    /**
     * createResult gathers the volume and the aggregate, and onPostExecute applies them to
     * whichever views are current at that moment.
     */
    private class RetrieveStatsDataTask extends AsyncResultTask<StatsData> {

        private boolean showSpinner;

        public RetrieveStatsDataTask(boolean showSpinner) {
            this.showSpinner = showSpinner;
        }

        @Override
        protected void onPreExecute() {
            // Only the load on attach hides the content behind the spinner; event-driven refreshes
            // keep the old figures visible until the new ones arrive.
            if (showSpinner) {
                spinnerView.setVisibility(View.VISIBLE);
                statsContentView.setVisibility(View.GONE);
            }
        }

        @Override
        protected StatsData createResult() {
            final StatsData statsData = new StatsData();
            final Content readingContent = contentProvider.getContentForReadingStats();
            // A null result from the provider becomes an empty list, so populateBookInfo shows the
            // empty state.
            statsData.volumes = readingContent == null ? Collections.<Content>emptyList() : Collections.singletonList(readingContent);
            Content latestContent = null;
            if (!statsData.volumes.isEmpty()) {
                latestContent = statsData.volumes.get(0);
            }
            // The aggregate is requested for the latest volume, or for null when there is none.
            statsData.stats = Application.getAppComponent().statsProvider().getCalculatedStatsAggregate(latestContent);
            return statsData;
        }

        @Override
        protected void onPostExecute(final StatsData result) {
            // Cached before populating so a later configuration change can reuse it.
            currentStatsData = result;
            populateStatsView(result);
            spinnerView.setVisibility(View.GONE);
            statsContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds one load's results: the volumes list, with at most one entry, and the aggregate
     * computed for it.
     */
    private class StatsData {

        List<Content> volumes;
        CalculatedStatsAggregate stats;
    }

    /**
     * Fixed page name used for tracking this screen.
     */
    public String getTrackingPageName() {
        return "/stats";
    }
}
