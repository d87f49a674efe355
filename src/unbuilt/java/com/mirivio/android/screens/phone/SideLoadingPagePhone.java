package com.mirivio.android.screens.phone;

import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mirivio.android.R;
import com.mirivio.android.screens.SideLoadingPage;
import com.mirivio.android.screens.actionbar.ActionBarHelper;
import com.mirivio.android.util.ViewUtils;

public class SideLoadingPagePhone extends SideLoadingPage {

    /**
     * Stays false until the first search finishes; until then the select-all menu item is
     * disabled.
     */
    private boolean dataLoaded = false;
    private ActionBarHelper actionBarHelper;

    @Override
    protected final int getLayoutId() {
        return R.layout.side_loading_list_phone;
    }

    @Override
    protected final void initViews() {
        ActionBar bar = getSupportActionBar();
        if(bar != null) {
            // The helper exists only when a support action bar does, so every later use checks it
            // for null.
            actionBarHelper = new ActionBarHelper(this, bar, false, false);
            actionBarHelper.setHomeEnabled(true);
            actionBarHelper.setUp();
        }
    }

    @Override
    protected final void showTitle(int titleId) {
        if(actionBarHelper != null) actionBarHelper.setTitle(titleId);
    }

    @Override
    protected void onDestroy() {
        if(actionBarHelper != null) actionBarHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(actionBarHelper != null) actionBarHelper.refresh();
    }

    @Override
    public final void onSearchFinished() {
        super.onSearchFinished();
        dataLoaded = true;
        // On phones this checkbox stays hidden; select-all is driven from the menu item, which
        // clicks it.
        ViewUtils.setVisibility(selectAllCheckBox, View.GONE);
        int titleCount = getAdapter().getTitleCount();
        selectAllText.setText(String.format(getString(R.string.side_loading_found_items), titleCount));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.side_loading_phone_menu, menu);


        boolean retVal = super.onCreateOptionsMenu(menu);
        // The notifications item is assumed present whenever the search item is.
        if (menu.findItem(R.id.search_menu_item) != null) {
            menu.findItem(R.id.search_menu_item).setVisible(false);
            menu.findItem(R.id.notifications_menu_item).setVisible(false);
        }
        return retVal;
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.side_loading_select_all_menu_item);

        menuItem.setEnabled(dataLoaded);
        // With no titles found, the item keeps whatever title it already had.
        if (dataLoaded && getAdapter().getTitleCount() > 0) {
            if (selectAllCheckBox.isChecked()) {
                menuItem.setTitle(R.string.side_loading_deselect_all_menu_text);
            } else {
                menuItem.setTitle(R.string.side_loading_select_all_menu_text);
            }
        }


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.side_loading_select_all_menu_item:
                // performClick toggles the hidden checkbox and runs its click listener, so the
                // menu and the checkbox share one select-all path.
                selectAllCheckBox.performClick();
                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
