/*
 * Binds a settings task component to a PageHistoryViewController for the given content viewer. The
 * controller is created in setAnchoredView, so that call must come before onShow or
 * getPageHistoryViewController, which otherwise see null. Showing the component only forwards to
 * the controller's back-button handling.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.PageHistoryViewController;

public class HistoricalBackSettingComponent extends TaskComponent
{
    private PageHistoryViewController pageHistoryViewController;
    protected AbstractContentViewer viewer;
    
    public HistoricalBackSettingComponent(Context context, SettingController settingController, int anchorID,
                                          AbstractContentViewer viewer)
    {
        super(context, settingController, anchorID, 2131231579, 0);
        this.viewer = viewer;
    }
    
    @Override
    public void setAnchoredView(View anchoredView)
    {
        super.setAnchoredView(anchoredView);
        // A fresh controller is built on each anchoring against the new view and refreshed at
        // once, replacing any earlier one.
        pageHistoryViewController = new PageHistoryViewController(viewer, anchoredView) {};
        pageHistoryViewController.update();
    }
    
    @Override
    public void onShow(SettingComponent previous)
    {
        pageHistoryViewController.onBackButtonClicked();
    }
    
    @Override
    public void onClose(SettingComponent next) {}

    public PageHistoryViewController getPageHistoryViewController()
    {
        return pageHistoryViewController;
    }
}
