/*
 * Static helpers that fill SearchController's two injected fields; each one assigns a single field
 * directly on the given instance.
 */
package com.mirivio.android.screens;

import com.mirivio.android.helpers.navigation.Navigation;

import dagger.MembersInjector;

public abstract class SearchController_MembersInjector implements MembersInjector<SearchController> {
  public static void injectMNavigation(SearchController instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMMainNavClass(SearchController instance, Class mMainNavClass) {
    instance.mMainNavClass = mMainNavClass;
  }
}
