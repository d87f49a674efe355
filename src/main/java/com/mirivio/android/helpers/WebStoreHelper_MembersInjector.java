/*
 * Holds one static setter for each of the twelve WebStoreHelper dependencies that get() in
 * WebStoreHelper_Factory fills. Each setter writes the field directly, with no null check, so a
 * second call replaces the earlier value. These direct writes need those fields to be visible from
 * this package.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Although it implements Dagger's MembersInjector, the class is abstract and adds only static
 * methods, so it is used through those methods and never as an instance.
 */
public abstract class WebStoreHelper_MembersInjector implements MembersInjector {
   public static void injectMContentProvider(WebStoreHelper instance, SaxLiveContentProvider mContentProvider) {
      instance.mContentProvider = mContentProvider;
   }

   public static void injectMOneStore(WebStoreHelper instance, OneStore mOneStore) {
      instance.mOneStore = mOneStore;
   }

   public static void injectMUrlConfigurationProvider(WebStoreHelper instance, UrlConfigurationProvider mUrlConfigurationProvider) {
      instance.mUrlConfigurationProvider = mUrlConfigurationProvider;
   }

   public static void injectMDebugPrefs(WebStoreHelper instance, DebugPrefs mDebugPrefs) {
      instance.mDebugPrefs = mDebugPrefs;
   }

   public static void injectMRakutenMiscDelegate(WebStoreHelper instance, IRakutenMiscDelegate mRakutenMiscDelegate) {
      instance.mRakutenMiscDelegate = mRakutenMiscDelegate;
   }

   public static void injectMUserProvider(WebStoreHelper instance, UserProvider mUserProvider) {
      instance.mUserProvider = mUserProvider;
   }

   /**
    * Unlike the other setters, this one takes the Provider rather than a resolved value. The
    * helper must call get() on it to obtain the user agent.
    */
   public static void injectMUserAgentProvider(WebStoreHelper instance, Provider mUserAgentProvider) {
      instance.mUserAgentProvider = mUserAgentProvider;
   }

   public static void injectMFlavoredAuthProvider(WebStoreHelper instance, FlavoredAuthProvider mFlavoredAuthProvider) {
      instance.mFlavoredAuthProvider = mFlavoredAuthProvider;
   }

   public static void injectMDealsConfigManagerActions(WebStoreHelper instance, DealsConfigManagerActions mDealsConfigManagerActions) {
      instance.mDealsConfigManagerActions = mDealsConfigManagerActions;
   }

   public static void injectMSubscriptionProvider(WebStoreHelper instance, SubscriptionProvider mSubscriptionProvider) {
      instance.mSubscriptionProvider = mSubscriptionProvider;
   }

   public static void injectDealsProvider(WebStoreHelper instance, DealsProvider dealsProvider) {
      instance.dealsProvider = dealsProvider;
   }

   /**
    * Like the others, it stores whatever is passed, null included. The order of these setters does
    * not matter, since none of them reads another field.
    */
   public static void injectMUriFactory(WebStoreHelper instance, URIFactory mUriFactory) {
      instance.mUriFactory = mUriFactory;
   }
}
