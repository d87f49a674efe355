/*
 * Supplies the objects that the app's dependency graph takes from the flavour. Each method builds
 * and returns a new instance on every call and keeps no state. The FlavoredModule_*Factory classes
 * in this package call these methods through their static helpers and reject a null result with
 * Preconditions.checkNotNullFromProvides, so none of these methods may return null. navigator and
 * suggestionsProvider get their input as a parameter instead of building it, so the graph has to
 * supply the main nav class and a OneStore before either can run.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyMenuDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyMiscDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyNavigationDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyRakutenRewardDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptySessionDelegate;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.nav.DefaultNavigator;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.search.suggestions.OneStoreSuggestionsProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;

/**
 * The default flavour: every Rakuten delegate is its empty variant, the main nav screen is
 * MainNavActivity, and search suggestions come from OneStore.
 */
public final class FlavoredModule {

    /**
     * Returns a new object on each call, so two calls never share one delegate instance.
     */
    public final IRakutenMiscDelegate rakutenMiscDelegate() {
        return new EmptyMiscDelegate();
    }

    public final IRakutenSessionDelegate rakutenSessionDelegate() {
        return new EmptySessionDelegate();
    }

    public final IRakutenMenuDelegate rakutenMenuDelegate() {
        return new EmptyMenuDelegate();
    }

    public final IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate() {
        return new EmptyAuthenticatorDelegate();
    }

    public final IRakutenNavigationDelegate rakutenNavigationDelegate() {
        return new EmptyNavigationDelegate();
    }

    public final IRakutenRewardDelegate rakutenRewardDelegate() {
        return new EmptyRakutenRewardDelegate();
    }

    /** The activity that hosts the main navigation screens. */
    public final Class mainNavClass() {
        return MainNavActivity.class;
    }

    /**
     * The class passed in is whatever the graph binds, which FlavoredModule_NavigatorFactory takes
     * from its mainNavClass provider; nothing here checks that it matches the class mainNavClass
     * returns.
     */
    public final Navigator navigator(Class mainNavClass) {
        return new DefaultNavigator(mainNavClass);
    }

    /**
     * The OneStore is handed straight to the new provider; this module neither creates nor checks
     * it.
     */
    public final SearchSuggestionsProvider suggestionsProvider(OneStore oneStore) {
        return new OneStoreSuggestionsProvider(oneStore);
    }
}
