/*
 * Dagger calls these static setters to assign each @Inject field of WebStoreFragment directly. The
 * fields are package-private, so this class must share their package. Each method writes one field
 * with no checks, so a null argument is stored as is, and the class is abstract because only its
 * static methods are used.
 */
package com.mirivio.android.web;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.javascript.WebStoreJavaScriptInterfaceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.MembersInjector;

public abstract class WebStoreFragment_MembersInjector implements MembersInjector<WebStoreFragment> {
  /**
   * Fills the field that onCreateView, canEvaluateJavaScriptCommand and
   * sendRequestCredentialsBroadcast read to decide whether the web store bridge is active.
   */
  public static void injectMRakutenMiscDelegate(WebStoreFragment instance,
      IRakutenMiscDelegate mRakutenMiscDelegate) {
    instance.mRakutenMiscDelegate = mRakutenMiscDelegate;
  }

  public static void injectMJavaScriptCommandCreator(WebStoreFragment instance,
      WebStoreJavaScriptCommandCreator mJavaScriptCommandCreator) {
    instance.mJavaScriptCommandCreator = mJavaScriptCommandCreator;
  }

  public static void injectMWebStoreJavaScriptInterfaceFactory(WebStoreFragment instance,
      WebStoreJavaScriptInterfaceFactory mWebStoreJavaScriptInterfaceFactory) {
    instance.mWebStoreJavaScriptInterfaceFactory = mWebStoreJavaScriptInterfaceFactory;
  }

  public static void injectMWebStoreJavascriptReturnHandler(WebStoreFragment instance,
      WebStoreJavascriptReturnHandler mWebStoreJavascriptReturnHandler) {
    instance.mWebStoreJavascriptReturnHandler = mWebStoreJavascriptReturnHandler;
  }

  public static void injectMWebStoreHelper(WebStoreFragment instance,
      WebStoreHelper mWebStoreHelper) {
    instance.mWebStoreHelper = mWebStoreHelper;
  }

  public static void injectMNavigation(WebStoreFragment instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMUserProvider(WebStoreFragment instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMDeviceFactory(WebStoreFragment instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }
}
