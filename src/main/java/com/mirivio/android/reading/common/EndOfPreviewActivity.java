/*
 * Shows the screen a reader reaches at the end of a book preview or at a locked chapter, offering
 * to buy, save, wishlist or sign in. onCreate picks the theme, inflates one of two button layouts,
 * injects dependencies through a subcomponent built from the intent extras, then styles the views
 * and starts loadCover. loadCover fetches the library item and cover image; its success callback
 * decides which buttons and hint text apply, using price, subscription, pre-order and device
 * rules. The fields volume, buyNow and savePreview are shared between these steps, so calls must
 * run in the order onCreate uses. Library-add results arrive through the handler, and sign-in
 * results arrive through onActivityResult.
 */
package com.mirivio.android.reading.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.view.RightFlingCloseDetector;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.billing.utils.VolumeExtPurchasePreOrderKt;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.databinding.EndOfPreviewBinding;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.bannerscontroller.BannersController;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.social.buttons.SocialLoginButton;
import com.mirivio.android.social.buttons.SocialLoginButtonsHelper;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.ViewHelper;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.wishlist.WishlistModule;
import com.mirivio.android.wishlist.ui.EndOfPreviewWishlistView;
import com.mirivio.android.wishlist.ui.HeartButton;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

public class EndOfPreviewActivity extends AppCompatKoboActivity implements RightFlingCloseDetector.CloseDetectorListener {

    /**
     * Pairs the toolbar title with the buy hint for each screen variant; setupActivityMode picks
     * one by the exact constant name passed in the ACTIVITY_MODE extra.
     */
    public static enum ActivityMode {
        END_OF_PREVIEW(R.string.end_of_preview_activity_title, R.string.please_purchase),
        LOCKED_CHAPTER(R.string.locked_chapter_activity_title, R.string.please_purchase_locked_chapter);

        @StringRes
        private final int actionbarTitleStringId;

        @StringRes
        private final int buySuggestionStringId;

        ActivityMode(@StringRes int actionbarTitleStringId, @StringRes int buySuggestionStringId) {
            this.actionbarTitleStringId = actionbarTitleStringId;
            this.buySuggestionStringId = buySuggestionStringId;
        }

        @StringRes
        public int getActionbarTitleStringId() {
            return actionbarTitleStringId;
        }

        @StringRes
        public int getBuySuggestionStringId() {
            return buySuggestionStringId;
        }
    }

    /**
     * Captured once in onCreate and read only by updateCoverItemVisibility.
     */
    private int orientation;
    /**
     * Read from the "ContentID" extra before setupButtons runs, because hasSocialSignInButtons
     * needs it to check whether the item is free.
     */
    private String contentID;
    /**
     * Both ids are copied from the chosen ActivityMode in setupActivityMode; the buy suggestion is
     * used only for paid items, in the loadCover callback.
     */
    private int actionbarTitle;
    private int buySuggestionString;

    private EndOfPreviewBinding layoutBinding;

    ImageView coverItemView;
    /**
     * Assigned only when setupButtons inflates the non-social layout; it stays null when the
     * social sign-in layout is used, which is why setupNightMode checks it.
     */
    private Button buyNow;
    HeartButton heartButton;
    private BannersController mBannersController;

    @Inject
    PurchaseHelper mPurchaseHelper;

    @Inject
    EndOfPreviewPresenter mEndOfPreviewPresenter;

    @Inject
    ImageConfigFactory mImageConfigFactory;

    @Inject
    ImageProvider mImageProvider;

    @Inject
    PriceProvider mPriceProvider;

    @Inject
    Navigation mNavigation;

    @Inject
    DeviceFactory mDeviceFactory;

    @Inject
    DeviceUtil mDeviceUtil;

    @Inject
    SubscriptionProvider mSubscriptionProvider;

    @Inject
    ActivitiesManager mActivitiesManager;

    ViewStub buttonStub;

    @Inject
    ImageDirectory mImageDirectory;

    TextView buyHint;

    View loadingSpinner;
    View background;
    TextView wishlistButtonText;
    RelativeLayout dividerWrapper;
    TextView orDividerText;
    Toolbar toolbar;
    /**
     * Like buyNow, this is set only in the non-social layout; updateSaveButton casts it to Button.
     */
    private View savePreview;

    /**
     * Looked up once in onCreate and may be null, in which case the buy button shows no price and
     * no heart icon is added.
     */
    private Price priceData;

