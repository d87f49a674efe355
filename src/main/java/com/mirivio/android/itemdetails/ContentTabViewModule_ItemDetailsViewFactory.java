/*
 * Dagger Factory that produces the inflated info-tab view group by calling
 * ContentTabViewModule.itemDetailsView on its module.
 */
package com.mirivio.android.itemdetails;

import android.view.ViewGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentTabViewModule_ItemDetailsViewFactory implements Factory<ViewGroup> {
  private final ContentTabViewModule module;

  public ContentTabViewModule_ItemDetailsViewFactory(ContentTabViewModule module) {
    this.module = module;
  }

  @Override
  public ViewGroup get() {
    // Each call inflates the layout again, since this factory keeps nothing between calls.
    return itemDetailsView(module);
  }

  public static ContentTabViewModule_ItemDetailsViewFactory create(ContentTabViewModule module) {
    return new ContentTabViewModule_ItemDetailsViewFactory(module);
  }

  public static ViewGroup itemDetailsView(ContentTabViewModule instance) {
    // A null result from the module causes a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.itemDetailsView());
  }
}
