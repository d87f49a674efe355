/*
 * Keeps a flat list of data items for a RecyclerView and can add a virtual header row at adapter
 * position 0 and a virtual footer row at the last position. Subclasses decide whether each exists
 * through useHeader and useFooter. adjustPosition converts between data indices and adapter
 * positions, and both view-type lookup and binding use it to route each position to the header,
 * footer or item callbacks. The mutators change the list and then send the matching change
 * notifications, shifted by the header offset.
 */
package com.mirivio.android.views.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.content.sort.SortType;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    // view type of the footer if it has one
    public static final int FOOTER_TYPE = -2;

    // view type of the header if it has one
    public static final int HEADER_TYPE = -1;
    /**
     * Holds only content items. The header and footer are never stored here, and get() casts
     * elements to T without a check.
     */
    private final List mData;

    public HeaderAdapter() {
        mData = new ArrayList();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            return onCreateHeaderViewHolder(parent);
        }

        if (viewType == FOOTER_TYPE) {
            return onCreateFooterViewHolder(parent);
        }

        return onCreateItemViewHolder(parent, viewType);
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract boolean useHeader();

    public abstract boolean useFooter();

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract VH onCreateFooterViewHolder(ViewGroup parent);

    public abstract void onBindHeader(VH holder);

    public abstract void onBindFooter(VH holder);

    public abstract void onBindItem(VH holder, T item);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Example with a header, a footer and 3 items: the count is 5, position 0 binds the
        // header, position 4 binds the footer, and positions 1 to 3 bind data items 0 to 2.
        if ((position == 0) && useHeader()) {
            onBindHeader(holder);
        } else if ((position == (getItemCount() - 1)) && useFooter()) {
            onBindFooter(holder);
        } else {
            onBindItem(holder, this.get(adjustPosition(position, true)));
        }
    }

    /**
     * this function adjusts a position from external to internal or vice versa since we add header/footer
     * to it if they are enabled
     */
    private int adjustPosition(int externalPosition, boolean externalToInternal) {
        // Only the header shifts indices, because the footer sits after every item. With a header,
        // adapter position 3 becomes data index 2, and data index 2 becomes adapter position 3.
        if (externalToInternal) {
            return externalPosition - (useHeader() ? 1 : 0);
        } else {
            return externalPosition + (useHeader() ? 1 : 0);
        }
    }

    @Override
    public int getItemCount() {
        int count = mData.size();
        if (useHeader()) {
            count += 1;
        }
        if (useFooter()) {
            count += 1;
        }
        return count;
    }

    protected int getDataItemCount() {
        return mData.size();
    }

    public T get(int position) {
        return (T) mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if ((position == 0) && useHeader()) {
            return HEADER_TYPE;
        }

        if ((position == (getItemCount() - 1)) && useFooter()) {
            return FOOTER_TYPE;
        }

        return getItemViewTypeImp(adjustPosition(position, true));
    }

    public abstract int getItemViewTypeImp(int position);

    public void addAll(List items) {
        if (items.isEmpty()) {
            return;
        }
        // The adapter position is taken before the items are appended, so it points at the first
        // new row. Example: with a header and 3 items, the new rows start at position 4.
        int position = adjustPosition(mData.size(), false);
        mData.addAll(items);
        notifyItemRangeInserted(position, items.size());
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    protected Object remove(int position) {
        Object obj = mData.remove(position);
        if (obj != null) {
            notifyItemRemoved(position, true);
        }
        return obj;
    }

    /**
     * Replaces the existing items with the given ones
     */
    public void setItems(List newItems,
                         boolean shouldNotifyDataSetChanged) {
        mData.clear();
        // No per-item notifications are sent. When the flag is false, the caller must refresh the
        // view itself.
        mData.addAll(newItems);
        if (shouldNotifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public void add(Object obj) {
        add(mData.size(), obj);
    }

    public void add(int position, Object obj) {
        // Indices past the end are clamped to an append. Negative indices are passed on to
        // List.add unchanged.
        if (position > mData.size()) {
            position = mData.size();
        }
        mData.add(position, obj);
        notifyItemInserted(position, true);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    protected Completable sortListByComparator(final SortType sortType) {
        // Nothing runs until subscribed. The sort then runs on the subscribing thread and notifies
        // nothing, so the subscriber must refresh the view.
        return Completable.fromAction(() -> sortType.sort(mData))
                .subscribeOn(Schedulers.trampoline());
    }

    public List getData() {
        // Returns a copy, so edits to it do not reach the adapter.
        return new ArrayList(mData);
    }

    protected List getDataInternal() {
        // Returns the live list, so changes made through it send no notifications. Callers must
        // notify themselves, as addBySortType does.
        return mData;
    }

    protected void notifyItemChanged(int position,
                                     boolean isExternalPosition) {
        // Passing true treats the position as a data index and adds the header offset. This also
        // applies to the insert and remove variants below.
        if (isExternalPosition) {
            notifyItemChanged(adjustPosition(position, false));
        } else {
            notifyItemChanged(position);
        }
    }

    protected void notifyItemInserted(int position,
                                      boolean isExternalPosition) {
        if (isExternalPosition) {
            notifyItemInserted(adjustPosition(position, false));
        } else {
            notifyItemInserted(position);
        }
    }

    protected void notifyItemRemoved(int position,
                                     boolean isExternalPosition) {
        if (isExternalPosition) {
            position = adjustPosition(position, false);
        }
        notifyItemRemoved(position);
        // Every row from the removed position to the end, including any footer, is rebound,
        // because their positions moved down by one. getItemCount already reflects the removal.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public static class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {

        private final GridLayoutManager mLayoutManager;
        private final HeaderAdapter mAdapter;

        public HeaderSpanLookup(GridLayoutManager layoutManager,
                                HeaderAdapter adapter) {

            mLayoutManager = layoutManager;
            mAdapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {

            // Falls back to a single span when the adapter is empty or the position is negative or
            // past the count.
            if ((mAdapter.getItemCount() == 0) || (position > mAdapter.getItemCount()) || (position < 0)) {
                return 1;
            }

            int viewType = mAdapter.getItemViewType(position);
            if ((viewType == HeaderAdapter.FOOTER_TYPE) || (viewType == HeaderAdapter.HEADER_TYPE)) {
                // The header and footer take the whole grid row. Every other row takes one span.
                return mLayoutManager.getSpanCount();
            }

            return 1;
        }
    }
}
