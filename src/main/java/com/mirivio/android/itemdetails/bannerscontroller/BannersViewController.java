/*
 * Shows, hides and fills the item-details banners. Each banner starts as a layout placeholder and
 * is inflated only the first time its style asks for it to be visible. The constructor looks up
 * all eight placeholders once. Each updateBannersState call then passes one style per banner from
 * the given context through the matching applyBannerStyle overload, which inflates, reuses or
 * hides a view holder and stores it back in its field. Holders persist between updates, so later
 * calls reuse the inflated views and only change their visibility, text, colours and click
 * listeners.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.bannerscontroller.newgoogletaxbanner.GoogleTaxBannerStyle;
import com.mirivio.android.itemdetails.bannerscontroller.newgoogletaxbanner.GoogleTaxBannerViewHolder;
import com.mirivio.android.itemdetails.bannerscontroller.noshopinfobanner.NewPriceInfoBannerStyle;
import com.mirivio.android.itemdetails.bannerscontroller.noshopinfobanner.NewPriceInfoBannerViewHolder;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.TouchTargetKt;

class BannersViewController {

    /**
     * Placeholders found in the constructor; any may be null when the given layout lacks that id,
     * and then that banner is never shown.
     */
    @Nullable ViewStub mTopBannerStub;
    @Nullable ViewStub mFirstSkinnyBannerStub;
    @Nullable ViewStub mSecondSkinnyBannerStub;
    @Nullable ViewStub mThirdBannerStub;
    @Nullable ViewStub mFourthBannerStub;
    @Nullable ViewStub mFifthBannerStub;
    @Nullable ViewStub mNewThirdBannerStub;
    @Nullable ViewStub mNewAudioCreditBannerStub;

    /**
     * Holders for the inflated banners, null until the matching style is first visible; they are
     * kept so a placeholder is inflated only once, since a ViewStub cannot be inflated a second
     * time.
     */
    private BannerViewHolder mTopBannerView;
    private BannerViewHolder mFirstSkinnyBannerView;
    private BannerViewHolder mSecondSkinnyBannerView;
    private BannerViewHolder mThirdBannerView;
    private BannerViewHolder mFourthBannerView;
    private BannerViewHolder mFifthBannerView;
    private NewPriceInfoBannerViewHolder mNewThirdBannerView;
    private GoogleTaxBannerViewHolder mNewAudioCreditBannerView;


    BannersViewController(View view) {
        mTopBannerStub = view.findViewById(R.id.item_details_top_banner_stub);
        mFirstSkinnyBannerStub = view.findViewById(R.id.item_details_first_banner_stub);
        mSecondSkinnyBannerStub = view.findViewById(R.id.item_details_second_banner_stub);
        mThirdBannerStub = view.findViewById(R.id.item_details_third_banner_stub);
        mFourthBannerStub = view.findViewById(R.id.item_details_fourth_banner_stub);
        mFifthBannerStub = view.findViewById(R.id.item_details_fifth_banner_stub);
        mNewThirdBannerStub = view.findViewById(R.id.item_details_new_third_banner_stub);
        mNewAudioCreditBannerStub = view.findViewById(R.id.item_details_audio_credit_banner_stub);
    }

    /**
     * Each assignment keeps the holder the call returns, so the next update reuses it. The
     * overload is picked at compile time from the holder field's type, so the context must supply
     * a style of the matching type for every banner.
     */
    void updateBannersState(BannersContext context) {
        mTopBannerView = applyBannerStyle(mTopBannerStub, mTopBannerView, context.getTopBannerStyle());
        mFirstSkinnyBannerView = applyBannerStyle(mFirstSkinnyBannerStub, mFirstSkinnyBannerView, context.getFirstSkinnyBannerStyle());
        mSecondSkinnyBannerView = applyBannerStyle(mSecondSkinnyBannerStub, mSecondSkinnyBannerView, context.getSecondSkinnyBannerStyle());
        mThirdBannerView = applyBannerStyle(mThirdBannerStub, mThirdBannerView, context.getThirdBannerStyle());
        mFourthBannerView = applyBannerStyle(mFourthBannerStub, mFourthBannerView, context.getFourthBannerStyle());
        mFifthBannerView = applyBannerStyle(mFifthBannerStub, mFifthBannerView, context.getFifthBannerStyle());
        mNewThirdBannerView = applyBannerStyle(mNewThirdBannerStub, mNewThirdBannerView, context.getNewThirdBannerStyle());
        mNewAudioCreditBannerView = applyBannerStyle(mNewAudioCreditBannerStub, mNewAudioCreditBannerView, context.getNewAudioCreditBannerStyle());
    }

    /**
     * Returns the holder to keep: null when there is no placeholder, a new holder on the first
     * visible style, otherwise the one passed in. A hidden style only hides an existing holder and
     * keeps it; if the banner was never shown, nothing is inflated and null stays null.
     */
    private BannerViewHolder applyBannerStyle(@Nullable ViewStub stub, BannerViewHolder holder, BannerStyle style) {
        if (stub != null) {
            if (style.isVisible()) {
                if (holder == null) {
                    holder = new BannerViewHolder(stub.inflate());
                }
                Helper.setViewVisibility(holder.mContainer, View.VISIBLE);

                setupTopView(holder, style);
                setupBottomView(holder, style);

                // The wrapper background is only changed here, when the style turns off the
                // separator and the inflated layout has a wrapper view.
                if (!style.getUseSeparator() && holder.mWrapper != null) {
                    holder.mWrapper.setBackgroundResource(R.color.primary_background_color);
                }
            }
            else if (holder != null) {
                Helper.setViewVisibility(holder.mContainer, View.GONE);
            }
            return holder;
        }
        return null;
    }

    private void setupTopView(BannerViewHolder holder, BannerStyle style) {
        // Setting top banner text
        if (StringUtil.isEmpty(style.getTopText())) {
            holder.mTopTextView.setVisibility(View.GONE);
        }
        else {
            holder.mTopTextView.setText(style.getTopText());
            holder.mTopTextView.setVisibility(View.VISIBLE);
        }
        // A value of -1 means the style forces no mode, so the layout's own text colour is left
        // alone. Any other value that is not UI_MODE_NIGHT_YES, such as UI_MODE_NIGHT_NO, gives
        // black text, and UI_MODE_NIGHT_YES gives white.
        if (style.getCustomDarkModeFlag() != -1) {
            if (style.getCustomDarkModeFlag() != Configuration.UI_MODE_NIGHT_YES) {
                holder.mTopTextView.setTextColor(Color.BLACK);
            }
            else {
                holder.mTopTextView.setTextColor(Color.WHITE);
            }
        }
    }

    private void setupBottomView(BannerViewHolder holder, BannerStyle style) {
        // Setting bottom, CTA-able banner if we have one
        if (holder.mBottomTextView == null) {
            return;
        }

        // An empty bottom text hides the view but keeps any listener set by an earlier update,
        // since the listener is only set in the non-empty branch.
        if (StringUtil.isEmpty(style.getBottomText())) {
            holder.mBottomTextView.setVisibility(View.GONE);
        }
        else {
            holder.mBottomTextView.setText(style.getBottomText());
            holder.mBottomTextView.setOnClickListener(style.getOnClickListener());
            holder.mBottomTextView.setVisibility(View.VISIBLE);
            TouchTargetKt.accessibleTouchTarget(holder.mBottomTextView);
        }
        // Same override rule as the top text; when the style asks for the primary colour, the
        // light or dark variant of that colour resource replaces plain black or white.
        if (style.getCustomDarkModeFlag() != -1) {
            if (style.getCustomDarkModeFlag() != Configuration.UI_MODE_NIGHT_YES) {
                if (style.useBottomTextPrimaryColor()) {
                    holder.mBottomTextView.setTextColor(ContextCompat.getColor(holder.mContext, R.color.primary_color_no_change));
                }
                else {
                    holder.mBottomTextView.setTextColor(Color.BLACK);
                }
            }
            else {
                if (style.useBottomTextPrimaryColor()) {
                    holder.mBottomTextView.setTextColor(ContextCompat.getColor(holder.mContext, R.color.primary_color_dark_mode));
                }
                else {
                    holder.mBottomTextView.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Same inflate-once, hide-but-keep flow as the generic banner overload, applied to the
     * price-info banner.
     */
    private NewPriceInfoBannerViewHolder applyBannerStyle(@Nullable ViewStub stub, NewPriceInfoBannerViewHolder holder, NewPriceInfoBannerStyle style) {
        if(stub == null) return null;

        if(style.isVisible()) {
            if (holder == null) {
                holder = new NewPriceInfoBannerViewHolder(stub.inflate());
            }
            Helper.setViewVisibility(holder.getContainer(), View.VISIBLE);

            setupBannerView(holder, style);
        } else if (holder != null) {
            Helper.setViewVisibility(holder.getContainer(), View.GONE);
        }
        return holder;
    }

    private void setupBannerView(NewPriceInfoBannerViewHolder holder, NewPriceInfoBannerStyle style) {
        if (StringUtil.isEmpty(style.getPriceTag())) {
            // An empty price tag hides the whole container, overriding the VISIBLE that
            // applyBannerStyle set just before, so a visible style with no price shows nothing.
            holder.getContainer().setVisibility(View.GONE);
        }
        else {
            holder.getContainer().setVisibility(View.VISIBLE);
            // The price tag is shown only when the buy view is not; for example, buyViewVisible
            // true with infoViewVisible true shows just the info call-to-action.
            if (!style.getBuyViewVisible()){
                holder.getPriceTag().setVisibility(View.VISIBLE);
            } else {
                holder.getPriceTag().setVisibility(View.GONE);
            }

            if (style.getInfoViewVisible()){
                holder.getInfoCta().setVisibility(View.VISIBLE);
            } else {
                holder.getInfoCta().setVisibility(View.GONE);
            }

            holder.getPriceTag().setText(style.getPriceTag());
            // The listener goes on the info view only, and is set even when that view is hidden.
            holder.getInfoCta().setOnClickListener(style.getOnClickListener());
        }
    }

    /**
     * Same flow again for the tax banner, keyed on getVisibility; the text is set again on every
     * visible update.
     */
    private GoogleTaxBannerViewHolder applyBannerStyle(@Nullable ViewStub stub, GoogleTaxBannerViewHolder holder, GoogleTaxBannerStyle style) {
        if (stub == null) {
            return null;
        }

        if (style.getVisibility()) {
            if (holder == null) {
                holder = new GoogleTaxBannerViewHolder(stub.inflate());
            }
            Helper.setViewVisibility(holder.getContainer(), View.VISIBLE);

            holder.getBanner().setText(style.getText());
        } else if (holder != null) {
            Helper.setViewVisibility(holder.getContainer(), View.GONE);
        }
        return holder;
    }
}
