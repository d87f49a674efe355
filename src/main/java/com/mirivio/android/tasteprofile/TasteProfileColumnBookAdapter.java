/*
 * Adds tap and long-press handling to the base cover adapter for one taste-profile column. A tap
 * opens the info dialog for the item. A long press starts dragging the item back with a
 * ColumnDragHandler built for this column and list. onCoverTouch records the latest touch point on
 * a cover, and that point is handed to the drag.
 */
package com.mirivio.android.tasteprofile;

import android.graphics.Point;
import androidx.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.MutableListView;

public class TasteProfileColumnBookAdapter extends TasteProfileBookAdapter {

    private TasteProfileActivity activity;
    private MutableListView list;
    private View column;
    /**
     * A single Point shared by every cover and overwritten by each touch. It holds coordinates
     * from MotionEvent getX and getY, which are relative to the touched cover view.
     */
    private Point lastTouch;

    public TasteProfileColumnBookAdapter(TasteProfileActivity activity, View column, MutableListView list) {
        // Uses the TabOrTOC image type and passes false, so the parent is not invalidated when a
        // cover image changes.
        super( activity, R.layout.taste_profile_view_v2, ImageType.TabOrTOC, false );
        this.activity = activity;
        this.column = column;
        this.list = list;
        lastTouch = new Point();
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        CoverItemView result = (CoverItemView) super.getView( position, convertView, parent );
        final CoverItemView finalResult = result;
        Recommendation item = (Recommendation) getItem( position );

        ImageView image = (ImageView) result.findViewById(R.id.cover);
        // The listeners are replaced on every bind, so a recycled view acts on the item now at its
        // position rather than the one it showed before.
        image.setOnClickListener( v -> activity.showInfoDialog( item.getId() ) );
        image.setOnLongClickListener( v -> {
            DragHandler dragHandler = activity.new ColumnDragHandler( finalResult, column, list );
            activity.startDragBack( v, item, lastTouch, dragHandler );
            return true;
        } );
        return result;
    }

    @Override
    protected boolean onCoverTouch(ImageView image, MotionEvent event) {
        // Recorded before the base class tints the cover. When a long press fires, lastTouch holds
        // the most recent touch position on that cover.
        lastTouch.set( (int)event.getX(), (int)event.getY() );
        return super.onCoverTouch( image, event );
    }
}
