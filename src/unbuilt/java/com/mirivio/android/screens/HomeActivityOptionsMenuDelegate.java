package com.mirivio.android.screens;

import com.mirivio.android.Application;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.help.HelpSlideOutActivity;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.screens.home.FlowHomeActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;

/**
 * flowActivity keeps the FlowHomeActivity type for the calls that need it; activity is the base
 * field.
 */
public class HomeActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate {

    private FlowHomeActivity flowActivity;

    public HomeActivityOptionsMenuDelegate(FlowHomeActivity activity) {
        super(activity);
        flowActivity = activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        activity.getMenuInflater().inflate(R.menu.flow_options_menu, menu);
        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_login:
                Helper.getDefaultClickListener(activity, Login.class).onClick(null);
                break;
            case R.id.do_sync:
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible(flowActivity);
                break;
            case R.id.side_loading:
                // Side loading needs external storage, so the dialog opens only when it is
                // available.
                UIHelper.INSTANCE.runIfExternalStorageAvailable(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.INSTANCE.showSideLoadingDialog(activity);
                    }
                }, activity, 2131427441, 2131427458);
                break;
            case R.id.settings:
                NavigationHelper.INSTANCE.launchSettingsPage(flowActivity);
                break;
            case R.id.rate:
                activity.startActivity(UIHelper.INSTANCE.getMarketDetailIntent());
                break;
            case R.id.help:
                NavigationHelper.INSTANCE.launchHelpPage(activity, HelpSlideOutActivity.Action.LAUNCH_HELP_SCREEN, null);
                break;
            case R.id.about:
                UIHelper.INSTANCE.showAboutDialog(flowActivity.getFragmentManager());
                break;
            default:
                // Any id not handled here goes to the base delegate.
                super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Anonymous users see only login; signed-in users get rate (when allowed), side loading,
        // settings and sync.
        final boolean isAnon = SaxLiveContentProvider.getInstance().isAnonymousUser();

        menu.findItem(R.id.home_login).setVisible(isAnon);
        menu.findItem(R.id.rate).setVisible(!isAnon && UIFactory.shouldShowRateAppButton());
        menu.findItem(R.id.side_loading).setVisible(!isAnon);
        menu.findItem(R.id.settings).setVisible(!isAnon);
        menu.findItem(R.id.do_sync).setVisible(!isAnon);
        // Sync stays visible but is disabled while the activity is updating, so it cannot be
        // started again mid-update.
        menu.findItem(R.id.do_sync).setEnabled(!isAnon && !flowActivity.isUpdating());
    }

    @Override
    protected void setupSearchActionItem(Menu menu) {
        // The search option is only shown on Japanese-language devices.
        if (DeviceFactory.INSTANCE.isDeviceLanguageJapanese()) {
            super.setupSearchActionItem(menu);
        }
    }

    @Override
    protected boolean allowSearchMenuItem() {
        return !SaxLiveContentProvider.getInstance().isAnonymousUser();
    }

    @Override
    protected boolean allowNewsFeedMenuItem() {
        return true;
    }
}
