/*
 * Declares a subcomponent that fills an EndOfPreviewActivity's fields through the MembersInjector
 * contract. Its Builder takes a wishlist module plus the content id, cross revision id, epub fetch
 * flag and content type, each setter returning the Builder so calls can be chained.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.wishlist.WishlistModule;

import dagger.MembersInjector;

public interface EndOfPreviewSubcomponent extends MembersInjector<EndOfPreviewActivity> {
  interface Builder extends SubcomponentBuilder<EndOfPreviewSubcomponent> {
    Builder wishlistModule(WishlistModule wishlistModule);
    Builder contentId(String contentId);
    Builder crossRevisionId(String crossRevisionId);
    Builder shouldFetchEpubData(boolean shouldFetchEpubData);
    Builder contentType(ContentType type);
  }
}
