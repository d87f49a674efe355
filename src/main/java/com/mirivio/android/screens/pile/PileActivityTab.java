/*
 * Builds one tab of the pile screen: a card grid that shows only the items passing the tab's
 * filter, sorted by an optional sort type. The view is inflated lazily by getOrCreateView, which
 * also creates the adapter, so updateAdapter, updateContent, removeItemById, notifyDataSetChanged
 * and isEmpty all require getOrCreateView to have run first. enableGoToTopButton must be called
 * before that first inflation, because the flag is read only then. Fast-scroller drags are
 * reported to analytics through a subscription held in mDisposable, which release disposes.
 */
package com.mirivio.android.screens.pile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.databinding.PileActivityTabLayoutBinding;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.Predicate;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.views.recycler.PaddingItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class PileActivityTab {

    /**
     * Picks the analytics origin for quick-scroll drags; only AUTHORS_TAB and SERIES_TAB lead to a
     * tracking call.
     */
    private final ItemClickedOrigin mOrigin;
    final Activity mActivity;
    private View mView;
    private PileActivityTabLayoutBinding layoutBinding;
    private LibraryGridViewAdapter mCardViewAdapter;
    /**
     * Applied to every collection passed to updateAdapter; items it rejects never reach the
     * adapter.
     */
    private final Predicate mFilter;
    private final Action1 mOnClickListener;
    private final CardPopulator mCardPopulator;
    private final SortType mSortType;
    private final String mTitle;
    /**
     * Read once, when the view is first built; changing it afterwards has no effect on an existing
     * view.
     */
    private boolean isGoToTopEnabled;

    /**
     * Holds the fast-scroller subscription. Once disposed, a CompositeDisposable disposes anything
     * added later at once, so a view built after release gets no drag tracking.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    PileActivityTab(Activity activity, ItemClickedOrigin origin, SortType sortType, String title, Predicate filter, Action1 onClickListener, CardPopulator cardPopulator) {
        mActivity = activity;
        mOrigin = origin;
        mSortType = sortType;
        mTitle = title;
        mFilter = filter;
        mOnClickListener = onClickListener;
        mCardPopulator = cardPopulator;
    }

    /**
     * Maps the tab origin to its bundle origin, e.g. AUTHORS_TAB is reported as AUTHORS_BUNDLE;
     * any other origin sends nothing.
     */
    private void trackQuickScrollDrag() {
        switch (mOrigin) {
            case AUTHORS_TAB:
                Application.getAppComponent().analytics().trackQuickScrollDrag(ItemClickedOrigin.AUTHORS_BUNDLE, null);
                break;
            case SERIES_TAB:
                Application.getAppComponent().analytics().trackQuickScrollDrag(ItemClickedOrigin.SERIES_BUNDLE, null);
                break;
        }
    }

    void enableGoToTopButton(boolean enable){
        isGoToTopEnabled = enable;
    }

    /**
     * Inflates and sets up the view only on the first call; every later call returns the same
     * cached view.
     */
    View getOrCreateView() {
        if (mView == null) {
            layoutBinding = PileActivityTabLayoutBinding.inflate(mActivity.getLayoutInflater());
            mView = layoutBinding.getRoot();
            setupGridView();
            if (isGoToTopEnabled) {
                addGoToTop();
            }
        }

        return mView;
    }

    void release() {
        mDisposable.dispose();
    }

    private void setupGridView() {
        // Items arrive later through updateAdapter; this adapter is what every item method below
        // works on.
        mCardViewAdapter = new LibraryGridViewAdapter(mActivity, null, mOnClickListener, mCardPopulator);
        layoutBinding.pileActivityTabRecyclerView.setAdapter(mCardViewAdapter);

        FastScroller fastScroller = layoutBinding.fastScrollerLayout.fastScroller;
        // Each scroll-done event from the fast scroller triggers a tracking call, and stream
        // errors go to the RxHelper error action tagged with this class's simple name.
        mDisposable.add(
                fastScroller.onScrollDoneEvents().subscribe(ignore -> trackQuickScrollDrag(),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error tracking quick scroll in bundle screen"))
        );
        mCardViewAdapter.setFastScroller(fastScroller);

        // One pixel size serves as both the recycler's own padding and the item decoration
        // spacing, e.g. a 12px dimension insets the list 12px on every side as well as spacing the
        // cards.
        final int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.library_card_view_item_padding);
        PaddingItemDecoration paddingItemDecoration = new PaddingItemDecoration(padding);
        layoutBinding.pileActivityTabRecyclerView.setPadding(padding, padding, padding, padding);
        layoutBinding.pileActivityTabRecyclerView.addItemDecoration(paddingItemDecoration);
    }

    /**
     * Filters, copies into a mutable list so the sort can reorder it in place, and hands the
     * adapter a further copy. For example, with an ebooks-only filter, [Volume A, Audiobook B]
     * becomes [A] before sorting.
     */
    void updateAdapter(Collection items) {
        List filteredItems = new ArrayList(Helper.filter(items, mFilter));
        if (mSortType != null) {
            mSortType.sort(filteredItems);
        }
        mCardViewAdapter.setItems(new ArrayList(filteredItems), true);
    }

    /**
     * Swaps an item in place: an id the adapter doesn't hold gives a negative position and the
     * update is dropped; otherwise the old entry is removed and the new one inserted at the same
     * index, so the card keeps its place.
     */
    void updateContent(ContentHolderInterface content) {
        final int position = mCardViewAdapter.getItemPositionById(content.getId());
        if (position >= 0) {
            removeItemById(content.getId());
            mCardViewAdapter.add(position, content);
        }
    }

    void removeItemById(String id) {
        // Matches on id with TextUtils.equals, which treats two null ids as equal.
        mCardViewAdapter.removeItem(item -> TextUtils.equals(((ContentHolderInterface) item).getId(), id));
    }

    void notifyDataSetChanged() {
        mCardViewAdapter.notifyDataSetChanged();
    }

    boolean isEmpty() {
        return mCardViewAdapter.isEmpty();
    }

    String getTitle() {
        return mTitle;
    }

    public void addGoToTop() {
        // Feeds scroll state and positions to a ListDropShadowTopNavHelper bound to the go_top and
        // drop_shadow views. The casts require the recycler to use a LinearLayoutManager or a
        // subclass such as GridLayoutManager.
        layoutBinding.pileActivityTabRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Built once per listener and given mView, so it must be created after mView is set,
            // as getOrCreateView does.
            ListDropShadowTopNavHelper delegate = new ListDropShadowTopNavHelper(mActivity, mView, layoutBinding.pileActivityTabRecyclerView, R.id.go_top, R.id.drop_shadow, false);

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                delegate.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((LinearLayoutManager) layoutBinding.pileActivityTabRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // The first visible position and the adapter's total count let the helper judge
                // how far down the list the user is.
                final int firstVisibleItem = ((LinearLayoutManager) layoutBinding.pileActivityTabRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                delegate.onScroll(recyclerView, firstVisibleItem, layoutBinding.pileActivityTabRecyclerView.getAdapter().getItemCount());
            }
        });
    }
}
