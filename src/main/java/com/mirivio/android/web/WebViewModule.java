/*
 * Dagger module that supplies the web-layer helpers: a deep-link navigator built from navigation,
 * a URI parser built from twelve app services, and a URI factory with no dependencies. None of the
 * provider methods is scoped, and each one constructs a new instance on every call. The URI parser
 * also receives a book adder and a session manager, which are taken from their singletons rather
 * than from the graph.
 */
package com.mirivio.android.web;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.UserTracking;

import dagger.Module;
import dagger.Provides;

@Module
public class WebViewModule {

    @Provides
    KoboDeepLinkNavigator koboDeepLinkNavigator(Navigation navigation) {
        return new KoboDeepLinkNavigator(navigation);
    }

    @Provides
    URIParser uriParser(LibrarySyncManager librarySyncManager,
                        BookDataContentChangedNotifier bookDataContentChangedNotifier,
                        UserProvider userProvider,
                        UserTracking userTracking,
                        Analytics analytics,
                        ActivitiesManager activityMananger,
                        BookHelper bookHelper,
                        IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate,
                        SubscriptionProvider subscriptionProvider,
                        BillingInfoConfirmedEmitter billingInfoConfirmedEmitter,
                        DebugPrefs debugPrefs,
                        GA4Analytics ga4Analytics) {
        // Arguments must follow the URIParser constructor's order; the book adder and session
        // manager come from their singletons, not from the parameters.
        return new URIParser(librarySyncManager,
                bookDataContentChangedNotifier,
                userProvider,
                userTracking,
                analytics,
                BookAdder.INSTANCE,
                SessionManager.getInstance(),
                activityMananger,
                bookHelper,
                rakutenAuthenticatorDelegate,
                subscriptionProvider,
                billingInfoConfirmedEmitter,
                debugPrefs,
                ga4Analytics);
    }

    @Provides
    URIFactory uriFactory() {
        return new URIFactory();
    }


    /**
     * Single-method interface for obtaining a URIFactory; nothing in this module implements it.
     */
    public interface UriFactoryGetter {
        URIFactory getUriFactory();
    }
}
