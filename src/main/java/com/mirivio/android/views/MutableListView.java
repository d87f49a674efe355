/*
 * A vertical LinearLayout that builds one child per adapter item, like a small list, and can
 * scroll its ScrollView parent to new items. On any adapter change notification it moves every
 * child into a ViewRecycler keyed by view type and rebuilds them all, passing recycled views to
 * getView as convertView. addItems, insertItem and removeItem change the adapter and then add or
 * remove only the affected child views. Each child's view type is kept in the custom LayoutParams
 * so that it goes back to the right pool. Child changes are animated, except that removed children
 * disappear without animation.
 */
package com.mirivio.android.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.ui.ViewRecycler;

import java.util.List;

public class MutableListView extends LinearLayout {
    private BaseListAdapter adapter;
    private ViewRecycler viewRecycler;
    private DataSetObserver observer;

    public MutableListView(Context context) {
        this(context, null);
    }

    public MutableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);
        setLayoutTransition(transition);

        viewRecycler = new ViewRecycler();
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                reloadData();
            }
        };
    }

    public void setAdapter(BaseListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(observer);
        }
        // Children are rebuilt at once; a null adapter just clears them.
        reloadData();
    }

    public BaseListAdapter getListAdapter() {
        return adapter;
    }

    private void recycleView(View view) {
        removeView(view);
        // The type was written into the params by insertView and keys the pool, so this view is
        // offered again only for items of the same type.
        viewRecycler.addView(((LayoutParams) view.getLayoutParams()).type, view);
    }

    private View createOrReuseView(int position) {
        int viewType = adapter.getItemViewType(position);
        // A pooled view of the matching type, given to the adapter as convertView.
        View reusableView = viewRecycler.getView(viewType);
        return adapter.getView(position, reusableView, this);
    }

    public void reloadData() {
        // Always takes child 0, because each removal shifts the rest down; stepping through by
        // index would skip children.
        while (getChildCount() > 0) {
            recycleView(getChildAt(0));
        }

        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                insertView(i);
            }
        }
    }

    private View insertView(int index) {
        View newView = createOrReuseView(index);
        // addView runs params through generateLayoutParams, which gives foreign params type 0, so
        // the real type has to be written after the view is added.
        addView(newView, index);
        ((LayoutParams) newView.getLayoutParams()).type = adapter.getItemViewType(index);
        return newView;
    }

    public void addItems(List<? extends ListItem> items) {
        // New items start at the old count. For example, with 3 items and 2 added, views are
        // inserted at indexes 3 and 4.
        int startingPosition = adapter.getCount();
        adapter.addAll(items);
        for (int i = startingPosition; i < startingPosition + items.size(); i++) {
            insertView(i);
        }
    }

    public void insertItem(int position, ListItem item) {
        adapter.add(position, item);
        final View insertedView = insertView(position);
        // Posted so the scroll runs after layout has given the new view its top. It scrolls only
        // when the direct parent is a ScrollView.
        post(() -> smoothScrollTo(insertedView.getTop()));
    }

    public void removeItem(ListItem item) {
        int index = adapter.getItemPositionById(item.getId());
        removeItem(index);
    }

    public void removeItem(int index) {
        // An item not in the adapter has no view to recycle.
        if (adapter.removeItemByPosition(index) != null) {
            // The child index matches the adapter position because children are built from the
            // adapter in order.
            final View view = getChildAt(index);

            // Recycle the view (when ready to be reused)
            recycleView(view);
        }
    }

    private ScrollView getScrollView() {
        return getParent() instanceof ScrollView ? (ScrollView) getParent() : null;
    }

    private void smoothScrollTo(int y) {
        ScrollView scrollView = getScrollView();
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, y);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Views added without params of this class start with type 0.
        return new LayoutParams(0);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams lp;
        if (p instanceof LayoutParams) {
            // Params of this class are kept as they are, type included; any others are copied with
            // size and margins and type 0.
            lp = (LayoutParams) p;
        } else {
            lp = generateDefaultLayoutParams();
            lp.width = p.width;
            lp.height = p.height;
            if (p instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) p;
                lp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
            }
        }

        return lp;
    }

    public class LayoutParams extends LinearLayout.LayoutParams {
        /**
         * The adapter view type of this child, used to return it to the right recycler pool.
         */
        public int type;

        public LayoutParams(int type) {
            super(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.type = type;
        }
    }
}
