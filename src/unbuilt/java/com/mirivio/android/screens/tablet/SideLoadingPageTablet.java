package com.mirivio.android.screens.tablet;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.SideLoadingPage;
import com.mirivio.android.settings.AppConfig;
import com.mirivio.android.util.ViewUtils;

public class SideLoadingPageTablet extends SideLoadingPage {

    private TextView headerTitle;

    @Override
    protected final int getLayoutId() {
        return R.layout.side_loading_list_tablet;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The column count comes from a resource that can differ per configuration, so it is
        // reapplied when the configuration changes.
        listView.setNumColumns(AppConfig.getInteger(R.integer.library_list_view_columns));
    }

    @Override
    protected final void initViews() {
        headerTitle = (TextView)findViewById(R.id.header_title);
    }

    /**
     * headerTitle is used without a null check, so this must run after initViews.
     */
    @Override
    protected final void showTitle(int titleId) {
        headerTitle.setText(titleId);
    }

    @Override
    public void onConfigurationChanged (final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listView.setNumColumns(AppConfig.getInteger(R.integer.library_list_view_columns));
    }

    @Override
    public final void onSearchFinished() {
        super.onSearchFinished();
        int titleCount = getAdapter().getTitleCount();
        // With titles, the text itself becomes the select-all control. With none, the checkbox is
        // hidden and the text shows a count of 0.
        if (titleCount > 0) {
            selectAllText.setText(String.format(getString(R.string.side_loading_select_all), titleCount));
            selectAllText.setOnClickListener(new SelectAllClickListener(this));
        } else {
            ViewUtils.setVisibility(selectAllCheckBox, View.GONE);

            selectAllText.setText(String.format(getString(R.string.side_loading_found_items), titleCount));
        }

    }

}
