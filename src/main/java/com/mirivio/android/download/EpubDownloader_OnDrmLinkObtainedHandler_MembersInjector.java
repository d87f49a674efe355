/*
 * Static helpers that write a OneStore and a DebugPrefs straight into fields of an
 * EpubDownloader.OnDrmLinkObtainedHandler. They do no null check and can be called in either
 * order.
 */
package com.mirivio.android.download;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;

public abstract class EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector implements MembersInjector<EpubDownloader.OnDrmLinkObtainedHandler> {
  public static void injectMOneStore(EpubDownloader.OnDrmLinkObtainedHandler instance, OneStore mOneStore) {
    instance.mOneStore = mOneStore;
  }

  public static void injectMDebugPrefs(EpubDownloader.OnDrmLinkObtainedHandler instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }
}
