/*
 * Thank-you page view contract: go-to-my-books events carry a ContentType, the same type
 * goToMyBooks takes, and dismiss events arrive as Unit.
 */
package com.mirivio.android.billing.postpurchase;

import com.mirivio.android.content.ContentType;

import io.reactivex.Observable;

import kotlin.Unit;

public interface PostPurchaseView {

    Observable<ContentType> getGoToMyBooksEvents();

    Observable<Unit> getDismissEvents();

    void goToMyBooks(ContentType contentType);

    void closeThankYouPage();
}
