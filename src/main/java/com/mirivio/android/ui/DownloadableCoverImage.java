package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mirivio.android.R;

/**
 * The view used to display a RatioedImageView so that children,
 * which typically are tags, can be aligned to it.
 */
public class DownloadableCoverImage extends RelativeLayout {
    /**
     * Kept so the inner RatioedImageView can be initialised with this view's own attributes once
     * inflation finishes.
     */
    private AttributeSet mAttrs;
    private boolean layoutCenterVertical;

    public DownloadableCoverImage(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DownloadableCoverImage(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(final Context context, AttributeSet attrs) {
        this.mAttrs = attrs;

        // Reads this view's own android:layout_centerVertical. attrs must not be null here.
        layoutCenterVertical = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "layout_centerVertical", false);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout makes the inflated cover and tags direct children that can
        // align to each other.
        inflater.inflate(R.layout.downloadable_card_cover_item_view, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        RatioedImageView v = (RatioedImageView) this.findViewById(R.id.cover);
        v.init(getContext(), mAttrs);

        // When this view is centered vertically, center the RatioedImageView vertically
        // as well instead of aligning it to the bottom
        if (layoutCenterVertical) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
            layoutParams.addRule(CENTER_VERTICAL, TRUE);
            // A value of 0 removes the bottom alignment, so it no longer competes with the
            // vertical centering.
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);
            v.setLayoutParams(layoutParams);
        }
    }
}
