/*
 * Enumerates the kinds of tile a flow can show, tying each to the layout resource id that
 * getLayout returns so a view for that tile can be inflated.
 */
package com.garridex.readerlibrary.flow.model;

import com.garridex.readerlibrary.R;

public enum FlowTileType
{
    BOOK(R.layout.flow_tile_layout_book), 
    EMPTY_CURRENT_READ(R.layout.flow_tile_empty_current_read),
    SEARCH(R.layout.flow_tile_layout_search), 
    TRIPLE_COVER(R.layout.flow_tile_layout_triplecover),
    RATING(R.layout.flow_tile_layout_rating), 
    MESSAGE(R.layout.flow_tile_layout_message), 
    EVENT(R.layout.flow_tile_layout_event),
    POPULAR_REVIEW(R.layout.flow_tile_layout_popular_review), 
    LOGIN_PROMPT(R.layout.flow_tile_login_layout), 
    PULSE(R.layout.flow_tile_layout_pulse),
    FILTER(R.layout.flow_tile_filter),
    STAT(R.layout.flow_tile_layout_meter),
    POCKET_FTE(R.layout.flow_tile_pocket_fte),
    POCKET_LATEST_ITEM(R.layout.flow_tile_pocket_latest),
    STACK(R.layout.flow_tile_layout_stack), 
    @Deprecated
    AUTHOR_STACK(2130968616), 
    TASTE_PROFILE(R.layout.flow_tile_layout_taste_profile), 
    // has no layout of its own
    LAUNCHER(0);
    
    /**
     * Set once by the constructor and never changed afterwards.
     */
    private int mLayout;
    
    private FlowTileType(int layout)
    {
        this.mLayout = layout;
    }
    
    /**
     * The result is the id the constant was declared with; 0, as used by LAUNCHER, is not a valid
     * Android resource id and so cannot be inflated.
     */
    public int getLayout()
    {
        return this.mLayout;
    }
}
