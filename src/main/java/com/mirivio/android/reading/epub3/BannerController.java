/*
 * Manages a reading banner view that is inflated lazily from a view stub in the content viewer,
 * and controls when it is visible. The banner is allowed on tablets in any orientation and on
 * other devices only in portrait. showView inflates it on first use, and the other methods do
 * nothing until a view exists. Subclasses decide whether it gets a close button.
 */
package com.mirivio.android.reading.epub3;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.relatedreading.ReadingExperienceBannerView;
import com.mirivio.android.util.DeviceUtil;

/**
 * This class controls a frictionless reading banner view.
 * Subclasses must implement shouldShowCloseButton() to define whether the banner
 * shows its close button.
 */
public abstract class BannerController {

    protected AbstractContentViewer viewer;
    protected ReadingExperienceBannerView view;

    public BannerController(AbstractContentViewer viewer) {
        this.viewer = viewer;
    }

    protected boolean isViewAllowed() {
        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        // False only on a non-tablet device in landscape.
        return deviceUtil.isTabletDevice() || !deviceUtil.isLandscape();
    }

    protected abstract boolean shouldShowCloseButton();

    public void onDestroy() {

    }

    public void onConfigurationChanged() {
        ViewStub stub = (ViewStub) viewer.findViewById(R.id.frictionless_reading_view_stub);
        // While the stub is still in the layout, its side margins are refreshed from the dimension
        // resource so that a later inflation picks them up.
        if (stub != null) {
            int margin = viewer.getResources().getDimensionPixelSize(R.dimen.frictionless_reading_view_margin);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)stub.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
        }
        if (view == null) {
            return;
        }
        // Only non-tablet devices react here. In landscape the banner is hidden without animation;
        // in portrait it is shown again without animation, but only if the viewer allows a banner.
        if (!Application.getAppComponent().deviceUtil().isTabletDevice()) {
            if (!isViewAllowed()) {
                view.hide(false);
            } else if (viewer.canShowBannerView()) {
                view.show(false);
            }
        }
    }

    public void hideView() {
        hideView(false);
    }

    public void hideView(boolean isImmediate) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // The hide is animated unless an immediate hide was asked for or the banner is not
            // allowed in the current orientation.
            view.hide(!isImmediate && isViewAllowed());
        }
    }

    protected void inflateBanner() {
        ViewStub stub = ((ViewStub) viewer.findViewById(R.id.frictionless_reading_view_stub));
        // Reached only while view is null, so the stub is inflated once. The close button setting
        // is fixed at that moment.
        view = (ReadingExperienceBannerView) stub.inflate();
        view.setCloseButtonEnabled(shouldShowCloseButton());
    }

    public boolean showView() {
        // When the banner is not allowed, false is returned and no view is created. Otherwise the
        // banner is shown with animation.
        if (!isViewAllowed()) {
            return false;
        }
        if (view == null) {
            inflateBanner();
        }
        view.show(true);
        return true;
    }

    public void updateViewAppearance() {
        if (!isViewAllowed() || view == null) {
            return;
        }
        view.updateAppearance();
    }

    /**
     * Method used to tell the controller that an activity has returned.
     *
     * @param request request code.
     * @param result result code.
     * @param data the returning data.
     */
    public void onActivityResult(int request, int result, Intent data) {
        return;
    }
}
