/*
 * Shows the detail page for one item of content and the actions that fit its library, download and
 * purchase state. onCreate reads the launch extras and calls loadVolume, which runs getVolumeInfo
 * off the main thread to fill content, libraryItem, toc, userRating, recommendationInfo and
 * subscriptionPrice. finishSettingUpUI then builds the pager and overview and registers the
 * download listener, and from then on onResume refreshes the buttons. Download listener callbacks,
 * the broadcast receiver and InformationPageHandler messages re-run getVolumeInfo or setupButtons,
 * or reload the reviews, so those fields are shared between background tasks and the main thread.
 * The cover tab is created lazily and its bitmap is kept across recreation through the saved state
 * bundle.
 */
package com.mirivio.android.reading;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvavan.utils.crypto.InputStreamFactory;
import com.facebook.login.widget.ProfilePictureView;
import com.mirivio.android.R;
import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.content.Price;
import com.garridex.readerlibrary.flow.ui.OnScrollAdapter;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.views.coverview.CoverViewInfo;
import android.app.AlertDialog;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.FriendPublishedContent.Friend;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.content.User;
import com.mirivio.android.content.Volume;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.FriendsAreReadingProvider;
import com.mirivio.android.providers.MagazineBackIssueProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.TasteProfileProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.PublisherProvidedPrices;
import com.mirivio.android.providers.api.onestore.responses.Subscription;
import com.mirivio.android.helpers.books.BookInfoFormatHelper;
import com.mirivio.android.reviews.DefaultSentimentListener;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.reviews.ReviewsList;
import com.mirivio.android.reviews.SignInReviewDelegate;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.InformationPageOptionsMenuDelegate;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.screens.home.CarouselAdapter;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.screens.nav.SlideOutActionBarController;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.CoverImageHandler;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.ui.RatingBarWithFeedback;
import com.mirivio.android.ui.RelatedReadingCarouselAdapter;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Base64;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.CarouselView;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.ExpandableLayout;
import com.mirivio.android.views.ReviewView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Several members are protected so a subclass can change the page: setupTopNavigationOverlay does
 * nothing here, createAndReturnTabContents supplies only the overview as a single pager page, and
 * getVolumeInfo, setupButtons and onRemoveVolume can be replaced.
 */
public class InformationPage extends SlideOutActivity {
    /**
     * Where the page was opened from, read from intent extras in onCreate; trackRatingChanged
     * picks the rating event from them, and reading wins over library when both are set.
     */
    protected boolean fromReading,
                      fromLibrary;
    private boolean   fromFlow;
    /**
     * addedBook is set once an add-to-library action runs and is handed back to the caller by
     * finish; displaysRecommendedContent makes the back key close the page instead of falling
     * through to default handling.
     */
    private boolean   addedBook,
                      displaysRecommendedContent;
    /**
     * activityFinished keeps finishSettingUpUI from building the UI when finish ran while content
     * was still loading; listenToActiveDownloads lets ACTIVE download updates through only after
     * this page started the download itself.
     */
    private boolean   activityFinished,
                      listenToActiveDownloads;
    private boolean   deleteButtonVisibility;

    /**
     * Result code sent with the extras in finish; it stays RESULT_OK unless startPurchase replaces
     * it.
     */
    private int result = RESULT_OK;

    public    Content             content;
    /** The library's entry for the content (bookmark, preview and purchase state); null when it is not in the library. */
    protected LibraryItem         libraryItem;
    /**
     * Turns a bookmark's chapter path into a chapter number; getVolumeInfo sets it to an empty
     * list for magazines and for volumes without EPub items.
     */
    protected TOCItemList         toc;
    /**
     * Loaded only when the content is not in the library, so it stays null for owned items; the
     * not-interested and already-read actions pass it to the providers.
     */
    protected Recommendation      recommendationInfo;
    protected String              contentId;

    protected boolean finishedLoading = false;

    protected LayoutInflater inflater;
    protected ViewPager mainContainer;
    private View coverContainer;
    protected ScrollView overviewContainer;
    private View separator;
    private TextView reviewsTitle,
                     reviewsNumber;
    private View     reviewsListContainer,
                     reviewsListMain,
                     reviewsListLoadingSpinner,
                     showAllReviewsLink;
    protected SimplePagerAdapter mainContainerPagerAdapter;

    /**
     * Formatted price of the publication's first subscription, set only for magazines; a null or
     * empty value hides the subscribe button.
     */
    private String subscriptionPrice;

    /**
     * Rating the reader gave, 0 when none is stored; refreshed by getVolumeInfo, by the rating bar
     * and by the rating-changed broadcast.
     */
    private int userRating = 0;
    /**
     * The reader's own review, or null; loaded on a background thread in setupReviews and replaced
     * by review broadcasts and the review sign-in delegate. It chooses between the edit and write
     * labels and is passed to the review screens.
     */
    private Review userReview;
    private RatingBarWithFeedback ratingBar;
    private TextView writeReviewButton;
    private View friendsReadMain;
    private View friendsReadLoadingSpinner;
    private LinearLayout friendsReadContainer;
    /**
     * Friends reading the content; it may arrive ready-made in the intent, and otherwise
     * setupFriendsAreReading fetches it.
     */
    private ArrayList<Friend> friendList;
    /**
     * Kept so later layout choices, such as the internet archive link and the carousel dividers,
     * match the overview layout that was actually inflated.
     */
    private int overviewLayoutID;
    /**
     * Limits the BTB data update in setupStoreButtons to one call per page instance, even though
     * the buttons are refreshed on every resume and download change.
     */
    private boolean isBtbCallMade = false;

    /**
     * Whether the not-interested and already-read actions may be offered; every branch of
     * setupStoreButtons sets it and disableButtons clears it.
     */
    private boolean tasteProfileActionsEnabled;
    private AutofitTextView readButton;
    private AutofitTextView btbButton;
    private AutofitTextView previewButton;

    /**
     * Bundle keys for the cover bitmap and for whether the cover tab was showing when state was
     * saved.
     */
    private final static String COVER_IMAGE_KEY = "COVER_IMAGE";
    private final static String COVER_TAB_VISIBLE_KEY = "IS_SHOWING_COVER_IMAGE";

    /**
     * Set with compareAndSet before a review, related-read or BTB screen is launched, so a second
     * tap is ignored; onActivityResult clears it only for request codes 100 and 234.
     */
    private final AtomicBoolean pageActive = new AtomicBoolean();

    /**
     * Receives purchase, add-to-library, store-launch and cover messages on the thread that
     * created the page; see InformationPageHandler.
     */
    private Handler handler = new InformationPageHandler(this);

    private CoverImageHandler coverImageHandler;
    /**
     * Full-size cover bitmap, kept across recreation through the saved state bundle so the cover
     * tab can be shown again.
     */
    private Bitmap coverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The origin flags and an optional, already resolved friends list come from the launching
        // intent; the friends extra is cast unchecked to a list of Friend.
        fromReading = getIntent().getBooleanExtra("FROM_READING_EXTRA_KEY", false);
        fromLibrary = getIntent().getBooleanExtra("FROM_LIBRARY", false);
        fromFlow = getIntent().getBooleanExtra("IS_FROM_FLOW", false);
        friendList = (ArrayList<Friend>)getIntent().getSerializableExtra("FRIENDS_LIST_EXTRA_KEY");

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Every later lookup, broadcast check and download listener callback compares against this
        // id.
        contentId = getIntent().getStringExtra("ContentID");
        inflater = getLayoutInflater();

        // After recreation the saved cover bitmap is restored before loading, so
        // createCoverContainer can hand it to the cover handler.
        if (savedInstanceState != null) {
            coverImage = savedInstanceState.getParcelable(COVER_IMAGE_KEY);
        }

        // The cover tab is reopened only if it was showing when state was saved and a bitmap came
        // back with it; otherwise the page starts on the overview.
        boolean setupCoverImage = savedInstanceState != null && savedInstanceState.getBoolean(COVER_TAB_VISIBLE_KEY) &&
                                  coverImage != null;
        loadVolume(setupCoverImage);