    private RightFlingCloseDetector closeDetector;
    private boolean gesturesEnabled;
    /**
     * Filled in by the first map step of loadCover; the click listeners and updateSaveButton read
     * it later.
     */
    private LibraryItem volume;

    /**
     * Holds the cover-loading subscription so onDestroy can dispose it before its callbacks touch
     * views that are gone.
     */
    final private CompositeDisposable mOnDestroyDisposable = new CompositeDisposable();

    /**
     * Receives result messages from BookAdder through the save-preview add context. A failed add
     * or a cancelled sign-in makes the save button usable again, and a successful add leaves the
     * reading screens through updateSaveButton(true).
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.add_to_library_failed:
                case R.id.cancel_sign_in:
                    updateSaveButton(false);
                    break;
                case R.id.add_to_library_succeeded:
                    updateSaveButton(true);
                    break;
            }
        }
    };

    /**
     * Child views get each touch first. If none consumes it, the event is treated as consumed when
     * gestures are disabled. Otherwise the close detector decides, so a fling can close the
     * screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        // Forward clicks to the view
        if (super.dispatchTouchEvent(motionEvent)){
            return true;
        }

        return !gesturesEnabled || closeDetector.onTouch(null, motionEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme must be chosen before super.onCreate so that it applies to the views created
        // afterwards.
        boolean isLTR = getIntent().getBooleanExtra("EndOfPreviewActivity.INTENT_KEY_IS_PAGE_PROGRESSION_LEFT_TO_RIGHT", true);
        selectTheme(isLTR);

        super.onCreate(savedInstanceState);

        layoutBinding = EndOfPreviewBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());

        setupViews();

        contentID = getIntent().getStringExtra("ContentID");
        // Runs before injection because hasSocialSignInButtons reads everything from the
        // application component, not from injected fields.
        setupButtons();

        Intent intent = getIntent();
        String crossRevisionId = intent.getStringExtra("CrossRevisionId");
        ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");
        // The subcomponent is scoped to this content, from the ids and ContentType in the intent,
        // and it provides the presenter and other injected fields; nothing injected can be used
        // above this point.
        EndOfPreviewSubcomponent component =
            Application.getAppComponent()
                .endOfPreviewSubcomponentBuilder()
                .crossRevisionId(crossRevisionId)
                .contentId(contentID)
                .contentType(contentType)
                .shouldFetchEpubData(false)
                .wishlistModule(new WishlistModule(new EndOfPreviewWishlistView(this), "EndOfPreview"))
                .build();

        component.injectMembers(this);

        orientation = getResources().getConfiguration().orientation;

        // The threshold passed is a fifth of the window width. For example, a 1080-pixel-wide
        // window gives 216.
        closeDetector = new RightFlingCloseDetector(this, this, mDeviceFactory.getWindowWidth()/5, isLTR);
        gesturesEnabled = getIntent().getBooleanExtra("GESTURES_ENABLED", true);

        mBannersController = new BannersController(this, background, mPriceProvider);

        // Must be set before loadCover, whose callback reads priceData through setupBuyNowButton
        // and setupLoveComponents.
        priceData = mPriceProvider.getPriceByContentId(contentID);

        setupActivityMode();

        setupActionBar();

        // Runs after setupButtons so that buyNow, if present, is already assigned and can be
        // styled for night or day.
        setupNightMode();

        updateCoverItemVisibility();

        loadCover();

        mAnalytics.trackPageView(AnalyticsPageView.RX_EndOfPreview);
        ga4Analytics.trackPageView(AnalyticsPageView.RX_EndOfPreview);
    }

    private void setupViews() {
        coverItemView = layoutBinding.coverView;
        background = layoutBinding.background;
        buttonStub = layoutBinding.buttonContainerStub;
        buyHint = layoutBinding.buyHint;
        loadingSpinner = layoutBinding.loadingSpinner;
        heartButton = layoutBinding.wishlistHeartButton;
        wishlistButtonText = layoutBinding.wishlistButtonText;
        dividerWrapper = layoutBinding.orDividerLine;
        orDividerText = layoutBinding.orDividerText;
        toolbar = layoutBinding.toolbar;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mEndOfPreviewPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEndOfPreviewPresenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mEndOfPreviewPresenter.onStop();
    }

    /**
     * Releasing banners and disposing the subscription here stops late cover results from updating
     * a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBannersController.release();
        mOnDestroyDisposable.dispose();
    }

    /**
     * A null extra makes valueOf throw NullPointerException, and an unknown name makes it throw
     * IllegalArgumentException. For example, "LOCKED_CHAPTER" selects the locked-chapter strings,
     * while "OTHER" or no extra falls back to END_OF_PREVIEW.
     */
    private void setupActivityMode() {
        ActivityMode activityMode;
        try {
            activityMode = ActivityMode.valueOf(getIntent().getStringExtra("ACTIVITY_MODE"));
        } catch (IllegalArgumentException | NullPointerException ex) {
            // When ActivityMode.valueOf is called with an invalid or missing string
            activityMode = ActivityMode.END_OF_PREVIEW;
        }
        actionbarTitle = activityMode.getActionbarTitleStringId();
        buySuggestionString = activityMode.getBuySuggestionStringId();
    }

