/*
 * Drives the content tab of the item details screen: it fills the header (covers, title, author,
 * series, ratings, audiobook and magazine metadata), the description, the user's own rating bar,
 * reviews, related reads and reading stats, and keeps them current as broadcasts, Rx streams and
 * background tasks report changes. onContentLoaded is the entry point; it stores the item in
 * mContent, which almost every other method and both loaders read, so it must run before anything
 * else touches the tab. A full load performs the one-time setup, while every call re-applies
 * section visibility, the button bar, the banners and the preview row. The collapsible header is
 * an inner AnimationController that is created only after the first layout pass, fed by a
 * ScrollTouchListener on the scroll view. onDestroyActivity unregisters the receiver and disposes
 * the subscriptions and image loads that the setup steps created.
 */
package com.mirivio.android.itemdetails;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.BookInfoFormatHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.bannerscontroller.BannersController;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.itemdetails.reading.stats.ItemDetailsReadingStatsBuilder;
import com.mirivio.android.itemdetails.reading.stats.ItemDetailsReadingStatsViewHolder;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.overdrive.OverDriveDataProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.reading.epub3.ImageViewer;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.reviews.ReviewsList;
import com.mirivio.android.ui.HorizontalContentListController;
import com.mirivio.android.ui.RatingBarWithFeedback;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

class ContentTabController {
    /**
     * Stays null until the first global layout after a full load, so the cover click handler and
     * onStopActivity both check for null before using it.
     */
    private AnimationController mAnimationController;
    /**
     * The item currently shown; replaced on each onContentLoaded. Whether it is a LibraryItem
     * decides the library-only features such as reading stats and the user's rating bar.
     */
    private ContentHolderInterface mContent;
    private HorizontalContentListController mRelatedReadsListController;
    /**
     * Both review views are created again on each reviews load and added to the reviews container;
     * mReviewView2 is only assigned when at least two reviews exist.
     */
    private ItemDetailReviewView mReviewView1;
    private ItemDetailReviewView mReviewView2;
    private final ItemDetailsActivity mActivity;
    /**
     * Handles three kinds of broadcast. Review posted or deleted reloads the reviews and relabels
     * the write-review buttons; the profile-loaded action refreshes banners and buttons only when
     * its membership-changed extra is true; last-read-date and archive actions refresh stats, the
     * preview row and buttons only when the ContentID extra equals the current item's id, so
     * broadcasts about other items are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Helper.equalsAny(action, "com.mirivio.android.ReviewDeletedAction", "com.mirivio.android.ReviewPostedAction")) {
                loadReviews();
                Review updatedReview = ReviewsProvider.getInstance().getUserReviewForVolume(mContent.getId());
                updateWriteReviewButtons(updatedReview);
            } else if ("com.mirivio.android.LOADED_USER_PROFILE".equals(action) && intent.getBooleanExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", false)) {
                mBannersController.update(mContent.getContent(), mScreen, -1);
                mButtonBarController.onContentLoaded(mContent.getContent());
            } else if (Helper.equalsAny(action, "com.mirivio.android.DateLastReadChanged", "com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction") && mContent.getId().equals(intent.getStringExtra("ContentID"))) {
                updateReadingStatsAndPreviewNowVisibility();
                mButtonBarController.onContentLoaded(mContent.getContent());
            }
        }
    };
    private final ConfigurationUpdater mConfigurationUpdater;
    private final ImageHelper mImageHelper;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final BookHelper mBookHelper;
    private final Analytics mAnalytics;
    private final UserProvider mUserProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final SubscriptionProvider mSubscriptionProvider;
    private final ImageProvider mImageProvider;
    private final ImageDirectory mImageDirectory;
    private final ReaderDateUtil mReaderDateUtil;
    private final Navigation mNavigation;
    private final DeviceUtil mDeviceUtil;
    private final DeviceFactory mDeviceFactory;
    private final EPubUtil mEPubUtil;
    private final LibrarySyncManager mLibrarySyncManager;
    private final ImageConfigFactory mImageConfigFactory;
    private final PriceProvider mPriceProvider;
    private final ContentRatingAnalyticsEventFactory mContentRatingAnalyticsEventFactory;
    /**
     * Read once at construction and never refreshed, so the tablet checks in the layout-width and
     * review-orientation code use the value from when the controller was built.
     */
    private final boolean isTabletDevice;
    private final ContentTabViewHolder mContentTabViewHolder;
    private final RelatedReadingProvider mRelatedReadingProvider;
    private final UrlConfigurationProvider mUrlConfigurationProvider;
    private final GA4Analytics mGA4Analytics;
    private final ButtonBarController mButtonBarController;
    private final BannersController mBannersController;
    private final ItemDetailsReadingStatsBuilder mReadingStatsBuilder;
    private final Context mContext;
    /**
     * Set when the user changes the rating bar by hand; survives recreation through
     * onSaveInstanceState and onRestoreInstanceState, and decides whether setupMyRatingBar
     * re-enables a bar that already shows a stored rating.
     */
    private boolean userRatedContentThisSession;
    /**
     * Stays null until setScreen is called; passed to every banner update.
     */
    private String mScreen;
    /**
     * When true, the header opens expanded and then animates to collapsed shortly after the first
     * layout; setShouldPlayAnimationOnOpen must be called before that layout pass to have any
     * effect.
     */
    private boolean mShouldPlayAnimationOnOpen = true;

    /**
     * Each SerialDisposable disposes its previous subscription when a new one is set, so repeated
     * onContentLoaded calls replace rather than stack the download, subscription-status and
     * configuration streams.
     */
    private final SerialDisposable mDownloadStatusDisposable = new SerialDisposable();
    private final SerialDisposable mSubscriptionStatusSubscription = new SerialDisposable();
    private final SerialDisposable mFeatureConfigurationSubscription = new SerialDisposable();

    /**
     * Collects every cover and background image load; disposed once in onDestroyActivity, which
     * also cancels loads still in flight.
     */
    private final CompositeDisposable mBitmapDisposable = new CompositeDisposable();

    /**
     * Stores the collaborators, builds the button bar, banners and reading-stats helpers over the
     * view holder's views, and sizes the content container; no content is shown until
     * onContentLoaded runs.
     */
    ContentTabController(ItemDetailsActivity activity,
                                 ConfigurationUpdater configurationUpdater,
                                 String screen,
                                 AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
                                 TimeLeftTextProvider timeLeftTextProvider,
                                 ProgressTextProvider progressTextProvider,
                                 ImageHelper imageHelper,
                                 DownloadStatusPublisher downloadStatusPublisher,
                                 BookHelper bookHelper,
                                 Analytics analytics,
                                 UserProvider userProvider,
                                 EntitlementsProvider entitlementsProvider,
                                 SubscriptionProvider subscriptionProvider,
                                 ImageProvider imageProvider,
                                 ImageDirectory imageDirectory,
                                 ReaderDateUtil readerDateUtil,
                                 Navigation navigation,
                                 DeviceUtil deviceUtil,
                                 DeviceFactory deviceFactory,
                                 EPubUtil epubUtil,
                                 LibrarySyncManager librarySyncManager,
                                 ImageConfigFactory imageConfigFactory,
                                 SaxLiveContentProvider saxLiveContentProvider,
                                 PriceProvider priceProvider,
                                 ContentTabViewHolder contentTabViewHolder,
                                 RelatedReadingProvider relatedReadingProvider,
                                 ContentRatingAnalyticsEventFactory contentRatingAnalyticsEventFactory,
                                 UrlConfigurationProvider urlConfigurationProvider,
                                 GA4Analytics ga4Analytics) {

        mActivity = activity;
        mConfigurationUpdater = configurationUpdater;
        mImageHelper = imageHelper;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
        mUserProvider = userProvider;
        mEntitlementsProvider = entitlementsProvider;
        mSubscriptionProvider = subscriptionProvider;
        mImageProvider = imageProvider;
        mImageDirectory = imageDirectory;
        mReaderDateUtil = readerDateUtil;
        mNavigation = navigation;
        mDeviceUtil = deviceUtil;
        mDeviceFactory = deviceFactory;
        mEPubUtil = epubUtil;
        mLibrarySyncManager = librarySyncManager;
        mImageConfigFactory = imageConfigFactory;
        mPriceProvider = priceProvider;
        mContentRatingAnalyticsEventFactory = contentRatingAnalyticsEventFactory;
        isTabletDevice = deviceUtil.isTabletDevice();
        mContentTabViewHolder = contentTabViewHolder;
        mRelatedReadingProvider = relatedReadingProvider;
        mUrlConfigurationProvider = urlConfigurationProvider;
        mGA4Analytics = ga4Analytics;

        mButtonBarController = new ButtonBarController(activity, screen, contentTabViewHolder.layoutBinding);
        mBannersController = new BannersController(activity, contentTabViewHolder.getLayout(), priceProvider);
        ItemDetailsReadingStatsViewHolder readingStatsViewHolder = new ItemDetailsReadingStatsViewHolder(contentTabViewHolder.mReadingStatsContainer);
        // The stats builder owns the view holder built just above and is released in
        // onDestroyActivity.
        mReadingStatsBuilder = new ItemDetailsReadingStatsBuilder(audioPlayerServiceStatePublisher, timeLeftTextProvider, progressTextProvider, saxLiveContentProvider, readingStatsViewHolder);

        Resources resources = mActivity.getResources();
        // Only a tablet in landscape can cap the width. For example, with a 1280 px window and a
        // 900 px capped dimension the container is set to 900 px and no background is painted;
        // with a window no wider than the cap, or on any phone, the layout stays full width and
        // gets the white background.
        boolean isLargeTablet = isTabletDevice && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Zero is only a placeholder for the non-tablet case; the check below short-circuits on
        // isLargeTablet before comparing against it.
        int maxWidth = isLargeTablet ? resources.getDimensionPixelSize(R.dimen.item_details_details_tab_content_width) : 0;
        if (isLargeTablet && mDeviceFactory.getWindowWidth() > maxWidth) {
            ViewGroup.LayoutParams layoutParams = mContentTabViewHolder.mContentContainer.getLayoutParams();
            layoutParams.width = maxWidth;
        } else {
            // Full-width layout gets an opaque background
            contentTabViewHolder.getLayout().setBackgroundColor(resources.getColor(R.color.white));
        }
        // The same activity is kept as mContext for resources, receivers, inflation and starting
        // activities.
        mContext = activity;
    }

