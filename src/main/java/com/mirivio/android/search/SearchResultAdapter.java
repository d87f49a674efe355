/*
 * A grid adapter that takes its items from a SearchResultsProvider instead of the base adapter's
 * own sources. It asks the provider for another page once binding gets close to the end of the
 * loaded items.
 */
package com.mirivio.android.search;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;

public class SearchResultAdapter extends LibraryGridViewAdapter {
    private final SearchResultsProvider mProvider;

    SearchResultAdapter(Activity context, SearchResultsProvider provider, Action1<ContentHolderInterface> action, CardPopulator cardPopulator) {
        // The base adapter's other sources are passed as null. Item count and items come only from
        // mProvider.
        super(context, null, null, null, null, action, cardPopulator);
        mProvider = provider;
    }

    @Override
    public void onBindViewHolder(final androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        onBindItem((GenericViewHolder) holder, (ContentHolderInterface) mProvider.get(position));
        // Loading starts when the bound position is within 20 of the loaded size. With 25 items
        // loaded, position 5 gives 25 > 25, which is false, while position 6 gives 26 > 25, which
        // triggers loadMore. The callback then refreshes the whole list.
        if (position + 20 > mProvider.size()) {
            mProvider.loadMore(new PagedNetworkProvider.Callback() {
                @Override
                void handleMessage() {
                    SearchResultAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mProvider.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one card view at the moment.
        return R.layout.search_results_layout;
    }
}