        // Listens for removal from the library, review posts and deletions, and rating changes;
        // onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction");
        filter.addAction("com.mirivio.android.ReviewPostedAction");
        filter.addAction("com.mirivio.android.ReviewDeletedAction");
        filter.addAction("com.mirivio.android.UserRatingChanged");
        registerBroadcastReciever(receiver, filter);
    }

    /**
     * True only once finishSettingUpUI has built the page; onResume and doBackAction check it
     * before touching views.
     */
    public boolean isFinishedLoading() {
        return finishedLoading;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.single_frame_container_loading;
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new InformationPageOptionsMenuDelegate(this);
    }

    /**
     * Shows the spinner and runs getVolumeInfo off the main thread. On failure it shows a general
     * error toast and finishes; on success it hides the spinner and builds the page.
     */
    private void loadVolume(final boolean setupCoverImage) {
        final View spinner = findViewById(R.id.loading_spinner);
        spinner.setVisibility(View.VISIBLE);

        new AsyncResultTask<Boolean>() {
            @Override
            protected Boolean createResult() {
                return getVolumeInfo();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (!result) {
                    UIHelper.INSTANCE.showGeneralErrorMessageToast();
                    finish();
                } else {
                    spinner.setVisibility(View.GONE);
                    finishSettingUpUI(setupCoverImage);
                }
            }
        }.submit();
    }

    /**
     * Builds the UI in a fixed order: the pager inflates the overview, which needs content, then
     * the download listener is registered and doOnResume sets the buttons and may reopen the cover
     * tab. Only then is finishedLoading set and the options menu rebuilt.
     */
    protected void finishSettingUpUI(boolean setupCoverImage) {
        // Skips all setup when finish already ran while getVolumeInfo was loading.
        if (!activityFinished) {

            setResult(RESULT_OK);

            setupTopNavigationOverlay();

            setupViewPager();

            DownloadListenerManager.getInstance().addDownloadStatusListener(downloadListener);

            // Only doBackAction reads this, and it does so after checking finishedLoading.
            displaysRecommendedContent = getIntent().getBooleanExtra(AppLoading.LAUNCH_RECOMMENDATIONS_ACTION, false /* default */);
            doOnResume(setupCoverImage);

            finishedLoading = true;

            invalidateOptionsMenu();

            if (content.getType() == ContentType.Magazine) {
                Application.getAppComponent().userTracking().trackMagazineOverviewPage();
            }
        }
    }

    private void close() {
        finish();
    }

    @Override
    public String getTrackingPageName() {
        // Returns "/VolumeDetails" only when the launch tracking prefix is non-empty and ends in
        // neither "/RelatedReads" nor "/VolumeDetails". For example "/Store" gives
        // "/VolumeDetails", while "/Store/RelatedReads" or a missing prefix gives null.
        String trackingPrefix = getIntent().getStringExtra("TrackingURL");
        if (!TextUtils.isEmpty(trackingPrefix)) {
            if (!trackingPrefix.endsWith("/RelatedReads") && !trackingPrefix.endsWith("/VolumeDetails")) {
                return "/VolumeDetails";
            }
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed even when finishSettingUpUI never added it.
        DownloadListenerManager.getInstance().removeDownloadStatusListener(downloadListener);
        unregisterBroadcastReceivers(receiver);

        // The input stream factory that getVolumeInfo sets up for magazines is released only when
        // the reading session manager reports no reading session.
        if (!Application.getAppComponent().readingSessionManager().isInReadingSession()) {
            InputStreamFactory.release();
        }
    }

    @Override
    public void finish() {
        // Marked first so a load still running does not build the page. The add-book result goes
        // back only when the launching request code extra is 204.
        activityFinished = true;
        if (204 == getIntent().getIntExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, 0)) {
            Intent intent = new Intent();
            intent.putExtra("ADDED_BOOK_RESULT_EXTRA_KEY", addedBook);
            setResult(result, intent);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before loading finishes the buttons do not exist yet; finishSettingUpUI calls doOnResume
        // itself once they do.
        if (finishedLoading) {
            doOnResume(false);
        }
    }

    private void doOnResume(boolean setupCoverImageTab) {
        // Refreshes the buttons from the current download and library state each time.
        setupButtons();

        // A cover tab that is already showing is set up again without animation; otherwise the
        // flag reopens it after recreation.
        if (coverContainer != null && coverContainer.getVisibility() == View.VISIBLE) {
            setupCoverTab(false);
        } else if (setupCoverImageTab) {
            switchToCoverTab(false);
        }

    }

    protected void setupViewPager() {
        mainContainer = (ViewPager) findViewById(R.id.view_pager);

        // The adapter takes the views from createAndReturnTabContents, which here is a single
        // overview page.
        mainContainerPagerAdapter = new SimplePagerAdapter(createAndReturnTabContents());
        mainContainer.setAdapter(mainContainerPagerAdapter);
    }

    protected View[] createAndReturnTabContents() {
        return new View[]{createOverviewContainer()};
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar supportActionBar) {
        AbstractActionBarController actionBarController = new SlideOutActionBarController(this, supportActionBar);
        actionBarController.setTitle(R.string.product_title);
        return actionBarController;
    }

    protected void setupTopNavigationOverlay() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event counts; when doBackAction consumes it, true is returned
        // without calling the superclass.
        boolean isBackKeyPress = keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        return !(isBackKeyPress && doBackAction()) ? super.onKeyDown(keyCode, event) : true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The cover handler, when it exists, gets the configuration change before the superclass.
        if (coverImageHandler != null) {
            coverImageHandler.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back first hides a visible cover tab, through the cover handler when there is one, then
     * closes a page launched for recommendations. Otherwise, or before loading finishes, it
     * returns false so default back handling runs.
     */
    private boolean doBackAction() {
        if (finishedLoading) {
            if (coverContainer != null && coverContainer.getVisibility() == View.VISIBLE) {
                if (coverImageHandler != null) {
                    coverImageHandler.hide();

                } else {
                    coverContainer.setVisibility(View.GONE);
                }
                return true;
            }
            if (displaysRecommendedContent) {
                close();
                return true;
            }
        }

        return false;
    }

    protected int getOverviewLayoutID() {
        DownloadStatus status = getDownloadStatus();

        // The tabbed layout needs the content in the library and either downloading or complete;
        // for example, a completed download that is not in the library still gets the
        // not-downloaded layout.
        if ((status.isInProgress() || status == DownloadStatus.COMPLETE) && content.isInLibrary()) {
            return R.layout.information_v2_tabbed;
        } else {
            return R.layout.information_v2_tabbed__not_downloaded;
        }
    }

    protected View createOverviewContainer() {
        // Stored in a field because setupCarousel and the internet archive message check which
        // layout was inflated.
        overviewLayoutID = getOverviewLayoutID();
        overviewContainer = (ScrollView) inflater.inflate(overviewLayoutID, null, true);

        final ImageView contentImageView = (ImageView) overviewContainer.findViewById(R.id.cover);
        // The cover is clickable only when it has a real image id. The default TOC image shows
        // until the async load replaces it, and a failed load is only logged.
        if (hasCoverImage()) {
            contentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToCoverTab(v);
                }
            });
        }
        contentImageView.setImageBitmap(Cache.getDefaultTOCImage(this));
        if (content.getImageId() != null) {
            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(content.getImageId(), ImageType.TabOrTOC);
            Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL()).load(contentImageView)
                    .subscribe(bitmap -> { }, error -> Log.w("InformationPage", "cover not loaded", error));
        }

        // rating
        ratingBar = (RatingBarWithFeedback) overviewContainer.findViewById(R.id.rating);
        // Shows the content's rating together with the reader's own rating from getVolumeInfo.
        ratingBar.setRating(content.getRating(), userRating);
        ratingBar.setListener(new RatingBarWithFeedback.RatingChangeListener(){
            @Override
            public void onRatingChanged(int value, boolean userSet) {
                // Only changes made by the reader are saved and tracked; updates made in code
                // arrive with userSet false.
                if (userSet) {
                    userRating = value;
                    ReviewHelper.INSTANCE.saveRating(userReview, userRating, contentId, false);
                    trackRatingChanged();
                }
            }

            @Override
            public boolean allowRatingChange(int newRating) {
                // Rating needs a signed-in reader; the review helper says whether rating actions are allowed.
                return ReviewHelper.INSTANCE.allowReviewAction();
            }
        });
        ratingBar.setVisibility(content.canBeRated() ? View.VISIBLE : View.GONE);

        // general information
        TextView titleView = (TextView) overviewContainer.findViewById(R.id.text_title);
        // Magazines show the publication name as the title and the issue title in the banner below
        // it.
        if (content instanceof Magazine) {
            Magazine magazine = (Magazine)content;
            titleView.setText(magazine.getPublicationName());
        }
        else {
            titleView.setText(content.getDisplayTitle());
        }

        final EllipsisTextView series = (EllipsisTextView) overviewContainer.findViewById(R.id.banner_text);
        if (content.getType() == ContentType.Volume) {
            if (!TextUtils.isEmpty(((Volume)content).getSeriesName())) {
                series.setVisibility(View.VISIBLE);
                String displaySeries = ((Volume) content).getDisplaySeries();
                // The ellipsize range runs from 0 to the last hyphen, or to the last character
                // when no hyphen follows the first one; for example "Saga - 3" passes 0 and 5.
                series.setTextAndEllipsize(displaySeries, 0, displaySeries.lastIndexOf("-") > 0 ? displaySeries.lastIndexOf("-") : displaySeries.length() - 1);
            }
        } else if (content.getType() == ContentType.Magazine) {
            String title = content.getTitle();
            series.setVisibility(View.VISIBLE);
            series.setText(title);
        }

        // author
        TextView authorView = (TextView) overviewContainer.findViewById(R.id.byline);
        CharSequence formattedAuthor = BookInfoFormatHelper.INSTANCE.formatAuthor(this, content.getAuthor());
        // A tap on the author searches by that author; with no formatted author the byline is
        // hidden.
        if (!TextUtils.isEmpty(formattedAuthor)) {
            authorView.setText(formattedAuthor);
            authorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Application.getAppComponent().navigationHelper().goToSearchResults(InformationPage.this, content.getAuthor(), false);
                }
            });
        } else {
            authorView.setVisibility(View.GONE);
        }

        // IA message
        if (content.getContentOrigin() == ContentOrigin.INTERNET_ARCHIVE) {
            View internetArchiveMessage = overviewContainer.findViewById(R.id.internet_archive_message);
            internetArchiveMessage.setVisibility(View.VISIBLE);
            // On phones using the not-downloaded layout, the message's link is hidden.
            if (!isTabletLayout() && overviewLayoutID == R.layout.information_v2_tabbed__not_downloaded) {
                Helper.setSubviewVisibility(internetArchiveMessage, R.id.link, View.GONE);
            }
        }

        // synopsis
        final TextView description = (TextView) overviewContainer.findViewById(R.id.description);
        String descriptionStr = content.getDescription();
        // An empty synopsis shows a centred gray placeholder; otherwise the description is
        // rendered from HTML.
        if (TextUtils.isEmpty(descriptionStr)) {
            description.setText(R.string.no_description);
            description.setTextColor(getResources().getColor(R.color.light_gray));
            description.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            description.setText(StringUtil.INSTANCE.fromHtml(descriptionStr));
        }

        // expand/collapse description
        ExpandableLayout expandableLayout = (ExpandableLayout) overviewContainer.findViewById(R.id.description_expand);
        // The handle image switches between up and down arrows as the synopsis expands and
        // collapses.
        expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand(View handle, View content) {
                ((ImageView) handle).setImageResource(R.drawable.arrow_up);
            }
            @Override
            public void onCollapse(View handle, View content) {
                ((ImageView) handle).setImageResource(R.drawable.arrow_down);
            }
        });
        final ImageView triggerView = (ImageView) overviewContainer.findViewById(R.id.trigger);
        // The trigger's hit rectangle is known only after layout, so the listener runs once,
        // removes itself and widens the touch area by the dimension on every side. For example, a
        // 48 by 48 pixel trigger with size 16 becomes 80 by 80.
        overviewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                overviewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                View triggerContainer = (View) triggerView.getParent();
                Rect r = new Rect();
                int size = getResources().getDimensionPixelSize(R.dimen.collapsible_trigger_touch_delegate_size);

                triggerView.getHitRect(r);
                r.top -= size;
                r.bottom += size;
                r.left -= size;
                r.right += size;

                triggerContainer.setTouchDelegate(new TouchDelegate(r, triggerView));
            }
        });

        // related titles
        if (content.getContentOrigin() == ContentOrigin.KOBO && !Application.getAppComponent().userProvider().isUserChild()) {
            final View relatedTitlesShelfEmptyState = inflater.inflate(R.layout.related_titles_carousel_empty_state, null, false);
            final CarouselView relatedTitlesShelf = (CarouselView) overviewContainer.findViewById(R.id.moreStoryContainer);
            CarouselAdapter carouselAdapter = new InformationPageCarouselAdapter(this, content);
            setupCarousel(relatedTitlesShelf, relatedTitlesShelfEmptyState, carouselAdapter, R.string.RelatedTitles);

            if (content.getType() == ContentType.Magazine) {
                final CarouselView backIssueCarousel = (CarouselView) overviewContainer.findViewById(R.id.backIssueCarousel);
                final View backIssuesEmptyState = inflater.inflate(R.layout.related_titles_carousel_empty_state, null, false);
                CarouselAdapter magazineBackIssueAdapter  = new MagazineBackIssueCarouselAdapter(((Magazine)content).getPublicationID());
                setupCarousel(backIssueCarousel, backIssuesEmptyState, magazineBackIssueAdapter, R.string.back_issues);
            }
        } else {
            overviewContainer.findViewById(R.id.moreStoryContainer).setVisibility(View.GONE);
        }

        // The button fields are set before setupButtons because the store button logic reads them;
        // setupReviews and setupFriendsAreReading then start their own background loads.
        readButton = (AutofitTextView) overviewContainer.findViewById(R.id.read_button);
        btbButton = (AutofitTextView) overviewContainer.findViewById(R.id.btb_button);
        previewButton = (AutofitTextView) overviewContainer.findViewById(R.id.preview_button);
        separator = overviewContainer.findViewById(R.id.buttons_separator);
        setupButtons();

        setupReviews();
        setupFriendsAreReading();

        return overviewContainer;
    }

    /**
     * Styles the carousel title, picks dividers to match the inflated layout, and then starts the
     * adapter's background load.
     */
    private void setupCarousel(final CarouselView carouselView, View emptyState, final CarouselAdapter adapter, int carouselTitleId) {
        carouselView.setEmptyStateView(emptyState);
        carouselView.setVisibility(View.VISIBLE);
        carouselView.setTitleText(carouselTitleId);
        carouselView.setAdapter(adapter);

        View relatedTitleContainer = carouselView.getTitleContainer();
        int padding = getResources().getDimensionPixelSize(R.dimen.carousel_title_padding);
        relatedTitleContainer.setPadding(padding, relatedTitleContainer.getPaddingTop(), padding, relatedTitleContainer.getPaddingBottom());

        TextView relatedTitle = carouselView.getTitleView();
        relatedTitle.setTextColor(getResources().getColor(R.color.dark_gray));
        relatedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._spec_size_14));
        // Serif italic is applied only when the boolean resource turns it on.
        if (getResources().getBoolean(R.bool.bold_italic_font)) {
            relatedTitle.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        }
        carouselView.setActionButtonVisibility(View.GONE);

        // Only the not-downloaded layout shows a bottom divider, with a bottom margin; the tabbed
        // layout hides it.
        if (overviewLayoutID == R.layout.information_v2_tabbed__not_downloaded) {
            carouselView.getBottomDivider().setBackgroundResource(R.drawable.separator_line);
            carouselView.setDividerVisibility(View.VISIBLE);

            View bottomDiv = carouselView.getBottomDivider();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomDiv.getLayoutParams();
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spec_size_25);
        } else {
            carouselView.setDividerVisibility(View.GONE);
        }

        adapter.loadContentInBackground(carouselView);
        // When the adapter reports no items, the carousel height is adjusted using the top spacing
        // dimension.
        adapter.setOnEmptyAction(new Runnable() {
            @Override
            public void run() {
                carouselView.adjustCarouselHeight(R.dimen.carousel_top_spacing);
            }
        });
        // The scroll is tracked once per carousel, on the first scroll callback.
        carouselView.setOnScrollListener(new OnScrollAdapter() {
            private boolean trackedScroll;
            @Override
            public void onScroll(Point currentScroll, int deltaX, int deltaY, boolean scrollInProgress) {
                if (!trackedScroll) {
                    trackedScroll = true;
                    Application.getAppComponent().userTracking().trackOverviewRelatedScroll();
                }
            }
        });
    }

    /**
     * The fetch is skipped when the intent already carried friends. A null result leaves the list
     * as it was, so inflateFriendsAreReading then returns without showing anything.
     */
    private void setupFriendsAreReading() {
        // if friends have not been resolved before
        if (friendList == null || friendList.isEmpty()) {
            new AsyncResultTask<List<Friend>>() {
                @Override
                protected List<Friend> createResult() {
                    // Get friends
                    return FriendsAreReadingProvider.getInstance().getFriendsReadingBook(contentId);
                }

                @Override
                protected void onPostExecute(List<Friend> friends) {
                    // Only if friends are found to read this book, show them.
                    if (friends != null) {
                        friendList = new ArrayList<Friend>(friends);
                    }

                    inflateFriendsAreReading();
                }
            }.submit();
        } else {
            inflateFriendsAreReading();
        }
    }

    /**
     * Does nothing without friends. Otherwise it inflates the friends stub and fills the row after
     * layout, when the container width is known.
     */
    public void inflateFriendsAreReading() {
        if (friendList == null || friendList.isEmpty()) {
            return;
        }

        ViewStub friendsReadStub = (ViewStub) overviewContainer.findViewById(R.id.friends_read_stub);
        // A ViewStub can be inflated only once, so this path expects a single call per overview.
        friendsReadMain = friendsReadStub.inflate();

        friendsReadLoadingSpinner = friendsReadMain.findViewById(R.id.progress_bar);
        friendsReadContainer = (LinearLayout) friendsReadMain.findViewById(R.id.friends_read_list_global_container);
        friendsReadLoadingSpinner.setVisibility(View.VISIBLE);
        if (!isTabletLayout()) {
            friendsReadMain.findViewById(R.id.friends_read_title).setVisibility(View.GONE);
        }
        friendsReadContainer.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int containerWidth = friendsReadContainer.getWidth();
                int thumbSize = isTabletLayout() ? getResources().getDimensionPixelSize(R.dimen.spec_size_40) : getResources().getDimensionPixelSize(R.dimen.spec_size_60);
                int imagePadding = isTabletLayout() ? getResources().getDimensionPixelSize(R.dimen.spec_size_17) : getResources().getDimensionPixelSize(R.dimen.spec_size_27);
                int estimatedWidth = thumbSize + imagePadding;
                // Slots equal the width divided by thumb plus padding. For example, width 600 with
                // thumb 60 and padding 27 gives 6 slots, so 9 friends show 5 avatars and a "+4"
                // label. With 3 friends all three are avatars, and a width below one slot adds
                // nothing.
                int numOfElementsToShow = containerWidth / estimatedWidth;
                // Decide if there are more friends to show with "+1 ..." text view at the end.
                boolean showPlusFriendsLable = friendList.size() > numOfElementsToShow;
                int friendListDisplayableSize = Math.min(friendList.size(), numOfElementsToShow);
                for (int i = 0; i < friendListDisplayableSize; i++) {

                    // Last element should be a text view element (if plus friends lable if to be displayed).
                    if (i == friendListDisplayableSize - 1 && showPlusFriendsLable) {
                        TextView plusFriends  = (TextView) View.inflate(InformationPage.this, R.layout.image_text_view, null);
                        plusFriends.setText("+" + (friendList.size() - i));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        plusFriends.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // show the full list of friends when tapped
                                UIHelper.INSTANCE.showDialogOnUIThread(InformationPage.this, getFriendsDialog());
                            }
                        });
                        friendsReadContainer.addView(plusFriends, params);
                    } else {
                        ProfilePictureView friendAvatar  = (ProfilePictureView) View.inflate(InformationPage.this, R.layout.image_square_view, null);
                        friendAvatar.setProfileId(friendList.get(i).id);
                        friendAvatar.setCropped(true);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                        params.setMargins(0, 0, imagePadding, 0);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        friendsReadContainer.addView(friendAvatar, params);
                    }
                }

                // The spinner is hidden and the listener removed after the first layout pass fills
                // the row.
                friendsReadLoadingSpinner.setVisibility(View.GONE);
                friendsReadContainer.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);

            }
        });

    }

    /**
     * Content that cannot be rated, and child users, get no reviews section. The stub id differs
     * by layout, and if no stub is found nothing is shown.
     */
    private void setupReviews() {
        if (!content.canBeRated()) {
            return;
        }

        ViewStub reviewsList = (ViewStub) overviewContainer
                .findViewById(isTabletLayout() ? R.id.reviewsList : R.id.reviewsListStub);
        if (reviewsList != null && !Application.getAppComponent().userProvider().isUserChild()) {
            reviewsListMain = reviewsList.inflate();
            reviewsListLoadingSpinner = reviewsListMain.findViewById(R.id.progressBar);
            reviewsListContainer = reviewsListMain.findViewById(R.id.reviewsListContainer);
            reviewsTitle = (TextView) reviewsListMain.findViewById(R.id.reviewsTitle);
            reviewsNumber = (TextView) reviewsListMain.findViewById(R.id.reviewsNumber);
            // On phones the whole reviews block acts as the show-all link; on tablets there is a
            // dedicated link plus a write-review button.
            showAllReviewsLink = isTabletLayout() ? reviewsListMain.findViewById(R.id.showAllReviewsLink)
                    : reviewsListMain;
            if (isTabletLayout()) {
                writeReviewButton = (TextView) reviewsListMain.findViewById(R.id.writeReviewButton);
                writeReviewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The write-review screen opens only when no other guarded screen has been
                        // started.
                        if (pageActive.compareAndSet(false, true)) {
                            ReviewHelper.INSTANCE.startWriteReview(InformationPage.this, contentId, content.getType(),
                                                                   userReview, false);
                        }
                    }
                });
            }

            toggleReviewsListLoadingSpinner(true);

            new AsyncResultTask<ReviewsList>() {
                @Override
                protected ReviewsList createResult() {
                    // Syncs the two most recent reviews and falls back to the saved ones when the
                    // sync gives null; the reader's own review is read in the same background
                    // task.
                    ReviewsList reviewsList = ReviewsProvider.getInstance().syncReviewsForVolume(contentId, 2, ReviewSort.MOST_RECENT);
                    // fall back to the locally saved reviews
                    if (reviewsList == null) {
                        reviewsList = ReviewsProvider.getInstance().getSavedReviewsForVolume(contentId,
                                ReviewSort.MOST_RECENT, 2);
                    }

                    userReview = ReviewsProvider.getInstance().getUserReviewForVolume(contentId);

                    return reviewsList;
                }

                @Override
                protected void onPostExecute(ReviewsList result) {
                    populateReviews(result);
                }
            }.submit();
        }
    }

    /**
     * Expects setupReviews to have inflated the review views. While loading, the list is hidden
     * and the links disabled, and the count text is reset: tablets clear the number, phones show
     * the plain title.
     */
    private void toggleReviewsListLoadingSpinner(boolean on) {
        reviewsListLoadingSpinner.setVisibility(on ? View.VISIBLE : View.GONE);
        reviewsListContainer.setVisibility(on ? View.GONE : View.VISIBLE);

        showAllReviewsLink.setEnabled(!on);
        if (writeReviewButton != null) {
            writeReviewButton.setEnabled(!on);
        }
        if (on) {
            if (isTabletLayout()) {
                reviewsNumber.setText("");
            }
            else {
                reviewsTitle.setText(R.string.reviews);
            }
        }
    }

    /**
     * Populate reviews.
     */
    private void populateReviews(ReviewsList reviews) {
        // A null list counts as zero reviews. Tablets list at most two reviews, passing the
        // current time and the signed-in user's id, or null when signed out.
        toggleReviewsListLoadingSpinner(false);

        if (isTabletLayout()) {
            writeReviewButton.setText(userReview != null ? R.string.edit_your_review : R.string.write_a_review);
        }

        int total = 0;
        if (reviews != null) {
            total = reviews.getTotalResults();

            if (isTabletLayout()) {
                LinearLayout reviewsListView = (LinearLayout) reviewsListMain.findViewById(R.id.reviews_content);
                reviewsListView.removeAllViews();

                long nowInMillis = DateUtil.getStandardDate();
                String userId = null;
                User user = Application.getAppComponent().userProvider().getUser();
                if (user != null) {
                    userId = user.getUserID();
                }

                ReviewView.OnSentimentChangedListener sentimentListener = new DefaultSentimentListener();

                List<Review> reviewList = reviews.getReviews();
                if (reviewList != null) {
                    for (int i = 0; i != Math.min(2, reviewList.size()); ++i) {
                        Review review = reviewList.get(i);
                        ReviewView reviewView = new ReviewView(this);
                        reviewView.setOnSentimentChangedListener(sentimentListener);
                        reviewView.setReview(review, nowInMillis, userId);
                        reviewsListView.addView(reviewView);
                    }
                }
            }
        }

        if (isTabletLayout()) {
            reviewsNumber.setText(String.format("(%d)", total));
        }
        else {
            reviewsTitle.setText(getString(R.string.customer_reviews_count, total));
        }

        // With a total of 0 the empty-state container shows and the show-all link is hidden; any
        // other total does the reverse.
        Helper.setSubviewVisibility(reviewsListMain, R.id.no_reviews_container, (total == 0) ? View.VISIBLE : View.GONE);
        Helper.setSubviewVisibility(reviewsListMain, R.id.showAllReviewsLink, (total == 0) ? View.GONE : View.VISIBLE);

        // Captured so later taps open the review list with the count shown now.
        final int reviewCount = total;
        showAllReviewsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReviewsPage(contentId, reviewCount);
            }
        });

        // The optional link container outside the reviews block also opens the review list and
        // shows the count as underlined text.
        View reviewsLinkContainer = findViewById(R.id.reviews_link_container);
        if (reviewsLinkContainer != null) {
            reviewsLinkContainer.setVisibility(View.VISIBLE);
            reviewsLinkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReviewsPage(contentId, reviewCount);
                }
            });

            AutofitTextView reviewsLink = (AutofitTextView) reviewsLinkContainer.findViewById(R.id.reviews_link);
            SpannableString totalResultsSpannableText = new SpannableString(
                    getString(2131690890, total));
            totalResultsSpannableText.setSpan(new UnderlineSpan(), 0, totalResultsSpannableText.length(), 0);
            reviewsLink.setText(totalResultsSpannableText);
        }
    }

    private void showReviewsPage(String volumeId, int totalCount) {
        // Launched with request code 100, which is one of the codes onActivityResult uses to clear
        // the guard.
        if (pageActive.compareAndSet(false, true)) {
            Application.getAppComponent().navigationHelper().launchReviewListActivity(this, volumeId, content.getType(), userReview, totalCount,
                    content.getRating(), 100, false);
        }
    }

    /** A related read stored without its content opens its store page by id alone. */
    private void showInformationPage(Content related, String volumeID) {
        // Both launches pass 100, so the guard is cleared when the opened page returns a result.
        if (pageActive.compareAndSet(false, true)) {
            if (related != null) {
                Application.getAppComponent().navigationHelper().goToStoreInformationPage(this, related, volumeID, related.getType(),
                        related.getCrossRevisionId(), 100, getRelatedReadsTrackingURL(), Origin.RELATED_READS);
            } else {
                startActivityForResult(Application.getAppComponent().navigationHelper().createSlideoutWebStoreInformationPageIntent(this, volumeID,
                        null, ContentType.Volume, "", getString(R.string.homepage_dropdown_store), getRelatedReadsTrackingURL(), Origin.RELATED_READS, false), 100);
            }
        }
    }

    private String getRelatedReadsTrackingURL() {
        String trackingUrl = getTrackingURL() == null ? "" : getTrackingURL();
        // Appends the suffix once. "/Store" becomes "/Store/RelatedReads", while
        // "/Store/RelatedReads" is left as it is; a page started with no tracking path gives "/RelatedReads".
        if (!trackingUrl.endsWith("/RelatedReads") ) {
            trackingUrl += "/RelatedReads";
        }

        return trackingUrl;
    }

    protected View createCoverContainer(View fromView) {
        // The stub is found only the first time; later calls find the container that is already
        // inflated.
        View stub = findViewById(R.id.cover_container_stub);
        if (stub != null) {
            ((ViewStub)stub).inflate();
        }
        final ViewGroup container = (ViewGroup) findViewById(R.id.cover_container);
        // Tapping anywhere on the container hides the cover.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverImageHandler != null) {
                    coverImageHandler.hide();
                }
            }
        });

        // Cover Image
        // Without a saved bitmap the cover is fetched when the tab is set up.

        coverImageHandler = new CoverImageHandler(this, container, fromView);
        coverImageHandler.setImageBitmap(coverImage);

        return container;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the cover bitmap and whether the cover tab is showing; onCreate reads both back.
        if (outState != null) {
            outState.putParcelable(COVER_IMAGE_KEY, coverImage);
            outState.putBoolean(COVER_TAB_VISIBLE_KEY, coverContainer != null &&
                                coverContainer.getVisibility() == View.VISIBLE);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Used when restoring: creates the cover container from the overview's cover view if needed,
     * and sets up the tab only when a cover handler exists.
     */
    private void switchToCoverTab(boolean setupNow) {
        if (coverContainer == null && overviewContainer != null) {
            ImageView contentImageView = (ImageView) overviewContainer.findViewById(R.id.cover);
            if (contentImageView != null) {
                coverContainer = createCoverContainer(contentImageView);
            }
        }
        if (coverImageHandler != null) {
            setupCoverTab(setupNow);
        }
    }

    /**
     * Used after a tap on the cover: creates the container from the tapped view and always
     * animates.
     */
    private void switchToCoverTab(View fromView) {
        if (coverContainer == null) {
            coverContainer = createCoverContainer(fromView);
        }
        setupCoverTab(true);
    }

    /**
     * If the handler can show its image, the loading message is hidden and the cover shown, either
     * animated through a handler message or at once. Otherwise the loading message appears and the
     * full cover is fetched. Success stores the bitmap in coverImage, so it survives recreation,
     * and posts the show message; failure posts the message that hides the container.
     */
    private void setupCoverTab(boolean animate) {
        coverImageHandler.setup();

        if (coverImageHandler.canShow()) {
            coverContainer.findViewById(R.id.loading_message_container).setVisibility(View.GONE);

            if (animate) {
                handler.sendEmptyMessage(R.id.cover_show_message);
            } else {
                coverImageHandler.showWithoutAnimation();
            }
        } else {
            coverContainer.findViewById(R.id.loading_message_container).setVisibility(View.VISIBLE);

            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(content.getImageId(), ImageType.Cover);
            Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL()).load(coverImageHandler.getImageView())
                    .subscribe(bitmap -> {
                        coverImage = bitmap.unwrap();
                        coverImageHandler.setImageBitmap(coverImage);
                        handler.sendEmptyMessage(R.id.cover_show_message);
                    }, error -> handler.sendEmptyMessage(R.id.cover_image_download_message));
        }
    }

    /**
     * Retrieves volume info
     */
    protected boolean getVolumeInfo() {
        // Runs off the main thread from loadVolume, handleDownloadedSetup and
        // getGoToCurrentlyReadingIntent. The content is fetched with the third flag true first and
        // again with it false if that throws; only a second failure returns false.
        try {
            content = contentProvider.getContentWithEPubData(contentId, getContentType(), true, false);
        } catch (Exception e) {
            try {
                content = contentProvider.getContentWithEPubData(contentId, getContentType(), false, false);
            } catch (Exception e1) {
                return false;
            }
        }

        try {
            libraryItem = contentProvider.getLibraryItem(contentId);
            // The content counts as in the library only when a library item exists and reports it;
            // all later button logic reads this flag.
            content.setIsInLibrary(libraryItem != null && libraryItem.isInLibrary());
            if (content.getType() == ContentType.Magazine) {
                toc = new TOCItemList();
            } else {
                DownloadStatus status = getDownloadStatus();
                // For completed volume downloads the rendition spread type is updated before the
                // table of contents is read.
                if (status == DownloadStatus.COMPLETE) {
                    Application.getAppComponent().epubUtil().updateRenditionSpreadType((Volume) content);
                }
                // This could be null.
                if (((Volume)content).getEPubInfo().getEPubItems() != null) {
                    toc = ((Volume)content).getEPubInfo().getEPubItems().getOrderedTableOfContents();
                }
                else {
                    toc = new TOCItemList();
                }
            }

            if (content != null && !content.isInLibrary()) {
                recommendationInfo = RecommendationProvider.getInstance().getRecommendation(contentId);
            } else {
                recommendationInfo = null;
            }

            Rating userRatingObj = RatingProvider.getInstance().getRating(contentId);
            // A missing rating maps to 0, the same value used for no rating on the bar.
            userRating = userRatingObj == null ? 0 : userRatingObj.getRating();

            if (content.getType() == ContentType.Magazine) {
                // The save path uses level 2 for previews and 3 otherwise, the same levels
                // addBookToLibrary uses for preview and full downloads.
                String path = Application.getAppComponent().epubUtil().getEPubSavePath(content.getId(),
                                                                     isPreview() ? 2 : 3);
                String decKey = ((Magazine)content).getDecryptKey();
                String key = null;
                // Without a decrypt key the factory gets a null key.
                if (!TextUtils.isEmpty(decKey)) {
                    byte[] extractedKey = Crypto2.extractKey(false, decKey);
                    key = Base64.encodeBytes(extractedKey);
                }
                InputStreamFactory.getInstance(path, key);
                // The issue's own table of contents (ZaveTOCItemList, on the engine's TOC parser)
                // waits in src/unbuilt, so a magazine keeps the contents read above.

                subscriptionPrice = null;
                Magazine m = (Magazine)content;
                // Only the first subscription and its first publisher price are used; for example,
                // amount "4.99" with its currency becomes the formatted subscriptionPrice. An
                // amount that fails to parse throws, so the method logs and returns false.
                PagedCollection<Subscription> pg = Application.getAppComponent().oneStore().getSubscriptionList(m.getPublicationID(), 1, 0);
                if (pg != null && pg.getItemCount() > 0) {
                    Subscription subscription = pg.getItems().get(0);
                    if (subscription != null) {
                        List<PublisherProvidedPrices> prices = subscription.getPublisherProvidedPrices();
                        if (prices != null && prices.size() > 0) {
                            PublisherProvidedPrices price = prices.get(0);
                            Price priceObj = new Price();
                            priceObj.setAmount(Double.parseDouble(price.getAmount()));
                            priceObj.setCurrencyCode(price.getCurrency());
                            subscriptionPrice = priceObj.formatPriceAsString();
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("InformationPage", "Error loading book", e);
        }

        return false;
    }

    protected void setupButtons() {
        // Order matters: setupStoreButtons decides whether BTB is visible, handleBuyButton reads
        // that visibility for the BTB separator, and handleDeleteButton only stores a flag.
        setupStoreButtons();
        handleBuyButton();
        handleDeleteButton();
    }

    /**
     * Disables all the buttons at the bottom of the Information Page
     */
    private void disableButtons() {
        if (readButton != null) {
            readButton.setEnabled(false);
        }
        if (btbButton != null) {
            btbButton.setEnabled(false);
        }
        if (previewButton != null) {
            previewButton.setEnabled(false);
        }
        // The next setupButtons, for example one triggered by a handler message, turns all of
        // these back on.
        tasteProfileActionsEnabled = false;

        View buyButton = overviewContainer.findViewById(R.id.buy_button);
        if (buyButton != null) {
            buyButton.setEnabled(false);
        }
    }

    private void handleDeleteButton() {
        // Delete is offered only for library content whose download is not in progress.
        if (content.isInLibrary()) {
            DownloadStatus status = getDownloadStatus();
            this.deleteButtonVisibility = !status.isInProgress();
        } else {
            deleteButtonVisibility = false;
        }
    }
    public boolean getDeleteButtonVisibility(){
        return deleteButtonVisibility;
    }
    private boolean isArchived(DownloadStatus status) {
        // A paused download of library content counts as archived.
        return status == DownloadStatus.PAUSED && content.isInLibrary();
    }

    private boolean canRead(DownloadStatus status) {
        // Readable when the content is in the library and is downloading, complete, or reported
        // openable by zaveUtil even before its download finishes.
        return content.isInLibrary() &&
        (status.isInProgress() ||
                status == DownloadStatus.COMPLETE ||
                Application.getAppComponent().zaveUtil().isOpenable(content));
    }

    private boolean canPreview() {
        return (content.getType() == ContentType.Volume &&
                !isPurchased() && !content.isInLibrary() && !isFree());
    }

    protected void setupStoreButtons() {
        DownloadStatus status = getDownloadStatus();

        // During a download every button is disabled, except read when the content is already
        // openable.
        readButton.setEnabled(!status.isInProgress() || Application.getAppComponent().zaveUtil().isOpenable(content));
        btbButton.setEnabled(!status.isInProgress());
        previewButton.setEnabled(!status.isInProgress());
        tasteProfileActionsEnabled = !status.isInProgress();
        // Exactly one branch runs, checked in the order archived, preview, read; when none
        // matches, all three buttons are removed. An archived item reuses the preview button to
        // add itself back, at level 2 if it was a preview and 3 otherwise.
        if (isArchived(status)) {
            readButton.setVisibility(View.GONE);
            btbButton.setVisibility(View.GONE);

            boolean isPreview = isPreview();

            if (isPreview) {
                previewButton.setText(R.string.archived_preview_button);
            } else if (content.getType() == ContentType.Magazine) {
                previewButton.setText(R.string.add_magazine_to_library);
            } else {
                previewButton.setText(R.string.add_book_to_library);
            }
            previewButton.setVisibility(View.VISIBLE);

            final int bookLevel = isPreview ? 2 : 3;

            previewButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    addBookToLibrary(bookLevel);
                    Application.getAppComponent().userTracking().trackOverviewButtonPreview(content.getTitle());
                }
            });
            // Taste-profile actions need a recommendation, which exists only for content outside
            // the library.
            tasteProfileActionsEnabled = recommendationInfo != null;
        } else if (canPreview()) {
            readButton.setVisibility(Button.GONE);
            btbButton.setVisibility(View.GONE);
            // The preview button shows only when the volume's sample EPub exists.
            if (content.getType() == ContentType.Volume && ((Volume)content).getEPubInfo().getSampleEPub().exists()) {
                previewButton.setText(R.string.preview_button);
                previewButton.setVisibility(View.VISIBLE);
                previewButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        addBookToLibrary(2);
                        Application.getAppComponent().userTracking().trackOverviewButtonPreview(content.getTitle());
                    }
                });
            } else {
                previewButton.setVisibility(View.GONE);
            }
            tasteProfileActionsEnabled = recommendationInfo != null;
        } else if (canRead(status)) {
            readButton.setText(getString(isPreview() ? R.string.keep_reading_button : R.string.read_button));
            readButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    goToCurrentlyReading();
                    Application.getAppComponent().userTracking().trackOverviewButtonRead();
                }
            });
            btbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageActive.compareAndSet(false, true)) {
                        // Without a bookmark BTB opens at chapter 0 with progress 0; with one, the
                        // chapter comes from the bookmark's path and the table of contents.
                        int chapter = 0;
                        Bookmark bookmark = getBookmark();
                        if (bookmark != null) {
                            chapter = Helper.getChapterNumberFromPath(bookmark.getChapterPath(), toc);
                        }
                        double chapterProgress = (bookmark == null) ? 0 : bookmark.getChapterProgress();
                        Application.getAppComponent().navigationHelper().goToChapterBTBActivity(InformationPage.this, content, 0, chapter, chapterProgress *1.1, chapterProgress);
                        Application.getAppComponent().userTracking().trackBtbFromInformationPage();
                    }
                }
            });

            readButton.setVisibility(Button.VISIBLE);
            // BTB is offered only when the content supports it and the user is not a child; its
            // data is requested once per page.
            boolean hasBtbButton = content.isBTBSupported() && !Application.getAppComponent().userProvider().isUserChild();
            btbButton.setVisibility(hasBtbButton ? View.VISIBLE : View.GONE);
            previewButton.setVisibility(Button.GONE);
            tasteProfileActionsEnabled = false;

            if (!isBtbCallMade && hasBtbButton) {
                BTBContentProvider.getInstance().updateVolumeBtbData(content, false);
                isBtbCallMade = true;
            }
        } else {
            removeStoreButtons();
        }

        if (separator != null) {
            // Hide the separator if read/preview buttons are hidden
            boolean show = previewButton.getVisibility() == View.VISIBLE || readButton.getVisibility() == View.VISIBLE;
            separator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void removeStoreButtons() {
        readButton.setVisibility(View.GONE);
        btbButton.setVisibility(View.GONE);
        previewButton.setVisibility(View.GONE);
        tasteProfileActionsEnabled = false;
    }

    public boolean areTasteProfileActionsEnabled() {
        return tasteProfileActionsEnabled;
    }

    public void onNotInterestedButtonAction() {
        // Both feedback actions close the page first, then record the feedback with the
        // recommendation and taste-profile providers, and broadcast a widget update.
        close();
        RecommendationProvider.getInstance().removeRecommendation(recommendationInfo, FeedbackType.NOT_INTERESTED);
        TasteProfileProvider.getInstance().dislikeRecommendation(recommendationInfo);
        Intent intent = new Intent("com.mirivio.android.RECOMMENDATIONS_WIDGET_UPDATE");
        sendBroadcast(intent);
    }

    public void onAlreadyReadButtonAction() {
        close();
        RecommendationProvider.getInstance().removeRecommendation(recommendationInfo, FeedbackType.ALREADY_READ);
        TasteProfileProvider.getInstance().markRecommendationRead(recommendationInfo);
        Intent intent = new Intent("com.mirivio.android.RECOMMENDATIONS_WIDGET_UPDATE");
        sendBroadcast(intent);
    }


    /**
     * Sets up the buy / add to library button and the subscribe button.
     */
    private void handleBuyButton() {
        AutofitTextView buyButton = (AutofitTextView) overviewContainer.findViewById(R.id.buy_button);
        DownloadStatus status = getDownloadStatus();
        int epubLevel = Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(content.getId());
        boolean showingBuy = false;
        // Branches in order: a priced buy button when showBuyNow holds; hidden when another store
        // button already handles the item; an add-to-library button when below level 3, or at
        // level 3 but not in the library; otherwise hidden. For example, a level 3 copy already in
        // the library hides it.
        if (showBuyNow()) {
            if (buyButton != null) {
                String buttonText =  String.format("%s %s", getString(R.string.buyButton), ((Volume) content).getPrice().formatPriceAsString());
                buyButton.setText(buttonText);
                buyButton.setEnabled(true);
                buyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        startPurchase();
                        Application.getAppComponent().userTracking().trackOverviewButtonBuy();
                    }
                });
                buyButton.setVisibility(View.VISIBLE);
                showingBuy = true;
            }
        } else if (isArchived(status) || canPreview() || canRead(status)) {
            Helper.setViewVisibility(buyButton, View.GONE);
        } else if (3 > epubLevel || (3 == epubLevel && !content.isInLibrary())) {
            if (buyButton != null) {
                int buttonText = (content.getType() == ContentType.Magazine) ? R.string.add_magazine_to_library :
                    R.string.add_book_to_library;
                buyButton.setText(getString(buttonText));
                // Disabled while a download is in progress.
                buyButton.setEnabled(!status.isInProgress());
                buyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        addBookToLibrary(3);
                        Application.getAppComponent().userTracking().trackOverviewButtonDownload(content.getTitle());
                    }
                });
                buyButton.setVisibility(View.VISIBLE);
                showingBuy = true;
            }
        } else {
            Helper.setSubviewVisibility(overviewContainer, R.id.buy_button, View.GONE);
        }

        AutofitTextView subscribeButton = (AutofitTextView) overviewContainer.findViewById(R.id.subscribe_button);
        if (subscribeButton != null) {
            // Shows only with a subscription price, which getVolumeInfo sets only for magazines.
            if (!TextUtils.isEmpty(subscriptionPrice)) {
                String buttonText = getString(R.string.subscribe, subscriptionPrice);
                subscribeButton.setText(buttonText);
                subscribeButton.setEnabled(true);
                subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Application.getAppComponent().navigationHelper().goToStoreInformationPage(InformationPage.this, content,
                                content.getId(), content.getType(), content.getCrossRevisionId(), -1, getTrackingURL(), Origin.NOT_APPLICABLE);
                    }
                });
                subscribeButton.setVisibility(View.VISIBLE);
            } else {
                subscribeButton.setVisibility(View.GONE);
            }
        }

        updateBTBButtonDiv(showingBuy);
    }

    /**
     * update the visibility of btb button separator
     */
    private void updateBTBButtonDiv(boolean showingBuy) {
        // The BTB separator shows only when both the buy button and the BTB button are visible.
        boolean showbtbDiv = showingBuy && (btbButton != null) && (btbButton.getVisibility() == View.VISIBLE);
        Helper.setSubviewVisibility(overviewContainer, R.id.btb_separation, showbtbDiv ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go first to the purchase sign-in delegate, then to the review sign-in delegate,
        // and only unhandled ones reach the request-code checks; any exception is logged and shown
        // as a general error toast.
        try {
            SignInPurchaseDelegate delegate = new SignInPurchaseDelegate(this, handler, new
                    SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this) {

                        @Override
                        public void onGotContent(int requestCode,
                                                 String contentID,
                                                 Content bookmarkableContent) {
                            super.onGotContent(requestCode, contentID, bookmarkableContent);
                            // A content object returned by the delegate replaces the current one.
                            if (bookmarkableContent != null) {
                                InformationPage.this.content = bookmarkableContent;
                            }

                        }

                        @Override
                        public void onAlreadyPurchased(String volumeID) {
                            // The buy buttons are rebuilt before the delegate handles the already
                            // purchased item itself.
                            handleBuyButton();
                            super.onAlreadyPurchased(volumeID);
                        }
                    }, false);
            boolean handled = delegate.onActivityResult(requestCode, resultCode, data);

            if (!handled) {
                SignInReviewDelegate reviewDelegate = new SignInReviewDelegate(this, new SignInReviewDelegate.SignInReviewDelegateListener() {

                    @Override
                    public void onPreSyncReviews() {
                        toggleReviewsListLoadingSpinner(true);
                    }

                    @Override
                    public void onPostSyncReviews(ReviewsList reviewsList, Review userReview) {
                        InformationPage.this.userReview = userReview;
                        populateReviews(reviewsList);
                    }

                    @Override
                    public void applyReviewSentiment(String reviewId, ReviewSentiment reviewSentiment) {
                        LinearLayout reviewsListView = (LinearLayout) reviewsListMain.findViewById(R.id.reviews_content);
                        // Applies the sentiment to the first shown review with a matching id and
                        // stops there.
                        for (int x = 0; x < reviewsListView.getChildCount(); x++) {
                            View childView = reviewsListView.getChildAt(x);
                            if (childView instanceof ReviewView) {
                                ReviewView reviewView = (ReviewView)childView;
                                String currentReviewID = reviewView.getReview().getId();
                                if (reviewId.equals(currentReviewID)) {
                                    reviewView.applySentiment(reviewSentiment);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void applyRating(int rating) {
                        ratingBar.handleRatingChange(rating);
                    }
                });

                handled = reviewDelegate.onActivityResult(requestCode, resultCode, data);
            }

            if (!handled) {
                // An OK result for request code 189 returns to the reading list; codes 100 and 234
                // clear the launch guard before the superclass handles the result.
                if (resultCode == RESULT_OK && requestCode == 189) {
                    Application.getAppComponent().navigationHelper().goBackToReadingList(this);
                } else {
                    if (requestCode == 100 || requestCode == 234) {
                        pageActive.set(false);
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            Log.e("InformationPage", "error handling activity result", e);
            UIHelper.INSTANCE.showGeneralErrorMessageToast();
        }
    }

    private void startPurchase() {
        // Changes the code that finish returns, disables the buttons, and starts the purchase with
        // the page handler, which re-runs setupButtons when it gets a purchase message.
        result = 2131427423;
        disableButtons();
        Application.getAppComponent().purchaseHelper().startPurchase(this, handler, content.getId());
    }

    private void addBookToLibrary(final int epubDownloadLevel) {

        {
            // Runs straight away, or after the mobile-data download dialog when that dialog is
            // needed. Enabling ACTIVE tracking before the add lets progress updates through
            // handleDownloadStatusChanged.
            Runnable proceedAction = new Runnable() {
                @Override
                public void run() {
                    listenToActiveDownloads = true;
                    disableButtons();
                    BookAdder.INSTANCE.addBookToLibrary(new AddContentContextBuilder(InformationPage.this, content, epubDownloadLevel)
                            .handler(handler).shouldShowToast(true).build());
                    addedBook = true;
                }
            };
            // Level 3 maps to a full book download; any other level is a preview.
            DownloadType type = (epubDownloadLevel == 3) ? DownloadType.BOOK : DownloadType.PREVIEW;
            UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(this, proceedAction, null, type); // no negative action, hence null
        }
    }

    /**
     * Runs on a background thread from goToCurrentlyReading. It reloads volume info so the
     * bookmark and table of contents are current before the chapter and progress extras are added.
     */
    protected Intent getGoToCurrentlyReadingIntent() {
        // The content opener picks the viewer for the content.
        Intent intent = new Intent();
        intent.putExtra("ContentID", contentId);
        intent.putExtra("TrackingURL", getTrackingURL());
        intent.putExtra("IS_FROM_FLOW", fromFlow);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getVolumeInfo();
        Bookmark bookmark = getBookmark();
        if (bookmark != null) {
            int chapterNumber = Helper.getChapterNumberFromBookmark(bookmark, toc);
            intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM", chapterNumber);
            intent.putExtra("CHAPTER_PROGRESS_INTENT_PARAM", bookmark.getChapterProgress());
        }

        return intent;
    }

    protected void goToCurrentlyReading() {
        DownloadStatus downloadStatus = getDownloadStatus();

        // Opens only complete or openable content, after the storage check. When the content
        // opener succeeds, cascadeFinish closes the page; errors are only logged.
        if (downloadStatus == DownloadStatus.COMPLETE || Application.getAppComponent().zaveUtil().isOpenable(content)) {
            UIHelper.INSTANCE.runIfStorageAvailable(new Runnable() {
                @Override
                public void run() {
                    new AsyncResultTask<Intent>() {
                        @Override
                        protected Intent createResult() {
                            return getGoToCurrentlyReadingIntent();
                        }

                        @Override
                        protected void onPostExecute(Intent intent) {
                            Application.getAppComponent().contentOpener().loadContent(InformationPage.this, content, intent)
                                    .subscribe(opened -> cascadeFinish(), error -> Log.e("InformationPage", "error opening content", error));
                        }
                    }.submit();
                }
            }, InformationPage.this, getString(R.string.usb_storage_message_for_opening_book), false);
        }
    }

    private DownloadStatus getDownloadStatus() {
        // Needs content to be loaded; the button logic calls this on every refresh.
        return Application.getAppComponent().blockingDownloadStatusPublisher().get(content).getQueueStatus();
    }

    /** The type the caller passed (ContentType extra); null lets the provider work it out. */
    private ContentType getContentType() {
        return (ContentType) getIntent().getSerializableExtra("ContentType");
    }

    // Bookmark, preview, purchase and free state live on the library's entry for the content.
    private Bookmark getBookmark() {
        return libraryItem == null ? null : libraryItem.getBookmark();
    }

    private boolean isPreview() {
        return libraryItem != null && libraryItem.isPreview();
    }

    private boolean isPurchased() {
        return libraryItem != null && libraryItem.isPurchased();
    }

    private boolean isFree() {
        return libraryItem != null && libraryItem.isFree();
    }

    /** A priced volume that the reader does not own yet. */
    private boolean showBuyNow() {
        return content instanceof Volume && !content.isInLibrary() && !isPurchased() && !isFree()
                && ((Volume) content).getPrice().getAmount() > 0;
    }

    /** Lists the names of all friends reading the content. */
    private Dialog getFriendsDialog() {
        // The dialog lists names only; its items have no click action.
        String[] names = new String[friendList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = friendList.get(i).name;
        }
        return new AlertDialog.Builder(this).setItems(names, null).create();
    }

    private boolean hasCoverImage() {
        // The placeholder id counts as having no cover, so the cover view is not made clickable.
        return (content.getImageId() != null) &&
               !content.getImageId().equals("placeholderImageID");
    }

    @Override
    public boolean doHomeButtonAction() {
        // A missing extra counts as coming from the reader app, which simply finishes the page.
        boolean fromReaderApp = getIntent().getBooleanExtra("FROM_READER_APP", true);
        if (fromReaderApp) {
            finish();
        } else {
            Application.getAppComponent().navigationHelper().goToStore(this);
        }
        return true;
    }

    protected void onRemoveVolume() {
        // Called when the broadcast reports that this content was removed from the library.
        finish();
    }

    /**
     * Callback to create dialog boxes
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the close-book dialog is built here, and only after content has loaded; it marks
        // the content finished and returns to the reading list with completion extras.
        if (content != null) {
            switch (id) {
                case R.id.dialog_close: {
                    return UIHelper.INSTANCE.getCloseBookDialog(this, new Runnable() {
                        @Override
                        public void run() {
                            Application.getAppComponent().legacyBookHelper().markAsFinished(contentProvider, content.getId(), true);
                            Intent extras = new Intent();
                            extras.putExtra("VolumeIsComplete", true);
                            extras.putExtra("VolumeCompleteId", content.getId());
                            Application.getAppComponent().navigationHelper().goBackToReadingList(InformationPage.this, extras);
                        }
                    });
                }
            }
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onCancelButtonClicked() {
        super.onCancelButtonClicked();
        Application.getAppComponent().userTracking().trackOverviewCloseX();
    }

    private void trackRatingChanged() {
        // Falls back to the store event when neither origin flag is set.
        if (fromReading) {
            Application.getAppComponent().userTracking().trackRateFromReading();
        }
        else if (fromLibrary) {
            Application.getAppComponent().userTracking().trackRateFromLibrary();
        }
        else {
            Application.getAppComponent().userTracking().trackRateFromStore();
        }
    }

    /**
     * Static, so it keeps no page reference of its own; a click casts the activity back to
     * InformationPage and goes through its guarded showInformationPage.
     */
    private static final class InformationPageCarouselAdapter extends RelatedReadingCarouselAdapter {
        private InformationPageCarouselAdapter(InformationPage activity, Content content) {
            super(activity, content);
        }

        @Override
        protected void onContentChanged(int newSize, Object... params) {
            // Extra params are dropped when the size is passed up.
            super.onContentChanged(newSize);
        }

        @Override
        protected void showInformationPage(Activity activity, Content content, String volumeId) {
            InformationPage informationPage = (InformationPage) activity;
            informationPage.showInformationPage(content, volumeId);
        }
    }

    protected void handleDownloadStatusChanged(DownloadStatus status) {
        // For example, an ACTIVE update for a download started elsewhere is ignored, while PAUSED
        // or COMPLETE always refresh the page; a complete or dequeued status also ends ACTIVE
        // tracking.
        if (listenToActiveDownloads || status != DownloadStatus.ACTIVE) { // don't process ACTIVE updates unless you started the download
            if (status.isCompleteOrNotInQueue()) {
                listenToActiveDownloads = false;
            }
            handleDownloadedSetup();
        }
    }

    protected void handleDownloadedSetup() {
        // Reloads volume info off the main thread, then refreshes the buttons once that is done.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                getVolumeInfo();
            }

            @Override
            protected void onPostExecute() {
                setupButtons();
            }
        }.submit();
    }

    /**
     * Registered in finishSettingUpUI. It ignores other volumes and reacts to openability only
     * when the content becomes openable.
     */
    private DownloadStatusListener downloadListener = new DownloadStatusListener() {
        @Override
        public void onStatusChanged(String downloadVolumeID, DownloadStatus status, DownloadProgress downloadProgress) {
            if (downloadVolumeID.equals(contentId)) {
                handleDownloadStatusChanged(status);
            }
        }

        @Override
        public void onOpenableChanged(String downloadVolumeID, boolean isOpenable) {
            if (downloadVolumeID.equals(contentId) && isOpenable) {
                handleDownloadedSetup();
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Removal finishes the page only when it is for this content id.
            if ("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction".equals(action) &&
                    contentId.equals(intent.getStringExtra("ContentID"))) {
                onRemoveVolume();
            } else if (("com.mirivio.android.ReviewPostedAction".equals(action) || "com.mirivio.android.ReviewDeletedAction".equals(action))
                    && reviewsListMain != null) {
                // Only a page showing its reviews section (a rateable item's) reloads it.
                // mark userReview as null (in case it was deleted)
                if ("com.mirivio.android.ReviewPostedAction".equals(action)) {
                    // A posted review arrives as an extra, and a deletion clears the reader's own
                    // review. The list is then reloaded from saved reviews, not through
                    // syncReviewsForVolume.
                    userReview = (Review) intent.getSerializableExtra("MY_REVIEW_KEY");
                }
                else {
                    userReview = null;
                }
                toggleReviewsListLoadingSpinner(true);
                new AsyncResultTask<ReviewsList>() {
                    @Override
                    protected ReviewsList createResult() {
                        return ReviewsProvider.getInstance().getSavedReviewsForVolume(contentId, ReviewSort.MOST_RECENT, 2);
                    }

                    @Override
                    protected void onPostExecute(ReviewsList result) {
                        populateReviews(result);
                    }
                }.submit();
            }
            else if ("com.mirivio.android.UserRatingChanged".equals(action)) {
                if (contentId.equals(intent.getStringExtra("ContentID"))) {
                    // When the rating extra is missing, the current rating is kept.
                    userRating = intent.getIntExtra("BOOK_USER_RATING_INTENT_PARAM", userRating);
                    ratingBar.setUserRating(userRating);
                }
            }
        };
    };

    /**
     * Holds the page through a SoftReference so queued messages do not keep it strongly reachable;
     * messages that arrive after it is cleared are dropped.
     */
    static class InformationPageHandler extends Handler {
        SoftReference<InformationPage> informationPage;

        InformationPageHandler(InformationPage page) {
            this.informationPage = new SoftReference<InformationPage>(page);
        }

        @Override
        public void handleMessage(Message message) {
            InformationPage page = informationPage.get();
            if (page != null) {
                switch (message.what) {
                    // A failed cover download hides the cover container if it is showing.
                    case R.id.cover_image_download_message: {
                        if (page.coverContainer != null && page.coverContainer.getVisibility() == View.VISIBLE) {
                            page.coverContainer.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case R.id.cover_show_message: {  // cover image is obtained
                        if (page.coverImageHandler != null) {
                            // If the image loaded, show image and hide the loading spinner and message
                            // on the cover tab.
                            page.coverContainer.findViewById(R.id.loading_message_container).setVisibility(View.GONE);
                            page.coverImageHandler.show();
                        }
                        break;
                    }
                    // Add-to-library, purchase and store-launch messages all refresh the buttons.
                    case R.id.add_to_library_message:
                    case R.id.book_purchase_message:
                    case R.id.store_launch_message:
                        page.setupButtons();
                        break;
                }
            }
        }
    }

    /**
     * An inner class, because it uses InformationPage.this as its context and for navigation.
     */
    public class MagazineBackIssueCarouselAdapter extends CarouselAdapter {
        private final String publicationId;

        public MagazineBackIssueCarouselAdapter(String publicationId) {
            super(InformationPage.this);
            this.publicationId = publicationId;
        }

        @Override
        protected View setupItemView(int position, View convertView, ViewGroup parent) {
            Content content = (Content) getItem(position);

            // A recycled view is reused, and both paths set the cover info for the current item.
            CoverItemView itemView = (CoverItemView) convertView;
            if (itemView == null) {
                itemView = new CoverItemView(parent.getContext(), R.layout.home_screen_story_carousel_item);
                itemView.setCoverViewInfo(new CoverViewInfo(content.getId(), content.getImageId(), ImageType.TabOrTOC, content, false));
            } else {
                itemView.setCoverViewInfo(new CoverViewInfo(content.getId(), content.getImageId(), ImageType.TabOrTOC, content, false));
            }

            return itemView;
        }

        @Override
        protected List<Content> runContentLoadingTask() {
            // Loads the back issues for the publication id given at construction.
            return MagazineBackIssueProvider.getInstance().getBackIssues(publicationId);
        }

        @Override
        protected void onContentChanged(int newSize, Object... params) {
            // Nothing here
        }

        @Override
        protected int getItemMarginResource() {
            return R.dimen.home_page_carousel_item_margin;
        }

        @Override
        protected void onItemClick(View view, ListItem item) {
            // Items without an id are ignored. The item is looked up by id in a background task,
            // and only a magazine opens its store page.
            final String volumeID = item == null ? null : item.getId();
            if (!TextUtils.isEmpty(volumeID)) {
                StatelessAsyncTask task = new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        ListItem content = getItemById(volumeID);
                        if (content instanceof Magazine) {
                            Application.getAppComponent().navigationHelper().goToStoreInformationPage(InformationPage.this, content,
                                    content.getId(), ContentType.Magazine, ((Magazine)content).getCrossRevisionId(), -1, InformationPage.this.getTrackingURL(), Origin.NOT_APPLICABLE);
                        }
                    }
                };
                task.submit();
            }
        }
    }
}
