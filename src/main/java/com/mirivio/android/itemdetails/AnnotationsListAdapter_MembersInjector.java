/*
 * Assigns the adapter's two injected fields, the content provider and navigation, through static
 * methods, one per field, for Dagger's MembersInjector contract.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class AnnotationsListAdapter_MembersInjector implements MembersInjector<AnnotationsListAdapter> {
  public static void injectMContentProvider(AnnotationsListAdapter instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMNavigation(AnnotationsListAdapter instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }
}
