/*
 * List adapter that shows each Recommendation as a cover view and reuses recycled views when given
 * one. It tints the cover while it is pressed and can invalidate the parent when a cover image
 * changes. The layout, image type and refresh flag are fixed at construction. Subclasses extend
 * getView and onCoverTouch to add their own click and drag behaviour.
 */
package com.mirivio.android.tasteprofile;

import android.app.Activity;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;

public class TasteProfileBookAdapter extends BaseListAdapter {


    @LayoutRes private final int layout;
    private final ImageType imageType;
    /**
     * When true, each bound view invalidates the parent list whenever its cover image changes, so
     * the new image gets redrawn.
     */
    private final boolean refreshOnNewImage;

    TasteProfileBookAdapter(Activity activity, @LayoutRes int layout, ImageType imageType, boolean refreshOnNewImage) {
        super( activity );
        this.layout = layout;
        this.imageType = imageType;
        this.refreshOnNewImage = refreshOnNewImage;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Recommendation recommendation = (Recommendation) getItem( position );
        // convertView is cast to CoverItemView, so recycled views must come from this adapter. A
        // null convertView means a new view is built with the configured layout.
        CoverItemView view = (CoverItemView)convertView;
        if( view == null ) {
            view = new CoverItemView( parent.getContext(), layout );
        }

        // Visibility is reset on every bind because a recycled view may have been hidden while it
        // showed another item.
        view.setVisibility( View.VISIBLE );
        ImageView image = (ImageView) view.findViewById(R.id.cover);
        // Setting the listener on every bind replaces the old one, so a recycled view never stacks
        // touch listeners.
        image.setOnTouchListener( (image1, event) -> onCoverTouch( (ImageView)image1, event ) );

        if( refreshOnNewImage ) {
            view.setOnCoverImageChangedListener( (view1, defaultImage) -> {
                parent.invalidate();
            } );
        }
        view.setCoverViewInfo(new com.mirivio.android.views.coverview.CoverViewInfo(recommendation.getId(), recommendation.getImageId(), imageType, null, false));
        return view;
    }

    /**
     * ACTION_MASK strips the pointer-index bits, so multi-touch variants of the same action still
     * match. The method returns false, so the event is not consumed and the click and long-click
     * listeners set by subclasses still fire.
     */
    protected boolean onCoverTouch( ImageView image, MotionEvent event ) {
        switch (event.getAction() & MotionEvent.ACTION_MASK ) {
            case MotionEvent.ACTION_DOWN:
                image.setColorFilter( image.getContext().getResources().getColor(R.color.cover_item_touch_tint) );
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                image.setColorFilter( null );
        }
        return false;
    }
}
