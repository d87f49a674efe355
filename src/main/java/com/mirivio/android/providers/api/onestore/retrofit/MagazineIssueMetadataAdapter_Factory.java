/*
 * Creates MagazineIssueMetadataAdapter objects from a DownloadUrlAdapter provider. Each get asks
 * that provider for an adapter and builds a new MagazineIssueMetadataAdapter around it. Unlike the
 * no-argument factories, create returns a new factory on every call.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MagazineIssueMetadataAdapter_Factory implements Factory<MagazineIssueMetadataAdapter> {
  private final Provider<DownloadUrlAdapter> downloadUrlAdapterProvider;

  public MagazineIssueMetadataAdapter_Factory(Provider<DownloadUrlAdapter> downloadUrlAdapterProvider) {
    this.downloadUrlAdapterProvider = downloadUrlAdapterProvider;
  }

  @Override
  public MagazineIssueMetadataAdapter get() {
    return newInstance(downloadUrlAdapterProvider.get());
  }

  public static MagazineIssueMetadataAdapter_Factory create(
      Provider<DownloadUrlAdapter> downloadUrlAdapterProvider) {
    return new MagazineIssueMetadataAdapter_Factory(downloadUrlAdapterProvider);
  }

  /**
   * Takes Object and casts it, so any argument that is not a DownloadUrlAdapter fails here with
   * ClassCastException.
   */
  public static MagazineIssueMetadataAdapter newInstance(Object downloadUrlAdapter) {
    return new MagazineIssueMetadataAdapter((DownloadUrlAdapter) downloadUrlAdapter);
  }
}
