package com.mirivio.android.tasteprofile;

import android.view.View;

/** Opens the purchase page of the promo code card's book. */
final class PromoCodeClickListener implements View.OnClickListener {

    private final TasteProfilePromoCodeView view;

    PromoCodeClickListener(TasteProfilePromoCodeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TasteProfilePromoCodeView.launchPurchasePage(view, view.carouselId, view.content);
    }
}
