/*
 * Binds a banner holder's top text view, which must exist, and a bottom text view and wrapper
 * layout, which may be absent from the layout. unbind nulls all three and throws if repeated.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class BannerViewHolder_ViewBinding implements Unbinder {
    private BannerViewHolder target;

    @UiThread
    public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
        this.target = target;
        target.mTopTextView = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'mTopTextView'", TextView.class);
        // Optional lookups leave the field null when the id is missing, so code using
        // mBottomTextView or mWrapper must handle null, though a view of the wrong class still
        // fails.
        target.mBottomTextView = Utils.findOptionalViewAsType(source, R.id.text_bottom, "field 'mBottomTextView'", TextView.class);
        target.mWrapper = Utils.findOptionalViewAsType(source, R.id.banner_linear_layout_wrapper, "field 'mWrapper'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopTextView = null;
        target.mBottomTextView = null;
        target.mWrapper = null;
    }
}
