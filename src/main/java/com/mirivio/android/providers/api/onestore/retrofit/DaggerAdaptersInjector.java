/*
 * Assembles the JSON deserializers used for response parsing and hands them, together with a
 * SettingsHelper, to a RetrofitFactory. A caller gets an AdaptersInjector from create or builder
 * and calls inject. The implementation then builds a map from response class to deserializer and
 * passes both the map and the helper to RetrofitFactory_MembersInjector. Every adapter is reached
 * through a Provider set up once in initialize. Adapters that depend on others receive those
 * others' providers, so both entitlement adapters share one PeriodAdapter and one
 * ReadingStateAdapter.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonDeserializer;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.DeviceFactory_Factory;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsHelper_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
final class DaggerAdaptersInjector {
  private DaggerAdaptersInjector() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(). Each call yields a new injector with its own providers, so
   * adapters are shared within one injector and not across injectors.
   */
  public static AdaptersInjector create() {
    return new Builder().build();
  }

  static final class Builder {
    private Builder() {}

    public AdaptersInjector build() {
      return new AdaptersInjectorImpl();
    }
  }

  /**
   * Most providers here are DoubleCheck, which creates its object on the first get, under a lock,
   * and returns that same object afterwards. Adapters are therefore built lazily and once per
   * injector.
   */
  private static final class AdaptersInjectorImpl implements AdaptersInjector {
    private Provider<DeviceFactory> deviceFactoryProvider;
    private Provider<DownloadUrlAdapter> downloadUrlAdapterProvider;
    private Provider<MagazineIssueMetadataAdapter> magazineIssueMetadataAdapterProvider;
    /**
     * PeriodAdapter is never put into the deserializer map. It only feeds the entitlement
     * adapters, which register it on their own Gson.
     */
    private Provider<PeriodAdapter> periodAdapterProvider;
    /**
     * SingleCheck also caches its first AdapterUtils, but without locking, so concurrent first
     * calls may each create one. This provider feeds both the StatusInfo and the audiobook
     * subscription adapters.
     */
    private Provider<AdapterUtils> adapterUtilsProvider;
    private Provider<StatusInfoAdapter> statusInfoAdapterProvider;
    private Provider<LocationAdapter> locationAdapterProvider;
    private Provider<CurrentBookmarkAdapter> currentBookmarkAdapterProvider;
    private Provider<ReadingStateAdapter> readingStateAdapterProvider;
    private Provider<BookSubscriptionEntitlementAdapter> bookSubscriptionEntitlementAdapterProvider;
    private Provider<ReadableEntitlementAdapter> readableEntitlementAdapterProvider;
    private Provider<TagAdapter> tagAdapterProvider;
    private Provider<DrmInfoAdapter> drmInfoAdapterProvider;
    private Provider<AudiobookSubscriptionDetailsAdapter> audiobookSubscriptionDetailsAdapterProvider;
    private Provider<SettingsHelper> settingsHelperProvider;

    private AdaptersInjectorImpl() {
      initialize();
    }

    /**
     * A new ImmutableMap is built on every call, but the values come from the caching providers,
     * so repeated injects get the same DoubleCheck-held adapters. The expected size of 11 matches
     * the eleven puts. A repeated class key would make build throw IllegalArgumentException.
     */
    private Map<Class<?>, JsonDeserializer> mapOfClassOfAndJsonDeserializerOf() {
      return ImmutableMap.<Class<?>, JsonDeserializer>builderWithExpectedSize(11)
          .put(DownloadUrl.class, downloadUrlAdapterProvider.get())
          .put(MagazineIssueMetadata.class, magazineIssueMetadataAdapterProvider.get())
          .put(BookSubscriptionEntitlement.class, bookSubscriptionEntitlementAdapterProvider.get())
          .put(ReadableEntitlement.class, readableEntitlementAdapterProvider.get())
          .put(StatusInfo.class, statusInfoAdapterProvider.get())
          .put(Location.class, locationAdapterProvider.get())
          .put(CurrentBookmark.class, currentBookmarkAdapterProvider.get())
          .put(ReadingState.class, readingStateAdapterProvider.get())
          .put(Tag.class, tagAdapterProvider.get())
          .put(DrmInfo.class, drmInfoAdapterProvider.get())
          .put(AudiobookSubscriptionDetails.class, audiobookSubscriptionDetailsAdapterProvider.get())
          .build();
    }

    /**
     * Order matters here: each factory captures the provider fields handed to it at that moment.
     * If the downloadUrlAdapterProvider line were moved below the magazine line,
     * MagazineIssueMetadataAdapter_Factory would hold a null provider and fail on its first get.
     */
    @SuppressWarnings("rawtypes")
    private void initialize() {
      this.downloadUrlAdapterProvider = DoubleCheck.provider(DownloadUrlAdapter_Factory.create());
      this.magazineIssueMetadataAdapterProvider =
          DoubleCheck.provider(
              MagazineIssueMetadataAdapter_Factory.create(downloadUrlAdapterProvider));
      this.periodAdapterProvider = DoubleCheck.provider(PeriodAdapter_Factory.create());
      this.adapterUtilsProvider = SingleCheck.provider(AdapterUtils_Factory.create());
      this.statusInfoAdapterProvider =
          DoubleCheck.provider(StatusInfoAdapter_Factory.create(adapterUtilsProvider));
      this.locationAdapterProvider = DoubleCheck.provider(LocationAdapter_Factory.create());
      this.currentBookmarkAdapterProvider =
          DoubleCheck.provider(CurrentBookmarkAdapter_Factory.create(locationAdapterProvider));
      this.readingStateAdapterProvider =
          DoubleCheck.provider(
              ReadingStateAdapter_Factory.create(
                  statusInfoAdapterProvider, currentBookmarkAdapterProvider, locationAdapterProvider));
      this.bookSubscriptionEntitlementAdapterProvider =
          DoubleCheck.provider(
              BookSubscriptionEntitlementAdapter_Factory.create(
                  periodAdapterProvider, readingStateAdapterProvider));
      this.readableEntitlementAdapterProvider =
          DoubleCheck.provider(
              ReadableEntitlementAdapter_Factory.create(
                  periodAdapterProvider, readingStateAdapterProvider));
      this.tagAdapterProvider = DoubleCheck.provider(TagAdapter_Factory.create());
      this.drmInfoAdapterProvider = DoubleCheck.provider(DrmInfoAdapter_Factory.create());
      // This adapter uses SingleCheck rather than DoubleCheck, so a race on the first get can
      // build it twice.
      this.audiobookSubscriptionDetailsAdapterProvider =
          SingleCheck.provider(AudiobookSubscriptionDetailsAdapter_Factory.create(adapterUtilsProvider));
      this.deviceFactoryProvider = DoubleCheck.provider(DeviceFactory_Factory.create());
      this.settingsHelperProvider = DoubleCheck.provider(SettingsHelper_Factory.create(deviceFactoryProvider));
    }

    @Override
    public void inject(RetrofitFactory retrofitFactory) {
      injectRetrofitFactory(retrofitFactory);
    }

    /**
     * Sets the adapter map before the settings helper and returns the very instance it received.
     */
    private RetrofitFactory injectRetrofitFactory(RetrofitFactory instance) {
      RetrofitFactory_MembersInjector.injectAdapters(instance, mapOfClassOfAndJsonDeserializerOf());
      RetrofitFactory_MembersInjector.injectMSettingsHelper(
          instance, settingsHelperProvider.get());
      return instance;
    }
  }
}
