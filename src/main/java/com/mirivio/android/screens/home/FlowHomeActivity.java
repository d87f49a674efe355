/*
 * Runs the home screen: a FlowView fed by a FlowAdapter that loads tiles for the current
 * FlowFilter. Its header is the sign-in prompt for anonymous users, an optional banner for
 * signed-in users, or nothing. Broadcasts drive most changes. mainReceiver, registered from
 * onCreate to onDestroy, reacts to login, logout, local-data clearing and banner events.
 * filterReceiver, registered from onStart to onStop, switches the filter when a filter tile is
 * clicked. Library sync events and download status changes update the update-library menu item and
 * show toasts or dialogs while the screen is displayed.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.Application;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.flow.ui.AbstractContextMenuFactory;
import com.garridex.readerlibrary.flow.ui.FlowAdapter;
import com.garridex.readerlibrary.flow.views.FlowView;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.koboflow.FlowFilter;
import com.mirivio.android.koboflow.TileFactory;
import com.mirivio.android.koboflow.TileUpdater;
import com.mirivio.android.login.Login;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.reviews.SignInReviewDelegate;
import com.mirivio.android.screens.HomeActivityOptionsMenuDelegate;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.BaseContextMenuDelegate;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.screens.nav.ActionBarListNavController;
import com.mirivio.android.screens.nav.ListNavItem;
import com.mirivio.android.screens.phone.LogOutConfirmListener;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.ui.NavButtonStyler;
import com.mirivio.android.ui.AnchoredViewSource;
import com.mirivio.android.ui.ContextMenuDialog;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.RakutenHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class FlowHomeActivity extends KoboActivity implements DownloadStatusListener,
        AnchoredViewSource {
    private FlowView flowView;
    private FlowAdapter flowAdapter;
    private ViewGroup anonymousView;
    private FlowFilter filter;
    private View bannerView;
    /**
     * Last known screen orientation, so a banner rotation is tracked only when the orientation
     * really changes.
     */
    private int orientation;
    /**
     * Fixed in onCreate; when false, onResume locks the screen to sensor portrait.
     */
    private boolean isTabletLayout;
    private View goToTopButton;
    /** The library sync's status events while the screen has resumed once; disposed in onDestroy. */
    private Disposable syncEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = FlowFilter.ALL;
        isTabletLayout = DeviceFactory.INSTANCE.isSmallestWidth600dp(this);
        // createUI must run first: it sets the layout and assigns flowView, which the adapter is
        // attached to below and setHeaderView uses.
        createUI();
        // Shares the process-wide caching loader, so covers already loaded elsewhere come from the
        // cache.
        flowAdapter = new FlowAdapter(this, DefaultCachingImageLoader.getDefaultInstance());
        flowAdapter.setTrackingUrl(getTrackingURL());
        flowAdapter.setContextMenuFactory(new AbstractContextMenuFactory() {
            @Override
            public void showContextMenu(final OnItemSelectedListener listener, String title,
                    String... options) {

                ContextMenuDialog dialog = new GenericContextMenuDialog(FlowHomeActivity.this,
                        title, listener, options);
                dialog.prepare();
                UIHelper.INSTANCE.showDialogOnUIThread(FlowHomeActivity.this, dialog);
            }
        });
        flowView.setAdapter(flowAdapter);

        // Stays registered until onDestroy, so login, logout and banner events are handled even
        // while the screen is stopped.
        registerBroadcastReciever(mainReceiver, SessionManager.LOGIN_ACTION_FILTER,
                SessionManager.LOGOUT_ACTION_FILTER, LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER,
                new IntentFilter(
                        "com.mirivio.android.BANNER_VISIBILITY_ACTION"), new IntentFilter(
                        "com.mirivio.android.BANNER_INIT_ACTION"));

        // Anonymous users get the sign-in header; signed-in users start with no header, and the
        // banner appears only after a visibility broadcast.
        setHeaderView(Application.getAppComponent().userProvider().isAnonymousUser() ? anonymousView : null);
        getWindow().setWindowAnimations(0);
        Application.getAppComponent().librarySyncManager().doLibrarySyncIfNeeded();
        // Removed again in onDestroy; onStatusChanged only acts while the screen is displayed.
        DownloadListenerManager.getInstance().addDownloadStatusListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Content is reloaded on every start, using the filter in effect, which onStop has reset
        // to ALL.
        flowAdapter.clearDefaultInclusions();
        loadFlowContent();
        flowAdapter.registerReceiver();
        // Filter tile clicks are only handled between onStart and onStop.
        registerBroadcastReciever(filterReceiver, new IntentFilter(
                "com.mirivio.android.FilterTileClicked"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        flowAdapter.unregisterReceiver();
        unregisterBroadcastReceivers(filterReceiver);
        // Leaving the screen resets the filter and its tile to ALL; content is reloaded only when
        // the activity is not finishing, so a finishing screen starts no load.
        if (filter != FlowFilter.ALL) {
            setFilter(FlowFilter.ALL, isFinishing() ? false : true);
        }
    }

    private BroadcastReceiver filterReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra holds the filter's display string, turned back into a FlowFilter with this
            // activity as context.
            String filterParam = intent.getStringExtra("FILTER_TILES_PARAM");
            FlowFilter newFilter = FlowFilter.fromDisplayString(FlowHomeActivity.this, filterParam);
            Application.getAppComponent().userTracking().trackFlowTileFilterClicked(newFilter.name());
            setFilter(newFilter, true);
        }
    };

    protected void setFilter(FlowFilter newFilter, boolean refresh) {
        // The field must be set before loadFlowContent, whose task reads filter when it runs.
        filter = newFilter;
        TileFactory tileFactory = new TileFactory();
        ContentValues tile = tileFactory.getFilterTile(newFilter, System.currentTimeMillis());
        // Rewrites the filter tile built from the new filter and the current time.
        new TileUpdater(this).updateTile(17, null, false, 0L, tile, true);
        if (refresh) {
            loadFlowContent();
        }
    }

    protected void setHeaderView(View header) {
        // Without a header the list gets home_list_padding at the top; with one, the header sits
        // at the top with no padding. Left, right and bottom padding are kept.
        flowView.setContentPadding(flowView.getContentPaddingLeft(),
                header == null ? getResources().getDimensionPixelSize(R.dimen.home_list_padding)
                        : 0, flowView.getContentPaddingRight(), flowView.getContentPaddingBottom());
        flowView.setHeader(header);
    }

    private void createUI() {
        setContentView(R.layout.home_screen);
        flowView = (FlowView) findViewById(R.id.flow_view);
  
        // Inflated with flowView for layout parameters but not attached; setHeaderView attaches it
        // when needed.
        anonymousView = (ViewGroup) getLayoutInflater().inflate(R.layout.anonymous_header_view,
                flowView, false);
        anonymousView.setVisibility(View.VISIBLE);

        View loginButton = anonymousView.findViewById(R.id.ok_button);
        
        loginButton.setOnClickListener(Helper.getDefaultClickListener(this, Login.class));
        
        View createAcButton = anonymousView.findViewById(R.id.cancel_button);
        
        // Japanese-language devices get different button backgrounds, and their create-account
        // button opens an external account-creation page instead of Login.
        if(DeviceFactory.INSTANCE.isDeviceLanguageJapanese()){
        	createAcButton.setBackgroundResource(R.drawable.bg_brown_rakuten);
        	loginButton.setBackgroundResource(R.drawable.bg_blue_rakuten);
        }
        
        createAcButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	Intent intent = null;
				if(DeviceFactory.INSTANCE.isDeviceLanguageJapanese()){
					intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(RakutenHelper.getRakutenAcntCreationURI()));
				} else {
					intent = new Intent(FlowHomeActivity.this,
	                        Login.class);
	                // REORDER_TO_FRONT brings an existing Login activity forward rather than
	                // stacking a new one.
	                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	                intent.putExtra("LINK_TO_LAUNCH", 2);
				}
                startActivity(intent);
            }
        });

        goToTopButton = findViewById(R.id.go_top_button);
        goToTopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flowView.scrollToTop();
            }
        });

        // Only signed-in users prepare a banner here; after a login, mainReceiver prepares it
        // instead.
        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            setupBannerView();
        }
        new ListDropShadowTopNavHelper(this, null, flowView, R.id.go_top_button, R.id.flow_drop_shadow);
    }

    private void setupBannerView() {
        if (bannerView == null) {
            // Inflated at most once. If the device does not show the home banner it stays null,
            // and a banner visibility broadcast then clears the header.
            bannerView = DeviceFactory.INSTANCE.showHomePageBanner() ? getLayoutInflater()
                    .inflate(R.layout.home_page_banner_layout, flowView, false) : null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and onResume.
        DownloadListenerManager.getInstance().removeDownloadStatusListener(this);
        if (syncEvents != null) {
            syncEvents.dispose();
        }
        unregisterBroadcastReceivers(mainReceiver);
    }
    
    @Override
    protected void onResume() {        
        super.onResume();
        // Refreshed on each resume so onConfigurationChanged compares against the current
        // orientation.
        orientation = Application.getAppComponent().deviceUtil().getScreenOrientation();
        // An anonymous user on an FTUX device is sent to the FTUX login and this screen finishes;
        // finish does not return early, so the rest of this method still runs.
        if (Application.getAppComponent().userProvider().isAnonymousUser() && DeviceFactory.INSTANCE.isFTUXDevice()) {
            Application.getAppComponent().navigationHelper().goToFTUXLogin(this);
            finish();
        }
        if (!isTabletLayout) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Subscribes once, on the first resume, and keeps the subscription through later pauses
        // until onDestroy disposes it; events arrive on the main thread and errors are ignored.
        if (syncEvents == null) {
            syncEvents = Application.getAppComponent().librarySyncManager().subscribeToEvents()
                    .ofType(LibrarySyncStatusChangedEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSyncStatusChanged, error -> { });
        }
        if (DeviceFactory.INSTANCE.isSmallestWidth600dp(this) && settingsProvider.needsFTEHomescreen()) {
            // The flag is cleared before the help dialog is shown, so the dialog appears only once
            // on devices whose smallest width is 600dp or more.
            settingsProvider.setNeedsFTEHomescreen(false);
            UIHelper.INSTANCE.showDialogOnUIThread(this, 2131427415);
        }
        DictionaryHelper.INSTANCE.showDictionaryDownloadDialog(this);
        UIHelper.INSTANCE.showRateMyAppDialog(this, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each delegate reports whether the result was its own. The sign-in purchase delegate is
        // asked first, then the sign-in review delegate, and only a result neither claims reaches
        // the base class.
        boolean isOurActivityResult = new SignInPurchaseDelegate(this, null,
                new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), false).onActivityResult(
                requestCode, resultCode, intent);
        if (!isOurActivityResult) {
            isOurActivityResult = new SignInReviewDelegate(this, null).onActivityResult(
                    requestCode, resultCode, intent);
        }
        if (!isOurActivityResult) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected boolean trackPageViewOnCreate() {
        // Signed-in users on banner devices are tracked later, when BANNER_INIT_ACTION arrives, so
        // the page name can reflect whether the banner is shown.
        return Application.getAppComponent().userProvider().isAnonymousUser() || !DeviceFactory.INSTANCE.showHomePageBanner();
    }

    @Override
    public String getTrackingPageName() {
        return isBannerShown() ? "/HomeB" : "/Home";
    }
    
    private boolean isBannerShown() {
        // The banner counts as shown only while it is the list's current header, compared by
        // reference.
        return flowView != null && bannerView != null && flowView.getHeader() == bannerView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: with the banner shown, a change from portrait to landscape tracks one rotation,
        // and a second event with the same orientation tracks nothing. The stored value updates
        // either way.
        if (isBannerShown() && orientation != newConfig.orientation) {
            Application.getAppComponent().userTracking().trackHomePageBannerRotation(newConfig.orientation);
        }
        orientation = newConfig.orientation;
    }

    protected void loadFlowContent() {

        new StatelessAsyncTask() {
            @Override
            protected synchronized void doTask() {
                // Inclusions are set before loadData so the loaded tiles match the filter read at
                // this moment.
                flowAdapter.setInclusions(filter.getInclusions());
                flowAdapter.loadData();
            };
        }.submit();
    }

    private BroadcastReceiver mainReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.ACTION_READER_LOGOUT".equals(action)) {
                // On logout, an anonymous FTUX device leaves for FTUX login; other devices show
                // the sign-in header again.
                if (Application.getAppComponent().userProvider().isAnonymousUser() && DeviceFactory.INSTANCE.isFTUXDevice()) {
                    Application.getAppComponent().navigationHelper().goToFTUXLogin(FlowHomeActivity.this);
                    finish();
                } else
                    setHeaderView(anonymousView);
            } else if ("com.mirivio.android.ACTION_READER_LOGIN".equals(action)) {
                // After login the sign-in header is removed and the banner is prepared, but it is
                // shown only on a later visibility broadcast.
                setHeaderView(null);
                setupBannerView();
                UIHelper.INSTANCE.checkAndShowRakutenAppDialog(FlowHomeActivity.this);
            } else if (LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER.hasAction(action)) {
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible();
            } else if ("com.mirivio.android.BANNER_VISIBILITY_ACTION".equals(action)) {
                // A missing extra counts as hide.
                boolean show = intent.getBooleanExtra("BANNER_VISIBILITY_INTENT_EXTRA", false);
                setHeaderView(show ? bannerView : null);
            } else if ("com.mirivio.android.BANNER_INIT_ACTION".equals(action)) {
                // Completes the page view that trackPageViewOnCreate skipped for banner devices.
                trackPageView();
            }
        }
    };

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new HomeActivityOptionsMenuDelegate(this);
    }

    @Override
    protected ContextMenuDelegate initContextMenuDelegate() {
        return new BaseContextMenuDelegate(this);
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        return new ActionBarListNavController(this, actionBar, ListNavItem.HOME);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        if (id == 2131427429) {
            dialog = NavButtonStyler.INSTANCE.createLogOutDialog(this, new LogOutConfirmListener(this));
        } else if (id == 2131427374) {
            dialog = DialogFactory.INSTANCE.createClearLocalDataDialog(this);
        } else if (id == 2131427457) {
            dialog = UIHelper.INSTANCE.getUSBStorageDialog(this, R.string.external_storage_not_available, null);
        } else if (id == 2131427458) {
            dialog = UIHelper.INSTANCE.getUSBStorageDialog(this, R.string.notification_content_external_storage_usb_mounted, null);
        } else if (id == 2131427441) {
            dialog = UIHelper.INSTANCE.getUnavailableStorageDialog(this, R.string.notification_content_no_mounted_media, R.string.general_storage, null);
        } else if (id == 2131427433) {
            // Shown by onStatusChanged when a download waits for a connection.
            dialog = UIHelper.INSTANCE.getConnectionErrorDialogBuilder(this).create();
        } else if (id == 2131427415) {
            // Shown once from onResume and positioned by getAnchorPoint.
            dialog = UIHelper.INSTANCE.getFTEHomescreenHelp(this, this);
        } else {
            // Any other id is left to the base activity.
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, every activity the activities manager tracks is
        // finished as well.
        Application.getAppComponent().activitiesManager().finishAllActivities();
    }

    @Override
    public View getAnchorView(int dialogId) {
        return null;
    }

    @Override
    public int[] getAnchorPoint(int dialogId) {
        // Only the homescreen help dialog has an anchor: a left and top offset in pixels from
        // dimension resources; other dialogs get null.
        if (dialogId == 2131427415)
            return new int[] {
                    getResources().getDimensionPixelSize(R.dimen.fte_homescreen_help_left),
                    getResources().getDimensionPixelSize(R.dimen.fte_homescreen_help_top) };
        return null;
    }

    /** The sync manager's status events, in the listener's calls of another version. */
    private void onSyncStatusChanged(LibrarySyncStatusChangedEvent event) {
        // A finished event carries the sync result; any other event is treated as a sync start.
        if (event.isFinished()) {
            onSyncFinished(event.get());
        } else {
            onSyncStarted();
        }
    }

    public void onSyncStarted() {
        setUpdatingRelatedMenuItemsEnabled();
    }

    public void onSyncFinished(LibrarySyncStatus result) {
        setUpdatingRelatedMenuItemsEnabled();
        // The failure toast appears only when the sync ended in error, the local library database
        // is not valid and this screen is displayed.
        if (result == LibrarySyncStatus.SYNC_FINISHED_ERROR && !settingsProvider.isDatabaseLibraryValid()
                && isCurrentlyDisplayed()) {
            UIHelper.INSTANCE.showMessageToast(R.string.library_sync_failed_title);
        }
    }

    private void setUpdatingRelatedMenuItemsEnabled() {
        // Posted with runOnUiThread so it can be called from any thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The update-library item is disabled while a sync is in progress and enabled
                // otherwise.
                getOptionsMenuDelegate().setMenuItemEnabled(R.id.menuBarUpdateLibrary,
                        !isUpdating());
            }
        });
    }

    public boolean isUpdating() {
        return Application.getAppComponent().librarySyncManager().isSyncInProgress();
    }

    @Override
    public void onOpenableChanged(String volumeID, boolean openable) {
    }

    @Override
    public void onStatusChanged(String volumeID, DownloadStatus status, DownloadProgress progress) {
        // Only WAITING_FOR_CONNECTION while the screen is displayed shows the connection error
        // dialog, posted with runOnUiThread.
        if (status == DownloadStatus.WAITING_FOR_CONNECTION && isCurrentlyDisplayed()) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    UIHelper.INSTANCE.showDialogOnUIThread(FlowHomeActivity.this,
                            2131427433);
                }
            });
        }
    }

    @Override
    public boolean shouldShowRakutenAppDialog() {
        return true;
    }
}