    public void setScreen(String screenName) {
        mScreen = screenName;
    }

    public View getView() {
        return mContentTabViewHolder.getLayout();
    }

    /**
     * With isFullLoad false only the steps after the if block run, which re-evaluate visibility
     * and refresh buttons, banners and the preview row for the new mContent without rebuilding
     * text, images, reviews, listeners or the animation.
     */
    void onContentLoaded(ContentHolderInterface content, boolean isFullLoad) {
        mContent = content;
        if (isFullLoad) {
            // Registers the one-shot layout listener before the header views are filled, so the
            // animation controller measures the header once the filled layout has been laid out.
            prepareAnimation();
            fillBackground();
            fillBookCover();
            setTitleText();
            mContentTabViewHolder.mHeaderRatingBar.setRating(content.getContent().getRating());
            setupNumRatings();
            setAuthorText();
            setSeriesText();
            setupDescription();
            setupWriteReviewButtons();
            setupMyRatingBar();
            loadReviews();
            setupRelatedReads();
            setupReadingStats();
            setupMagazineMetadata();
            // Registers the receiver and starts the subscription-status stream; each later full
            // load registers again.
            registerReceiver();
            setupDownloadListener();
            setupAudiobookMetadata();
            setupPublisherCompensation();
        }
        // The steps from here run on every call, full or not, and rely on mContent having just
        // been set.
        handleSectionsVisibility();
        subscribeToConfigurationChanges();
        mButtonBarController.onContentLoaded(content);
        mBannersController.update(content, mScreen, -1);
        setupPreviewNowOrOverDrive();
    }

    /**
     * Subscribes to download events for the current item on the main thread, buffering bursts and
     * keeping only completed events; each completion first re-applies section visibility and then
     * repopulates the reading stats, so the stats container is visible before it is filled.
     */
    private void setupDownloadListener() {
        mDownloadStatusDisposable.set(mDownloadStatusPublisher.getAndObserve(mContent.getContent())
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(DownloadEvent::isComplete)
                        .doOnNext(event -> handleSectionsVisibility())
                        .subscribe(event -> setupReadingStats(),
                                RxHelper.errorAction(getClass().getSimpleName(), "Error listening to download status updates")));
    }

    /**
     * Chooses between two uses of the same row: when expiration info applies, it shows a
     * non-clickable expiry line without the play icon in normal weight; otherwise it shows the
     * preview or sample label in bold and a click opens the instant preview. Visibility of the row
     * itself is decided in updateReadingStatsAndPreviewNowVisibility.
     */
    private void setupPreviewNowOrOverDrive() {
        OverDriveDataProvider overDriveDataProvider = OverDriveDataProvider.INSTANCE;
        if (overDriveDataProvider.shouldShowExpirationInfo(mContent)) {
            mContentTabViewHolder.mPreviewNowPlayIcon.setVisibility(View.GONE);
            // The label is built as the loan-service string, a vertical bar and the expiry text,
            // then upper-cased as a whole.
            String overDriveText = Application.getContext().getString(R.string.overdrive) + " | " + overDriveDataProvider.getExpiresInText(mContent);
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setText(overDriveText.toUpperCase());
            Typeface currentTypeFace = mContentTabViewHolder.mPreviewNowOrOverDriveText.getTypeface();
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setTypeface(currentTypeFace, Typeface.NORMAL);
            // Clearing the listener matters because an earlier call may have installed the preview
            // listener on the same container.
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setOnClickListener(null);
        } else {
            setupPreviewNowOrPlaySample();
            Typeface currentTypeFace = mContentTabViewHolder.mPreviewNowOrOverDriveText.getTypeface();
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setTypeface(currentTypeFace, Typeface.BOLD);
            // The tap is tracked in both analytics systems before the preview opens with a loading
            // screen, using the item's id, type and image id read at click time.
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setOnClickListener(view -> {
                mAnalytics.trackInstantPreviewViewed(mContent.getId(), mContent.getContent().getType());
                mGA4Analytics.trackInstantPreviewViewed(mContent.getId(), mContent.getContent().getType());
                mBookHelper.openInstantPreviewWithLoadingScreen(mActivity, mContent.getId(),
                        mContent.getContent().getType(), mContent.getContent().getImageId(), Origin.ITEM_DETAILS);
            });
        }
    }

    /**
     * The icon is a two-level drawable built from the preview and play resources: volumes get
     * level 0 with the preview label and audiobooks level 1 with the play-sample label. Any other
     * content type leaves the icon visible but the text and drawable level unchanged.
     */
    private void setupPreviewNowOrPlaySample() {
        mContentTabViewHolder.mPreviewNowPlayIcon.setVisibility(View.VISIBLE);
        Drawable drawable = mImageHelper.getLevelListDrawable(mActivity, R.drawable.preview_icon_small, R.drawable.play_arrow_small);
        mContentTabViewHolder.mPreviewNowPlayIcon.setBackground(drawable);

        ContentType contentType = mContent.getContent().getType();
        if (contentType == ContentType.Volume) {
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setText(R.string.preview_now);
            drawable.setLevel(0);
        } else if (contentType == ContentType.Audiobook) {
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setText(R.string.audiobook_play_sample);
            drawable.setLevel(1);
        }
    }

