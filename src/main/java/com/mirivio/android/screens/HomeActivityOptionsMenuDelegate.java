/*
 * Options menu for the home screen: it adds its own menu after the base items, sends each selected
 * item to login, library sync, side-loading, settings, rating, help or about, and passes unknown
 * ids to the base delegate. Before showing the menu it hides the account-only items for anonymous
 * users and greys out sync while the home screen is updating.
 */
package com.mirivio.android.screens;

import com.mirivio.android.Application;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.help.HelpSlideOutActivity;
import com.mirivio.android.login.Login;
import com.mirivio.android.screens.home.FlowHomeActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;

public class HomeActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate {

    /**
     * The same object as the inherited activity, kept with its home-screen type for isUpdating and
     * the settings launch.
     */
    private FlowHomeActivity flowActivity;

    public HomeActivityOptionsMenuDelegate(FlowHomeActivity activity) {
        super(activity);
        flowActivity = activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflated after the base call, so these items are added after any the base delegate puts
        // in.
        activity.getMenuInflater().inflate(R.menu.flow_options_menu, menu);
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_login:
                // The listener is called directly with no view, just to run its navigation to the
                // login screen.
                Helper.getDefaultClickListener(activity, Login.class).onClick(null);
                break;
            case R.id.do_sync:
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible();
                break;
            case R.id.side_loading:
                // The side-loading page opens only if the helper finds external storage available;
                // otherwise the runnable is not run here.
                UIHelper.INSTANCE.runIfExternalStorageAvailable(new Runnable() {
                    @Override
                    public void run() {
                        Application.getAppComponent().navigationHelper().goToSideLoadingPage(activity);
                    }
                }, activity);
                break;
            case R.id.settings:
                Application.getAppComponent().navigationHelper().launchSettingsPage(flowActivity);
                break;
            case R.id.rate:
                activity.startActivity(UIHelper.INSTANCE.getMarketDetailIntent());
                break;
            case R.id.help:
                Application.getAppComponent().navigationHelper().launchHelpPage(activity, HelpSlideOutActivity.Action.LAUNCH_HELP_SCREEN, null);
                break;
            case R.id.about:
                com.mirivio.android.dialog.DialogFactory.getMessageDialog(activity, activity.getString(R.string.menu_about),
                        UIHelper.getAboutString(activity)).show(activity);
                break;
            default:
                // Ids not handled above, including any added by the base menu, are left to the
                // base delegate.
                super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Example: an anonymous user sees login and none of rate, side-loading, settings or sync;
        // a signed-in user sees those instead, with rate also needing shouldShowRateAppButton.
        final boolean isAnon = Application.getAppComponent().userProvider().isAnonymousUser();

        menu.findItem(R.id.home_login).setVisible(isAnon);
        menu.findItem(R.id.rate).setVisible(!isAnon && UIFactory.shouldShowRateAppButton());
        menu.findItem(R.id.side_loading).setVisible(!isAnon);
        menu.findItem(R.id.settings).setVisible(!isAnon);
        menu.findItem(R.id.do_sync).setVisible(!isAnon);
        // Disabled while the home screen reports an update in progress, so the menu cannot start
        // another sync during one.
        menu.findItem(R.id.do_sync).setEnabled(!isAnon && !flowActivity.isUpdating());
    }

    /**
     * The base menu of this version has no search action item (nor a news feed item), so there is
     * nothing to set up.
     */
    protected void setupSearchActionItem(Menu menu) {
    }

    /**
     * Search is offered only to signed-in users; the news feed item is always allowed.
     */
    protected boolean allowSearchMenuItem() {
        return !Application.getAppComponent().userProvider().isAnonymousUser();
    }

    protected boolean allowNewsFeedMenuItem() {
        return true;
    }
}
