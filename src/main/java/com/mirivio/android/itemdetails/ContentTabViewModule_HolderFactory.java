/*
 * Dagger Factory that produces ContentTabViewHolder through ContentTabViewModule.holder, getting
 * the view group from a provider at the time get is called.
 */
package com.mirivio.android.itemdetails;

import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentTabViewModule_HolderFactory implements Factory<ContentTabViewHolder> {
  private final ContentTabViewModule module;

  private final Provider<ViewGroup> itemDetailsViewProvider;

  public ContentTabViewModule_HolderFactory(ContentTabViewModule module,
      Provider<ViewGroup> itemDetailsViewProvider) {
    this.module = module;
    this.itemDetailsViewProvider = itemDetailsViewProvider;
  }

  @Override
  public ContentTabViewHolder get() {
    // Every call fetches a view group and builds a new holder; any reuse of one instance has to
    // come from whatever wraps this factory.
    return holder(module, itemDetailsViewProvider.get());
  }

  public static ContentTabViewModule_HolderFactory create(ContentTabViewModule module,
      Provider<ViewGroup> itemDetailsViewProvider) {
    return new ContentTabViewModule_HolderFactory(module, itemDetailsViewProvider);
  }

  public static ContentTabViewHolder holder(ContentTabViewModule instance,
      ViewGroup itemDetailsView) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null holder never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.holder(itemDetailsView));
  }
}
