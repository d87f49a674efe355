/*
 * Runs the home screen: the view tree and its controllers are built on the first onCreateView and
 * reused afterwards, and a loading overlay blocks scrolling until the current-reads list is known.
 * A broadcast receiver turns library and profile changes into two dirty flags, and
 * updateViewsIfDirty turns a dirty flag into a fetch from CurrentReadsProvider. The current-reads
 * listener, attached in onResume and dropped in onPause, fills the adapter, settles the overlay
 * and builds the carousels. Library sync, configuration, deals and asset events are observed from
 * onStart to onStop, and each of them re-runs the subscription popup check. Offer dialogs are
 * observed from onResume to onPause.
 */
package com.mirivio.android.screens.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.databinding.NewHomeLayoutBinding;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.FlavoredLinkAccountOffer;
import com.mirivio.android.flavored.FlavoredReducedPriceOffer;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.inappupdate.InAppUpdate;
import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.home.banner.ui.BannerView;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreChipsView;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelFactory;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class NewHomeFragment extends MainNavFragment {

    private static final String TAG = "NewHomeFragment";

    @Inject
    HomeBannerControllerFactory mHomeBannerControllerFactory;
    @Inject
    UserProvider mUserProvider;
    @Inject
    CurrentReadsPopulatorFactory mCurrentReadsPopulatorFactory;
    @Inject
    Navigation mNavigation;
    @Inject
    LibraryItemClickHandlerFactory mLibraryItemHandlerFactory;
    @Inject
    HomeEmptyStateControllerFactory mHomeEmptyStateControllerFactory;
    @Inject
    CurrentReadsControllerFactory currentReadsControllerFactory;
    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject
    AssetSyncManager assetSyncManager;
    @Inject
    ConfigurationUpdater mConfigProvider;
    @Inject
    DealsConfigManagerActions mDealsConfigManagerActions;
    @Inject
    StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    LibrarySyncManager mLibrarySyncManager;
    @Inject
    DealsProvider mDealsProvider;
    @Inject
    FlavoredLinkAccountOffer mFlavoredLinkAccountOffer;
    @Inject
    FlavoredReducedPriceOffer mFlavoredReducedPriceOffer;
    @Inject
    AnnotationsManager annotationsManager;
    @Inject
    BrowseKoboStoreViewModelFactory browseKoboStoreChipsBannerViewModelFactory;
    @Inject
    InAppUpdate inAppUpdate;
    @Inject
    EngageContinuationCluster engageContinuationCluster;

    /**
     * Receives library sync events from both the automatic sync started in onStart and the manual
     * resync from the menu.
     */
    private final Consumer<LibrarySyncEvent> mLibrarySyncListener = new NewHomeLibrarySyncListener(this);
    /**
     * A SerialDisposable disposes its previous subscription when set() is called again, so a
     * manual resync replaces and ends the sync subscription made in onStart.
     */
    private final SerialDisposable mLibrarySyncSubscription = new SerialDisposable();
    private final SerialDisposable mConfigUpdateSubscription = new SerialDisposable();
    private final SerialDisposable mDownloadStatusDisposable = new SerialDisposable();
    private final SerialDisposable mLoadUserDisposable = new SerialDisposable();
    /**
     * Cleared in onPause and refilled in onResume; clear() disposes the offer subscriptions but,
     * unlike dispose(), leaves the container reusable.
     */
    private final CompositeDisposable mOfferSubscription = new CompositeDisposable();
    private final SerialDisposable mDealsProviderDisposable = new SerialDisposable();
    private final SerialDisposable mAssetsProviderDisposable = new SerialDisposable();

    private View mScrollView;
    private HomeBannerController mHomeBannerController;
    @Nullable
    private SubscriptionPopupHandler mSubscriptionPopupHandler;
    /**
     * areCurrentReadsLoaded is recomputed on each current-reads emission and reset by
     * ClearLocalData; while it is false, updateLoadingScreen does nothing and the overlay stays as
     * it is.
     */
    @Nullable
    private RenewSubscriptionHandler mRenewSubscriptionHandler;    boolean areCurrentReadsLoaded;

    private View loadingView;
    /**
     * Starts true, and the scroll view's touch listener returns it, so touches are consumed and
     * scrolling is blocked until the fade in updateLoadingScreen ends or is cancelled.
     */
    private boolean isLoading = true;
    /**
     * Non-null after the first onCreateView, which is what makes later onCreateView calls reuse
     * the same view instead of inflating again.
     */
    private FrameLayout layout;
    @Nullable
    private HomeCarouselsHandler mCarouselsHandler;
    private CurrentReadsController currentReadController;
    private BannerView bannerView;
    private EPDShopifyView epdShopifyView;
    private BrowseKoboStoreChipsView browseKoboStoreChipsView;

    /**
     * Orientation captured in onPause; onCreateView compares it with the current one to reload a
     * reused view after rotation.
     */
    private int previousOrientation = -1;
    /**
     * The recommendations flag is set only by RecommendationsChangedAction and cleared only by
     * cleanRecommendations; the recent-reads flag is set by every other accepted broadcast and
     * cleared by loadCurrentReadsAndCarousels. Either flag being set causes a refetch.
     */
    private boolean areRecommendationsDirty;    private boolean areRecentReadsDirty;

    /**
     * Holds the current-reads listener only between onResume and onPause, so the adapter is not
     * updated while the screen is paused.
     */
    private SerialDisposable currentReadsDisposable = new SerialDisposable();

    /**
     * Also supplies the URL passed to trackManualSync when the user resyncs from the menu.
     */
    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.HOME;
    }

    /**
     * Eleven actions; every one except LOADED_USER_PROFILE without a membership change marks the
     * screen dirty in the receiver below.
     */
    private IntentFilter getReceiverIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.BookProgressChanged");
        intentFilter.addAction("com.mirivio.android.BookOpened");
        intentFilter.addAction("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction");
        intentFilter.addAction("com.mirivio.android.volumesImportedAction");
        intentFilter.addAction("com.mirivio.android.BookAddedToLibrary");
        intentFilter.addAction("com.mirivio.android.currentReadChangedAction");
        intentFilter.addAction("com.mirivio.android.BookClosed");
        intentFilter.addAction("com.mirivio.android.RecommendationsChangedAction");
        intentFilter.addAction("com.mirivio.android.DateLastReadChanged");
        intentFilter.addAction("com.mirivio.android.LOADED_USER_PROFILE");
        intentFilter.addAction("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData");
        return intentFilter;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // LOADED_USER_PROFILE is ignored unless its MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM
            // extra is true; any other action always passes. For example, a profile load with the
            // extra absent defaults to false and changes nothing.
            if (!"com.mirivio.android.LOADED_USER_PROFILE".equals(action) ||
                    intent.getBooleanExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", false)) {
                // Clearing local data puts the overlay back in its starting state: top margin 0,
                // fully opaque, visible, and isLoading true again so scrolling is blocked until
                // the reads are reloaded.
                if ("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData".equals(action)) {
                    isLoading = true;
                    areCurrentReadsLoaded = false;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
                    params.topMargin = 0;
                    loadingView.setLayoutParams(params);
                    loadingView.setAlpha(1f);
                    loadingView.setVisibility(View.VISIBLE);
                }
                // Only the recommendations broadcast sets its own flag; every other accepted
                // action, ClearLocalData and membership changes included, marks recent reads
                // dirty.
                if ("com.mirivio.android.RecommendationsChangedAction".equals(action)) {
                    areRecommendationsDirty = true;
                } else {
                    areRecentReadsDirty = true;
                }
                // The refresh happens at once only while attached and displayed; otherwise the
                // flags stay set and onResume's updateViewsIfDirty acts on them.
                if (NewHomeFragment.this.isAdded() && getKoboActivity().isCurrentlyDisplayed()) {
                    updateViewsIfDirty();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view setup runs once; on a later call only the orientation check below runs,
        // and the same layout is returned.
        if (layout == null) {
            layout = (FrameLayout) inflater.inflate(R.layout.new_home_layout, container, false);
            mScrollView = layout.findViewById(R.id.main_scroll_view);
            // Returning true from a touch listener consumes the event, so the scroll view ignores
            // touches while isLoading is true.
            mScrollView.setOnTouchListener((view, motionEvent) -> isLoading);
            loadingView = layout.findViewById(R.id.loading_container);
            // The banner controller's getBannerY() later gives the target top margin for the
            // loading overlay in updateLoadingScreen.
            mHomeBannerController = mHomeBannerControllerFactory.create(new HomeBannerView(getActivity(), layout.findViewById(R.id.cs_home_home_button)));
            mCarouselsHandler = new HomeCarouselsHandler(this, (ViewGroup) layout.findViewById(R.id.carousel));
            // Starts the animated logo shown inside the loading overlay.
            setupLoading(layout);
            // bind() attaches the binding to the already inflated layout rather than inflating a
            // second copy.
            NewHomeLayoutBinding binding = NewHomeLayoutBinding.bind(layout);
            currentReadController = currentReadsControllerFactory.create(getActivity(), new CurrentReadsView(getActivity(), binding));
            // The adapter itself is created later, in onActivityCreated, once this controller
            // exists.
            currentReadController.setupCurrentReads();
            bannerView = new BannerView(binding.bannerComposeView, getActivity());
            bannerView.show();
            epdShopifyView = new EPDShopifyView(binding.shopifyComposeView, getActivity());
            epdShopifyView.show();
            browseKoboStoreChipsView = new BrowseKoboStoreChipsView(getKoboActivity(), binding.browseKoboStoreContainer,
                    browseKoboStoreChipsBannerViewModelFactory, mNavigation, this);
            // Both checks run once here and run again on library sync, configuration, deals and
            // asset events.
            setupSubscriptionPopup();
            setupRenewSubscription();
        } else if (previousOrientation != getResources().getConfiguration().orientation) {
            // reload on change of orientation if view is reused
            currentReadController.reloadOnConfigurationChanged();
            bannerView.reloadViewOnConfigurationChange();
            epdShopifyView.reloadViewOnConfigurationChange();
        }
        return layout;
    }

    private void subscribeToOfferEvents() {
        // Both subscriptions are added to mOfferSubscription before either offer is started.
        Disposable orangeOfferDisposable = addOrangeLinkAccountOffer();
        Disposable reducedPriceDisposable = addReducedPriceOffer();
        mOfferSubscription.addAll(orangeOfferDisposable, reducedPriceDisposable);
        mFlavoredLinkAccountOffer.start();
        mFlavoredReducedPriceOffer.start();
    }

    private Disposable addOrangeLinkAccountOffer() {
        // firstElement takes only the first offer event, and the filter then drops it when
        // shouldShowOffer() is false, so each subscription shows at most one dialog.
        return mFlavoredLinkAccountOffer.getShowOfferEvents()
                .firstElement()
                .filter(offerFragment -> mFlavoredLinkAccountOffer.shouldShowOffer())
                .subscribe(offerFragment -> {
                    // The offer is recorded as shown before the dialog is displayed; the emitted
                    // object is cast to DialogFragment.
                    mFlavoredLinkAccountOffer.onShowOffer();
                    ((DialogFragment) offerFragment).show(getFragmentManager(), "OfferDialog");
                }, RxHelper.errorAction(TAG, "Error subscribing to link account offer events"));
    }

    private Disposable addReducedPriceOffer() {
        // Same pattern as the link-account offer: first event only, gated by shouldShowOffer(),
        // shown under the shared tag "OfferDialog".
        return mFlavoredReducedPriceOffer.getShowOfferEvents()
                .firstElement()
                .filter(reducedOfferDialogFragment -> mFlavoredReducedPriceOffer.shouldShowOffer())
                .subscribe(reducedOfferDialogFragment -> {
                    mFlavoredReducedPriceOffer.onShowOffer();
                    ((DialogFragment) reducedOfferDialogFragment).show(getFragmentManager(), "OfferDialog");
                }, RxHelper.errorAction(TAG, "Error subscribing to reduced price offer events"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change reloads the carousels, the renew banner, the current reads, the banner and the
        // e-reader view.
        reloadOnConfigurationChanged();
        currentReadController.reloadOnConfigurationChanged();
        bannerView.reloadViewOnConfigurationChange();
        epdShopifyView.reloadViewOnConfigurationChange();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the four subscriptions made in onStart end here; the SerialDisposable holders stay
        // usable, so onStart can set new ones. The download-status and load-user disposables wait
        // until onDestroy.
        RxHelper.unsubscribe(mLibrarySyncSubscription.get());
        RxHelper.unsubscribe(mConfigUpdateSubscription.get());
        RxHelper.unsubscribe(mDealsProviderDisposable.get());
        RxHelper.unsubscribe(mAssetsProviderDisposable.get());
        mHomeBannerController.stop();
        browseKoboStoreChipsView.stop();
    }

    @Override
    public void onDestroy() {
        // Releases what lives for the whole fragment: the carousels, the current-reads controller,
        // the receiver and both subscription handlers.
        super.onDestroy();

        if (mCarouselsHandler != null) {
            mCarouselsHandler.onStop();
        }

        if (currentReadController != null) {
            currentReadController.onDestroy();
        }

        RxHelper.unsubscribe(mDownloadStatusDisposable);
        RxHelper.unsubscribe(mLoadUserDisposable);

        // Pairs with the registration in onActivityCreated.
        Broadcasts.unregisterBroadcastReceivers(getActivity(), receiver);

        if (mSubscriptionPopupHandler != null) {
            mSubscriptionPopupHandler.release();
        }

        if (mRenewSubscriptionHandler != null) {
            mRenewSubscriptionHandler.release();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items are only inflated here; their visibility and enabled state are set in
        // onPrepareOptionsMenu.
        inflater.inflate(R.menu.home_page_menu, menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes any offer subscription that has not fired yet; onResume subscribes afresh.
        mOfferSubscription.clear();
        // Stored so that a reused view in onCreateView can tell whether the orientation changed
        // while paused.
        previousOrientation = getResources().getConfiguration().orientation;

        // Stops adapter updates until onResume attaches the listener again.
        RxHelper.unsubscribe(currentReadsDisposable.get());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offer subscriptions are rebuilt on each resume because onPause clears them.
        subscribeToOfferEvents();

        // The listener is attached before the fetch is requested.
        listenToCurrentReadsChanges();
        CurrentReadsProvider.INSTANCE.fetchCurrentReads();

        // When either flag is set, this requests a second fetch and clears the recent-reads flag.
        updateViewsIfDirty();
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.homepage_dropdown_home);
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so the injected fields are set for every later
        // lifecycle method.
        Application.getAppComponent().inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only once per controller; marking both flags dirty makes the
        // first onResume fetch the current reads. The controller exists here because onCreateView
        // has already run.
        if (currentReadController.isCurrentReadsAdapterNull()) {
            currentReadController.createCurrentReadsAdapter(getActivity());
            areRecommendationsDirty = true;
            areRecentReadsDirty = true;
        }
        Broadcasts.registerBroadcastReceiver(getActivity(), receiver, getReceiverIntentFilter());
        // Home asks the store whether an update must be installed now.
        inAppUpdate.createAppUpdateManagerFactory(getActivity());
        // The update manager factory is created with the activity first, and only then is the
        // immediate-update check made.
        inAppUpdate.checkImmediateAppUpdate();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onBackpressureBuffer keeps every sync event. After the compose, each event re-runs the
        // renew and popup setup before reaching mLibrarySyncListener.
        mLibrarySyncSubscription.set(mLibrarySyncManager.doLibrarySyncIfNeeded()
                .onBackpressureBuffer()
                .compose(RxHelper.asyncToUiFlowable())
                .doOnNext(event -> setupRenewSubscription())
                .doOnNext(event -> setupSubscriptionPopup())
                .subscribe(mLibrarySyncListener, RxHelper.errorAction(TAG, "Error doing library sync")));

        // Only configuration events whose subscription configuration changed re-run the popup
        // check.
        mConfigUpdateSubscription.set(mConfigProvider.observeEvents()
                .filter(ConfigurationUpdateEvent::didSubscriptionConfigurationChange)
                .subscribe(updateEvent -> setupSubscriptionPopup(), RxHelper.errorAction(TAG, "Error updating subscription footer")));

        // A deals configuration change and a finished asset sync both re-run the popup check,
        // since the popup needs an active deal and a completed asset sync.
        mDealsProviderDisposable.set(mDealsConfigManagerActions.listenToDealsConfigChanges()
                .subscribe(dealsProvider -> setupSubscriptionPopup(), RxHelper.errorAction(TAG, "Error updating deals")));

        mAssetsProviderDisposable.set(assetSyncManager.listenToSyncComplete()
                .subscribe(assetConfig -> setupSubscriptionPopup(), RxHelper.errorAction(TAG, "Error updating Assets")));

        // Paired with the stop() calls in onStop.
        mHomeBannerController.start();
        browseKoboStoreChipsView.start();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Resync is shown to signed-in users and enabled only while no sync runs; a signed-in user
        // during a sync sees it greyed out, and an anonymous user does not see it.
        boolean isSignedOut = mUserProvider.isAnonymousUser();
        menu.findItem(R.id.resync_action).setVisible(!isSignedOut);
        menu.findItem(R.id.resync_action).setEnabled(!isSignedOut && !isUpdating());
        // Runs last, so demo mode can hide every item, the resync action included.
        setupDemoModeOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance to handle the item.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.resync_action:
                //quicksync
                mAnalytics.trackManualSync(Origin.MENU, getScreenName().getUrl(), false);
                // Setting the serial holder disposes the automatic sync subscription. This path
                // has no backpressure buffer and does not re-run the popup or renew checks.
                mLibrarySyncSubscription.set(mLibrarySyncManager.doLibrarySyncWithErrorToast()
                        .compose(RxHelper.asyncToUiFlowable())
                        .subscribe(mLibrarySyncListener, RxHelper.errorAction(TAG, "Error doing library sync")));
                return true;
            case R.id.enter_demo_mode_action:
                // Only the preference is written here; the toast tells the user a restart is
                // required.
                SettingsProvider.BooleanPrefs.SETTINGS_IS_DEMO_MODE.put(true);
                UIHelper.INSTANCE.showMessageToast(R.string.demo_mode_enabled_restart_required);
                return true;
            default:
                return false;
        }
    }

    /**
     * Does nothing until areCurrentReadsLoaded is true. With useLag the overlay fades out and, on
     * end or cancel, is hidden and isLoading cleared, so even a cancelled fade unblocks scrolling.
     * Without it the overlay stays visible and only slides its top margin down to the banner.
     */
    public void updateLoadingScreen(boolean useLag) {
        if (loadingView != null && areCurrentReadsLoaded) {
            if (useLag) {
                loadingView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        reset();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        reset();
                    }

                    private void reset() {
                        loadingView.setVisibility(View.GONE);
                        isLoading = false;
                    }
                });
            } else {
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
                // The banner Y is truncated to an int; for example a current margin of 0 and a
                // banner Y of 420.7 animate the margin from 0 to 420.
                ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, (int) mHomeBannerController.getBannerY());

                animator.addUpdateListener(valueAnimator -> {
                    // The same params object is changed in place and set again with
                    // setLayoutParams so that the view is laid out anew on each frame.
                    params.topMargin = (Integer) valueAnimator.getAnimatedValue();
                    loadingView.setLayoutParams(params);
                    loadingView.invalidate();
                });
                animator.start();
            }
        }
    }

    public List<LibraryItem> getCurrentReads() {
        return currentReadController.getCurrentReads();
    }

    /**
     * Clears only the recommendations flag; the recent-reads flag is cleared by
     * loadCurrentReadsAndCarousels.
     */
    public void cleanRecommendations() {
        areRecommendationsDirty = false;
    }

    /**
     * Rotation updates the carousels and rebuilds the renew-subscription check for the new layout.
     */
    private void reloadOnConfigurationChanged() {
        if (mCarouselsHandler != null) {
            mCarouselsHandler.updateOnOrientationChange();
        }
        setupRenewSubscription();
    }

    /**
     * Read by onPrepareOptionsMenu to disable resync while a sync is running.
     */
    boolean isUpdating() {
        return mLibrarySyncManager.isSyncInProgress();
    }

    private void setupLoading(View view) {
        TextView logo = view.findViewById(R.id.loading_pin);
        // Index 1 of getCompoundDrawables() is the top drawable (left, top, right, bottom), which
        // must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable d = (AnimationDrawable) logo.getCompoundDrawables()[1];
        d.start();
    }

    /**
     * Either flag triggers the same fetch; the recommendations flag alone is not cleared by it.
     */
    private void updateViewsIfDirty() {
        if (areRecentReadsDirty || areRecommendationsDirty) {
            loadCurrentReadsAndCarousels();
        }
    }

    private void setupDemoModeOptionsMenu(Menu menu) {
        // The demo-mode item appears only when the signed-in email equals the demo-mode email
        // string resource.
        boolean showOption = mUserProvider.getUser().getEmailAddress().equals(Application.getContext().getString(R.string.demo_mode_email));

        menu.findItem(R.id.enter_demo_mode_action).setVisible(showOption);
        menu.findItem(R.id.enter_demo_mode_action).setEnabled(showOption);
        // When demo mode is on, every menu item is hidden, overriding the visibility set above.
        if (mDeviceFactory.isDemoModeEnabled()) {
            hideOptionsMenu(menu);
        }
    }

    private void hideOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); ++i) {
            menu.getItem(i).setVisible(false);
        }
    }

    /**
     * Returns early when detached. The handler is created once and bound to this layout; release()
     * disposes any pending check before a new one starts, so repeated triggers leave at most one
     * check in flight.
     */
    void setupSubscriptionPopup() {
        final FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        if (mSubscriptionPopupHandler == null) {
            mSubscriptionPopupHandler = new SubscriptionPopupHandler(activity, layout);
        }
        mSubscriptionPopupHandler.release();
        mSubscriptionPopupHandler.handleDialog();
    }

    void setupRenewSubscription() {
        final FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        if (mRenewSubscriptionHandler == null) {
            // Built once with the three subscription kinds to check and HOME as origin; later
            // calls reuse it and only restart its check.
            mRenewSubscriptionHandler = new RenewSubscriptionHandler(activity,
                    layout,
                    mScrollView,
                    Arrays.asList(SubscriptionCrossRevisionId.SUBSCRIPTION_ID_AUDIOBOOK_ONLY,
                            SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_ONLY,
                            SubscriptionCrossRevisionId.SUBSCRIPTION_ID_EBOOK_AUDIOBOOK_COMBINED),
                    Origin.HOME.toString());
        }
        mRenewSubscriptionHandler.release();
        mRenewSubscriptionHandler.handleRenew();
    }

    void loadCurrentReadsAndCarousels() {
        // The recent-reads flag is cleared before fetching, so a broadcast arriving during the
        // fetch marks it dirty again.
        areRecentReadsDirty = false;
        CurrentReadsProvider.INSTANCE.fetchCurrentReads();
    }

    /**
     * Called after each current-reads emission, so the carousels are built only once current reads
     * have arrived.
     */
    void createCarousels() {
        if (mCarouselsHandler != null) {
            mCarouselsHandler.createCarousels();
        }
    }

    private void listenToCurrentReadsChanges() {
        currentReadsDisposable.set(CurrentReadsProvider.INSTANCE.listenToChanges()
                .subscribe(libraryItems -> {
                    currentReadController.setAdapterItems(libraryItems, true);
                    // Counts as loaded when the list is non-empty, a library sync has succeeded,
                    // or the device is offline; an empty list online before any successful sync
                    // keeps it false and leaves the overlay in place.
                    areCurrentReadsLoaded = !libraryItems.isEmpty() || Application.getAppComponent().settingsHelper().hasCompletedSuccessfulLibrarySync() || !Application.getAppComponent().connectionUtil().isConnected();
                    // Passing false moves the overlay down to the banner instead of fading it out.
                    updateLoadingScreen(false);
                    createCarousels();
                }, RxHelper.errorAction(TAG, "Error listening to current reads changes")));
    }
}
