/*
 * Screen that hosts a RecommendationsView, shown either full-screen without a title bar or as a
 * dialog, depending on an intent extra. onCreate builds the view with the intent's tracking URL,
 * places it below the close button, tightens the shelf header padding and styles the dividers. The
 * later lifecycle methods pass activity results, page tracking, receiver cleanup and cover context
 * menus to that view.
 */
package com.mirivio.android.recommendations.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.recommendations.ui.RecommendationsView;
import com.mirivio.android.screens.KoboActivity;

public class RecommendationsActivity extends KoboActivity {
    
    private RecommendationsView recommendationsView;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Defaults to false, so an intent without the extra gets the full-screen theme.
        boolean showAsDialog = getIntent().getBooleanExtra("SHOW_AS_DIALOG_INTENT_EXTRA_KEY", false);
        if (!showAsDialog) {
            // The theme is set before super.onCreate and setContentView so it takes effect before
            // any view is inflated.
            this.setTheme(android.R.style.Theme_NoTitleBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommendations_dialog_skeleton);
        
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // view as it is.
        String trackingUrl = getIntent().getStringExtra("TrackingURL");
        
        recommendationsView = new RecommendationsView(this, trackingUrl);
        ViewGroup scrollView = (ViewGroup)findViewById(R.id.recommendation_dialog_container);
        scrollView.addView(recommendationsView);

        // The cast needs the container to hand out RelativeLayout params on addView; the BELOW
        // rule keeps the view from covering the close button.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)recommendationsView.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.close_button);
        recommendationsView.setLayoutParams(params);

        View mainScrollView = recommendationsView.findViewById(R.id.recommendation_group_holder);
        // set the top padding to be 0, so that the shelf header title is pushed up and gets almost to the top of the scroll view.
        mainScrollView.setPadding(mainScrollView.getPaddingLeft(), 0, mainScrollView.getPaddingRight(), mainScrollView.getPaddingBottom());
        // The header then gets a small, dimension-based top padding of its own, so the title keeps
        // a little space above it.
        int smallerTopPadding = getResources().getDimensionPixelSize(R.dimen.recommendation_shelf_header_small_padding_top);
        View recommendedShelfGroup = mainScrollView.findViewById(R.id.recommendations_main_shelf_group);
        View shelfHeader = recommendedShelfGroup.findViewById(R.id.recommendation_shelf_header);
        shelfHeader.setPadding(shelfHeader.getPaddingLeft(), smallerTopPadding, shelfHeader.getPaddingRight(), shelfHeader.getPaddingBottom());
        recommendationsView.styleDividers();

        if (showAsDialog) {
            // In dialog mode the window is still stretched to fill the screen, and the view's
            // background is replaced with the full_alpha color resource.
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recommendationsView.setBackgroundResource(R.color.full_alpha);
        }
        
        findViewById(R.id.close_button).setOnClickListener(new CloseButtonListener(this));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The view receives only the request code; the result code and intent go to the base class
        // alone.
        if(recommendationsView != null) recommendationsView.onInformationPageResult(requestCode);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A page view is tracked on every resume, not only the first, using the view's
        // all-recommendations URL.
        Application.getAppComponent().userTracking().trackPageView(recommendationsView.getAllRecommendationsUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recommendationsView.unregisterReceivers();
    }
    
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        // The base menu is built only when the view is missing or when its buildCoverContextMenu
        // returns false for the pressed view.
        if (recommendationsView == null || !recommendationsView.buildCoverContextMenu(menu, view)) {
            super.onCreateContextMenu(menu, view, menuInfo); 
        }
    }   
}
