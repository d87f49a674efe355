/*
 * Wraps the cross-sell section of the item-details layout. The constructor looks up its title,
 * cover image, count text, container and two dividers once from a parent ViewGroup, and the
 * setters then fill them in or show and hide them. Clicks on the container are pushed into a
 * PublishSubject that callers read through subscribeToCrossSellClick. init must run before any
 * click is emitted, and since a PublishSubject does not replay, a subscriber only sees clicks made
 * after it subscribes.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.mirivio.android.R;
import com.mirivio.android.providers.images.BitmapWrapper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

class CrossSellView {

    final TextView mCrossSellTitle;
    final ImageView mCrossSellImageView;
    final TextView mCrossSellNumberText;
    final LinearLayout mCrossSellContainer;
    final View mTopDivider;
    final View mBottomDivider;
    /**
     * Shared between the click listener installed by init and subscribeToCrossSellClick; each
     * click emits a fresh Object that carries no data beyond the event itself.
     */
    private final Subject mClicks = PublishSubject.create();

    /**
     * findViewById returns null for an id missing from viewGroup, and the setters below would then
     * fail with a NullPointerException on that field.
     */
    CrossSellView(ViewGroup viewGroup) {
        mCrossSellTitle = (TextView) viewGroup.findViewById(R.id.cross_sell_title);
        mCrossSellImageView = (ImageView) viewGroup.findViewById(R.id.content_cross_sell_cover);
        mCrossSellNumberText = (TextView) viewGroup.findViewById(R.id.cross_sell_number);
        mCrossSellContainer = (LinearLayout) viewGroup.findViewById(R.id.item_details_cross_sell_container);
        mTopDivider = viewGroup.findViewById(R.id.cross_sell_container_divider_top);
        mBottomDivider = viewGroup.findViewById(R.id.cross_sell_container_divider_bottom);
    }

    /**
     * The dividers and the container always switch together, and hiding uses GONE, so the section
     * takes no layout space when it is not shown.
     */
    void setVisibility(boolean show) {
        final int visibility = show ? View.VISIBLE : View.GONE;
        mTopDivider.setVisibility(visibility);
        mBottomDivider.setVisibility(visibility);
        mCrossSellContainer.setVisibility(visibility);
    }

    /**
     * The vector icon is placed at the start (left) of the title at its intrinsic size, replacing
     * any compound drawables set earlier.
     */
    void setTitleAndDrawable(@StringRes int stringId, @DrawableRes int drawableId) {
        mCrossSellTitle.setText(mCrossSellContainer.getContext().getString(stringId));
        VectorDrawableCompat drawable = VectorDrawableCompat.create(mCrossSellTitle.getContext().getResources(),
                drawableId, null);
        mCrossSellTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The cover view is made visible only here, so it stays in its layout state until a bitmap is
     * supplied.
     */
    void setThumbnail(BitmapWrapper bitmapWrapper) {
        mCrossSellImageView.setVisibility(View.VISIBLE);
        mCrossSellImageView.setImageDrawable(new BitmapDrawable(bitmapWrapper.unwrap()));
    }

    /**
     * Formats the count in parentheses, for example a size of 3 is shown as "(3)", and makes the
     * count view visible.
     */
    void setCrossSellNumberText(int size) {
        mCrossSellNumberText.setVisibility(View.VISIBLE);
        mCrossSellNumberText.setText("(" + size + ")");
    }

    void init() {
        mCrossSellContainer.setOnClickListener(view -> mClicks.onNext(new Object()));
    }

    Observable subscribeToCrossSellClick() {
        return mClicks;
    }
}
