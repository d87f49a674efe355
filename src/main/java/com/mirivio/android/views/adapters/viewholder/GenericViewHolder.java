package com.mirivio.android.views.adapters.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A generic {@link RecyclerView.ViewHolder}; it must be subclassed to be used.
 */
public abstract class GenericViewHolder extends RecyclerView.ViewHolder {
    /**
     * RecyclerView rejects a null item view, so callers must always pass an inflated view.
     */
    public GenericViewHolder(View itemView) {
        super(itemView);
    }
}
