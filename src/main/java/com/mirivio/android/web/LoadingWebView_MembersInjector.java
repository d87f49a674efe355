/*
 * Offers one static setter for each of LoadingWebView's nine @Inject fields. Each setter writes
 * its argument straight into the matching package-private field, with no null check and no other
 * work. The setters can be called in any order.
 */
package com.mirivio.android.web;

import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.MembersInjector;

/**
 * Abstract, so it is never instantiated; it is used only through its static methods.
 */
public abstract class LoadingWebView_MembersInjector implements MembersInjector<LoadingWebView> {
  public static void injectGetAuthHeaderUseCase(LoadingWebView instance,
      GetAuthHeaderUseCase getAuthHeaderUseCase) {
    // A direct field write, which compiles only while the field stays non-private in this package;
    // making it private breaks this class.
    instance.getAuthHeaderUseCase = getAuthHeaderUseCase;
  }

  public static void injectMWebStoreHelper(LoadingWebView instance, WebStoreHelper mWebStoreHelper) {
    instance.mWebStoreHelper = mWebStoreHelper;
  }

  public static void injectMNavigation(LoadingWebView instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMURIParser(LoadingWebView instance, URIParser mURIParser) {
    // Passing null leaves the field null, and the view fails when it first uses it.
    instance.mURIParser = mURIParser;
  }

  public static void injectMRakutenMiscDelegate(LoadingWebView instance,
      IRakutenMiscDelegate mRakutenMiscDelegate) {
    instance.mRakutenMiscDelegate = mRakutenMiscDelegate;
  }

  public static void injectMRakutenAuthenticatorDelegate(LoadingWebView instance,
      IRakutenAuthenticatorDelegate mRakutenAuthenticatorDelegate) {
    instance.mRakutenAuthenticatorDelegate = mRakutenAuthenticatorDelegate;
  }

  public static void injectUserProvider(LoadingWebView instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectKoboDeepLinkNavigator(LoadingWebView instance,
      KoboDeepLinkNavigator koboDeepLinkNavigator) {
    instance.koboDeepLinkNavigator = koboDeepLinkNavigator;
  }

  public static void injectGetKoboHeadersHashMapUseCase(LoadingWebView instance,
      GetKoboHeadersHashMapUseCase getKoboHeadersHashMapUseCase) {
    instance.getKoboHeadersHashMapUseCase = getKoboHeadersHashMapUseCase;
  }
}
