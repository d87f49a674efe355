/*
 * Spinner-based view for a FilterMenuTile. The constructor inflates the layout and binds an empty
 * ArrayAdapter to the spinner. setModel then refills that adapter from the tile's items, selects
 * the tile's current position and forwards later user choices back to the tile.
 */
package com.mirivio.android.btb.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.R;

public class FilterMenuTileView extends AbstractTileView {

    private final Spinner spinnerButton;
    private FilterMenuTile model;
    private final ArrayAdapter spinnerAdapter;

    public FilterMenuTileView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);

        Resources resources = this.getResources();
        // The width comes from the notes column minimum width dimension, so the tile lines up with
        // the flow columns; the height wraps content.
        this.setLayoutParams(new ViewGroup.MarginLayoutParams(resources.getDimensionPixelSize(R.dimen.btb_notes_flow_column_min_width), ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(context).inflate(R.layout.btb_filter_tile_layout, this);

        spinnerButton = (Spinner) findViewById(R.id.btb_filter_menu_button);

        spinnerAdapter = new ArrayAdapter(this.getContext(), R.layout.arl__flow_filter_item);
        spinnerButton.setAdapter(spinnerAdapter);

    }

    @Override
    public void setModel(FlowTile model){
        super.setModel(model);
        this.model = (FilterMenuTile)model;
        String[] items = this.model.getMenuItems();

        // The listener is detached while the adapter is refilled and the selection set, so
        // rebinding does not call onMenuSelected through the previous listener.
        spinnerButton.setOnItemSelectedListener(null);

        spinnerAdapter.clear();
        for(String item : items){
            spinnerAdapter.add(item);
        }
        // The false argument skips the selection animation.
        spinnerButton.setSelection(this.model.getSelectedMenu(), false);
        spinnerButton.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id){
                // An item was selected.
                FilterMenuTileView.this.model.onMenuSelected(position);
            }
            @Override
            public void onNothingSelected(AdapterView parent){
            }
        });
        spinnerButton.setPadding(0,0,0,0);

    }
}
