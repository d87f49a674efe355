/*
 * On a tap, builds a TasteProfilePromoCodeView for the given book and carousel, picks its discount
 * text from the carousel id, and shows the view in a new plain Dialog. A new view and a new dialog
 * are created on every tap.
 */
package com.mirivio.android.tasteprofile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.model.BookSummary;

/** Shows the promo code card of a tapped offer book; its button opens the book's purchase page. */
final class BookClickListener implements View.OnClickListener {

    private final Activity activity;
    private final BookSummary book;
    private final int carouselId;

    BookClickListener(Activity activity, BookSummary book, int carouselId) {
        this.activity = activity;
        this.book = book;
        this.carouselId = carouselId;
    }

    @Override
    public void onClick(View v) {
        TasteProfilePromoCodeView promoCodeView = new TasteProfilePromoCodeView(activity);
        promoCodeView.setContent(book);
        promoCodeView.setCarouselId(carouselId);
        // Only the 90, 50 and 25 percent carousel ids set a description. Any other id leaves the
        // promo view with whatever description it has by default, and the dialog is still shown.
        switch (carouselId) {
            case R.id.discount_90_percent_group:
                promoCodeView.setPromoCodeDesc(R.string.taste_profile_offer_90_discount);
                break;
            case R.id.discount_50_percent_group:
                promoCodeView.setPromoCodeDesc(R.string.taste_profile_offer_50_discount);
                break;
            case R.id.discount_25_percent_group:
                promoCodeView.setPromoCodeDesc(R.string.taste_profile_offer_25_discount);
                break;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(promoCodeView);
        dialog.show();
    }
}
