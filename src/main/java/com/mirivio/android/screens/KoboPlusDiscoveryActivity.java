package com.mirivio.android.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper;
import com.mirivio.android.screens.reactnative.ReactMainNavFragment;
import com.mirivio.android.screens.reactnative.fragment.KoboPlusReactNativeFragment;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

/**
 * Full-screen Kobo Plus discovery: the React Native discovery screen in its own activity, opened
 * outside the main navigation.
 */
public class KoboPlusDiscoveryActivity extends KoboActivity {

    KoboPlusDiscoveryHelper mKoboPlusDiscoveryHelper;
    Navigation mNavigation;
    GlobalNavBarStateEmitter globalNavBarStateEmitter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().inject(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            ReactMainNavFragment.Builder builder = new KoboPlusReactNativeFragment.Builder()
                    .setComponentName("DiscoveryScreen")
                    .setLaunchOptions(mKoboPlusDiscoveryHelper.koboPlusDiscoveryScreenProps())
                    .setTitle("KoboPlus")
                    .setFabricEnabled(false);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), ((KoboPlusReactNativeFragment.Builder) builder).build())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        globalNavBarStateEmitter.update(MainNavType.KOBO_PLUS_DISCOVERY);
    }
}
