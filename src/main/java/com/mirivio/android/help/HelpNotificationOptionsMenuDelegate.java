package com.mirivio.android.help;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.help.lantemex.LanteMexService;

public class HelpNotificationOptionsMenuDelegate implements OptionsMenuDelegate {
    private Activity mActivity;
    private int mHelpNotificationId;

    public HelpNotificationOptionsMenuDelegate(Activity activity, String helpNotificationId) {
        this.mActivity = activity;
        this.mHelpNotificationId = Integer.parseInt(helpNotificationId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mActivity.getMenuInflater().inflate(R.menu.help_notification_options_menu, menu);
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_help_notification:
                new StatelessAsyncTask() {

                    @Override
                    protected void doTask() {
                        try {
                            LanteMexService.getInstance().markMessageDeleted(new int[]{mHelpNotificationId});
                        } catch (NumberFormatException e) {
                            Log.e(HelpNotificationFragment.class.getSimpleName(),
                                "Could not delete notification",
                                e);
                        } catch (LanteMexService.LanteMexServiceException e) {
                            Log.e(HelpNotificationFragment.class.getSimpleName(),
                                "Could not delete notification",
                                e);
                        }
                    }
                }.submit();
                mActivity.finish();
                break;
            case R.id.menu_mark_unread:
                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        try {
                            LanteMexService.getInstance().markMessageUnread(new int[]{mHelpNotificationId});
                        } catch (NumberFormatException e) {
                            Log.e(HelpNotificationFragment.class.getSimpleName(),
                                "Could not mark notification as unread", e);
                        } catch (LanteMexService.LanteMexServiceException e) {
                            Log.e(HelpNotificationFragment.class.getSimpleName(),
                                "Could not mark notification as unread", e);
                        }
                    }
                }.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void setMenuItemEnabled(int menuItemResourceId, boolean enabled) {
    }
}
