/*
 * Builds WebStoreHelper objects for Dagger. The constructor stores twelve javax.inject Provider
 * handles. get() then makes a bare helper through newInstance() and fills its fields one by one
 * through the static setters of WebStoreHelper_MembersInjector. Eleven handles are resolved with
 * get() at that moment and cast to the field type. The user agent handle is passed on unresolved,
 * so the helper looks that value up only when it asks for it. Because the fields are set after the
 * no-argument constructor returns, the WebStoreHelper constructor cannot use any of them.
 */
package com.mirivio.android.helpers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.flavored.externalSignIn.FlavoredAuthProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.web.URIFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The providers are raw types, so the casts in get() are checked only at run time. A provider that
 * yields the wrong type fails there with ClassCastException, not when the factory is built.
 */
public final class WebStoreHelper_Factory implements Factory {
   /**
    * There is one provider per injected field of WebStoreHelper. All are final and fixed at
    * construction, so a factory hands the same sources to every helper it builds.
    */
   private final Provider mContentProvider;
   private final Provider mOneStoreProvider;
   private final Provider mUrlConfigurationProvider;
   private final Provider mDebugPrefsProvider;
   private final Provider mRakutenMiscDelegateProvider;
   private final Provider mUserProvider;
   private final Provider mUserAgentProvider;
   private final Provider mFlavoredAuthProvider;
   private final Provider mDealsConfigManagerActionsProvider;
   private final Provider mSubscriptionProvider;
   private final Provider dealsProvider;
   private final Provider mUriFactoryProvider;

   /**
    * Stores the providers without calling them or checking for null. A null handle for any field
    * but the user agent fails later, with a NullPointerException in get().
    */
   public WebStoreHelper_Factory(Provider mContentProvider$LiveContentProvider, Provider mOneStoreProvider, Provider mUrlConfigurationProvider, Provider mDebugPrefsProvider, Provider mRakutenMiscDelegateProvider, Provider mUserProvider$UserProvider, Provider mUserAgentProvider, Provider mFlavoredAuthProvider, Provider mDealsConfigManagerActionsProvider, Provider mSubscriptionProvider, Provider dealsProvider, Provider mUriFactoryProvider) {
      this.mContentProvider = mContentProvider$LiveContentProvider;
      this.mOneStoreProvider = mOneStoreProvider;
      this.mUrlConfigurationProvider = mUrlConfigurationProvider;
      this.mDebugPrefsProvider = mDebugPrefsProvider;
      this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
      this.mUserProvider = mUserProvider$UserProvider;
      this.mUserAgentProvider = mUserAgentProvider;
      this.mFlavoredAuthProvider = mFlavoredAuthProvider;
      this.mDealsConfigManagerActionsProvider = mDealsConfigManagerActionsProvider;
      this.mSubscriptionProvider = mSubscriptionProvider;
      this.dealsProvider = dealsProvider;
      this.mUriFactoryProvider = mUriFactoryProvider;
   }

   @Override
   public WebStoreHelper get() {
      // Every call creates a new helper, so two calls never return the same object. Whether the
      // injected dependencies are shared between helpers depends on each provider.
      WebStoreHelper helper = newInstance();
      WebStoreHelper_MembersInjector.injectMContentProvider(helper, (SaxLiveContentProvider)this.mContentProvider.get());
      WebStoreHelper_MembersInjector.injectMOneStore(helper, (OneStore)this.mOneStoreProvider.get());
      WebStoreHelper_MembersInjector.injectMUrlConfigurationProvider(helper, (UrlConfigurationProvider)this.mUrlConfigurationProvider.get());
      WebStoreHelper_MembersInjector.injectMDebugPrefs(helper, (DebugPrefs)this.mDebugPrefsProvider.get());
      WebStoreHelper_MembersInjector.injectMRakutenMiscDelegate(helper, (IRakutenMiscDelegate)this.mRakutenMiscDelegateProvider.get());
      WebStoreHelper_MembersInjector.injectMUserProvider(helper, (UserProvider)this.mUserProvider.get());
      // The Provider itself is stored, not its value, so the user agent is read whenever the
      // helper calls get() on it rather than once at build time.
      WebStoreHelper_MembersInjector.injectMUserAgentProvider(helper, this.mUserAgentProvider);
      WebStoreHelper_MembersInjector.injectMFlavoredAuthProvider(helper, (FlavoredAuthProvider)this.mFlavoredAuthProvider.get());
      WebStoreHelper_MembersInjector.injectMDealsConfigManagerActions(helper, (DealsConfigManagerActions)this.mDealsConfigManagerActionsProvider.get());
      WebStoreHelper_MembersInjector.injectMSubscriptionProvider(helper, (SubscriptionProvider)this.mSubscriptionProvider.get());
      WebStoreHelper_MembersInjector.injectDealsProvider(helper, (DealsProvider)this.dealsProvider.get());
      WebStoreHelper_MembersInjector.injectMUriFactory(helper, (URIFactory)this.mUriFactoryProvider.get());
      return helper;
   }

   /**
    * Static alternative to the constructor, taking the same twelve providers in the same order.
    * Swapping two arguments of the same raw type compiles, but then the wrong objects are injected
    * or a cast fails in get().
    */
   public static WebStoreHelper_Factory create(Provider mContentProvider$LiveContentProvider, Provider mOneStoreProvider, Provider mUrlConfigurationProvider, Provider mDebugPrefsProvider, Provider mRakutenMiscDelegateProvider, Provider mUserProvider$UserProvider, Provider mUserAgentProvider, Provider mFlavoredAuthProvider, Provider mDealsConfigManagerActionsProvider, Provider mSubscriptionProvider, Provider dealsProvider, Provider mUriFactoryProvider) {
      return new WebStoreHelper_Factory(mContentProvider$LiveContentProvider, mOneStoreProvider, mUrlConfigurationProvider, mDebugPrefsProvider, mRakutenMiscDelegateProvider, mUserProvider$UserProvider, mUserAgentProvider, mFlavoredAuthProvider, mDealsConfigManagerActionsProvider, mSubscriptionProvider, dealsProvider, mUriFactoryProvider);
   }

   /**
    * Only runs the no-argument constructor and sets no fields itself. get() fills them afterwards.
    */
   public static WebStoreHelper newInstance() {
      return new WebStoreHelper();
   }
}
