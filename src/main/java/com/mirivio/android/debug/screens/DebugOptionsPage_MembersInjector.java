/*
 * Dagger members-injection helpers for DebugOptionsPage. Each static method writes one @Inject
 * field of the given page directly. This works because those fields have package access and this
 * class is in the same package. The methods keep no state, so their call order does not matter,
 * and calling one again replaces that field.
 */
package com.mirivio.android.debug.screens;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.configuration.InitializationManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class DebugOptionsPage_MembersInjector implements
    MembersInjector<DebugOptionsPage> {
  /**
   * Assigns the argument as given, with no null check.
   */
  public static void injectMContentProvider(DebugOptionsPage instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMOneStore(DebugOptionsPage instance, OneStore mOneStore) {
    instance.mOneStore = mOneStore;
  }

  public static void injectMDebugPrefs(DebugOptionsPage instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }

  public static void injectMNavigation(DebugOptionsPage instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMLocalDataHelper(DebugOptionsPage instance,
      LocalDataHelper mLocalDataHelper) {
    instance.mLocalDataHelper = mLocalDataHelper;
  }

  public static void injectMInitializationManager(DebugOptionsPage instance,
      InitializationManager mInitializationManager) {
    instance.mInitializationManager = mInitializationManager;
  }
}
