package com.mirivio.android.recommendations;

import com.mirivio.android.Application;
import com.mirivio.android.BaseContextMenuDelegate;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.helpers.IntentHelper;
import com.mirivio.android.recommendations.ui.RecommendationListView;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.views.CoverItemView;

/**
 * The activity for viewing all recommendations of a specified tracking URL
 */
public class RecommendationActivity extends SlideOutActivity {

    private RecommendationListView recListView;
    private View gridViewToggleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final TextView tvHeaderTitle = (TextView) findViewById(R.id.header_title);
        tvHeaderTitle.setText(R.string.recommendations);
        
        // When no TrackingURL is found in the intent hierarchy, the default is used as the prefix.
        String trackingUrl = IntentHelper.INSTANCE.findInHierarchy(this, "TrackingURL", "", true);
        // The header is turned off because this activity sets its own title in header_title.
        recListView = new RecommendationListView(this, trackingUrl, false);
        LinearLayout layout = (LinearLayout) findViewById(R.id.content_layout);
        // A height of 0 with weight 1 lets the list take whatever space is left in the content
        // layout.
        layout.addView(recListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1)); 
        recListView.markRecommendationsAsSeenWhenDisplayed();
        
        gridViewToggleButton =  findViewById(R.id.grid_view_toggle_button);
        gridViewToggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any type other than ListView toggles back to ListView.
                TabViewType viewType = recListView.getAdapter().getViewType();
                TabViewType newViewType = (viewType == TabViewType.ListView) ? TabViewType.GridView : TabViewType.ListView;
                changeViewType(newViewType);
            }
            
        });

        // Tracked only on first creation. A recreated activity gets a non-null bundle, so it is
        // not counted again.
        if (savedInstanceState == null) {
            Application.getAppComponent().userTracking().trackStoreAccessed();
        }
    }

    @Override
    public String getTrackingPageName() {
        return "/AllRecommendationsPage";
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.library_activity;
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // refresh if dirty, then apply the saved view type
        recListView.refreshIfDirty();
        // This is reapplied on every resume so the button, adapter and column width match the
        // stored preference.
        TabViewType viewType = TabViewType.fromInt(settingsProvider.getViewTypePreference());
        changeViewType(viewType);
    }
    
    /**
     * This keeps the toggle state, the adapter and the stored preference in step. Every call
     * persists the type.
     */
    private void changeViewType(TabViewType viewType){
        gridViewToggleButton.setSelected(viewType == TabViewType.GridView);
        recListView.setViewType(viewType);
        settingsProvider.setViewTypePreference(TabViewType.toInt(viewType));
    }

    @Override
    protected ContextMenuDelegate initContextMenuDelegate() {
        // A long press on a recommendation's cover opens the volume menu of that recommendation.
        return new BaseContextMenuDelegate(this) {
            @Override
            public boolean onLongClick(View view) {
                return new VolumeContextMenuDelegate(RecommendationActivity.this, ((CoverItemView) view).getContent(), true).onLongClick(view);
            }
        };
    }
}
