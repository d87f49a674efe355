/*
 * Binds a list of chapters to table-of-contents rows and marks one row as current. Rows are
 * inflated here and wrapped by TocItemViewHolderFactory together with a dismiss action.
 * updateCurrentItem moves the mark and rebinds every row.
 */
package com.mirivio.android.audio.ui.toc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;
import com.mirivio.android.audio.manifest.toc.Chapter;

import java.util.List;

final class AudiobookTocListAdapter extends RecyclerView.Adapter<TocItemViewHolder> {

    private final Runnable mDismissAction;
    private final TocItemViewHolderFactory mHolderFactory;
    /**
     * The list is untyped and every element is cast to Chapter at bind time, so an element of any
     * other type fails there.
     */
    private final List mItems;
    /**
     * Starts at 0, so the first row is marked current until updateCurrentItem is called.
     */
    private int mCurrentItem;

    AudiobookTocListAdapter(@NonNull List items,
                            @NonNull Runnable dismissAction,
                            TocItemViewHolderFactory holderFactory) {

        mItems = items;
        mDismissAction = dismissAction;
        mHolderFactory = holderFactory;
    }

    @Override
    public TocItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audiobook_toc_item_layout, parent, false);

        return mHolderFactory.create(v, mDismissAction);
    }

    @Override
    public void onBindViewHolder(TocItemViewHolder holder,
                                 int position) {

        holder.populate((Chapter) mItems.get(position), mCurrentItem == position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    void updateCurrentItem(int index) {
        mCurrentItem = index;
        // Rebinds all rows so that both the old and the new current rows are redrawn.
        notifyDataSetChanged();
    }
}
