/*
 * Builds an ItemDetailsOptionsMenuPresenter from two providers, one for the options-menu view and
 * one for the preview feature. Each get() call reads both providers and creates a new presenter.
 * The static create method builds the factory, and newInstance builds a presenter directly from
 * values.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.preview.PreviewFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsOptionsMenuPresenter_Factory implements Factory {
    private final Provider itemDetailsOptionsMenuViewProvider;
    private final Provider previewFeatureProvider;

    public ItemDetailsOptionsMenuPresenter_Factory(Provider itemDetailsOptionsMenuViewProvider, Provider previewFeatureProvider) {
        this.itemDetailsOptionsMenuViewProvider = itemDetailsOptionsMenuViewProvider;
        this.previewFeatureProvider = previewFeatureProvider;
    }

    public ItemDetailsOptionsMenuPresenter get() {
        // The raw provider values are cast, so each provider must supply the listed type.
        return newInstance((ItemDetailsOptionsMenuView)this.itemDetailsOptionsMenuViewProvider.get(), (PreviewFeature)this.previewFeatureProvider.get());
    }

    public static ItemDetailsOptionsMenuPresenter_Factory create(Provider itemDetailsOptionsMenuViewProvider, Provider previewFeatureProvider) {
        return new ItemDetailsOptionsMenuPresenter_Factory(itemDetailsOptionsMenuViewProvider, previewFeatureProvider);
    }

    public static ItemDetailsOptionsMenuPresenter newInstance(ItemDetailsOptionsMenuView itemDetailsOptionsMenuView, PreviewFeature previewFeature) {
        return new ItemDetailsOptionsMenuPresenter(itemDetailsOptionsMenuView, previewFeature);
    }
}
