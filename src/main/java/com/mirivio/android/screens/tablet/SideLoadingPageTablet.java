/*
 * Shows the side-loading list as a grid on tablets, with the title in the layout's own header. The
 * column count is read from resources when the activity is created and again on each configuration
 * change. When loading finishes, the select-all text shows how many items can be imported and
 * toggles selection on tap; if there are none, it reports the count found and the select-all
 * button is hidden.
 */
package com.mirivio.android.screens.tablet;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.util.Helper;

public class SideLoadingPageTablet extends SideLoadingPage {

    @Override
    protected final int getLayoutId() {
        return R.layout.side_loading_list_tablet;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView().setNumColumns(getResources().getInteger(R.integer.library_list_view_columns));
    }

    /**
     * The tablet layout shows the title in its own header, not on the action bar.
     */
    @Override
    public final void setupTitle(String title) {
        ((TextView) findViewById(R.id.header_title)).setText(title);
    }

    @Override
    public void onConfigurationChanged (final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column resource can differ by configuration, so it is read again after a change this
        // activity handles itself, such as a rotation.
        listView().setNumColumns(getResources().getInteger(R.integer.library_list_view_columns));
    }

    @Override
    public final void onFinishLoadingContent() {
        super.onFinishLoadingContent();
        int titleCount = getListAdapter().getNumImportableItems();
        TextView selectAllText = (TextView) findViewById(R.id.side_loading_list_select_all_text);
        if (titleCount > 0) {
            // With 12 importable items, the select-all string is formatted with 12; each tap
            // selects all or none, the opposite of the current state.
            selectAllText.setText(String.format(getString(R.string.side_loading_select_all), titleCount));
            selectAllText.setOnClickListener(view -> selectAllItems(!getSelectAll()));
        } else {
            Helper.setViewVisibility(findViewById(R.id.side_loading_list_select_all_button), View.GONE);

            // The count formatted here is 0.
            selectAllText.setText(String.format(getString(R.string.side_loading_found_items), titleCount));
        }

    }

    private GridView listView() {
        return (GridView) findViewById(R.id.side_loading_list_view);
    }
}
