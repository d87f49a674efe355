/*
 * Supplies a fixed list of twelve quote themes to a RecyclerView, binding each theme's thumbnail
 * and name and giving the selected one a black background. A click refreshes the old and new
 * positions to move that highlight, then passes the theme to the listener given at construction.
 * Position 0 starts selected, which matches the theme the activity renders first.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;

import java.util.ArrayList;
import java.util.List;

public class QuoteThemeAdapter extends RecyclerView.Adapter<ThemeListItemViewHolder>{
    /**
     * List order defines adapter positions, and position 0 is the default theme.
     */
    private final List mThemeListItems;
    /**
     * Kept across the activity's re-layouts because the same adapter instance is reattached each
     * time.
     */
    private int mCurrentSelectedPosition;
    private final QuoteThemeAdapterOnClickListener mClickListener;

    public interface QuoteThemeAdapterOnClickListener{
        void onClick(ThemeListItem item);
    }

    public QuoteThemeAdapter(QuoteThemeAdapterOnClickListener clickListener) {
        mClickListener = clickListener;
        mThemeListItems = new ArrayList<ThemeListItem>(12);
        mThemeListItems.add(ThemeListItem.KOBO);
        mThemeListItems.add(ThemeListItem.ASIMOV);
        mThemeListItems.add(ThemeListItem.GIBSON);
        mThemeListItems.add(ThemeListItem.MUNRO);
        mThemeListItems.add(ThemeListItem.BLACK);
        mThemeListItems.add(ThemeListItem.PURDY);
        mThemeListItems.add(ThemeListItem.MELVILLE);
        mThemeListItems.add(ThemeListItem.FINDLEY);
        mThemeListItems.add(ThemeListItem.WHITE);
        mThemeListItems.add(ThemeListItem.ALLENDE);
        mThemeListItems.add(ThemeListItem.BRONTE);
        mThemeListItems.add(ThemeListItem.CONRAD);

        mCurrentSelectedPosition = 0;
    }

    @Override
    public ThemeListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quote_theme_item, parent, false);

        return new ThemeListItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ThemeListItemViewHolder holder, final int position) {
        final ThemeListItem item = (ThemeListItem)mThemeListItems.get(position);
        holder.getImageView().setImageResource(item.getThumbnailImageId());
        holder.getTextView().setText(item.getThemeName());

        if(position == mCurrentSelectedPosition){
            holder.getImageView().setBackgroundColor(holder.getImageView().getResources().getColor(R.color.black));
        }
        else {
            holder.getImageView().setBackgroundColor(holder.getImageView().getResources().getColor(R.color.full_alpha));
        }

        // Uses the position captured at bind time. The listener fires even for the already
        // selected theme, and the activity filters that case.
        holder.itemView.setOnClickListener(v -> {
            notifyItemChanged(mCurrentSelectedPosition);
            mCurrentSelectedPosition = position;
            notifyItemChanged(position);
            mClickListener.onClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return mThemeListItems.size();
    }

    /**
     * Uses plain list indexing, so an index outside 0 to 11 throws IndexOutOfBoundsException.
     */
    public ThemeListItem getItem(int itemToRetrieve){
        return (ThemeListItem)mThemeListItems.get(itemToRetrieve);
    }
}
