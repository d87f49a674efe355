/*
 * Shows a shelf's content holders in a recycler grid with an optional sort header, and keeps items
 * that fail the current filter in a hidden collection so they can come back when the filter
 * changes. Each mutating method sends items through the FiltersHandler's filter when one is
 * present, then works out again whether the header row shows. When the shelf has a grouping type,
 * items are gathered into piles by group key. Changing the sort breaks every pile apart, groups
 * again under the new sort, and sorts asynchronously, then redraws on the main thread. The adapter
 * also supplies the fast-scroller bubble text and header, and runs the Fte controllers tied to the
 * header.
 */
package com.mirivio.android.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.GroupType;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.ContentHolderFilter;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FilteredData;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.databinding.SortHeaderLayoutBinding;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.ui.fastscroller.FastScrollerManager;
import com.mirivio.android.ui.fastscroller.formatter.FastScrollerBubbleHeaderCreator;
import com.mirivio.android.ui.fastscroller.formatter.FastScrollerBubbleTextCreator;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.Predicate;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.SortHeaderViewHolder;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.coverview.CoverViewFteController;
import com.mirivio.android.views.coverview.LibraryViewType;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class LibraryGridViewAdapter extends BaseContentListAdapter implements FastScroller.AdapterInterface, FastScroller.BubbleTextCreatorInterface {
    private static final String TAG = LibraryGridViewAdapter.class.getSimpleName();
    private final FastScrollerManager mFastScrollerManager;
    private final FastScrollerBubbleTextCreator mFastScrollerBubbleTextCreator;
    private final FastScrollerBubbleHeaderCreator mFastScrollerBubbleHeaderCreator;

    @Nullable
    private final Sortable mSortable;

    @Nullable
    private final SortFilterPopupHandler mSortFilterPopupHandler;

    @Nullable
    private final FiltersHandler mFiltersHandler;

    /**
     * Holds the current sort subscription; setting a new one disposes the previous one, so only
     * the latest sort's completion runs.
     */
    private final SerialDisposable mSortingDisposable = new SerialDisposable();

    private final Action1<ContentHolderInterface> mOnClickListener;
    private final CardPopulator mCardPopulator;

    /**
     * Items that failed the filter. Together with the visible data they make up the full shelf,
     * and removeFilter puts them back into the data.
     */
    private final Collection mHiddenItems = new ArrayList<>();

    protected Shelf mShelf;

    /**
     * Only has effect together with mSortable; see useHeader.
     */
    private boolean mHasSortHeader;

    private boolean mDirty;

    @Nullable private FilterFteController mFilterFteController;
    /**
     * Replaced with a new instance on each attach and unsubscribed on detach.
     */
    private CoverViewFteController mCoverViewFteController = new CoverViewFteController();

    public LibraryGridViewAdapter(Activity activity, Shelf shelf, Action1<ContentHolderInterface> onClickListener, @NonNull CardPopulator cardPopulator) {
        this(activity, shelf, null, null, null, onClickListener, cardPopulator);
    }

    protected LibraryGridViewAdapter(Activity activity, Shelf shelf,
                                     @Nullable Sortable sortable, @Nullable FiltersHandler filtersHandler,
                                     @Nullable SortFilterPopupHandler sortFilterPopupHandler,
                                     Action1<ContentHolderInterface> onClickListener, @NonNull CardPopulator cardPopulator) {
        super(activity);
        mShelf = shelf;
        mOnClickListener = onClickListener;
        mCardPopulator = cardPopulator;
        mHasSortHeader = false;

        this.mSortable = sortable;
        this.mFiltersHandler = filtersHandler;
        this.mSortFilterPopupHandler = sortFilterPopupHandler;
        this.mFastScrollerManager = new FastScrollerManager();
        this.mFastScrollerBubbleTextCreator = new FastScrollerBubbleTextCreator();
        this.mFastScrollerBubbleHeaderCreator = new FastScrollerBubbleHeaderCreator();
    }

    @Override
    public void add(Object item) {
        add((ContentHolderInterface) item);
    }

    /**
     * An item that passes is first taken out of the hidden items, so it is never both visible and
     * hidden. An item that fails is only hidden, and the header status is left as it was.
     */
    public void add(ContentHolderInterface item) {
        if (mFiltersHandler == null || mFiltersHandler.getContentHolderFilter().filter(item)) {
            mHiddenItems.remove(item);
            super.add(item);
            updateSortHeaderStatus();
        } else {
            mHiddenItems.add(item);
        }
    }

    @Override
    public void addAll(List items) {
        if (mFiltersHandler != null) {
            FilteredData filteredData = FilteredData.create(mFiltersHandler.getContentHolderFilter(), items);
            items = filteredData.getPassedFilterItems();
            mHiddenItems.addAll(filteredData.getNotPassedFilterItems());
        }

        super.addAll(items);
        updateSortHeaderStatus();
    }

    @Override
    protected ContentHolderInterface remove(int position) {
        // Re-checks the header so that removing the last item can hide it.
        ContentHolderInterface contentHolderInterface = (ContentHolderInterface) super.remove(position);
        updateSortHeaderStatus();
        return contentHolderInterface;
    }

    @Override
    public void clear() {
        // Hidden items are cleared too, so a later filter change has nothing to restore.
        mHiddenItems.clear();
        super.clear();
        updateSortHeaderStatus();
    }

    @Override
    public void setItems(List newItems, boolean animated) {
        if (mFiltersHandler != null) {
            FilteredData filteredData = FilteredData.create(mFiltersHandler.getContentHolderFilter(), newItems);
            newItems = filteredData.getPassedFilterItems();
            mHiddenItems.addAll(filteredData.getNotPassedFilterItems());
        }
        super.setItems(newItems, animated);
        updateSortHeaderStatus();
    }

    @Override
    public GenericViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // A header exists only with a Sortable. Each header holder that is created gets a new
        // FilterFteController for the current shelf.
        if (mSortable != null) {
            final SortHeaderLayoutBinding layoutBinding = SortHeaderLayoutBinding.inflate(LayoutInflater.from(parent.getContext()));
            final SortHeaderViewHolder headerHolder = new SortHeaderViewHolder(layoutBinding, mSortable.getSortType());
            mFilterFteController = new FilterFteController(mShelf);
            return headerHolder;
        }
        return null;
    }

    @Override
    public void onBindHeader(GenericViewHolder holder) {
        final SortHeaderViewHolder sortHolder = (SortHeaderViewHolder) holder;
        // A tap on the header opens the sort and filter popup, if there is a handler.
        sortHolder.itemView.setOnClickListener(v -> {
            if (mSortFilterPopupHandler != null) {
                mSortFilterPopupHandler.show(sortHolder);
            }
        });

        // Starts out already completed, so the cover-view controller still gets a finished
        // Completable when there is no filter Fte controller.
        Completable filterFteCompletable = Completable.complete();
        if (mFilterFteController != null) {
            filterFteCompletable = mFilterFteController.showFilterFteIfNeeded(sortHolder, mFiltersHandler, mSortFilterPopupHandler);
        }

        if (mShelf != null) {
            mCoverViewFteController.showFteIfNeeded(sortHolder.getAnchorView(), filterFteCompletable, mShelf.getType());
        }
    }

    @Override
    public void addBySortType(Collection items, SortType sortType) {
        if (mFiltersHandler != null) {
            filterData(mFiltersHandler.getContentHolderFilter(), items);
        }

        GroupType groupType = getShelfGroupType();
        if (groupType != null) {
            ArrayList<ContentHolderInterface> dataSource = new ArrayList<>(items);
            Map<String, ContentPile> groups = groupType.group(dataSource, sortType);

            ListIterator<ContentHolderInterface> iterator = getDataInternal().listIterator();
            while (iterator.hasNext()) {
                ContentHolderInterface holder = iterator.next();
                ContentPile pile = groups.get(groupType.getGroupKey(holder));

                if (pile != null) {
                    Helper.forEach(((ContentPile) holder).getContents(), pile::addContent);
                    iterator.remove();
                    // After iterator.remove(), nextIndex() equals the index the removed element
                    // had, so that is the position reported.
                    notifyItemRemoved(iterator.nextIndex(), true);
                }
            }

            super.addBySortType(groups.values(), sortType);
        } else {
            super.addBySortType(items, sortType);
        }
    }

    /**
     * Scans from the start and puts the pile before the first item it compares less than or equal
     * to, otherwise at the end. Example: with [B, D] and pile C, compare(C, B) > 0 and compare(C,
     * D) <= 0, so C goes to index 1. The no-index add goes through the filter, so a pile that
     * fails it is hidden.
     */
    private void insertPile(SortType sortType, ContentHolderInterface pileToAdd) {
        for (int i = 0; i < getDataItemCount(); i++) {
            if (sortType.compare(
                    pileToAdd,
                    (ContentHolderInterface) get(i)) <= 0) {
                add(i, pileToAdd);
                notifyItemChanged(i, true);
                return;
            }
        }

        add(pileToAdd);
        notifyItemChanged(getDataItemCount() - 1, true);
    }

    /**
     * Sort types the Sortable does not support are ignored. Piles are broken apart before
     * grouping, so the new grouping starts from single items and not from old piles.
     */
    public void changeSorting(SortType newSortType) {
        if (!isSortTypeAllowed(newSortType)) {
            return;
        }
        ungroupAllPiles();
        groupIfNeeded(newSortType);
        applyNewSorting(newSortType);
    }

    private void applyNewSorting(SortType newSortType) {
        // Sorts asynchronously and redraws the whole list on the main thread when done; a sort
        // still running is disposed.
        mSortingDisposable.set(
                sortListByComparator(newSortType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::notifyDataSetChanged, RxHelper.errorAction(TAG, "Error sorting list by comparator")));
    }

    private void groupIfNeeded(SortType newSortType) {
        GroupType groupType = getShelfGroupType();
        if (groupType != null) {
            // Groups the visible items only and replaces them through setItems without animation,
            // so the filter is applied to the piles again.
            final Map<String, ContentPile> groups = groupType.group(getData(), newSortType);
            ArrayList<ContentHolderInterface> groupedItems = new ArrayList<>(groups.values());
            setItems(groupedItems, false);
        }
    }

    private boolean isSortTypeAllowed(@NonNull SortType newSortType) {
        // With no Sortable, every sort type is accepted.
        return mSortable == null || mSortable.getSupportedSortTypes().contains(newSortType);
    }

    private void ungroupAllPiles() {
        // Skipped when there is no pile to break apart, which avoids a needless setItems.
        if (!isEmpty() && hasPiles()) {
            List<ContentHolderInterface> ungroupedItems = collectAdapterContents();
            setItems(ungroupedItems, false);
        }
    }

    @NonNull
    private List<ContentHolderInterface> collectAdapterContents() {
        List<ContentHolderInterface> ungroupedItems = new ArrayList<>();
        // Each pile's contents take the pile's place, so the relative order of items stays as it
        // was.
        for (int i = 0; i < getDataItemCount(); i++) {
            ContentHolderInterface content = (ContentHolderInterface) get(i);
            if (content instanceof ContentPile) {
                ungroupedItems.addAll(((ContentPile) content).getContents());
            } else {
                ungroupedItems.add(content);
            }
        }
        return ungroupedItems;
    }

    private boolean hasPiles() {
        for (int i = 0; i < getDataItemCount(); i++) {
            if (get(i) instanceof ContentPile)
                return true;
        }
        return false;
    }

    @Override
    public void removeItem(Predicate<ContentHolderInterface> predicate) {
        removeFromVisibleItems(predicate);
        removeFromHiddenItems(predicate);
    }

    private void removeFromVisibleItems(Predicate predicate) {
        // If a pile is changed because an item was removed, we need to remove it from the main items list
        // and re-insert it to make sure the sorting stays intact.
        Collection<ContentPile> changedPiles = new ArrayList<>();
        // Walks backwards so that remove(i) does not shift indices that are still to be visited.
        // Piles are only searched inside when there is a Sortable; otherwise a pile is tested as a
        // whole by the predicate.
        for (int i = getDataItemCount() - 1; i >= 0; i--) {
            ContentHolderInterface contentHolderInterface = (ContentHolderInterface) get(i);
            if (contentHolderInterface instanceof ContentPile && mSortable != null) {
                ContentPile pile = (ContentPile) contentHolderInterface;
                boolean removed = pile.removeContent(predicate);
                if (removed) {
                    remove(i);
                    // A pile that becomes empty is not inserted again.
                    if (pile.getPileSize() != 0) {
                        changedPiles.add(pile);
                    }
                }
            } else if (predicate.apply(contentHolderInterface)) {
                remove(i);
            }
        }

        for (ContentPile pile : changedPiles) {
            // changedPiles is only filled when mSortable is non-null, so this call has a Sortable.
            insertPile(mSortable.getSortType(), pile);
        }
    }

    /**
     * Applies the same predicate to hidden items, so a later filter change cannot bring a removed
     * item back.
     */
    private void removeFromHiddenItems(Predicate predicate) {
        Iterator iterator = mHiddenItems.iterator();
        while (iterator.hasNext()) {
            ContentHolderInterface contentHolderInterface = (ContentHolderInterface) iterator.next();
            if (predicate.apply(contentHolderInterface)) {
                iterator.remove();
            }
        }
    }

    @Override
    protected int getListLayoutId() {
        // Reads the current library view type on every call: cover view uses the cover card
        // layout, and every other type uses the plain card layout.
        LibraryViewType type = Application.getAppComponent().libraryViewTypeChangedObserver().currentLibraryViewType();
        return type == LibraryViewType.COVER_VIEW ? R.layout.library_book_cover_card_view :
                R.layout.library_book_card_view;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        onBindItem((GenericViewHolder) holder, (ContentHolderInterface) item);
    }

    public void onBindItem(GenericViewHolder holder, ContentHolderInterface item) {
        CardViewHolder listItemHolder = (CardViewHolder) holder;
        mCardPopulator.populate(item, listItemHolder);
        // The adapter position is taken at bind time; this class's getOnClickListener ignores it
        // and only passes the item on.
        listItemHolder.itemView.setOnClickListener(getOnClickListener(item, holder.getAdapterPosition()));
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent, int layoutId) {
        return new CardViewHolder(mActivity.getLayoutInflater().inflate(layoutId, parent, false));
    }

    public SortType getSortType() {
        // With no shelf, items are sorted by title.
        return mShelf == null ? SortType.BY_TITLE : mShelf.getSortType();
    }

    public void setShelf(Shelf shelf) {
        mShelf = shelf;
    }

    /** Set by the library screen when this shelf's items changed; its page redraws it when selected. */
    public boolean isDirty() {
        return mDirty;
    }

    public void setIsDirty(boolean dirty) {
        mDirty = dirty;
    }

    @Override
    public boolean useHeader() {
        // The header shows only when there is a Sortable and the header status has been enabled.
        return mSortable != null && mHasSortHeader;
    }

    /**
     * Reports an insert at position 0 only when the header goes from hidden to shown. Without a
     * Sortable, useHeader stays false, so nothing is reported.
     */
    private void enableSortHeader() {
        boolean hadHeaderBefore = useHeader();
        mHasSortHeader = true;
        if (useHeader() && !hadHeaderBefore) {
            notifyItemInserted(0, false);
        }
    }

    /**
     * Reports a removal at position 0 only when the header was showing before.
     */
    private void disableSortHeader() {
        boolean hadHeaderBefore = useHeader();
        mHasSortHeader = false;
        if (hadHeaderBefore) {
            notifyItemRemoved(0, false);
        }
    }

    private void updateSortHeaderStatus() {
        // Cases: a non-empty list shows the header; an empty list with no filter or a NONE filter
        // hides it; an empty list with another filter applied keeps it.
        boolean filterActive = isEmpty() && mFiltersHandler != null && mFiltersHandler.getAppliedFilter() != FilterType.NONE;

        if (isEmpty() && !filterActive) {
            disableSortHeader();
        } else {
            enableSortHeader();
        }
    }

    @Nullable
    protected GroupType getShelfGroupType() {
        return mShelf == null ? null : mShelf.getGroupingType();
    }

    /**
     * All hidden items return to the data, then the new filter runs on the full set. The list is
     * redrawn at once, and the sort that follows has no completion action.
     */
    void applyFilterChange(final ContentHolderFilter filter) {
        removeFilter();

        filterData(filter, getDataInternal());

        reapplySort();
        notifyDataSetChanged();
    }

    private void reapplySort() {
        mSortingDisposable.set(
                sortListByComparator(getSortType())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error reapplying sort")));
    }

    private void removeFilter() {
        // Writes straight to the internal list with no change notification; applyFilterChange does
        // the notification.
        getDataInternal().addAll(mHiddenItems);
        mHiddenItems.clear();
    }

    /**
     * Failing items move from currentData, which must be mutable, into the hidden items. Passing
     * items are taken out of the hidden items, so each item ends up in only one place.
     */
    private void filterData(ContentHolderFilter filter, Collection<ContentHolderInterface> currentData) {
        FilteredData filteredData = FilteredData.create(filter, currentData);

        mHiddenItems.addAll(filteredData.getNotPassedFilterItems());
        currentData.removeAll(filteredData.getNotPassedFilterItems());
        mHiddenItems.removeAll(filteredData.getPassedFilterItems());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach gets a new cover-view controller, because detach unsubscribes the old one.
        mCoverViewFteController = new CoverViewFteController();
        mFastScrollerManager.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mFilterFteController != null) {
            mFilterFteController.unsubscribe();
        }
        mCoverViewFteController.unsubscribe();
        mFastScrollerManager.onDetachedFromRecyclerView();
    }

    void onConfigurationChanged() {
        if (mSortFilterPopupHandler != null) {
            mSortFilterPopupHandler.dismiss();
        }
    }

    /**
     * Visible items first, followed by every hidden item.
     */
    Collection getDataWithHidden() {
        List allProducts = getData();
        allProducts.addAll(mHiddenItems);
        return allProducts;
    }

    public View.OnClickListener getOnClickListener(@NonNull ContentHolderInterface item, int adapterPosition) {
        return view -> mOnClickListener.call(item);
    }

    @Override
    public void setFastScroller(FastScroller fastScroller) {
        mFastScrollerManager.setFastScroller(fastScroller, this);
    }

    /**
     * Removes the header row's offset and clamps the result to the data range. Example: with a
     * header and 5 items, position 0 gives -1 and then 0, and position 9 gives 8 and then 4. With
     * no items the result is -1, which getBubbleText guards against with isEmpty.
     */
    private int getSanitizedItemPosition(int position) {
        position = position - (useHeader() ? 1 : 0);
        if (position < 0) {
            position = 0;
        } else if (position >= getDataItemCount()) {
            position = getDataItemCount() - 1;
        }

        return position;
    }

    protected boolean canChangeSortType() {
        return useHeader();
    }

    @Override
    public String getBubbleText(int itemPosition) {
        // The sort type is passed only while the header is shown; otherwise the creator gets null.
        SortType type = canChangeSortType() ? getSortType() : null;
        return mFastScrollerBubbleTextCreator.create(type,
                isEmpty() ? null : (ContentHolderInterface) get(getSanitizedItemPosition(itemPosition)));
    }

    @Override
    public String getBubbleHeader() {
        return mFastScrollerBubbleHeaderCreator.create(mActivity, getSortType());
    }
}
