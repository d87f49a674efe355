/*
 * RecyclerView adapter for current-read cards. List rows use the multi-state layout, and a
 * separate single-state card can be built for the first item. Binding fills the card through the
 * CardPopulator and installs a click listener that passes the item, as a LibraryItem, to the click
 * handler.
 */
package com.mirivio.android.screens.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;

class CurrentReadsAdapter extends BaseContentListAdapter {
    private final Action1 mOnClickHandler;
    private final CardPopulator mCardPopulator;

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        // Bridges the base class's untyped bind to the typed overload; the casts expect
        // GenericViewHolder holders and ContentHolderInterface items.
        onBindItem((GenericViewHolder) holder, (ContentHolderInterface) item);
    }

    CurrentReadsAdapter(Activity activity,
                        Action1 onClickHandler,
                        CardPopulator cardPopulator) {
        super(activity);

        mOnClickHandler = onClickHandler;
        mCardPopulator = cardPopulator;
    }

    @Override
    protected int getListLayoutId() {
        return R.layout.current_reads_multi_state_item;
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                 int viewType) {
        // viewType is inflated as a layout resource id, so any value passed in must be a layout
        // id; buildSingleItemViewHolder relies on this.
        return new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
    }

    public View.OnClickListener getOnClickListener(ContentHolderInterface contentItem,
                                                   int position) {
        // The position is not used. The cast to LibraryItem happens at click time and throws if
        // the item is another type.
        return v -> mOnClickHandler.call((LibraryItem) contentItem);
    }

    public void onBindItem(GenericViewHolder genericViewHolder,
                           ContentHolderInterface contentItem) {
        mCardPopulator.populate(contentItem, (CardViewHolder) genericViewHolder);
        // The listener is replaced on every bind, so recycled holders never keep an old item's
        // handler.
        genericViewHolder.itemView.setOnClickListener(getOnClickListener(contentItem, genericViewHolder.getAdapterPosition()));
    }

    CardViewHolder buildSingleItemViewHolder(ViewGroup parent) {
        CardViewHolder singleItemViewHolder = onCreateItemViewHolder(parent, R.layout.current_reads_single_state_item);
        // Always binds item 0; updateSingleItemView can later rebind the same holder to another
        // position.
        updateSingleItemView(singleItemViewHolder, 0);
        return singleItemViewHolder;
    }

    void updateSingleItemView(CardViewHolder currentReadView, int position) {
        onBindItem(currentReadView, (ContentHolderInterface) get(position));
    }
}
