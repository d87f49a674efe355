/*
 * Runs the first-run welcome screen for anonymous users on eligible devices. It shows a pager
 * built from the three FTUXPage entries, a circle indicator, sign-in, create-account and store
 * buttons, and an optional top-50 promo tag. A Handler advances the pager after 6000 ms, and the
 * page listener reposts that task after every page change, so the rotation continues and a manual
 * swipe restarts the wait. On screens at least 800dp wide the activity locks to landscape, swaps
 * and fades one shared image per page, and places the promo tag after layout. onResume sends other
 * users to AppLoading, and a configuration change re-runs init, rebuilding the whole layout.
 */
package com.mirivio.android.ftux;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.login.Login;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.ui.ViewFader;
import com.mirivio.android.util.Helper;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FTUXActivity extends KoboActivity {
    private static final String TAG = FTUXActivity.class.getSimpleName();

    private ViewPager mPager;
    /**
     * mTimer and mRotateTask are shared by setupTimedRotate, onPause and the page listener; each
     * one cancels the posted task before posting it again, so only one rotation is pending.
     */
    private Handler mTimer;
    private Runnable mRotateTask;

    /**
     * Created only on 800dp-wide screens, and used only when all three drawables below have
     * loaded.
     */
    private ViewFader mFader;

    /**
     * Preloaded on 800dp-wide screens so page changes can swap the shared image. All three are set
     * to null together if loading runs out of memory, which turns swapping off.
     */
    private Drawable mBookImage;
    private Drawable mMagazineIssue;
    private Drawable mKoboImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape is forced only on the widest screens; smaller ones keep their default
        // orientation.
        if (Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast800dp()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        init();
    }

    private void init() {
        // Also called from onConfigurationChanged, so every step here must work when run again on
        // a fresh content view.
        setContentView(R.layout.activity_ftux);

        UIHelper.INSTANCE.adjustImageHeight((ImageView) findViewById(R.id.ftux_image),
                getResources().getDimensionPixelSize(R.dimen.ftux_image_home_height));

        setupViewPager();
        setupOnClickListeners();
        setupXLargeDeviceResources();

        // Slide one is tracked here because the page listener reports only later page selections.
        Application.getAppComponent().userTracking().trackFTUXSlideOne();
    }

    private void setupXLargeDeviceResources() {
        if (Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast800dp()) {
            try {
                mFader = new ViewFader(600);
                mBookImage = getResources().getDrawable(R.drawable.ftux_image_eink);
                mMagazineIssue = getResources().getDrawable(R.drawable.ftux_image_magazine);
                mKoboImage = getResources().getDrawable(R.drawable.ftux_image_android);

                // The first page gets no onPageSelected call at startup, so its promo tag is set
                // up here when it has one and the device shows the promo.
                if ((FTUXPage.values())[0].hasPromoTag() &&
                        DeviceFactory.INSTANCE.showFTUXTop50Promo()) {
                    setupXLargeDevicePromoTag(FTUXPage.values()[0]);
                }
            } catch (OutOfMemoryError e) {
                mKoboImage = null;
                mMagazineIssue = null;
                mBookImage = null;

                Log.e(TAG, "Failed to load images");
            }
        }
    }

    private void setupXLargeDevicePromoTag(FTUXPage page) {
        final ImageView imageView = (ImageView) findViewById(R.id.ftux_image);
        final View promoView = findViewById(R.id.promo_layout);

        if (imageView != null && promoView != null) {
            // View sizes are zero until layout, so positioning waits for the next global layout,
            // and the listener removes itself after that one pass.
            promoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    fixPromoPositioning(imageView, promoView);
                    promoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            ((AutofitTextView) promoView.findViewById(R.id.promo_text)).setText(page.getPromoText());
            promoView.setVisibility(View.VISIBLE);
            // On these screens the shared image, not the page view, takes the promo click.
            addPromoOnClickListener(imageView);
        }
    }

    /**
     * Cancels any pending task first, so repeated onResume calls leave just one task queued. The
     * task posts nothing itself; its setCurrentItem call triggers onPageSelected, which reposts
     * it.
     */
    private void setupTimedRotate() {
        if (mTimer != null && mRotateTask != null) {
            mTimer.removeCallbacks(mRotateTask);
        }

        mRotateTask = new Runnable() {

            @Override
            public void run() {
                int currentItem = mPager.getCurrentItem();
                currentItem++;
                // With three pages, item 2 becomes 3 % 3 = 0, which wraps back to the first page.
                mPager.setCurrentItem(currentItem % mPager.getAdapter().getCount());
            }
        };

        if (mTimer == null) {
            mTimer = new Handler();
        }
        mTimer.postDelayed(mRotateTask, 6000);
    }

    /**
     * Positions the promo tag relative to the image, based on the screen's
     * smallest width and the image and promo sizes. Should only be called once
     * per GlobalOnLayout()
     *
     * @param imagesView
     * @param promoView
     */
    private void fixPromoPositioning(View imagesView, View promoView) {
        int imageViewHeight = imagesView.getHeight();
        int imageViewWidth = imagesView.getWidth();
        int promoViewHeight = promoView.getHeight();
        int promoViewWidth = promoView.getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) promoView.getLayoutParams();

        int xImgPos, yImgPos;

        // Margins are fractions of the image size, offset by half the promo
        // size so the tag is centered on that point

        if (Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast800dp()) {
            // Example: a 1000 by 600 px image with a 100 by 40 px tag gives a left margin of 828 -
            // 50 = 778 and a top margin of 210 - 20 = 190, measured from the image's top-left
            // corner.
            xImgPos = (int) (imageViewWidth * .828) - promoViewWidth / 2;
            yImgPos = (int) (imageViewHeight * .35) - promoViewHeight / 2;
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.ftux_image);
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.ftux_image);
            params.leftMargin = xImgPos;
            params.topMargin = yImgPos;
        } else if (Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast600dp()) {
            // From this branch on, margins are measured from the image's bottom-right corner; a
            // 500 px wide image with a 100 px tag gives a right margin of 100 - 50 = 50.
            xImgPos = (int) (imageViewWidth * .2) - promoViewWidth / 2;
            yImgPos = (int) (imageViewHeight * .345) - promoViewHeight / 2;
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ftux_image);
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ftux_image);
            params.rightMargin = xImgPos;
            params.bottomMargin = yImgPos;
        } else if (!Application.getAppComponent().deviceUtil().isSmallestWidthLessThan350dp()) {
            xImgPos = (int) (imageViewWidth * .25) - promoViewWidth / 2;
            yImgPos = (int) (imageViewHeight * .3) - promoViewHeight / 2;
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ftux_image);
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ftux_image);
            params.rightMargin = xImgPos;
            params.bottomMargin = yImgPos;
        } else {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ftux_image);
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ftux_image);

            xImgPos = (int) (imageViewWidth * .25) - promoViewWidth / 2;
            yImgPos = (int) (imageViewHeight * .5) - promoViewHeight / 2;
            params.rightMargin = xImgPos;
            params.bottomMargin = yImgPos;
        }
        // The layout params were changed in place, so a new layout pass is needed to apply them.
        promoView.requestLayout();
    }

    private void addPromoOnClickListener(View imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab's fixed id and localized title become the name and display title of the
                // native store tab, which opens with the top-50 page view.
                Tab tab = new Tab("abcdefff-ffff-ffff-ffff-ffffffffffff",
                        getString(R.string.ftux_nativestore_top50));
                Intent i = Application.getAppComponent().navigationHelper().getNativeStoreTabActivityIntent(
                        FTUXActivity.this, tab.getName(), tab.getDisplayTitle(), AnalyticsPageView.HOME_TOP50);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only anonymous users on FTUX devices stay. Anyone else is sent to AppLoading with
        // CLEAR_TOP, and this activity finishes.
        if (!DeviceFactory.INSTANCE.isFTUXDevice() || !mUserProvider.isAnonymousUser()) {
            Intent intent = new Intent(this, AppLoading.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        setupTimedRotate();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the pending rotation so the pager does not advance while paused; onResume starts
        // it again.
        if (mTimer != null && mRotateTask != null) {
            mTimer.removeCallbacks(mRotateTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mMagazineIssue = null;
        mKoboImage = null;
        mBookImage = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // init rebuilds the content view, pager and listeners. That also creates a fresh page
        // listener, which resets its once-only tracking flags.
        init();
    }

    private void setupViewPager() {
        mPager = (ViewPager) findViewById(R.id.ftux_view_pager);
        mPager.setAdapter(new SimplePagerAdapter(getAdapterViews()));

        final CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(mPager);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Make the slide-two and slide-three analytics fire once per listener instance,
            // however often the user swipes back.
            private boolean mShownSecondSlide;
            private boolean mShownThirdSlide = false;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Restarting the delay on each selection gives every page a full 6000 ms, whether
                // it was reached by a swipe or by the timer.
                if (mTimer != null && mRotateTask != null) {
                    mTimer.removeCallbacks(mRotateTask);
                    mTimer.postDelayed(mRotateTask, 6000);
                }


                if (Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast800dp()) {
                    // The pager position is used directly as an FTUXPage ordinal.
                    FTUXPage pageType = (FTUXPage.values())[position];
                    final ImageView imageview = (ImageView) findViewById(R.id.ftux_image);
                    final View promoView = findViewById(R.id.promo_layout);
                    // Pages without a promo clear the image's click listener and hide the tag, so
                    // the top-50 link works only on its own page.
                    if (pageType.hasPromoTag() && DeviceFactory.INSTANCE.showFTUXTop50Promo()) {
                        setupXLargeDevicePromoTag(pageType);
                    } else {
                        imageview.setOnClickListener(null);
                        promoView.setVisibility(View.GONE);
                    }

                    // fade is called with false, the shared drawable is swapped, and fade is
                    // called with true; the tag fades along with the image only on the promo page.
                    if (mBookImage != null && mMagazineIssue != null && mKoboImage != null) {
                        if (pageType.hasPromoTag() && DeviceFactory.INSTANCE.showFTUXTop50Promo()) {
                            mFader.fade(imageview, false, null);
                            mFader.fade(promoView, false, null);
                        } else {
                            mFader.fade(imageview, false, null);
                        }
                        switch ((FTUXPage.values())[position]) {
                            case BOOKS:
                                imageview.setImageDrawable(mBookImage);
                                break;
                            case MAGAZINES:
                                imageview.setImageDrawable(mMagazineIssue);
                                break;
                            case KOBO:
                                imageview.setImageDrawable(mKoboImage);
                                break;

                        }
                        if (pageType.hasPromoTag() && DeviceFactory.INSTANCE.showFTUXTop50Promo()) {
                            mFader.fade(imageview, true, null);
                            mFader.fade(promoView, true, null);
                        } else {
                            mFader.fade(imageview, true, null);
                        }
                    }
                }
                // Slide one has no case here because init tracks it.
                switch ((FTUXPage.values())[position]) {
                    case MAGAZINES:
                        if (!mShownSecondSlide) {
                            Application.getAppComponent().userTracking().trackFTUXSlideTwo();
                            mShownSecondSlide = true;
                        }
                        break;
                    case KOBO:
                        if (!mShownThirdSlide) {
                            Application.getAppComponent().userTracking().trackFTUXSlideThree();
                            mShownThirdSlide = true;
                        }
                        break;
                }
            }
        });

        UIHelper.INSTANCE.styleCirclePageIndicator(getResources(), pageIndicator);
    }

    private void setupOnClickListeners() {
        findViewById(R.id.btn_sign_in).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reuses the shared default click listener to open Login, then records the
                        // tap.
                        Helper.getDefaultClickListener(FTUXActivity.this, Login.class).onClick(v);
                        Application.getAppComponent().userTracking().trackFTUXSignIn();
                    }
                });
        findViewById(R.id.btn_create_account).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FTUXActivity.this, Login.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // Opens Login with LINK_TO_LAUNCH set to 2 and REORDER_TO_FRONT, so an
                        // existing Login instance is brought forward instead of a new one being
                        // stacked.
                        intent.putExtra("LINK_TO_LAUNCH", 2);
                        startActivity(intent);
                        Application.getAppComponent().userTracking().trackFTUXCreateAccount();
                    }
                });
        findViewById(R.id.btn_nativestore).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Application.getAppComponent().navigationHelper().goToStore(FTUXActivity.this);
                        Application.getAppComponent().userTracking().trackFTUXStore();
                    }
                });
    }

    private View[] getAdapterViews() {
        List<View> views = new ArrayList<View>(FTUXPage.values().length);

        for (FTUXPage page : FTUXPage.values()) {
            try {
                // Each page inflates its own copy of the shared layout, with no parent.
                final View pageViews = getLayoutInflater().inflate(R.layout.ftux_image_and_text, null);
                ((TextView) pageViews.findViewById(R.id.ftux_resource_title)).setText(page.getTitle());
                ((TextView) pageViews.findViewById(R.id.ftux_resource_text)).setText(page.getDescription());

                // A footnote id of 0 means none, so the footnote view is filled and shown only for
                // pages that have one.
                if (page.hasFootnote()) {
                    TextView footnote = (TextView) pageViews.findViewById(R.id.ftux_resource_footnote);
                    footnote.setText(page.getFootnote());
                    footnote.setVisibility(View.VISIBLE);
                }

                final ImageView image = (ImageView) pageViews.findViewById(R.id.ftux_image);

                // The image lookup can return null if the inflated layout has no such view, so
                // setting the image is skipped then.
                if (image != null) {
                    image.setImageResource(page.getImage());
                }

                // Below 800dp each page carries its own tag and the whole page view is clickable;
                // 800dp-wide screens use the shared tag set up in setupXLargeDevicePromoTag
                // instead.
                if (page.hasPromoTag() && !Application.getAppComponent().deviceUtil().isSmallestWidthAtLeast800dp() && DeviceFactory.INSTANCE.showFTUXTop50Promo()) {

                    final View promoView = pageViews.findViewById(R.id.promo_layout);
                    promoView.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.promo_tag_background));
                    ((AutofitTextView) pageViews.findViewById(R.id.promo_text)).setText(page.getPromoText());

                    promoView.setVisibility(View.VISIBLE);
                    addPromoOnClickListener(pageViews);

                    pageViews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            fixPromoPositioning(image, promoView);
                            pageViews.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });

                }
                views.add(pageViews);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "Failed to load images");
            }
        }
        return views.toArray(new View[views.size()]);
    }

    /**
     * Declaration order sets both the page order and the positions used in onPageSelected. Each
     * field holds a resource id, and 0 for the footnote or promo text means the page has none, so
     * only BOOKS has a promo tag and only MAGAZINES a footnote.
     */
    private enum FTUXPage {
        BOOKS(R.drawable.ftux_image_eink, R.string.ftux_ebooks_page_description, R.string.ftux_ebooks_page_title, 0, R.string.ftux_ebooks_promo_tag),
        MAGAZINES(R.drawable.ftux_image_magazine, R.string.ftux_magazines_page_description, R.string.ftux_magazines_page_title, R.string.ftux_magazines_page_footnote, 0),
        KOBO(R.drawable.ftux_image_android, R.string.ftux_kopullout_page_description, R.string.ftux_kopullout_page_title, 0, 0);

        private int mImage;
        private int mDesc;
        private int mTitle;
        private int mFootnote;
        private int mPromoText;

        private FTUXPage(int image, int desc, int title, int footnote, int promoText) {
            mImage = image;
            mDesc = desc;
            mTitle = title;
            mFootnote = footnote;
            mPromoText = promoText;
        }

        public int getImage() {
            return mImage;
        }

        public int getDescription() {
            return mDesc;
        }

        public int getTitle() {
            return mTitle;
        }

        public int getFootnote() {
            return mFootnote;
        }

        public boolean hasFootnote() {
            return mFootnote != 0;
        }

        public boolean hasPromoTag() {
            return mPromoText != 0;
        }

        public int getPromoText() {
            return mPromoText;
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/FTUXLogin";
    }
}