    private void setupActionBar() {
        toolbar.setTitle(StringUtil.INSTANCE.highlightWholeString(getString(actionbarTitle),
                new StringUtil.HighlightTextParams(1)));

        setSupportActionBar(toolbar);

        // Colours and the up-arrow drawable are chosen to match night mode; pressing up simply
        // finishes this screen.
        if(mSettingsHelper.isNightModeOn()) {
            toolbar.setNavigationIcon(R.drawable.action_bar_up_arrow_white);
            toolbar.setBackgroundColor(getColor(R.color.black));
            toolbar.setTitleTextColor(getColor(R.color.white));
        } else {
            toolbar.setNavigationIcon(R.drawable.action_bar_up_arrow);
            toolbar.setBackgroundColor(getColor(R.color.white));
            toolbar.setTitleTextColor(getColor(R.color.black));
        }

        toolbar.setNavigationOnClickListener((view) -> finish());
    }

    private void loadCover() {
        // Image failures are logged and replaced with the volume through onErrorReturnItem, so the
        // success callback still runs without a cover. Only a failure to fetch the library item
        // reaches the error callback.
        mOnDestroyDisposable.add(
            Single.fromCallable(() -> mContentProvider.getLibraryItem(contentID, true))
                .map((libraryItem) -> {
                    volume = libraryItem;
                    return mImageConfigFactory.create(volume.getContent().getImageId(), ImageType.Cover);
                })
                .compose(RxHelper.asyncToUiSingle())
                .flatMap(imageConfig -> mImageProvider.start(imageConfig.getImageRequestURL()).save()
                        .map(BitmapWrapper::unwrap)
                        .doOnSuccess(coverItemView::setImageBitmap)
                        .map(bitmap -> volume)
                        .doOnError(RxHelper.errorAction(EndOfPreviewActivity.class.getSimpleName(), "Error loading cover image"))
                        .onErrorReturnItem(volume))
                .doOnSubscribe((disposable -> loadingSpinner.setVisibility(View.VISIBLE)))
            .subscribe(
                bitmap -> {
                    // This callback runs once the cover load has finished or failed. Buttons and
                    // hint text are never set up if the library item load fails.
                    boolean isFree = mPriceProvider.isFree(contentID);
                    // Banners are updated only when the tax-rule setting is off, with style value
                    // 32 in night mode and 16 otherwise.
                    if (volume != null && !mDeviceFactory.shouldEnableGoogleTaxRules()) {
                        int banner_style = (mSettingsHelper.isNightModeOn()) ? 32 : 16;
                        mBannersController.update(volume, "EndOfPreview", banner_style);
                    }
                    buyHint.setText((isFree) ? R.string.create_account_to_continue_reading : buySuggestionString);

                    // The social layout has no buy or save buttons, since buyNow and savePreview
                    // are null there, so nothing below may run in that case.
                    if (hasSocialSignInButtons()) {
                        // do nothing
                    } else {
                        boolean preOrderDisabled = VolumeExtPurchasePreOrderKt.disablePurchasePreOrder((Volume)volume.getContent(), mDeviceFactory);
                        // Buying is removed when tax rules apply, when pre-order purchase is
                        // disabled, or when the user can obtain the item by subscription and it is
                        // also available that way. Only the first two cases use the partner-link
                        // hint.
                        if (mDeviceFactory.shouldEnableGoogleTaxRules() ||
                                preOrderDisabled ||
                                (mSubscriptionProvider.canUserObtainViaSubscription(volume.getContent()) &&
                                        mSubscriptionProvider.isAvailableViaSubscription(volume.getContent()))) {
                            // Buying is not offered here
                            buyNow.setVisibility(View.GONE);
                            dividerWrapper.setVisibility(View.GONE);
                            if (mDeviceFactory.shouldEnableGoogleTaxRules() || preOrderDisabled) {
                                buyHint.setText(getString(R.string.subscriptions_eop_google_tax_hint, getString(R.string.noshop_partner_link_description)));
                            } else {
                                buyHint.setText(R.string.subscriptions_eop_hint);
                            }
                            // With the buy button and divider gone, the save button drops its
                            // margins and shrinks to its content.
                            ViewHelper.removeLayoutMargins(savePreview);
                            ViewHelper.setViewWidth(savePreview, ViewGroup.LayoutParams.WRAP_CONTENT);
                            updateSaveButton(false);
                        } else if (!isFree) {
                            updateSaveButton(false);
                            setupBuyNowButton();
                            setupLoveComponents();
                        } else {
                            // Free items turn the buy button into a highlighted create-account
                            // button at a fixed width when native account creation exists;
                            // otherwise it is hidden.
                            if (mDeviceFactory.hasNativeCreateAccount()) {
                                updateSaveButton(false);
                                SpannableString createAccountText = new SpannableString(getResources().getString(R.string.create_account));
                                StringUtil.INSTANCE.highlightText(createAccountText, new String[]{createAccountText.toString()},
                                        new StringUtil.HighlightTextParams(2)
                                                .font("serif"));
                                ViewGroup.LayoutParams layoutParams = buyNow.getLayoutParams();
                                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.eop_create_account_button_width);
                                buyNow.setLayoutParams(layoutParams);
                                buyNow.setText(createAccountText);
                            } else {
                                buyNow.setVisibility(View.GONE);
                            }
                        }
                        // A paid item starts a purchase, and a free item is added to the library
                        // with flag value 3 and downloaded. Both paths report the buy event, and
                        // the extra FTE page view is recorded only for anonymous users.
                        buyNow.setOnClickListener(v -> {
                            if (!isFree) {
                                mPurchaseHelper.startPurchase(EndOfPreviewActivity.this, null,  volume.getId());
                            } else {
                                AddContentToLibraryContext addContentContext =
                                        new AddContentContextBuilder(EndOfPreviewActivity.this, volume.getContent(), 3)
                                                .shouldDownload(true)
                                                .build();
                                BookAdder.INSTANCE.addBookWith3gConfirmationDialog(addContentContext);
                            }
                            mAnalytics.trackRxEndOfPreviewBuy(volume.getId(), volume.getContent().getTitle());
                            ga4Analytics.trackRxEndOfPreviewBuy(volume.getId());
                            if (mUserProvider.isAnonymousUser()) {
                                mAnalytics.trackPageView(AnalyticsPageView.FTE_Buy);
                                ga4Analytics.trackPageView(AnalyticsPageView.FTE_Buy);
                            }
                        });

                        savePreview.setOnClickListener(view -> {
                            // Flag value 2 is used only for a paid item the user cannot obtain by
                            // subscription; free items and subscription-obtainable items use 3.
                            int addContentContextFlags = !isFree && !mSubscriptionProvider.canUserObtainViaSubscription(volume.getContent()) ? 2 : 3;
                            AddContentToLibraryContext addContentContext =
                                new AddContentContextBuilder(EndOfPreviewActivity.this, volume.getContent(), addContentContextFlags)
                                    .handler(handler)
                                    .shouldDownload(true)
                                    .build();
                            // The button is disabled while the add call reports true; the handler
                            // messages then re-enable it or leave the screen.
                            savePreview.setEnabled(!BookAdder.INSTANCE.addBookWith3gConfirmationDialog(addContentContext));
                            if (mUserProvider.isAnonymousUser()) {
                                mAnalytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
                                ga4Analytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
                            }
                        });
                        // Save stays hidden only for a signed-in user who already has the item in
                        // the library; anonymous users always see it.
                        savePreview.setVisibility(!mUserProvider.isAnonymousUser() &&
                                Application.getAppComponent().entitlementsProvider().isInLibrary(volume.getId()) ? View.GONE : View.VISIBLE);
                    }
                    // The presenter learns about the content only after the buttons are
                    // configured, whether or not the cover image loaded.
                    loadingSpinner.setVisibility(View.GONE);
                    if (volume != null) {
                        mEndOfPreviewPresenter.onContentLoaded(volume);
                    }
                },
                throwable -> {
                    loadingSpinner.setVisibility(View.GONE);
                    RxHelper.errorAction(EndOfPreviewActivity.class.getSimpleName(), "Error loading cover image").accept(throwable);
                }
            )
        );
    }

    /**
     * Builds the label from the buy string plus a space and a display price when price data
     * exists. For example, "Buy" and "$4.99" give "Buy $4.99"; without price data it is just the
     * buy string.
     */
    private void setupBuyNowButton() {
        String buttonText = getResources().getString(R.string.buy);
        // True when the device language is not Japanese, and it selects highlight style value 1
        // instead of 0 below.
        boolean isFontJapanese = !mDeviceUtil.isDeviceLanguageJapanese();

        if(priceData != null) {
            buttonText += ' ';

            // The same love-price check chooses between the love and default price strings, and
            // setupLoveComponents uses it to decide on the heart icon.
            if (mDeviceFactory.allowKoboLovePrice(priceData)) {
                buttonText += priceData.getLoveDisplayString();
            } else {
                buttonText += priceData.getDefaultDisplayString();
            }
        }

        buyNow.setVisibility(View.VISIBLE);
        buyNow.setText(StringUtil.INSTANCE.highlightWholeString(buttonText, new StringUtil.HighlightTextParams(isFontJapanese ? 1 : 0)));
    }

    private void setupLoveComponents() {
        if (priceData == null) {
            return;
        }

        // Adds the icon to the left of the buy label only for users who are not children, using
        // the large drawable on screens at least 800dp wide.
        if (mDeviceFactory.allowKoboLovePrice(priceData) && !mUserProvider.isUserChild()) {
            Drawable heartDrawable = mDeviceUtil.isSmallestWidthAtLeast800dp() ?
                    getResources().getDrawable(R.drawable.vip_icon_large) :
                    getResources().getDrawable(R.drawable.vip_icon_medium);
            buyNow.setCompoundDrawablesWithIntrinsicBounds(heartDrawable, null,
                null, null);
        }
    }

    /**
     * Runs before loadCover, so it styles whichever buttons exist at that point. In night mode the
     * sign-in divider is looked up only inside the social branch, because only that layout
     * contains it.
     */
    private void setupNightMode() {
        if (mSettingsHelper.isNightModeOn()) {
            buyHint.setTextColor(Color.WHITE);
            if (buyNow != null) {
                buyNow.setBackground(ContextCompat.getDrawable(this, R.drawable.end_of_preview_buy_button_selector));
                buyNow.setTextColor(Color.BLACK);
            }
            background.setBackgroundColor(Color.BLACK);
            if (hasSocialSignInButtons()) {
                TextView signIn = (TextView) findViewById(R.id.ftux_sign_in);
                TextView signUp = (TextView) findViewById(R.id.ftux_create_account);
                findViewById(R.id.sign_in_divider).setBackgroundColor(Color.WHITE);
                if (signIn != null && signUp != null) {
                    signIn.setTextColor(Color.WHITE);
                    signUp.setTextColor(Color.WHITE);
                }
            }

            heartButton.setupWithRedBorder(true, 32);
            wishlistButtonText.setTextColor(Color.WHITE);
            orDividerText.setTextColor(Color.WHITE);
        } else {
            heartButton.setupWithRedBorder(false, 16);
            background.setBackgroundColor(Color.WHITE);
            if (buyNow != null) {
                buyNow.setBackgroundColor(Color.BLACK);
                buyNow.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * The stub is inflated exactly once, with either the social sign-in layout or the buy/save
     * layout; a ViewStub cannot be inflated twice. In the social layout, sign-in and
     * create-account screens are started with request code 224, and their results return to
     * onActivityResult.
     */
    private void setupButtons() {
        if (hasSocialSignInButtons()) {
            buttonStub.setLayoutResource(R.layout.social_sign_in_buttons);
            buttonStub.inflate();

            SocialLoginButton googlePlusButton = (SocialLoginButton) findViewById(R.id.google_plus_sign_in);
            SocialLoginButton facebookButton = (SocialLoginButton) findViewById(R.id.facebook_sign_in);

            OnClickListener googleClickListener = getSocialOnClickListener(SocialSignInActivity.SignInProvider.GOOGLE);
            OnClickListener facebookClickListener = getSocialOnClickListener(SocialSignInActivity.SignInProvider.FACEBOOK);

            SocialLoginButtonsHelper.configureActivityButtons()
                    .googleButton(googlePlusButton)
                    .facebookButton(facebookButton)
                    .googleClickListener(googleClickListener)
                    .facebookClickListener(facebookClickListener)
                    .apply();

            findViewById(R.id.ftux_sign_in).setOnClickListener(v -> {
            	Intent intent = mNavigation.createLaunchLoginPageIntent(EndOfPreviewActivity.this, contentID);
            	startActivityForResult(intent, 224);
        	});
            findViewById(R.id.ftux_create_account).setOnClickListener(v -> {
            	Intent intent = mNavigation.createLaunchCreateAccountIntent(EndOfPreviewActivity.this, contentID);
            	startActivityForResult(intent, 224);
        	});

        } else {
            buttonStub.setLayoutResource(R.layout.end_of_preview_buttons);
            buttonStub.inflate();
            buyNow = (Button) findViewById(R.id.buy_button);
            savePreview = findViewById(R.id.save_preview);
        }
    }

    private OnClickListener getSocialOnClickListener(final SocialSignInActivity.SignInProvider provider) {
        // Each provider button starts the permission check and login for its provider with the
        // same request code 224 that the sign-in links use.
        return view -> initLoginPermissionsDelegate(contentID, null).checkPermissionsAndLogin(provider, 224);
    }

    @SuppressWarnings("deprecation")
    private void selectTheme(boolean isLTR) {
        if (!isLTR) {
            if (com.mirivio.android.Application.getAppComponent().settingsHelper().isNightModeOn()) {
                setTheme(R.style.Theme_Holo_TransparentActionBar_SlideInFromLeft);
            } else setTheme(R.style.Theme_Holo_Light_TransparentActionBar_SlideInFromLeft);
        } else if (!com.mirivio.android.Application.getAppComponent().settingsHelper().isNightModeOn()) {
            setTheme(R.style.Theme_Holo_Light_TransparentActionBar_SlideInFromRight);
        }
    }

    @Override
    public void onClose(boolean rightFling) {
        finish();
    }

    /**
     * Does nothing in the social layout, where savePreview is null. True ends the reading and
     * item-details screens without a transition animation; false relabels the button for
     * subscription or preview saving and enables it again.
     */
    private void updateSaveButton(boolean alreadyInLibrary) {
        if (!hasSocialSignInButtons()) {
            Button savePreview = (Button) this.savePreview;
            if (alreadyInLibrary) {
                mActivitiesManager.finishReadingExperienceAndItemDetails();
                overridePendingTransition(0, 0);
            } else {
                if (mSubscriptionProvider.canUserObtainViaSubscription(volume.getContent())) {
                    savePreview.setText(getString(R.string.save_book));
                } else {
                    savePreview.setText(R.string.save_preview);
                }
                savePreview.setEnabled(true);
            }
        }
    }

    /**
     * Recomputed on every call from the application component. All three must hold: a social
     * provider is available, the user is anonymous, and the content is free. The result can
     * therefore change once the user signs in.
     */
    private boolean hasSocialSignInButtons() {
        DeviceFactory deviceFactory = com.mirivio.android.Application.getAppComponent().deviceFactory();
        return (deviceFactory.hasGoogleSignIn() || deviceFactory.hasFacebookSignIn())
                && com.mirivio.android.Application.getAppComponent().userProvider().isAnonymousUser()
                && com.mirivio.android.Application.getAppComponent().priceProvider().isFree(contentID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fresh delegate is built for each result. If it consumes the result, nothing else runs;
        // if it only recognises the request code, the save button is reset first, and the result
        // then goes to the superclass.
        SignInPurchaseDelegate delegate = new SignInPurchaseDelegate(this, null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), true);
        if (delegate.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if(delegate.handlesRequestCode(requestCode)) {
            updateSaveButton(false);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateCoverItemVisibility() {
        int visibility = View.VISIBLE;
        // The cover is hidden only in landscape on devices narrower than 600dp at their smallest
        // width. For example, a phone in landscape hides it, while a tablet in landscape keeps it
        // visible.
        if(orientation != Configuration.ORIENTATION_PORTRAIT && !mDeviceFactory.isSmallestWidth600dp(this)) {
            visibility = View.GONE;
        }

        // The visibility is applied to the cover's wrapping parent, not to the cover itself.
        View coverParent = (View) coverItemView.getParent();
        coverParent.setVisibility(visibility);
    }

    @Override
    public String getTrackingPageName() {
        return AnalyticsPageView.RX_EndOfPreview.getUrl();
    }
}
