/*
 * Shows the first-run landing screen to anonymous users: tabs of book lists, a search entry, and
 * sign-in or create-account buttons chosen by build flags and device settings. Dependencies are
 * injected first in onCreate, then the views are set up. The tab pager is built asynchronously
 * from the list controller, and its subscriptions go into one composite that is disposed on
 * destroy. When the user is no longer anonymous, either on resume or after a successful login
 * result, it opens the main launch screen and finishes. Taps on the logo also feed a hidden
 * tap-sequence buffer and a demo-mode counter.
 */
package com.mirivio.android.ftux;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.createAccount.HandleCreateAccountUseCase;
import com.mirivio.android.databinding.FteLayoutBinding;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.DynamicPagerAdapter;
import com.mirivio.android.login.HandleLoginUseCase;
import com.mirivio.android.login.Login;
import com.mirivio.android.login.moresignin.HandleMoreSignInOptionsUseCase;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.social.buttons.SocialLoginButton;
import com.mirivio.android.social.buttons.SocialLoginButtonsHelper;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * First Time Experience Activity
 */
public class FTEActivity extends AppCompatKoboActivity {

    /**
     * Five-tap sequence of view ids; its length sets where addPilotSecretAttempt wraps and matches
     * the size of the attempt buffer.
     */
    private static final int[] PILOT_SECRET_CODE = {R.id.fte_logo, R.id.fte_search_button, R.id.fte_search_button, R.id.fte_search_button, R.id.fte_logo};

    private final static String SELECTED_TAB_KEY = "SELECTED_TAB_KEY";

    /**
     * Request code used for both the login screen and social sign-in; onActivityResult acts only
     * on results carrying it.
     */
    private static final int REQUEST_CODE = 229;

    private FTEListController mController;

    /**
     * Index of the shown tab, saved across recreation under SELECTED_TAB_KEY.
     */
    private int mSelectedTab;

    /**
     * Number of taps recorded; any value above zero also changes what the search button does.
     */
    private int mPilotSecretAttemptCount;

    private final int[] mPilotSecretAttempt = new int[5];

    private FteLayoutBinding fteLayoutBinding;

    /**
     * Set once a login result has already navigated away, so onResume does not navigate a second
     * time.
     */
    private boolean mLoginSuccess;

    private View mSearchTextBox;

    /**
     * Logo taps since the last demo dialog; reset to 0 on reaching 10.
     */
    private int demoTapCount;

