/*
 * Declares a Dagger subcomponent that injects members into an ItemDetailsActivity. Its Builder
 * collects the activity and the view, four modules, and the content parameters before building
 * through SubcomponentBuilder. The content parameters are the id, type, demo flag, cross revision
 * id and whether to fetch epub data.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.wishlist.WishlistModule;

import dagger.MembersInjector;

public interface ItemDetailsSubcomponent extends MembersInjector<ItemDetailsActivity> {

    interface Builder extends SubcomponentBuilder<ItemDetailsSubcomponent> {
        Builder activity(ItemDetailsActivity activity);

        Builder itemDetailsView(ItemDetailsView itemDetailsView);

        Builder contentTabViewModule(ContentTabViewModule module);

        Builder menuModule(ItemDetailsMenuDelegateModule module);

        Builder pagerSlidingModule(PagerSlidingTabStripModule module);

        Builder wishlistModule(WishlistModule module);

        /**
         * Each setter returns the Builder so the calls can be chained before the build step.
         */
        Builder contentId(String contentId);

        Builder contentType(ContentType contentType);

        Builder isDemo(boolean isDemo);

        Builder crossRevisionId(String crossRevisionId);

        Builder shouldFetchEpubData(boolean shouldFetchEpubData);
    }
}
