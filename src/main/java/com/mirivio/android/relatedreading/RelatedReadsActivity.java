/*
 * Screen for related reads that runs a bottom navigation bar for its whole lifetime and routes
 * activity results and React Native back presses. Injection happens after the superclass onCreate,
 * and then the bottom nav is built from the injected helpers and started. onDestroy stops it.
 */
package com.mirivio.android.relatedreading;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity;
import com.mirivio.android.screens.ActivityBottomNav;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import javax.inject.Inject;

public class RelatedReadsActivity extends AbstractContentFadeInActivity implements DefaultHardwareBackBtnHandler {
    @Inject
    Navigation navigation;
    @Inject
    GlobalNavBarStateEmitter globalNavBarStateEmitter;
    @Inject
    DeviceFactory deviceFactory;
    private ActivityBottomNav activityBottomNav;

    @Override
    protected int getLayoutId() {
        return R.layout.related_reads_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application.getAppComponent().inject(this);

        // start the ActivityBottomNav
        activityBottomNav = new ActivityBottomNav(navigation, globalNavBarStateEmitter, this, deviceFactory, mAnalytics);
        activityBottomNav.start();
    }

    // SignInPurchaseDelegate gets the first chance to handle the result
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A new delegate is built for each result, and any result it does not claim falls through
        // to the superclass.
        SignInPurchaseDelegate signInPurchaseDelegate = new SignInPurchaseDelegate(this, null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), true);
        if (!signInPurchaseDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded against a bottom nav that was never assigned.
        if(activityBottomNav != null) {
            activityBottomNav.stop();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when its JavaScript side leaves a back press unhandled, and it
        // falls back to the activity's normal back handling.
        onBackPressed();
    }
}
