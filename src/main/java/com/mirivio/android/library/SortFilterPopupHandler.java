/*
 * Builds and shows a modal list popup anchored to a sort header. The list holds a "sort by"
 * heading followed by the supported sort types, then a "filter by" heading followed by the
 * supported filters, each group in display order. show subscribes to create, which fills the list,
 * records in two position maps which row holds which sort or filter type, and turns each emitted
 * list into a new popup window. A click looks its row up in those maps and passes the choice to
 * the sortable, the shelf and the analytics trackers before dismissing. The maps and the position
 * counter are shared between population and clicks, and are reset at the start of every creation.
 */
package com.mirivio.android.library;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.SortHeaderViewHolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SortFilterPopupHandler {

    private static final String TAG = SortFilterPopupHandler.class.getSimpleName();

    private final Context mContext;
    private final Sortable mSortable;
    private final ShelfFragment mShelf;
    private final FiltersHandler mFiltersHandler;
    private final Analytics mAnalytics;
    private final GA4Analytics mGA4Analytics;
    /**
     * Holds the creation in progress; setting a new one disposes the previous one, so only the
     * latest show call can open a window.
     */
    private final SerialDisposable mWindowCreation = new SerialDisposable();
    @Nullable
    private ListPopupWindow mPopupWindow;
    /**
     * Maps a row position to its SortType; it is filled during population and read by clicks and
     * selection highlighting, and heading rows have no entry.
     */
    private final Map mSortToPositionMap = new ConcurrentHashMap<>();
    private final Map mFilterToPositionMap = new ConcurrentHashMap<>();
    /**
     * Index of the last row added; it starts at -1 so the first heading lands at position 0.
     */
    private final AtomicInteger mCurrentPopulationPosition = new AtomicInteger(-1);

    /*package*/ SortFilterPopupHandler(@NonNull Context context,
                                       @Nullable Sortable sortable,
                                       @Nullable ShelfFragment shelf,
                                       FiltersHandler filtersHandler,
                                       @NonNull Analytics analytics,
                                       @NonNull GA4Analytics ga4Analytics) {
        mContext = context;
        mSortable = sortable;
        mShelf = shelf;
        mFiltersHandler = filtersHandler;
        mAnalytics = analytics;
        mGA4Analytics = ga4Analytics;
    }

    @MainThread
    public void show(@NonNull SortHeaderViewHolder holder) {
        // hideWindow runs on subscribe and again before each new window is stored, so at most one
        // window from this handler stays showing.
        mWindowCreation.set(create(holder)
                .doOnNext(popupWindow -> {
                        hideWindow();
                        mPopupWindow = popupWindow;
                        popupWindow.show();
                })
                .ignoreElements()
                .doOnSubscribe(disposable -> hideWindow())
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error creating popup window"))
        );
    }

    /*package*/ void dismiss() {
        // Cancels a creation still in progress so that no window appears after dismissal.
        RxHelper.unsubscribe(mWindowCreation.get());
        hideWindow();
    }

    private void hideWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private Flowable<ListPopupWindow> create(@NonNull SortHeaderViewHolder holder) {
        return Flowable
                .<List<String>>create(flowableEmitter -> {
                    // Resetting here keeps positions from a previous show from leaking into this
                    // list.
                    clearData();
                    List<String> stuff = new ArrayList<>();
                    populateWithSortTypes(stuff);
                    // The first emission is a copy holding only the sort rows, so a window can
                    // appear before filters are read; the second, full list then replaces it
                    // through show's doOnNext.
                    flowableEmitter.onNext(new ArrayList<>(stuff));
                    populateWithFilterTypes(stuff);
                    flowableEmitter.onNext(stuff);
                    flowableEmitter.onComplete();
                }, BackpressureStrategy.BUFFER)
                .compose(RxHelper.asyncToUiFlowable())
                .map(items -> {
                    // A new window is built for each emitted list, each with its own adapter and
                    // click listener.
                    final ListPopupWindow popupWindow = new ListPopupWindow(mContext);
                    popupWindow.setAnchorView(holder.getAnchorView());
                    popupWindow.setModal(true);
                    setupListAdapter(popupWindow, items);
                    setupListOnClickListener(popupWindow, holder);
                    return popupWindow;
                });
    }

    @MainThread
    private void setupListOnClickListener(final ListPopupWindow popupWindow, @NonNull final SortHeaderViewHolder holder) {
        popupWindow.setOnItemClickListener((adapterView, view, position, id) -> handleClick(position, popupWindow, holder));
    }

    @MainThread
    private void handleClick(int clickPosition, @NonNull ListPopupWindow popupWindow, @NonNull SortHeaderViewHolder holder) {
        // Heading rows are in neither map, so clicking one falls through to the dismiss below.
        SortType sortType = (SortType) mSortToPositionMap.get(clickPosition);
        FilterType filterType = (FilterType) mFilterToPositionMap.get(clickPosition);
        if (sortType != null && mSortable != null) {
            holder.changeSortType(sortType);
            mSortable.changeSortType(sortType);
            // The view type passed to both trackers is null when no shelf was given.
            mAnalytics.trackLibrarySortOrder(sortType, mShelf != null ? mShelf.getScreenName().getViewType() : null);
            mGA4Analytics.trackLibrarySortOrder(sortType, mShelf != null ? mShelf.getScreenName().getViewType() : null);
        } else if (filterType != null) {
            if (mShelf != null) {
                mShelf.applyFilter(filterType);
            }
        }
        popupWindow.dismiss();
    }

    @MainThread
    private void setupListAdapter(@NonNull ListPopupWindow popupWindow, List<String> items) {
        // The list is copied so the adapter has its own backing list.
        final SortFilterArrayAdapter adapter = new SortFilterArrayAdapter(new ArrayList<>(items));
        popupWindow.setAdapter(adapter);
        // Width is set to the widest measured row, so the popup fits its longest label.
        popupWindow.setContentWidth(adapter.measureContentWidth());
    }

    private void clearData() {
        mSortToPositionMap.clear();
        mFilterToPositionMap.clear();
        mCurrentPopulationPosition.set(-1);
    }

    @WorkerThread
    private void populateWithSortTypes(@NonNull Collection items) {
        final Resources resources = mContext.getResources();
        final Set supportedSortTypes = mSortable != null ? mSortable.getSupportedSortTypes() : Collections.emptySet();
        // With no sortable or an empty set, no heading is added and the counter stays unchanged.
        if (!supportedSortTypes.isEmpty() && mSortable != null) {
            items.add(resources.getString(R.string.sort_by_dialog_text));
            mCurrentPopulationPosition.incrementAndGet();

            List<SortType> sortTypeList = new ArrayList<>(supportedSortTypes);
            // Sorts ascending by display order.
            Collections.sort(sortTypeList, (sortType, otherSortType) -> sortType.getDisplayOrder() - otherSortType.getDisplayOrder());
            for (SortType sortType : sortTypeList) {
                final String text = resources.getString(sortType.getDisplayTitle());
                // With two sort types and one filter, the rows are: sort heading 0, sorts 1 and 2,
                // filter heading 3, filter 4; this map therefore gets keys 1 and 2.
                mSortToPositionMap.put(mCurrentPopulationPosition.incrementAndGet(), sortType);
                items.add(text);
            }
        }
    }

    @WorkerThread
    private void populateWithFilterTypes(@NonNull Collection items) {
        final Resources resources = mContext.getResources();
        final Set supportedFilters = mShelf != null ? mFiltersHandler.getSupportedFilters() : Collections.emptySet();
        // Positions continue from where sort population stopped, so filter rows follow the sort
        // rows in one numbering.
        if (!supportedFilters.isEmpty() && mFiltersHandler != null) {
            items.add(resources.getString(R.string.filter_by_popup_text));
            mCurrentPopulationPosition.incrementAndGet();

            List<FilterType> filterTypeList = new ArrayList<>(supportedFilters);
            Collections.sort(filterTypeList, (filterType, otherFilterType) -> filterType.getDisplayOrder() - otherFilterType.getDisplayOrder());
            for (FilterType filterType : filterTypeList) {
                final String text = resources.getString(filterType.getDisplayTitleId());
                mFilterToPositionMap.put(mCurrentPopulationPosition.incrementAndGet(), filterType);
                items.add(text);
            }
        }
    }

    private final class SortFilterArrayAdapter extends ArrayAdapter<String> {

        private SortFilterArrayAdapter(@NonNull List objects) {
            // Each row uses the item layout, with the string shown in its text view.
            super(mContext, R.layout.sort_filter_pop_up_item, R.id.sort_filter_pop_up_text, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Heading rows are detected first, by their text, and get their own layout; all other
            // rows fall back to the standard view.
            view = getHeaderView(position, parent);
            if (view == null) {
                view = getStandardView(position, parent);
            }
            return view;
        }

        private View getStandardView(int position, ViewGroup parent) {
            // Passing null as convertView inflates a fresh row each time, so the styling of a
            // previously selected row cannot carry over.
            View view = super.getView(position, null, parent);
            TextView textView = view.findViewById(R.id.sort_filter_pop_up_text);
            ImageView imageView = view.findViewById(R.id.icon_accessiblity);
            // The selected row is coloured, announced as selected, made non-clickable for
            // accessibility services and shows the icon.
            if (isCurrentSelection(position)) {
                textView.setTextColor(mContext.getResources().getColor(R.color.primary_color));
                textView.setContentDescription(textView.getText() + " " + getContext().getResources().getString(R.string.selected_accessibility_hint));
                turnOffClickableForAccessibility(textView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setContentDescription(textView.getText());
            }
            return view;
        }

        private View getHeaderView(int position, ViewGroup parent) {
            View headerView = null;
            String item = getItem(position);
            // Headings are recognized by equality with the heading strings, so any item whose text
            // matches a heading string is drawn as a heading.
            if (isSortHeaderItem(item)) {
                headerView = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sort_filter_pop_up_sort_heading, parent, false);
            } else if (isFilterHeaderItem(item)) {
                headerView = (ViewGroup) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sort_filter_pop_up_filter_heading, parent, false);
            }
            if (headerView != null){
                TextView textView = headerView.findViewById(R.id.sort_filter_pop_up_text);
                textView.setText(item);
                turnOffClickableForAccessibility(headerView);
            }
            return headerView;
        }

        private void turnOffClickableForAccessibility(View headerView) {
            ViewCompat.setAccessibilityDelegate(headerView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Removing the click action and the clickable flag stops accessibility
                    // services from announcing the row as actionable.
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setClickable(false);
                }
            });
        }

        private boolean isFilterHeaderItem(String item) {
            return item.equals(getContext().getString(R.string.filter_by_popup_text));
        }

        private boolean isSortHeaderItem(String item) {
            return item.equals(getContext().getString(R.string.sort_by_dialog_text));
        }

        private boolean isCurrentSelection(int position) {
            // Compares by identity with the current sort type or the applied filter; positions
            // absent from a map give null.
            boolean sortTypeMatch = mSortable != null && mSortToPositionMap.get(position) == mSortable.getSortType();
            boolean filterTypeMatch = mFiltersHandler != null && mFilterToPositionMap.get(position) == mFiltersHandler.getAppliedFilter();
            return sortTypeMatch || filterTypeMatch;
        }

        private int measureContentWidth() {
            // Rows are measured in a throwaway parent with unspecified width and height, so each
            // reports its natural size.
            final ViewGroup mMeasureParent = new FrameLayout(mContext);
            int maxWidth = 0;
            View itemView = null;
            int itemType = 0;

            final int widthMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            final int count = getCount();
            for (int i = 0; i < count; i++) {
                final int positionType = getItemViewType(i);
                // A cached view is only reused for rows of the same view type.
                if (positionType != itemType) {
                    itemType = positionType;
                    itemView = null;
                }
                itemView = getView(i, itemView, mMeasureParent);
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
                final int itemWidth = itemView.getMeasuredWidth();
                // For example, row widths 120, 200 and 150 give 200, and an empty adapter gives 0.
                if (itemWidth > maxWidth) {
                    maxWidth = itemWidth;
                }
            }
            return maxWidth;
        }
    }
}