    private void setupAudiobookMetadata() {
        if (mContent.getContent().getType() == ContentType.Audiobook) {
            Audiobook audiobook = (Audiobook) mContent.getContent();
            // A missing duration becomes -1 seconds, which converts to -1000 ms; a known duration
            // of 3600 s becomes 3,600,000 ms before it is formatted.
            int duration = audiobook.getDuration() == null ? -1 : audiobook.getDuration();
            long narratedDurationMillis = TimeUnit.SECONDS.toMillis(duration);
            String readingTimeText = mReaderDateUtil.getAudiobookTotalTimeText(narratedDurationMillis);
            // A null abridged flag counts as unabridged, so only an explicit true selects the
            // abridged label.
            int abridgedUnabridgedStrId = (audiobook.getIsAbridged() != null && audiobook.getIsAbridged())
                    ? R.string.information_page_abridged_length : R.string.information_page_unabridged_length;

            // When the formatter returns an empty string only the abridged or unabridged label is
            // shown; otherwise the label, a bar separator and the time text are joined, such as
            // "Unabridged | " followed by the length.
            CharSequence formattedText = StringUtil.isEmpty(readingTimeText) ? mActivity.getString(abridgedUnabridgedStrId) :
                    TextUtils.concat(mActivity.getString(abridgedUnabridgedStrId),
                            " | ", readingTimeText);

            mContentTabViewHolder.mIsAbridgedAndLength.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mIsAbridgedAndLength.setText(formattedText);

            BookInfoFormatHelper.INSTANCE.fillNarratorText(audiobook, mContentTabViewHolder.mNarratorTextView, mActivity);

            mContentTabViewHolder.mAudiobookIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called at full load and after each completed download; it does nothing unless the progress
     * conditions in shouldShowProgressText all hold, so magazines and non-library items never
     * populate stats.
     */
    private void setupReadingStats() {
        if (!shouldShowProgressText()) {
            return;
        }

        mReadingStatsBuilder.populate(mContent);
    }

    /**
     * Magazines reuse the reading-stats container's progress and time-remaining text views to show
     * the issue number and the title, and mirror the same data into the collapsed metadata
     * container used while the header is collapsed.
     */
    private void setupMagazineMetadata() {
        if (mContent.getContent().getType() != ContentType.Magazine) {
            return;
        }

        Magazine magazine = (Magazine) mContent.getContent();

        TextView magazineIssueNumber = mContentTabViewHolder.mReadingStatsContainer.findViewById(R.id.progress_text);
        View magazineReadingDivider = mContentTabViewHolder.mReadingStatsContainer.findViewById(R.id.divider);
        setIssueNumber(magazineIssueNumber, magazine.getIssueNumber(), magazineReadingDivider);

        TextView magazineIssueNumberCollapsed = mContentTabViewHolder.mMagazineMetadataContainerCollapsed.findViewById(R.id.magazine_issue_number_collapsed);
        View magazineReadingDividerCollapsed = mContentTabViewHolder.mMagazineMetadataContainerCollapsed.findViewById(R.id.magazine_divider_collapsed);
        setIssueNumber(magazineIssueNumberCollapsed, magazine.getIssueNumber(), magazineReadingDividerCollapsed);

        String title = magazine.getTitle();
        // An empty title hides both dividers, so the issue number is not followed by a separator
        // with nothing after it.
        if (!TextUtils.isEmpty(title)) {
            TextView magazineTitle = mContentTabViewHolder.mReadingStatsContainer.findViewById(R.id.time_remaining_text);
            magazineTitle.setText(title);

            TextView magazineTitleCollapsed = mContentTabViewHolder.mMagazineMetadataContainerCollapsed
                    .findViewById(R.id.magazine_publication_date_collapsed);
            magazineTitleCollapsed.setText(title);
        } else {
            magazineReadingDivider.setVisibility(View.GONE);
            magazineReadingDividerCollapsed.setVisibility(View.GONE);
        }
    }

    /**
     * Any issue number of zero or more is shown with the formatted issue string; a negative number
     * hides both the text view and its divider.
     */
    private void setIssueNumber(TextView issueNumberTextView, int issueNumber, View divider) {
        if (issueNumber >= 0) {
            Resources resources = issueNumberTextView.getResources();
            issueNumberTextView.setText(resources.getString(R.string.issue_number_x, issueNumber));
        } else {
            issueNumberTextView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a carousel over the given container whose items open an information page: anonymous
     * users get the new-user flow page, signed-in users the store page, each tagged with the
     * library-detail page URL and the given origin.
     */
    private HorizontalContentListController setupCarousel(final LinearLayout container, final Origin origin) {
        HorizontalContentListController controller = new HorizontalContentListController(container, mActivity) {
            @Override
            protected View.OnClickListener createContentClickListener(final Content content) {
                return view -> {
                    if (mUserProvider.isAnonymousUser()) {
                        mNavigation.goToInformationPageForNewFTE(ContentTabController.this.mActivity, content.getId(), content.getType(),
                                content.getCrossRevisionId(), AnalyticsPageView.LIBRARY_DETAIL.getUrl(), origin);
                    } else {
                        mNavigation.goToStoreInformationPage(ContentTabController.this.mActivity, content, content.getId(), content.getType(),
                                content.getCrossRevisionId(), -1, AnalyticsPageView.LIBRARY_DETAIL.getUrl(), origin);
                    }
                };
            }

            @Override
            protected int getContainerWidth() {
                // The carousel width is the window width minus the side padding on both sides; for
                // a 1080 px window with 48 px padding it is 984 px.
                return mDeviceFactory.getWindowWidth() - 2 * container.getResources().getDimensionPixelSize(R.dimen.item_details_side_padding);
            }
        };
        controller.setMaxCoverWidth(container.getResources().getDimensionPixelSize(R.dimen.item_details_related_reads_max_cover_width));
        // Audiobook covers use their own height-to-width ratio from resources; other types keep
        // the controller's default.
        if (mContent.getContent().getType() == ContentType.Audiobook) {
            controller.setCoverHeightRatio(UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio));
        }
        return controller;
    }

    /**
     * Besides the skip rules in the comment below, this only builds the carousel and starts
     * loading; the spinner, empty state and more button are settled when the loader finishes.
     */
    private void setupRelatedReads() {
        // Related reads are skipped for child users, non-Kobo content and magazines
        if (mUserProvider.isUserChild() || mContent.getContent().getContentOrigin() != ContentOrigin.KOBO || mContent.getContent().getType() == ContentType.Magazine)
            return;

        mRelatedReadsListController = setupCarousel(mContentTabViewHolder.mRelatedReadsContainer, Origin.RELATED_READS);
        // The loader holds only a weak reference to this controller, so it does not keep a
        // destroyed screen alive while the request runs.
        new RelatedReadsLoader(this).submit();
        // In demo mode the more button only shows an error toast; otherwise it opens the full
        // related-reading list for the current item.
        mContentTabViewHolder.mRelatedReadsMoreButton.setOnClickListener(view -> {
            if (mDeviceFactory.isDemoModeEnabled()) {
                UIHelper.INSTANCE.showMessageToast(R.string.demo_mode_error_toast);
            } else {
                mNavigation.goToRelatedReadingActivity(mActivity, mContent.getId(), mContent.getContent().getCrossRevisionId(),
                        mContext.getResources().getString(R.string.related_reads));
            }
        });
    }

    /**
     * The receiver is registered as not exported, so only broadcasts from within the app reach it.
     * The review actions are added only when reviews are allowed, which is why the review branch
     * of the receiver can only fire in that case.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.LOADED_USER_PROFILE");
        filter.addAction("com.mirivio.android.BookAddedToLibrary");
        filter.addAction("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction");
        filter.addAction("com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction");
        filter.addAction("com.mirivio.android.DateLastReadChanged");
        if (ReviewHelper.INSTANCE.allowReviewAction()) {
            filter.addAction("com.mirivio.android.ReviewPostedAction");
            filter.addAction("com.mirivio.android.ReviewDeletedAction");
        }
        ContextCompat.registerReceiver(mContext, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        subscribeToSubscriptionStatusChanges();
    }

    /**
     * Starts a library sync when one is needed and reacts only to subscription-holding events,
     * refreshing the button bar and banners for the current content on each one; errors are logged
     * instead of ending the screen.
     */
    private void subscribeToSubscriptionStatusChanges() {
        mSubscriptionStatusSubscription.set(mLibrarySyncManager.doLibrarySyncIfNeeded()
                        .filter(event -> event instanceof SubscriptionHoldingEvent)
                        .subscribe(
                                event -> {
                                    mButtonBarController.onContentLoaded(mContent.getContent());
                                    mBannersController.update(mContent.getContent(), mScreen, -1);
                                },
                                RxHelper.errorAction(ContentTabController.class.getSimpleName(), "Error while updating content")
                        )
        );
    }

    /**
     * Runs on every onContentLoaded; the serial disposable drops the previous subscription, and
     * only events reporting a subscription configuration change refresh banners and buttons.
     */
    private void subscribeToConfigurationChanges() {
        mFeatureConfigurationSubscription.set(mConfigurationUpdater.observeEvents()
                        .filter(ConfigurationUpdateEvent::didSubscriptionConfigurationChange)
                        .subscribe(
                                event -> {
                                    mBannersController.update(mContent.getContent(), mScreen, -1);
                                    mButtonBarController.onContentLoaded(mContent.getContent());
                                },
                                RxHelper.errorAction(ContentTabController.class.getSimpleName(), "Error while updating configuration")
                        )
        );
    }

    /**
     * Each rule only hides sections, so a section hidden by an earlier call is not shown again
     * here; the only views this method can make visible are the reading stats, the preview row
     * and, for magazines, the collapsed metadata.
     */
    private void handleSectionsVisibility() {
        if (mContent.getContent().getContentOrigin() == ContentOrigin.INTERNET_ARCHIVE) {
            mContentTabViewHolder.mMyRatingContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mRelatedReadsSection.setVisibility(View.GONE);
        }
        if (mContent.getContent().getContentOrigin() == ContentOrigin.SIDE_LOADED) {
            mContentTabViewHolder.mRelatedReadsSection.setVisibility(View.GONE);
        }
        if (!mContent.getContent().canBeRated()) {
            mContentTabViewHolder.mMyRatingContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mReviewsContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mReviewsHeadingSection.setVisibility(View.GONE);
            mContentTabViewHolder.mHeaderRatingBar.setVisibility(View.GONE);
            mContentTabViewHolder.mNumRatings.setVisibility(View.GONE);
        }
        if (mUserProvider.isUserChild()) {
            mContentTabViewHolder.mReviewsContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mReviewsHeadingSection.setVisibility(View.GONE);
            mContentTabViewHolder.mRelatedReadsSection.setVisibility(View.GONE);
        }

        // Runs before the magazine block so that block can override its result: magazines never
        // qualify for progress text, so this step hides the stats container and the magazine block
        // shows it again.
        updateReadingStatsAndPreviewNowVisibility();

        if (mContent.getContent().getType() == ContentType.Magazine) {
            mContentTabViewHolder.mRelatedReadsSection.setVisibility(View.GONE);
            mContentTabViewHolder.mReadingStatsContainer.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mMagazineMetadataContainerCollapsed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stats win over the preview row: library items being read show stats and hide the preview;
     * otherwise the preview row appears when a preview or expiry line applies, and neither shows
     * in the remaining case. The tax-rule flag then hides the preview row regardless of the
     * earlier choice.
     */
    private void updateReadingStatsAndPreviewNowVisibility() {
        boolean showProgressText = shouldShowProgressText();

        if (showProgressText) {
            mContentTabViewHolder.mReadingStatsContainer.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setVisibility(View.GONE);
        } else if (shouldShowPreviewNowOrOverDrive()) {
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mReadingStatsContainer.setVisibility(View.GONE);
        } else {
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mReadingStatsContainer.setVisibility(View.GONE);
        }

        if (mDeviceFactory.shouldEnableGoogleTaxRules()) {
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setVisibility(View.GONE);
        }
    }

    /**
     * True only for a non-magazine LibraryItem that is not a preview, is being read, is in the
     * library, has no expiry info and belongs to a signed-in user; any item that is not a
     * LibraryItem fails every library check and returns false.
     */
    private boolean shouldShowProgressText() {
        boolean isNotMagazine = mContent.getContent().getType() != ContentType.Magazine;
        boolean isLibraryContent = mContent instanceof LibraryItem;
        boolean isNotPreview = isLibraryContent && !((LibraryItem) mContent).isPreview();
        boolean isLibraryItemReading = isLibraryContent && ((LibraryItem) mContent).getReadingStatus().isReading();
        boolean loggedIn = !mUserProvider.isAnonymousUser();
        boolean isNotOverDrive = !OverDriveDataProvider.INSTANCE.shouldShowExpirationInfo(mContent);
        boolean inLibrary = isLibraryContent && ((LibraryItem) mContent).isInLibrary();
        return isNotMagazine
                && isNotPreview
                && isLibraryItemReading
                && loggedIn
                && isNotOverDrive && inLibrary;
    }

    private boolean shouldShowPreviewNowOrOverDrive() {
        return canShowPreview() || OverDriveDataProvider.INSTANCE.shouldShowExpirationInfo(mContent);
    }

    /**
     * A preview is offered for volumes that support instant preview and for all audiobooks, but
     * only to signed-in users, for items that are not free, and when the user neither has the item
     * in the library nor holds a full or equivalent entitlement.
     */
    private boolean canShowPreview() {
        ContentType contentType = mContent.getContent().getType();
        boolean isPreviewableVolume = contentType == ContentType.Volume && mEPubUtil.supportsInstantPreview(mContent.getContent());
        boolean isPreviewableAudiobook = contentType == ContentType.Audiobook;
        return (isPreviewableVolume || isPreviewableAudiobook)
                && !mUserProvider.isAnonymousUser()
                && !mPriceProvider.isFree(mContent.getId())
                && !inLibraryOrFull();
    }

    /**
     * No entitlement for the id means false, which keeps the preview available.
     */
    private boolean inLibraryOrFull() {
        ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(mContent.getId());
        return entitlement != null
               && (entitlement.isInLibrary(mSubscriptionProvider)
                   || entitlement.isFullOrEquivalent());
    }

    private boolean shouldShowWriteReviewButton() {
        return ReviewHelper.INSTANCE.allowReviewAction() && mContent.getContent().canBeRated();
    }

    /**
     * The personal rating bar needs a rateable item that the entitlements provider reports as in
     * the library and that is a non-preview LibraryItem.
     */
    private boolean shouldShowMyRatingBar() {
        return mContent.getContent().canBeRated() && mEntitlementsProvider.isInLibrary(mContent.getId()) &&
                mContent instanceof LibraryItem && !((LibraryItem) mContent).isPreview();
    }

    /**
     * Phones show the saved state through a separate rated indicator view, tablets through the
     * bar's own indicator text placed after the stars. The bar is disabled while the stored rating
     * loads in the background, and the listener is installed straight away, before that load
     * finishes.
     */
    private void setupMyRatingBar() {
        if (!shouldShowMyRatingBar()) {
            mContentTabViewHolder.mMyRatingContainer.setVisibility(View.GONE);
            return;
        }

        if (mDeviceUtil.isPhoneDevice()) {
            mContentTabViewHolder.mMyRatingBar.setShowSavedIndicator(false);
            mContentTabViewHolder.mMyRatingBar.setNewRatedIndicator(mContentTabViewHolder.mMyRatingRatedIndicator);
        } else {
            mContentTabViewHolder.mMyRatingBar.setRatedIndicatorTextAppearance(R.style.ItemDetailsMyRatingBarRatedIndicator);
            mContentTabViewHolder.mMyRatingBar.setDistanceBetweenStarsAndRatedIndicator(mContext.getResources().getDimensionPixelSize(R.dimen.item_details_my_rating_bar_rated_indicator_left_padding));
        }
        mContentTabViewHolder.mMyRatingBar.setShowRateSuggestion(false);

        (new AsyncResultTask<Integer>() {
            protected void onPreExecute() {
                mContentTabViewHolder.mMyRatingBar.setEnabled(false);
            }

            protected Integer createResult() {
                return ReviewHelper.INSTANCE.getUserRatingForContent(mContent.getId());
            }

            // A stored rating above zero is displayed and, on phones, replaces the title with the
            // rated indicator; the bar is re-enabled only if the user already rated during this
            // session, so a rating stored earlier leaves it disabled. Zero or less means no stored
            // rating and enables the bar.
            protected void onPostExecute(Integer result) {
                if (result > 0) {
                    if (userRatedContentThisSession) {
                        mContentTabViewHolder.mMyRatingBar.setEnabled(true);
                    }
                    if (mDeviceUtil.isPhoneDevice()) {
                        mContentTabViewHolder.mMyRatingRatedIndicator.setVisibility(View.VISIBLE);
                        mContentTabViewHolder.mMyRatingBarTitle.setVisibility(View.GONE);
                    }
                    mContentTabViewHolder.mMyRatingBar.setRating(0, result);
                } else {
                    mContentTabViewHolder.mMyRatingBar.setEnabled(true);
                }
            }
        }).submit();

        mContentTabViewHolder.mMyRatingBar.setListener(new RatingBarWithFeedback.RatingChangeListener() {

            // Only changes made by the user are saved and tracked; the programmatic setRating from
            // the load above is ignored here.
            public void onRatingChanged(int rating, boolean byUser) {
                if (byUser) {
                    if (mDeviceUtil.isPhoneDevice()) {
                        mContentTabViewHolder.mMyRatingRatedIndicator.setVisibility(View.VISIBLE);
                        mContentTabViewHolder.mMyRatingBarTitle.setVisibility(View.GONE);
                    }
                    // Setting this flag before saving makes a later reload of the bar keep it
                    // enabled.
                    userRatedContentThisSession = true;
                    ReviewHelper.INSTANCE.saveRating(null, rating, mContent.getId(), false);
                    mAnalytics.trackRateBook(mContentRatingAnalyticsEventFactory.createRateBookFromItemDetailsEvent(),
                            mContent.getId(),
                            mContent.getContent().getTitle(),
                            rating,
                            mContent.getContent().getType(),
                            mActivity.getTrackingPageName());
                    mGA4Analytics.trackRateBookItemDetails(
                            mContent.getId(),
                            mContent.getContent().getTitle(),
                            mContent.getContent().getType(),
                            rating);

                }
            }

            // Every rating value is accepted.
            public boolean allowRatingChange(int rating) {
                return true;
            }
        });
    }

    /**
     * The editor gets the user's review as looked up at click time. Both buttons share the
     * listener.
     */
    private void setupWriteReviewButtons() {
        if (shouldShowWriteReviewButton()) {
            // The button labels reflect the user's review at setup time; the receiver relabels
            // them when a review is posted or deleted.
            final Review userReview = ReviewsProvider.getInstance().getUserReviewForVolume(mContent.getId());
            updateWriteReviewButtons(userReview);

            View.OnClickListener writeReviewOnClickListener = view -> {
                ContentType contentType = mContent.getContent().getType();
                Review currentUserReview = ReviewsProvider.getInstance().getUserReviewForVolume(mContent.getId());
                ReviewHelper.INSTANCE.startWriteReview(mActivity, mContent.getId(), contentType, currentUserReview, false);
            };
            mContentTabViewHolder.mWriteReviewButton.setOnClickListener(writeReviewOnClickListener);
            mContentTabViewHolder.mWriteReviewButton2.setOnClickListener(writeReviewOnClickListener);
        } else {
            mContentTabViewHolder.mWriteReviewButton.setVisibility(View.GONE);
            mContentTabViewHolder.mWriteReviewButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Only a non-null review changes the labels, to the my-review text; a null review leaves
     * whatever text the buttons already have.
     */
    private void updateWriteReviewButtons(Review userReview) {
        if (userReview != null) {
            mContentTabViewHolder.mWriteReviewButton.setText(R.string.my_review_button_text);
            mContentTabViewHolder.mWriteReviewButton2.setText(R.string.my_review_button_text);
        }
    }

    /**
     * Child users get no reviews at all; for others the loader refreshes and fetches in the
     * background and then fills the count, title and list.
     */
    private void loadReviews() {
        if (mUserProvider.isUserChild())
            return;

        final String volumeID = mContent.getId();

        new ReviewsLoader(volumeID, this).submit();
    }

    /**
     * Runs at full load and again after each reviews load; the count and header stars are only
     * updated when the item can be rated and has at least one rating, otherwise the count is
     * hidden.
     */
    private void setupNumRatings() {
        int numRatings = mContent.getContent().getNumRatings();
        boolean hasValidRatings = mContent.getContent().canBeRated() && numRatings > 0;

        if (hasValidRatings) {
            mContentTabViewHolder.mNumRatings.setText(mContext.getResources().getString(R.string.num_ratings, numRatings));
            mContentTabViewHolder.mNumRatings.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mHeaderRatingBar.setRating(mContent.getContent().getRating());
        } else {
            mContentTabViewHolder.mNumRatings.setVisibility(View.GONE);
        }
    }

    /**
     * Two or more reviews show the first two, one review shows a single view, and none shows the
     * empty-state text, whose wording depends on whether the user may write reviews. The read-all
     * button is hidden only in the empty case and shown only for more than two reviews; with five
     * reviews, two are shown and the button opens the list with a count of five.
     */
    private void setupReviews(final List<Review> reviews) {
        mContentTabViewHolder.mReviewsListEmptyState.setVisibility(View.GONE);

        if(reviews.size() > 1) {
            mContentTabViewHolder.mReviewsContainer.removeAllViews();
            mReviewView1 = new ItemDetailReviewView(mContext);
            mReviewView2 = new ItemDetailReviewView(mContext);
            mReviewView1.init(reviews.get(0));
            mReviewView2.init(reviews.get(1));

            // This call is what adds both review views to the container, in the layout that suits
            // the device and orientation.
            handleOrientation();

            mReviewView1.setTopMargin(R.dimen.item_details_review_star_margin_top);
            mReviewView2.setTopMargin(R.dimen.item_details_review_star_margin_top);

        } else if(reviews.size() == 1){
            mContentTabViewHolder.mReviewsContainer.removeAllViews();
            mReviewView1 = new ItemDetailReviewView(mContext);
            mReviewView1.init(reviews.get(0));
            mContentTabViewHolder.mReviewsContainer.addView(mReviewView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mReviewView1.setTopMargin(R.dimen.item_details_review_star_margin_top);
        } else {
            mContentTabViewHolder.mReviewsContainer.removeAllViews();
            mContentTabViewHolder.mReadAllReviewsButton.setVisibility(View.GONE);
            if(!shouldShowWriteReviewButton()){
                mContentTabViewHolder.mReviewsListEmptyState.setText(R.string.reviews_list_empty_state_anonymous_text);
            } else {
                mContentTabViewHolder.mReviewsListEmptyState.setText(R.string.reviews_list_empty_state_text);
            }
            mContentTabViewHolder.mReviewsListEmptyState.setVisibility(View.VISIBLE);
        }

        if (reviews.size() > 2) {
            View.OnClickListener listener = view -> showReviewsPage(mContent.getContent(), reviews.size());
            mContentTabViewHolder.mReadAllReviewsButton.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mReadAllReviewsButton.setOnClickListener(listener);
        }
    }

    /**
     * Tablets in landscape place the two reviews side by side with equal weight and an inflated
     * spacer between them, swapping each view's divider for the shared one; every other case
     * stacks them vertically at full width.
     */
    private void handleOrientation(){
        if(isTabletDevice && mDeviceUtil.isLandscape()) {
            mContentTabViewHolder.mReviewsContainer.setOrientation(LinearLayout.HORIZONTAL);
            mReviewView1.setShowDivider(false);
            mReviewView2.setShowDivider(false);
            mContentTabViewHolder.mCommonDividerHolder.setVisibility(View.VISIBLE);
            View centerView = LayoutInflater.from(mContext)
                    .inflate(R.layout.reviews_container_inner_padding, mContentTabViewHolder.mReviewsContainer, false);

            LinearLayout.LayoutParams reviewLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            mContentTabViewHolder.mReviewsContainer.addView(mReviewView1, reviewLayoutParams);
            mContentTabViewHolder.mReviewsContainer.addView(centerView);
            mContentTabViewHolder.mReviewsContainer.addView(mReviewView2, reviewLayoutParams);
        } else {
            mContentTabViewHolder.mReviewsContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams reviewLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mContentTabViewHolder.mReviewsContainer.addView(mReviewView1, reviewLayoutParams);
            mContentTabViewHolder.mReviewsContainer.addView(mReviewView2, reviewLayoutParams);
        }
    }

    private void setupReviewsTitle(final List<Review> reviews) {
        mContentTabViewHolder.mReviewsTitle.setText(mContext.getString(R.string.reviews_title, reviews.size()));
    }

    /**
     * The intent is built once, but the extras are written on each click, so the description,
     * title, id and type come from the content current at click time.
     */
    private void setupReadMoreButton() {
        final Intent intent = new Intent(mContext, ReadMoreActivity.class);
        mContentTabViewHolder.mReadMoreButton.setOnClickListener(view -> {
            intent.putExtra("Description", mContent.getContent().getDescription());
            intent.putExtra("Title", mContent.getContent().getTitle());
            intent.putExtra("ContentID", mContent.getId());
            intent.putExtra("ContentType", mContent.getContent().getType());
            mContext.startActivity(intent);
        });
    }

    private void setTitleText() {
        BookInfoFormatHelper.INSTANCE.fillTitleText(mContent.getContent(), mContentTabViewHolder.mTitleTextView);
     }

    /**
     * A null or whitespace-only description shows a centred placeholder and hides the read-more
     * button; otherwise the description is rendered from HTML and the button is wired.
     */
    private void setupDescription() {
        if (mContent.getContent().getDescription() == null || TextUtils.isEmpty(mContent.getContent().getDescription().trim())) {
            mContentTabViewHolder.mReadMoreButton.setVisibility(View.GONE);
            mContentTabViewHolder.mDescriptionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            mContentTabViewHolder.mDescriptionTextView.setText(R.string.no_description);
        } else {
            mContentTabViewHolder.mDescriptionTextView.setText(StringUtil.INSTANCE.fromHtml(mContent.getContent().getDescription()));
            setupReadMoreButton();
        }
    }

    private void setAuthorText() {
        BookInfoFormatHelper.INSTANCE.fillAuthorText(mContent.getContent(), mContentTabViewHolder.mAuthorTextView, mActivity);
    }

    private void setSeriesText() {
        BookInfoFormatHelper.INSTANCE.fillSeriesText(mContent.getContent(), mContentTabViewHolder.mSeriesTextView, mActivity);
    }

    /**
     * Loads the tab-sized image for the background, from the local image path for side-loaded
     * items or from the request URL otherwise. Success fills the background with a gradient built
     * from the image, with the greyscale drawable as its fallback; any error shows that greyscale
     * drawable directly.
     */
    private void fillBackground() {
        ImageConfig imageConfig = mImageConfigFactory.create(mContent.getContent().getImageId(), ImageType.TabOrTOC);
        String contentId = mContent.getId();

        Consumer<BitmapWrapper> onSuccess = (BitmapWrapper image) ->
                mImageHelper.fillWithPrismGradient(contentId,
                        mContentTabViewHolder.mBackgroundCover,
                        image,
                        R.drawable.prism_greyscale_large);
        Consumer<Throwable> onError = error ->
                mContentTabViewHolder.mBackgroundCover.setImageResource(R.drawable.prism_greyscale_large);

        // Wrapping the side-loaded flag in a Single lets flatMap pick the file or URL source
        // inside the chain, and the resulting subscription is added to the composite so
        // onDestroyActivity can cancel it.
        mBitmapDisposable.add(Single.just(mContent.getContent().isSideloaded())
                .flatMap(it -> it
                        ? mImageProvider.start(new File(mImageDirectory.getImageSavePath(imageConfig))).save()
                        : mImageProvider.start(imageConfig.getImageRequestURL()).save())
                .subscribe(onSuccess, onError));
    }

    /**
     * The cover click listener is attached only after the cover bitmap loads into the focused
     * cover view, so a failed load leaves the cover without it. A tap opens the full-screen image
     * viewer with a shared-element transition, tracks the opening and calls
     * disableReloadContentOnStart on the activity.
     */
    private void fillBookCover() {
        Consumer<Bitmap> onBitmapLoaded = image -> mContentTabViewHolder.mCoverFocused.setOnClickListener(view -> {
            if (mAnimationController == null || !mAnimationController.isExpanded()) {
                // Only open the full-screen cover when the header is expanded
                return;
            }

            Intent intent = new Intent(mActivity, ImageViewer.class);

            ImageType imageType;
            // Devices whose smallest width is at least 350 dp get the larger cover type, except
            // for side-loaded items, which always use the plain cover type.
            if (mDeviceFactory.isSmallestWidth350dp(mActivity) && !mContent.getContent().isSideloaded()) {
                imageType = ImageType.iPadBookCover;
            } else {
                imageType = ImageType.Cover;
            }

            intent.putExtra("INTENT_PARAM_IMAGE_ID", mContent.getContent().getImageId());
            intent.putExtra("INTENT_PARAM_IMAGE_TYPE", imageType);
            intent.putExtra("INTENT_PARAM_SCALE_TO_FIT", true);
            intent.putExtra("INTENT_PARAM_SIDELOADED", mContent.getContent().isSideloaded());

            String transitionName = mActivity.getString(R.string.transition_name_cover_image);
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                    mContentTabViewHolder.mCoverFocused, transitionName);

            final ImageType trackedImageType = imageType;

            // The larger image is opened only through the image download dialog helper, with the
            // plain cover as its placeholder; the plain cover opens at once.
            if (imageType == ImageType.iPadBookCover) {
                intent.putExtra("INTENT_PARAM_PLACEHOLDER_IMAGE_TYPE", ImageType.Cover);
                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(mActivity, () -> {
                    ContextCompat.startActivity(mActivity, intent, optionsCompat.toBundle());
                    mAnalytics.trackFullScreenCoverOpened(mContent.getId(), trackedImageType);
                    mActivity.disableReloadContentOnStart();
                }, null, DownloadType.IMAGE);
            } else {
                ContextCompat.startActivity(mActivity, intent, optionsCompat.toBundle());
                mAnalytics.trackFullScreenCoverOpened(mContent.getId(), trackedImageType);
                mActivity.disableReloadContentOnStart();
            }
        });

        ImageConfig imageConfig = mImageConfigFactory.create(mContent.getContent().getImageId(), ImageType.Cover);

        mBitmapDisposable.add(Single.just(mContent.getContent().isSideloaded())
                .flatMap(it -> it
                        ? mImageProvider.start(new File(mImageDirectory.getImageSavePath(imageConfig))).load(mContentTabViewHolder.mCoverFocused)
                        : mImageProvider.start(imageConfig.getImageRequestURL()).load(mContentTabViewHolder.mCoverFocused))
                .map(BitmapWrapper::unwrap)
                .subscribe(onBitmapLoaded, RxHelper.errorAction(ContentTabController.class.getSimpleName(), "Error loading image")));
    }

    /**
     * The animation controller measures the header height when it is built, so construction waits
     * for the first global layout, and the listener removes itself so this runs once. Magazines
     * always start expanded; other items start expanded only when the open animation is enabled,
     * and in that case a collapse over 700 ms is posted 600 ms later.
     */
    private void prepareAnimation() {
        mContentTabViewHolder.getLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                mContentTabViewHolder.getLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mAnimationController = new AnimationController();

                mContentTabViewHolder.mScrollView.setOnTouchListener(new ScrollTouchListener());

                boolean isMagazine = mContent.getContent().getType() == ContentType.Magazine;
                if (mShouldPlayAnimationOnOpen || isMagazine) {
                    mAnimationController.switchToExpandedState();
                    if (mShouldPlayAnimationOnOpen) {
                        Runnable r = () -> mAnimationController.animateCollapse(700);
                        mContentTabViewHolder.mScrollView.postDelayed(r, 600L);
                    }
                }

                // Tapping the header background toggles between expanded and collapsed over 700
                // ms.
                mContentTabViewHolder.mHeaderBackground.setOnClickListener(view -> {
                    if (mAnimationController.isExpanded()) {
                        mAnimationController.animateCollapse(700);
                    } else {
                        mAnimationController.animateExpand(700);
                    }
                });
            }
        });
    }

    /**
     * Reads the user's own review at call time and opens the review list with the item's id, type,
     * overall rating and the review count found by the loader.
     */
    private void showReviewsPage(Content content, int numReviews) {
        Review userReview = ReviewsProvider.getInstance().getUserReviewForVolume(content.getId());
        mNavigation.launchReviewListActivity(mActivity, content.getId(), content.getType(), userReview,
                numReviews, content.getRating(), 100, mUserProvider.isAnonymousUser());
    }

    /**
     * Unregisters the receiver and disposes all streams and image loads. Ratings are sent to the
     * server only when the activity is not finishing; the check runs after the download stream is
     * dropped but before the stats builder and sub-controllers are released.
     */
    void onDestroyActivity(boolean finishing) {
        Broadcasts.unregisterBroadcastReceivers(mContext, mReceiver);
        RxHelper.unsubscribe(mDownloadStatusDisposable);
        if (!finishing) {
            sendRating();
        }
        mReadingStatsBuilder.release();
        RxHelper.unsubscribe(mSubscriptionStatusSubscription);
        RxHelper.unsubscribe(mFeatureConfigurationSubscription);
        mBannersController.release();
        mButtonBarController.release();
        mBitmapDisposable.dispose();
    }

    /**
     * Snaps the header to collapsed without animation, so the tab is collapsed when the user comes
     * back.
     */
    void onStopActivity() {
        mButtonBarController.onStopActivity();
        if (mAnimationController != null) {
            mAnimationController.switchToCollapsedState();
        }
    }

    /**
     * Anonymous users have nothing to send; for others the send runs as a background task.
     */
    private void sendRating() {
        if (!mUserProvider.isAnonymousUser()) {
            (new RatingSender()).submit();
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("USER_RATED_CONTENT_THIS_SESSION_KEY", userRatedContentThisSession);
    }

    public void onRestoreInstanceState(Bundle bundle) {
        // A bundle without the key restores false.
        userRatedContentThisSession = bundle.getBoolean("USER_RATED_CONTENT_THIS_SESSION_KEY", false);
    }

    public void setShouldPlayAnimationOnOpen(boolean shouldPlayAnimationOnOpen) {
        this.mShouldPlayAnimationOnOpen = shouldPlayAnimationOnOpen;
    }

    /**
     * Requests one related item more than the display count to learn whether more exist. With a
     * display count of 6, a provider result of 7 shows 6 items and the more button; a result of 4
     * shows 4 and no button. The flag is written in createResult and read in onPostExecute on the
     * same task instance.
     */
    private static class RelatedReadsLoader extends AsyncResultTask<List<Content>> {
        private final WeakReference<ContentTabController> controllerRef;
        private boolean shouldShowMoreButton;

        private RelatedReadsLoader(ContentTabController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        protected List<Content> createResult() {
            // If the controller has been collected, the task returns null and skips the request.
            final ContentTabController controller = controllerRef.get();
            if (controller == null) {
                return null;
            }

            int displayCount = controller.mContext.getResources().getInteger(R.integer.item_details_num_related_reads);
            ContentHolderInterface content = controller.mContent;

            String crossRevisionId = content.getContent().getCrossRevisionId();
            String contentCrossRevisionId = crossRevisionId;

            // A library item's own cross-revision id takes precedence over the one on its content.
            if (content instanceof LibraryItem) {
                contentCrossRevisionId = ((LibraryItem) content).getCrossRevisionId();
            }

            List<RelatedReading> relatedReads = controller.mRelatedReadingProvider.getRelatedReadingItems(contentCrossRevisionId,
                    content.getId(),
                    content.getContent().getType(),
                    displayCount + 1,
                    RelatedReadingProvider.ExpiryType.ONE_WEEK,
                    true);

            int loadedCount = relatedReads.size();
            List<Content> relatedReadsContentList = new ArrayList<>(loadedCount);

            for (int i = 0; i < loadedCount && i < displayCount; i++) {
                relatedReadsContentList.add(relatedReads.get(i).getContent());
            }

            shouldShowMoreButton = loadedCount > displayCount;

            return relatedReadsContentList;
        }

        @Override
        protected void onPostExecute(List<Content> relatedReadsList) {
            final ContentTabController controller = controllerRef.get();
            if (controller == null) {
                return;
            }

            // The spinner is hidden whenever the controller still exists, whether or not any items
            // arrived.
            controller.mContentTabViewHolder.mRelatedReadsLoadingSpinner.setVisibility(View.GONE);

            // A null or empty list shows the empty state; otherwise the carousel gets the items
            // and the more button appears only when the extra item was found.
            if (relatedReadsList == null || relatedReadsList.isEmpty()) {
                controller.mContentTabViewHolder.mRelatedReadsEmptyState.setVisibility(View.VISIBLE);
            } else {
                if (shouldShowMoreButton) {
                    controller.mContentTabViewHolder.mRelatedReadsMoreButton.setVisibility(View.VISIBLE);
                }
                controller.mRelatedReadsListController.setContents(relatedReadsList);
                controller.mContentTabViewHolder.mRelatedReadsEmptyState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the user's own review first, then syncs up to 100 most recent reviews through the
     * controller's content; if the controller is gone or the sync returns null, the saved reviews
     * for the same volume id are read instead.
     */
    private static class ReviewsLoader extends AsyncResultTask<ReviewsList> {
        private final String volumeId;
        private final WeakReference<ContentTabController> controllerRef;

        private ReviewsLoader(String volumeId, ContentTabController controller) {
            this.volumeId = volumeId;
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        protected ReviewsList createResult() {
            // get user review
            ReviewsProvider.getInstance().updateUserReviewForVolume(volumeId);

            // get reviews
            ContentTabController ctlr = controllerRef.get();

            ReviewsList result = null;
            if(ctlr != null) {
                Content content = ctlr.mContent.getContent();
                result = ReviewsProvider.getInstance().syncReviewsForVolume(content, 100, ReviewSort.MOST_RECENT);
            }

            if (result == null) {
                result = ReviewsProvider.getInstance().getSavedReviewsForVolume(volumeId, ReviewSort.MOST_RECENT, 100);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ReviewsList reviewsList) {
            ContentTabController ctlr = controllerRef.get();
            // With the controller still alive, the rating count, the reviews title and the review
            // list are updated in that order from the same result.
            if (ctlr != null) {

                List<Review> reviews = reviewsList.getReviews();

                ctlr.setupNumRatings();
                ctlr.setupReviewsTitle(reviews);
                ctlr.setupReviews(reviews);
            }
        }
    }

    /**
     * Sends the user's stored ratings in the background; started from onDestroyActivity when the
     * activity is not finishing.
     */
    private static class RatingSender extends StatelessAsyncTask {
        protected void doTask() {
            RatingProvider.getInstance().sendRatingsForUser();
        }
    }

    /**
     * Maps the focused cover's height onto a progress value from 0 at the collapsed header height
     * to 1 at the maximum cover height. The fields initialise in declaration order, so range is
     * computed after both heights; with a minimum of 200 px and a maximum of 600 px the range is
     * 400 px and a 400 px cover gives progress 0.5.
     */
    private class AnimationController {
        private final Resources resources = mContext.getResources();
        /**
         * The collapsed height is the header container's height at the first layout, which is why
         * the controller is built only after that layout pass.
         */
        private final int imageMinHeight = mContentTabViewHolder.mHeaderContainer.getHeight();
        private final int imageMaxHeight = resources.getDimensionPixelOffset(R.dimen.item_details_header_focused_cover_max_height);
        private final int range = imageMaxHeight - imageMinHeight;
        /**
         * These views accept clicks only while the header is almost collapsed, so taps on the
         * expanded cover area do not reach them.
         */
        private final Iterable<View> mClickables = Arrays.asList(mContentTabViewHolder.mAuthorTextView,
                mContentTabViewHolder.mSeriesTextView,
                mContentTabViewHolder.mNarratorTextView,
                mContentTabViewHolder.mPreviewNowOrOverDriveContainer);
        /**
         * These header views fade out as the cover grows and back in as it shrinks, opposite to
         * the cover and stats alpha.
         */
        private final Iterable<View> mNonAnimatedViewList = Arrays.asList(mContentTabViewHolder.mTitleTextView,
                mContentTabViewHolder.mAuthorTextView,
                mContentTabViewHolder.mSeriesTextView,
                mContentTabViewHolder.mHeaderRatingBar,
                mContentTabViewHolder.mNumRatings,
                mContentTabViewHolder.mMagazineMetadataContainerCollapsed,
                mContentTabViewHolder.mIsAbridgedAndLength,
                mContentTabViewHolder.mNarratorTextView,
                mContentTabViewHolder.mAudiobookIcon,
                mContentTabViewHolder.mPreviewNowOrOverDriveContainer);

        /**
         * Adds dy to the cover height, clamps it, and applies the result to the cover and the
         * header container. With a 200 to 600 px range, a 300 px cover and dy of 150 the height
         * becomes 450 px, progress 0.625, header alpha 0.375, and the clickables stay disabled
         * because they turn on only below progress 0.1.
         */
        private void handleChange(int dy) {
            int newHeight = getNewHeight(dy);
            float progress = (float) (newHeight - imageMinHeight) / range;

            setHeight(mContentTabViewHolder.mCoverFocused, newHeight);

            setHeight(mContentTabViewHolder.mHeaderContainer, newHeight);

            mContentTabViewHolder.mCoverFocused.setAlpha(progress);

            mContentTabViewHolder.mReadingStatsContainer.setAlpha(progress);

            setHeaderComponentsAlpha(1 - progress);
            switchClickables(progress < .1f);
        }

        private void setHeaderComponentsAlpha(float alpha) {
            for (View view : mNonAnimatedViewList) {
                view.setAlpha(alpha);
            }
        }

        private void switchClickables(boolean enabled) {
            for (View view : mClickables) {
                view.setEnabled(enabled);
                view.setClickable(enabled);
            }
        }

        /**
         * A drag upward on an already collapsed header is left to the scroll view, and so is a
         * drag downward while the content is scrolled away from the top; every other drag resizes
         * the header.
         */
        private boolean needsAnimation(int dy) {
            boolean shouldFreezeImage = dy < 0 && mContentTabViewHolder.mCoverFocused.getHeight() == imageMinHeight;
            boolean shouldScrollTheTab = dy > 0 && mContentTabViewHolder.mScrollView.getScrollY() != 0;
            return !shouldFreezeImage && !shouldScrollTheTab;
        }

        private int getNewHeight(int dy) {
            return clamp(mContentTabViewHolder.mCoverFocused.getHeight() + dy, imageMinHeight, imageMaxHeight);
        }

        private int clamp(int num, int min, int max) {
            return Math.max(min, Math.min(num, max));
        }

        private void setHeight(View view, int height) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }

        /**
         * True only strictly between the two heights, so a fully collapsed or fully expanded
         * header is not in the middle state.
         */
        private boolean isMiddleState() {
            return imageMinHeight < mContentTabViewHolder.mCoverFocused.getHeight() && mContentTabViewHolder.mCoverFocused.getHeight() < imageMaxHeight;
        }

        /**
         * Uses at least the maximum height because the overshoot interpolator can push the height
         * past it.
         */
        private boolean isExpanded() {
            return mContentTabViewHolder.mCoverFocused.getHeight() >= imageMaxHeight;
        }

        /**
         * Snaps a half-dragged header after release. A downward drag above 0.2 progress expands,
         * an upward or zero drag below 0.8 collapses, a downward drag at 0.2 or less collapses,
         * and an upward or zero drag at 0.8 or more expands. For example progress 0.5 with dy 30
         * expands, and progress 0.9 with dy -10 expands.
         */
        private void animateFully(int dy) {
            float progress = (float) (mContentTabViewHolder.mCoverFocused.getHeight() - imageMinHeight) / range;
            boolean shouldExpand = dy > 0;
            boolean shouldCollapse = !shouldExpand;
            if (progress > .2f && shouldExpand) {
                animateExpand(300);
            } else if (progress < .8f && shouldCollapse) {
                animateCollapse(300);
            } else if (progress <= .2f) {
                animateCollapse(300);
            } else if (progress >= .8f) {
                animateExpand(300);
            }
        }

        /**
         * Animates both heights to the maximum with an overshoot tension of 3, fades in the cover
         * and stats and fades out the header texts; the clickables are disabled at the start
         * rather than when the animation ends.
         */
        private void animateExpand(int duration) {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator heightAnimator = getHeightAnimator(mContentTabViewHolder.mCoverFocused, imageMaxHeight);
            ValueAnimator headerHeightAnimator = getHeightAnimator(mContentTabViewHolder.mHeaderContainer, imageMaxHeight);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mContentTabViewHolder.mCoverFocused, "alpha", 1);
            ObjectAnimator statsTabAlphaAnimator = ObjectAnimator.ofFloat(mContentTabViewHolder.mReadingStatsContainer, "alpha", 1);
            Animator headerAlphaAnimator = getHeaderComponentsAlphaAnimator(0f);
            heightAnimator.setDuration(duration);
            headerHeightAnimator.setDuration(duration);
            alphaAnimator.setDuration(duration);
            statsTabAlphaAnimator.setDuration(duration);
            headerAlphaAnimator.setDuration(duration);
            heightAnimator.setInterpolator(new OvershootInterpolator(3f));
            headerHeightAnimator.setInterpolator(new OvershootInterpolator(3f));
            animatorSet.playTogether(heightAnimator, headerHeightAnimator, alphaAnimator, headerAlphaAnimator, statsTabAlphaAnimator);
            animatorSet.start();
            switchClickables(false);
        }

        /**
         * The collapse mirrors the expand with an accelerate-decelerate curve and no overshoot,
         * and enables the clickables immediately.
         */
        private void animateCollapse(int duration) {
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator heightAnimator = getHeightAnimator(mContentTabViewHolder.mCoverFocused, imageMinHeight);
            ValueAnimator headerHeightAnimator = getHeightAnimator(mContentTabViewHolder.mHeaderContainer, imageMinHeight);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mContentTabViewHolder.mCoverFocused, "alpha", 0);
            ObjectAnimator statsTabAlphaAnimator = ObjectAnimator.ofFloat(mContentTabViewHolder.mReadingStatsContainer, "alpha", 0);
            Animator headerAlphaAnimator = getHeaderComponentsAlphaAnimator(1f);
            heightAnimator.setDuration(duration);
            headerHeightAnimator.setDuration(duration);
            alphaAnimator.setDuration(duration);
            statsTabAlphaAnimator.setDuration(duration);
            headerAlphaAnimator.setDuration(duration);
            heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            headerHeightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.playTogether(heightAnimator, headerHeightAnimator, alphaAnimator, headerAlphaAnimator, statsTabAlphaAnimator);
            animatorSet.start();
            switchClickables(true);
        }

        /**
         * Starts from the view's current height and sets the layout height on every frame, so a
         * running animation picks up wherever a drag left off.
         */
        private ValueAnimator getHeightAnimator(final View view, int height) {
            ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height);
            animator.addUpdateListener(valueAnimator -> {
                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                setHeight(view, animatedValue);
            });
            return animator;
        }

        /**
         * Builds one alpha animator per header view and groups them so a single duration applies
         * to all.
         */
        private Animator getHeaderComponentsAlphaAnimator(float alpha) {
            AnimatorSet headerAlphaAnimator = new AnimatorSet();
            Collection<Animator> animators = new ArrayList<>();
            for (View view : mNonAnimatedViewList) {
                animators.add(ObjectAnimator.ofFloat(view, "alpha", alpha));
            }
            headerAlphaAnimator.playTogether(animators);
            return headerAlphaAnimator;
        }

        /**
         * The large delta is clamped to exactly the minimum height, giving a fully collapsed
         * header without animation whenever the range is under 5,000 px.
         */
        void switchToCollapsedState() {
            handleChange(-5_000);
        }

        private void switchToExpandedState() {
            handleChange(5_000);
        }

    }

    /**
     * Turns vertical drags on the scroll view into header height changes; returning true consumes
     * an event so the scroll view does not also scroll.
     */
    private class ScrollTouchListener implements View.OnTouchListener {
        /**
         * A value of -1 means no start position yet; the first move event then uses its own
         * position.
         */
        private int startTouchY = -1;
        private boolean previousNeedsAnimation;
        private int changeDelta;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                // Records the start and clears the delta, and returns false so the scroll view
                // still gets the down event it needs to scroll.
                case MotionEvent.ACTION_DOWN:
                    startTouchY = (int) event.getY();
                    changeDelta = 0;
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    startTouchY = -1;
                    break;
                // On release a half-open header snaps to one end. A release with no drag is
                // treated as a tap: its y is shifted by the scroll offset into content
                // coordinates, and a tap over the expanded cover collapses it while a tap within
                // the collapsed header height expands it.
                case MotionEvent.ACTION_UP:
                    startTouchY = -1;
                    if (mAnimationController.isMiddleState()) {
                        mAnimationController.animateFully(changeDelta);
                        return true;
                    } else if (changeDelta == 0) {
                        float y = event.getY();

                        y += mContentTabViewHolder.mScrollView.getScrollY();

                        if (mAnimationController.isExpanded()) {
                            if (y < mAnimationController.imageMaxHeight) {
                                mAnimationController.animateCollapse(700);
                                return true;
                            }
                        } else if (y < mAnimationController.imageMinHeight) {
                            mAnimationController.animateExpand(700);
                            return true;
                        }
                    }

                    return false;
                case MotionEvent.ACTION_MOVE:
                    int mY = (int) event.getY();
                    if (startTouchY < 0) {
                        startTouchY = mY;
                    }

                    // The delta is measured from the last consumed position, not from the original
                    // press, because startTouchY moves forward after each header change.
                    changeDelta = mY - startTouchY;
                    boolean needsAnimation = mAnimationController.needsAnimation(changeDelta);
                    if (needsAnimation) {
                        // The first animated move after a non-animated one uses a delta of 1
                        changeDelta = previousNeedsAnimation ? changeDelta : 1;
                        mAnimationController.handleChange(changeDelta);
                        // Moving the start point forward makes the next delta count only the
                        // movement since this event.
                        startTouchY = mY;
                    } else if (mContentTabViewHolder.mScrollView.getScrollY() == 0) {
                        resetScroll(event);
                    }
                    previousNeedsAnimation = needsAnimation;
                    return needsAnimation;
                default:
            }
            return false;
        }

        /**
         * Sends a copy of the current event to the scroll view as a down event placed at the saved
         * start y.
         */
        private void resetScroll(MotionEvent event) {
            MotionEvent ev = MotionEvent.obtain(event);
            ev.setAction(MotionEvent.ACTION_DOWN);
            ev.setLocation(0, startTouchY);
            mContentTabViewHolder.mScrollView.onTouchEvent(ev);
        }
    }

    /**
     * The publisher-compensation link is shown only when the URL configuration has a publisher
     * price page, the item is a volume and its first applicable subscription entry is non-empty;
     * an empty subscription list counts as not applicable. The method only ever shows the view,
     * never hides it.
     */
    private void setupPublisherCompensation() {
        Boolean isPublisherPricePageConfigPresent = mUrlConfigurationProvider.getUrls().subscription_publisher_price_page != null;
        Boolean isVolume = mContent.getContent().getType() == ContentType.Volume;

        Book content = (Book) (mContent.getContent());
        Boolean isBookApplicableForSubscription = false;
        if (content.getApplicableSubscriptions().size() > 0){
            isBookApplicableForSubscription = !content.getApplicableSubscriptions().get(0).isEmpty();
        }


        if (isPublisherPricePageConfigPresent && isVolume && isBookApplicableForSubscription){
            mContentTabViewHolder.mPublisherCompensation.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mPublisherCompensation.setOnClickListener(clickPublisher());
        }
    }

    /**
     * The returned listener opens the publisher-compensation page with its toolbar title read from
     * resources at click time.
     */
    private View.OnClickListener clickPublisher() {
        return view -> mNavigation.launchPublisherCompensationPage(mActivity, mActivity.getString(R.string.toolbar_title_publisher_compensation), 35);
    }
}
