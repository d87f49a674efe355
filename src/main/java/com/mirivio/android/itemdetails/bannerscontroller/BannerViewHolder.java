/*
 * Caches a banner container, its context, and its top text, bottom text and wrapper views, each
 * looked up once by id. A missing id leaves that field null, and a view of another type makes the
 * cast throw ClassCastException.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

class BannerViewHolder {
    View mContainer;
    Context mContext;
    TextView mTopTextView;
    TextView mBottomTextView;
    LinearLayout mWrapper;

    BannerViewHolder(final View container) {
        mContext = container.getContext();

        mContainer = container;
        mTopTextView = (TextView) container.findViewById(R.id.banner_top_text);
        mBottomTextView = (TextView) container.findViewById(R.id.banner_bottom_text);
        mWrapper = (LinearLayout) container.findViewById(R.id.ll_banner_wrapper);
    }
}
