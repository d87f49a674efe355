/*
 * Dagger subcomponent that injects the members of a WebstoreWishlistSlideout; its Builder is given
 * the hosting WebStoreSlideOut, the content's id, type and cross-revision id, whether to fetch
 * epub data, and a WishlistModule.
 */
package com.mirivio.android.web.dagger;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.web.WebStoreSlideOut;
import com.mirivio.android.web.WebstoreWishlistSlideout;
import com.mirivio.android.wishlist.WishlistModule;

import dagger.MembersInjector;

public interface WebStoreSlideOutSubcomponent extends MembersInjector<WebstoreWishlistSlideout> {

    interface Builder extends SubcomponentBuilder {

        Builder activity(WebStoreSlideOut activity);
        Builder contentId(String contentId);
        Builder contentType(ContentType contentType);
        Builder crossRevisionId(String crossRevisionId);
        Builder shouldFetchEpubData(boolean getEpubData);
        Builder wishListModule(WishlistModule wishlistModule);
    }
}
