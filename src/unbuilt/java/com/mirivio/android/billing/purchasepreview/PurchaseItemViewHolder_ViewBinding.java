/*
 * Binds the twenty-three view fields of a PurchaseItemViewHolder to views under one root and
 * releases them in unbind. The first three fields are bound as plain Views. The toolbar, book
 * details, price breakdown and payment controls follow, and each of these is cast to its declared
 * class. Because every lookup is required, the layout passed in must contain all of these ids at
 * once, and one missing id stops construction with an exception naming the field.
 */
package com.mirivio.android.billing.purchasepreview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class PurchaseItemViewHolder_ViewBinding implements Unbinder {
    private PurchaseItemViewHolder target;

    @UiThread
    public PurchaseItemViewHolder_ViewBinding(PurchaseItemViewHolder target, View view) {
        this.target = target;
        // These three are bound without a type check, so any View class under these ids is
        // accepted.
        target.mainContainer = Utils.findRequiredView(view, R.id.main_container, "field 'mainContainer'");
        target.loadingState = Utils.findRequiredView(view, R.id.loading_state, "field 'loadingState'");
        target.gpbInterstitialState = Utils.findRequiredView(view, R.id.gpb_interstitial_state, "field 'gpbInterstitialState'");
        // A literal numeric id is used instead of an R.id constant, and it must resolve to a
        // Toolbar in this holder's layout.
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, 2131363057, "field 'toolbar'", Toolbar.class);
        target.updateCartContainer = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.update_cart_container, "field 'updateCartContainer'", ConstraintLayout.class);
        // Container fields are cast to ConstraintLayout, except taxesContainer, which must be a
        // LinearLayout. Changing a container's class in the layout makes this cast fail at bind
        // time.
        target.firstTimeBuyingEBookContainer = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.first_time_buying_ebook_container, "field 'firstTimeBuyingEBookContainer'", ConstraintLayout.class);
        target.bookCoverImg = (ImageView) Utils.findRequiredViewAsType(view, R.id.book_cover_img, "field 'bookCoverImg'", ImageView.class);
        target.bookTitleText = (TextView) Utils.findRequiredViewAsType(view, R.id.book_title_text, "field 'bookTitleText'", TextView.class);
        target.authorsText = (TextView) Utils.findRequiredViewAsType(view, R.id.authors_text, "field 'authorsText'", TextView.class);
        // vipLabel is typed as an ImageView, so the layout must supply an image view under this
        // id.
        target.vipLabel = (ImageView) Utils.findRequiredViewAsType(view, R.id.vip_label, "field 'vipLabel'", ImageView.class);
        target.bookPriceText = (TextView) Utils.findRequiredViewAsType(view, R.id.book_price_text, "field 'bookPriceText'", TextView.class);
        target.billingCountryContainer = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.billing_country_container, "field 'billingCountryContainer'", ConstraintLayout.class);
        target.billingCountryText = (TextView) Utils.findRequiredViewAsType(view, R.id.billing_country_text, "field 'billingCountryText'", TextView.class);
        target.promoCodeContainer = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.promo_code_container, "field 'promoCodeContainer'", ConstraintLayout.class);
        target.rewardPointsContainer = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.reward_points_container, "field 'rewardPointsContainer'", ConstraintLayout.class);
        target.subTotalContainer = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.sub_total_container, "field 'subTotalContainer'", ConstraintLayout.class);
        target.taxesContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.taxes_container, "field 'taxesContainer'", LinearLayout.class);
        target.bookSubtotalText = (TextView) Utils.findRequiredViewAsType(view, R.id.book_subtotal_text, "field 'bookSubtotalText'", TextView.class);
        target.bookTotalText = (TextView) Utils.findRequiredViewAsType(view, R.id.book_total_text, "field 'bookTotalText'", TextView.class);
        target.termsAndConditionsText = (TextView) Utils.findRequiredViewAsType(view, R.id.terms_and_conditions_text, "field 'termsAndConditionsText'", TextView.class);
        target.billingAddressText = (TextView) Utils.findRequiredViewAsType(view, R.id.billing_address_text, "field 'billingAddressText'", TextView.class);
        // paymentBtn must be a Button or a subclass of it, because findRequiredViewAsType checks
        // the class before the cast.
        target.paymentBtn = (Button) Utils.findRequiredViewAsType(view, R.id.payment_btn, "field 'paymentBtn'", Button.class);
        // This is the last lookup, so construction completes only if all twenty-three ids
        // resolved.
        target.progressAnimationImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.progress_animation_image, "field 'progressAnimationImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind throws at the check above.
        this.target = null;

        // Each field bound in the constructor is nulled here. A newly bound field needs a matching
        // line, or the holder keeps that view after unbinding.
        target.mainContainer = null;
        target.loadingState = null;
        target.gpbInterstitialState = null;
        target.toolbar = null;
        target.updateCartContainer = null;
        target.firstTimeBuyingEBookContainer = null;
        target.bookCoverImg = null;
        target.bookTitleText = null;
        target.authorsText = null;
        target.vipLabel = null;
        target.bookPriceText = null;
        target.billingCountryContainer = null;
        target.billingCountryText = null;
        target.promoCodeContainer = null;
        target.rewardPointsContainer = null;
        target.subTotalContainer = null;
        target.taxesContainer = null;
        target.bookSubtotalText = null;
        target.bookTotalText = null;
        target.termsAndConditionsText = null;
        target.billingAddressText = null;
        target.paymentBtn = null;
        target.progressAnimationImage = null;
    }
}
