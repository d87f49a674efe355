/*
 * Dagger Factory for the item-details OptionsMenuDelegate. Each get call reads the activity, the
 * content id and the demo flag from their providers and hands them to the module's
 * provideMenuDelegate. The static provideMenuDelegate lets callers pass the values directly
 * instead of going through providers.
 */
package com.mirivio.android.itemdetails.menu;

import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.itemdetails.ItemDetailsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory implements Factory {
  private final Provider activityProvider;
  private final Provider contentIdProvider;
  private final Provider isDemoProvider;
  private final ItemDetailsMenuDelegateModule module;

  public ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory(ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule, Provider activityProvider, Provider contentIdProvider, Provider isDemoProvider) {
    this.module = itemDetailsMenuDelegateModule;
    this.activityProvider = activityProvider;
    this.contentIdProvider = contentIdProvider;
    this.isDemoProvider = isDemoProvider;
  }

  @Override // javax.inject.Provider
  public OptionsMenuDelegate get() {
    // The casts throw ClassCastException if a provider yields a different type, and unboxing the
    // demo flag throws NullPointerException if its provider yields null.
    return provideMenuDelegate(this.module, (ItemDetailsActivity) this.activityProvider.get(), (String) this.contentIdProvider.get(), ((Boolean) this.isDemoProvider.get()).booleanValue());
  }

  /**
   * Only stores the module and providers; no provider is read until get is called.
   */
  public static ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory create(ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule, Provider activityProvider, Provider contentIdProvider, Provider isDemoProvider) {
    return new ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory(itemDetailsMenuDelegateModule, activityProvider, contentIdProvider, isDemoProvider);
  }

  public static OptionsMenuDelegate provideMenuDelegate(ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule, ItemDetailsActivity itemDetailsActivity, String contentId, boolean isDemo) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null delegate.
    return (OptionsMenuDelegate) Preconditions.checkNotNullFromProvides(itemDetailsMenuDelegateModule.provideMenuDelegate(itemDetailsActivity, contentId, isDemo));
  }
}
