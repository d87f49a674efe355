/*
 * Builds DogearDelegate instances for Dagger from a single SaxLiveContentProvider provider. The
 * constructor and create only keep the provider. Each get() resolves it anew and hands the value
 * to newInstance, which constructs a new DogearDelegate on every call, so the factory itself never
 * caches one.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DogearDelegate_Factory implements Factory<DogearDelegate> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  public DogearDelegate_Factory(Provider<SaxLiveContentProvider> contentProvider) {
    this.contentProvider = contentProvider;
  }

  @Override
  public DogearDelegate get() {
    return newInstance(contentProvider.get());
  }

  public static DogearDelegate_Factory create(
      Provider<SaxLiveContentProvider> contentProvider) {
    return new DogearDelegate_Factory(contentProvider);
  }

  public static DogearDelegate newInstance(SaxLiveContentProvider contentProvider) {
    return new DogearDelegate(contentProvider);
  }
}
