/*
 * Dagger member-injection helper for CurrentReadsProvider. Its two static methods write the
 * content provider and the debug preferences into the provider's package-visible fields.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class CurrentReadsProvider_MembersInjector implements MembersInjector<CurrentReadsProvider> {
  public static void injectMContentProvider(CurrentReadsProvider instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMDebugPrefs(CurrentReadsProvider instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }
}
