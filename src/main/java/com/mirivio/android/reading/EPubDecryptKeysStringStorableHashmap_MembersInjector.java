/*
 * Stores the given SaxLiveContentProvider in the hashmap's mContentProvider field, which its
 * spine-based chapter and table-of-contents lookups read.
 */
package com.mirivio.android.reading;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class EPubDecryptKeysStringStorableHashmap_MembersInjector implements
    MembersInjector<EPubDecryptKeysStringStorableHashmap> {
  public static void injectMContentProvider(EPubDecryptKeysStringStorableHashmap instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }
}
