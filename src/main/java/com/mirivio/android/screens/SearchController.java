/*
 * Receives search intents, forwards them to the main navigation activity and then finishes itself.
 * Each intent, whether at creation or through onNewIntent, first loads the user off the UI thread.
 * Once the user arrives, an ACTION_SEARCH intent is redirected to the injected main nav class with
 * the webstore navigation extras. The pending load is held in a SerialDisposable, so a newer
 * intent replaces it and onStop cancels it.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.os.Bundle;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

public class SearchController extends AppCompatKoboActivity {

    private final SerialDisposable searchIntentSender = new SerialDisposable();

    @Inject
    Navigation mNavigation;
    @Inject
    Class mMainNavClass;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Fields are injected before anything else in onCreate, and handleIntent later relies on
        // mNavigation and mMainNavClass.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onStop() {
        RxHelper.unsubscribe(searchIntentSender.get());
        super.onStop();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        // SerialDisposable.set disposes the previous subscription, so only the latest intent is
        // forwarded.
        searchIntentSender.set(
                Single.fromCallable(Application.getAppComponent().userProvider()::getUser)
                        .compose(RxHelper.asyncToUiSingle())
                        .subscribe(
                                user -> startSearchActivity(intent),
                                RxHelper.errorAction(SearchController.class.getName(), "Error handling search intent")));
    }

    private void startSearchActivity(final Intent intent) {
        // Intents with any other action are dropped, but the activity still finishes.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            final Intent mainNavIntent = mNavigation.createMainNavIntent(this, MainNavType.WEBSTORE);
            // The incoming intent is reused so its search extras are kept; setFlags replaces its
            // flags, and REORDER_TO_FRONT brings a running main nav activity forward instead of
            // starting another.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(mainNavIntent);
            intent.setClass(getApplicationContext(), mMainNavClass);
            startActivity(intent);
        }
        finish();
    }
}
