/*
 * Provides the shared base for flat content lists built on HeaderAdapter. Header and footer are
 * turned off, so adapter positions equal data indices. Every row reports one view type, which is
 * also the layout resource to inflate. It merges sorted batches into the list, removes or finds
 * items by predicate or id, and builds click analytics events from the content plus a screen and
 * origin that subclasses override.
 */
package com.mirivio.android.views.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.R;
import com.mirivio.android.analytics.ItemClickedEvent;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.Predicate;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Generic imp of list based adapters which provides support for creating analytics events for item
 * clicks, and convenience methods for using/manipulating ListItems and sorting using SortType
 */
@SuppressWarnings("unchecked")
public abstract class BaseContentListAdapter extends HeaderAdapter {

    protected Activity mActivity;

    protected BaseContentListAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Merges a batch into the list. The batch is sorted, then walked against the live data, and
     * each pending item that compares less than or equal to the current row is inserted before it.
     * Anything left over is appended at the end. The result is ordered only if the existing data
     * already follows the same SortType. Example: data [B, D] and batch [C, A] sort to [A, C], A
     * lands at index 0 and C at index 2, giving [A, B, C, D].
     */
    public void addBySortType(Collection items, SortType sortType) {
        List itemsList = new ArrayList(items);
        Collections.sort(itemsList, sortType.getSortingComparator());
        ListIterator iterator = getDataInternal().listIterator();
        while (iterator.hasNext() && !itemsList.isEmpty()) {
            ContentHolderInterface item = (ContentHolderInterface) iterator.next();
            if (sortType.compare((ListItem) itemsList.get(0), item) <= 0) {
                // Stepping back makes add() insert before the row just read. The next call to
                // next() returns that same row again, so several batch items can land before it.
                iterator.previous();
                iterator.add((ContentHolderInterface) itemsList.remove(0));
                notifyItemInserted(iterator.previousIndex(), true);
            }
        }
        // Leftovers sort after every existing row. An empty list makes addAll return without
        // notifying.
        this.addAll(new ArrayList(itemsList));
    }

    @Override
    public int getItemViewTypeImp(int position) {
        // The view type doubles as the layout resource that subclasses inflate in
        // onCreateItemViewHolder.
        return getListLayoutId();
    }

    /**
     * Only the first item the predicate matches is removed. With no match, nothing changes.
     */
    public void removeItem(Predicate<ContentHolderInterface> removePredicate) {
        for (int position = 0; position < getData().size(); position++) {
            ContentHolderInterface item = (ContentHolderInterface) get(position);
            if (removePredicate.apply(item)) {
                remove(position);
                break;
            }
        }
    }

    /**
     * Find position of item in list by contentId
     *
     * @param contentId contentId of item being searched
     * @return result of search or RecyclerView.NO_POSITION if not found
     */
    public int getItemPositionById(final String contentId) {
        for (int i = 0; i < getDataItemCount(); i++) {
            ContentHolderInterface current = (ContentHolderInterface) get(i);
            // TextUtils.equals treats two nulls as equal, so a null contentId matches an item
            // whose id is null.
            if (TextUtils.equals(contentId, current.getId())) {
                return i;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public GenericViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Never reached, because useHeader and useFooter return false, so the header and footer
        // view types are never produced.
        return null;
    }

    @Override
    public GenericViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindFooter(RecyclerView.ViewHolder holder) {
        onBindFooter((GenericViewHolder) holder);
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder) {
        onBindHeader((GenericViewHolder) holder);
    }

    public void onBindFooter(GenericViewHolder holder) {
    }

    public void onBindHeader(GenericViewHolder holder) {
    }

    protected Origin getOrigin() {
        return Origin.NOT_APPLICABLE;
    }

    protected String getScreen() {
        return AnalyticsPageView.NO_TRACKING.toString();
    }

    protected ItemClickedEvent createItemClickedEvent(Content content) {
        // print() on the content type attribute returns a pair, and its second element is sent as
        // the type string.
        return new ItemClickedEvent(
                content.getId(),
                getScreen(),
                getOrigin().toString(),
                (String) new ContentTypeAttr(content.getType(), false).print().second
        );
    }

    protected int getListLayoutId() {
        return R.layout.recommendations_list_item;
    }
}
