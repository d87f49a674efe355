/*
 * Positions and styles the page-history back button, building on the clickable controller. In
 * fixed-layout EPUB viewers on screens with a smallest width of 600dp, the button always gets a
 * white icon on a background. On smaller screens that style applies only in the primary position,
 * and the secondary position shows the plain icon with no background. Outside fixed-layout viewers
 * only the margin changes. Each move sets the state, restyles, calls the inherited update and then
 * applies the bottom margin.
 */
package com.mirivio.android.reading.common;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.util.DeviceUtil;

public class EPubPageHistoryViewController extends ClickablePageHistoryViewController {

    private boolean inPrimaryPosition = true;

    private boolean isFlepubMode = false;

    public EPubPageHistoryViewController(AbstractContentViewer viewer, ImageView backButton) {
        super(viewer, backButton);
        // The mode is decided once here from the viewer's type and never changes afterwards.
        isFlepubMode = viewer instanceof AbstractFLEPubViewer;
        if(isFlepubMode && Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer)) {
            backButton.setBackgroundResource(R.drawable.settings_view_background);
            backButton.setImageResource(R.drawable.page_history_back_white);
        }
    }

    private void updateResources() {
        if(isFlepubMode && !Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer)) {
            if (inPrimaryPosition) {
                backButton.setBackgroundResource(R.drawable.settings_view_background);
                ((ImageView) backButton).setImageResource(R.drawable.page_history_back_white);
            } else {
                // A resource id of 0 removes the background.
                backButton.setBackgroundResource(0);
                ((ImageView) backButton).setImageResource(R.drawable.page_history_back);
            }
        }
    }
    
    private void setBottomMargin(int margin) {
        // The cast assumes the button's parent supplies MarginLayoutParams; otherwise it throws
        // ClassCastException. Only the bottom margin changes.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, margin);
        // Setting the params again makes the view request a new layout with the changed margin.
        backButton.setLayoutParams(layoutParams);
    }

    private void moveToPosition(boolean primaryPosition) {
        inPrimaryPosition = primaryPosition;
        int bottomMargin;
        if (inPrimaryPosition) {
            bottomMargin = viewer.getResources().getDimensionPixelSize(R.dimen.page_history_back_button_bottom_margin);
        } else {
            bottomMargin = viewer.getResources().getDimensionPixelSize(R.dimen.page_history_back_button_bottom_margin_secondary);
            // On devices with navigation bar, we need to move the button more further up
            DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
            if(!deviceUtil.isImmersiveMode(viewer)) {
                // Without immersive mode the navigation bar height is added. For example, a 100px
                // secondary margin with a 48px bar gives 148px.
                bottomMargin += deviceUtil.getHorizontalNavigationBarHeight();
            }
        }
        // inPrimaryPosition is set above before this call, because updateResources chooses its
        // drawables from that field.
        updateResources();
        update();
        setBottomMargin(bottomMargin);
    }

    public void moveToPrimaryPosition() {
        moveToPosition(true);
    }

    public void moveToSecondaryPosition() {
        moveToPosition(false);
    }

}
