/*
 * Declares a dependency-injection subcomponent that injects members into
 * ItemDetailsActivityOptionsMenuDelegate. Its builder takes a content ID, the options-menu view
 * and a preview module.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.preview.PreviewModule;

import dagger.MembersInjector;

public interface ItemDetailsOptionsMenuSubcomponent extends MembersInjector<ItemDetailsActivityOptionsMenuDelegate> {
    /**
     * Each setter returns the builder, so calls can be chained.
     */
    public interface Builder extends SubcomponentBuilder<ItemDetailsOptionsMenuSubcomponent> {
        Builder contentId(String contentId);

        Builder itemDetailsOptionsMenuView(ItemDetailsOptionsMenuView itemDetailsOptionsMenuView);

        Builder previewModule(PreviewModule previewModule);
    }
}