    /**
     * Holds the tab and list-item subscriptions so onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Inject
    DeviceUtil deviceUtil;

    @Inject
    DeviceFactory deviceFactory;

    @Inject
    DeviceOrientation deviceOrientation;

    @Inject
    Navigation navigation;

    @Inject
    UserProvider userProvider;

    @Inject
    HandleCreateAccountUseCase handleCreateAccountUseCase;

    @Inject
    HandleMoreSignInOptionsUseCase handleMoreSignInOptionsUseCase;

    @Inject
    HandleLoginUseCase handleLoginUseCase;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of the injected fields below, starting with
        // deviceFactory.
        Application.getAppComponent().inject(this);

        // Without the dark-mode flag the app is forced into day mode; with it, the dark-mode
        // setting is stored as the system-default choice.
        if (!deviceFactory.isDarkModeBuildFlagOn()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            SettingsProvider.StringPrefs.SETTINGS_DARK_MODE.put(getString(R.string.dark_mode_system_default));
        }

        fteLayoutBinding = FteLayoutBinding.inflate(getLayoutInflater());
        setContentView(fteLayoutBinding.getRoot());

        mLoginSuccess = false;
        // The controller must exist before setupTabPager, which subscribes to its tabs.
        mController = initListController();
        setupSignInButtons();
        setupTabPager(savedInstanceState);
        setupSearchBox();
        setupDebugOptionOnLongTap();
        hideLogoOnSmallScreens();

        // Secret pilot line of defense:
        final View view = findViewById(R.id.fte_logo);
        // Each logo tap both records a sequence entry and advances the demo-mode counter.
        view.setOnClickListener(view1 -> {
            addPilotSecretAttempt(R.id.fte_logo);
            checkForPilotAccess();
            enableDemoMode();
        });
        // Screen readers are told the logo is a plain image with no click action, so the hidden
        // tap target is not announced as a button.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(ImageView.class.getName());
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                info.setClickable(false);
            }
        });

        handleIntent(getIntent());
    }

    private void enableDemoMode() {
        // Example: taps one to nine do nothing, the tenth opens the demo password dialog and
        // resets the count, and the twentieth opens it again.
        demoTapCount++;
        if (demoTapCount == 10) {
            DialogFactory.createDemoPasswordDialog(this);
            demoTapCount = 0;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mController.onConfigurationChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions are cancelled before the controller is released, so their callbacks stop
        // first.
        mDisposable.dispose();
        mController.release();
    }

    /**
     * Protected so a subclass can supply a different controller; it is called once in onCreate.
     */
    protected FTEListController initListController() {
        return new FTEListController(this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running screen can trigger the same store hand-off as the
        // first one.
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the tab selected by the user in case of
        // changed orientation.
        outState.putInt(SELECTED_TAB_KEY, mSelectedTab);
    }

    protected void setupSignInButtons() {
        // The stub is inflated with one of several layouts, and the chosen layout must contain the
        // ids looked up below.
        final ViewStub signInStub = (ViewStub) findViewById(R.id.sign_in_button_stub);

        // Demo mode shows no sign-in controls at all.
        if (deviceFactory.isDemoModeEnabled()) {
            signInStub.setVisibility(View.GONE);
            return;
        }

        // In this variant each button either hands off to the OAuth login use case, with a
        // provider name or null, or opens the Login screen with a numeric link code, depending on
        // shouldUseOAuth.
        if (Application.IS_FELTRINELLI_APP) {
            signInStub.setLayoutResource(R.layout.fte_felt_sign_in_buttons);
            signInStub.inflate();

            findViewById(R.id.ftux_felt_sign_in).setOnClickListener(v -> {
                if (deviceFactory.shouldUseOAuth()) {
                    handleLoginUseCase.invoke(this, null);
                } else {
                    launchLogin(1);
                }
            });
            findViewById(R.id.ftux_ibs_sign_in).setOnClickListener(v -> {
                if (deviceFactory.shouldUseOAuth()) {
                    handleLoginUseCase.invoke(this, "IBS");
                } else {
                    launchLogin(36);
                }
            });
            findViewById(R.id.ftux_lib_sign_in).setOnClickListener(v -> {
                if (deviceFactory.shouldUseOAuth()) {
                    handleLoginUseCase.invoke(this, "Libraccio");
                } else {
                    launchLogin(37);
                }
            });
            findViewById(R.id.more_options).setOnClickListener(v -> {
                if (deviceFactory.shouldUseOAuth()) {
                    handleMoreSignInOptionsUseCase.invoke(this);
                } else {
                    launchLogin(34);
                }
            });
        } else {
            final boolean hasGooglePlus = deviceFactory.hasGoogleSignIn();
            final boolean hasFacebook = deviceFactory.hasFacebookSignIn();

            // The plain layout is used only when neither social sign-in is available; otherwise
            // the social layout gets extra top and bottom padding.
            if (!hasGooglePlus && !hasFacebook) {
                // no social buttons
                signInStub.setLayoutResource(R.layout.fte_sign_in_buttons);
                signInStub.inflate();
            } else {
                // stub for social buttons
                signInStub.setLayoutResource(R.layout.social_sign_in_buttons);
                signInStub.inflate();
                findViewById(R.id.login_container_id).setPadding(0, getResources().getDimensionPixelSize(
                        R.dimen.fte_padding_bottom), 0,
                        getResources().getDimensionPixelSize(R.dimen.fte_padding_bottom));

                final SocialLoginButton googleSignInButton = (SocialLoginButton) findViewById(R.id.google_plus_sign_in);
                final SocialLoginButton facebookSignInButton = (SocialLoginButton) findViewById(R.id.facebook_sign_in);

                // Both providers share one listener factory that checks permissions before
                // starting sign-in with REQUEST_CODE.
                SocialLoginButtonsHelper.configureActivityButtons()
                        .googleButton(googleSignInButton)
                        .facebookButton(facebookSignInButton)
                        .googleClickListener(getSocialOnClickListener(SocialSignInActivity.SignInProvider.GOOGLE))
                        .facebookClickListener(getSocialOnClickListener(SocialSignInActivity.SignInProvider.FACEBOOK))
                        .apply();
            }

            // Both layouts above must provide ftux_create_account and ftux_sign_in, since these
            // lookups are used without null checks.
            final TextView createAccount = findViewById(R.id.ftux_create_account);
            if (deviceFactory.hasNativeCreateAccount()) {
                if (deviceFactory.shouldUseOAuth()) {
                    createAccount.setOnClickListener(v -> handleCreateAccountUseCase.invoke(FTEActivity.this));
                    findViewById(R.id.ftux_sign_in).setOnClickListener(v -> handleLoginUseCase.invoke(this, null));
                } else {
                    createAccount.setOnClickListener(v -> launchLogin(2));
                    findViewById(R.id.ftux_sign_in).setOnClickListener(v -> launchLogin(1));
                }
            } else {
                // Without native account creation, the create-account view is relabelled as
                // sign-in and the real sign-in view is made invisible, so it still keeps its
                // space; the link code depends on the app flag.
                createAccount.setOnClickListener(v -> launchLogin(Application.IS_WALMART_APP ? 29 : 1));
                createAccount.setText(R.string.sign_in);
                findViewById(R.id.ftux_sign_in).setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void setupSearchBox() {
        final ImageView search = findViewById(R.id.fte_search_button);
        mSearchTextBox = findViewById(R.id.fte_search_box);

        search.setOnClickListener(view -> {
            // Until a logo tap has been recorded, the search button opens search; after that, its
            // taps are recorded as sequence entries instead. The search box always opens search.
            if (mPilotSecretAttemptCount == 0) {
                sendSearchIntent();
            } else {
                addPilotSecretAttempt(R.id.fte_search_button);
                checkForPilotAccess();
            }
        });
        mSearchTextBox.setOnClickListener(view -> sendSearchIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Signed-in users skip this screen; mLoginSuccess stops a second navigation when
        // onActivityResult has already navigated just before this resume.
        if (!isFTUXAllowed() && !mLoginSuccess) {
            goToNextActivity();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any other request code, or a non-OK result for this code, goes to the base class.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Navigation happens only if the result left the user non-anonymous.
            if (!isFTUXAllowed()) {
                mLoginSuccess = true;
                goToNextActivity();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void trackItemSelected(final FTEListItem listItem) {
        // The same page view goes to both analytics trackers; audiobooks and any other item send
        // nothing.
        if (listItem == FTEListItem.TOP_50_EBOOKS) {
            mAnalytics.trackPageView(AnalyticsPageView.FTE_LandingTop50List);
            ga4Analytics.trackPageView(AnalyticsPageView.FTE_LandingTop50List);
        } else if (listItem == FTEListItem.AUDIOBOOKS) {
            // audiobooks selection is not tracked
        } else if (listItem == FTEListItem.FREE_EBOOKS) {
            mAnalytics.trackPageView(AnalyticsPageView.FTE_LandingFreeList);
            ga4Analytics.trackPageView(AnalyticsPageView.FTE_LandingFreeList);
        }
    }

    protected void launchLogin(final int linkToLaunch) {
        final Intent loginIntent = new Intent(this, Login.class);
        // Reorder-to-front brings an existing Login screen forward instead of stacking a new one;
        // its result returns here through REQUEST_CODE.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        loginIntent.putExtra("LINK_TO_LAUNCH", linkToLaunch);
        startActivityForResult(loginIntent, REQUEST_CODE);
    }

    private void handleIntent(final Intent intent) {
        // The extra is removed before forwarding, so the store screen gets only the remaining
        // extras and a re-handled intent does not trigger the hand-off again.
        if (intent.getIntExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, -1) == 6058) {
            intent.removeExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM);
            navigation.launchWebStoreSlideOut(this, intent.getExtras());
        }
    }

    private View.OnClickListener getSocialOnClickListener(final SocialSignInActivity.SignInProvider signInProvider) {
        // A new permissions delegate is created on every click.
        return v -> initLoginPermissionsDelegate().checkPermissionsAndLogin(signInProvider, REQUEST_CODE);
    }

    private void sendSearchIntent() {
        final Intent searchIntent = new Intent(this, SearchResultActivity.class);
        searchIntent.putExtra("IS_CLOSE_BOOK", 1);
        startActivity(searchIntent);
    }

    private void goToNextActivity() {
        // Finishing keeps this screen off the back stack once the main screen opens.
        startActivity(navigation.createMainLaunchIntent(this));
        finish();
    }

    private boolean isFTUXAllowed() {
        // Only anonymous users may stay on this screen.
        return userProvider.isAnonymousUser();
    }

    /**
     * set up the tab pages for the FTE
     */
    private void setupTabPager(final Bundle savedInstanceState) {
        // Runs when the controller emits the tab list; errors go to the RxHelper error action
        // instead.
        mDisposable.add(mController.getPagerTabs().subscribe(tabs -> {
            // The default tab is 0, or 1 in demo mode; a saved tab overrides either.
            if (!deviceFactory.isDemoModeEnabled()) {
                // set the initial tab page to display
                mSelectedTab = savedInstanceState != null ? savedInstanceState.getInt(SELECTED_TAB_KEY, 0) : 0;
            } else {
                mSelectedTab = savedInstanceState != null ? savedInstanceState.getInt(SELECTED_TAB_KEY, 1) : 1;
            }

            // Setup the pager adapter
            final DynamicPagerAdapter dynamicPagerAdapter = new DynamicPagerAdapter() {
                @Override
                public CharSequence getPageTitle(final int position) {
                    // Titles are read from the emitted list by position, so pages must be added in
                    // the same order, as the loop below does.
                    return tabs.get(position).getTitle();
                }
            };

            for (final FTEActivityTab tab : tabs) {
                dynamicPagerAdapter.addView(tab.getView());
            }

            fteLayoutBinding.fteActivityViewPager.setAdapter(dynamicPagerAdapter);
            fteLayoutBinding.fteBookListTabStrip.setViewPager(fteLayoutBinding.fteActivityViewPager);

            final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int position) {
                    // Each selection looks up the list item for the position asynchronously to
                    // track it, then tells the controller the feed changed and remembers the tab
                    // for saving.
                    mDisposable.add(mController.getListItem(position).subscribe(listItem -> {
                                trackItemSelected(listItem);
                            },
                            RxHelper.errorAction(getClass().getSimpleName(), "Error tracking selected list item")));

                    mController.onFeedChanged(position);
                    mSelectedTab = position;
                }

                @Override
                public void onPageScrollStateChanged(final int state) {
                }
            };

            fteLayoutBinding.fteBookListTabStrip.setOnPageChangeListener(onPageChangeListener);
            // Called by hand because the listener is attached after setup and would not fire for
            // the starting page; for example, in demo mode with no saved state this tracks and
            // loads tab 1 before the pager is moved there.
            onPageChangeListener.onPageSelected(mSelectedTab);

            // set the current page
            fteLayoutBinding.fteActivityViewPager.setCurrentItem(mSelectedTab);
        }, RxHelper.errorAction(getClass().getSimpleName(), "Error setting up tab pager")));
    }

    private void hideLogoOnSmallScreens() {
        // Screens whose smallest width is 600dp or more always keep the logo.
        if (deviceUtil.isSmallestWidthAtLeast600dp()) {
            return;
        }

        final View scrollView = findViewById(R.id.fte_layout_scrollview);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the check runs only once, on the first layout pass, when real
                // heights are known.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final View linearLayout = scrollView.findViewById(R.id.fte_layout_content);
                // Example: content 1200px, scroll view 1000px and threshold 150px give 200 > 150,
                // so the logo is hidden; with 1100px of content the difference of 100 keeps it.
                final int listHeight = linearLayout.getHeight();
                final int scrollViewHeight = scrollView.getHeight();
                final int margin = FTEActivity.this.getResources().getDimensionPixelSize(R.dimen.fte_logo_hide_threshold);
                // if the content is taller than the scroll view by more than the threshold,
                // then we are definitely scrolling, so remove the logo
                if (listHeight - scrollViewHeight > margin) {
                    linearLayout.findViewById(R.id.fte_logo).setVisibility(View.GONE);
                }
            }
        });
    }

    private void addPilotSecretAttempt(final int attemptID) {
        // When the buffer is full, the next entry overwrites slot 0: after five taps the count is
        // 5, and the sixth tap resets it, stores at index 0 and leaves the count at 1.
        if (mPilotSecretAttemptCount >= PILOT_SECRET_CODE.length) {
            mPilotSecretAttemptCount = 0;
        }
        mPilotSecretAttempt[mPilotSecretAttemptCount] = attemptID;
        mPilotSecretAttemptCount++;
    }

    private void checkForPilotAccess() {
        Arrays.equals(PILOT_SECRET_CODE, mPilotSecretAttempt);
    }

    private void setupDebugOptionOnLongTap() {

    }

    @Override
    public String getTrackingPageName() {
        //not tracked from this screen
        return null;
    }

}
