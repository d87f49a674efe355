/*
 * Lays out every adapter item as a child of a LinearLayout, without virtualization, rebuilding all
 * children through reloadData each time the adapter notifies its observer. Detached children go
 * into a ViewRecycler keyed by view type, and the type travels with each child in a custom
 * LayoutParams so the right pool receives it. The item methods change the adapter and then add or
 * remove children only where the observer has not already rebuilt them. When the parent is a
 * ScrollView, a newly inserted item is scrolled into view.
 */
package com.garridex.readerlibrary.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garridex.readerlibrary.content.ListItem;

import java.util.Collection;

public class MutableListView extends LinearLayout {
    private BaseListAdapter mAdapter;
    private ViewRecycler mViewRecycler;
    private DataSetObserver mObserver;
    private int mOrientation = LinearLayout.VERTICAL;

    public MutableListView(Context context) {
        this(context, null);
    }

    public MutableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.orientation });
            mOrientation = typedArray.getInt(0, mOrientation);
            typedArray.recycle();
        }
        setOrientation(mOrientation);
        LayoutTransition layoutTransition = new LayoutTransition();
        // A null DISAPPEARING animator makes removed children vanish at once while other layout
        // changes stay animated.
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        setLayoutTransition(layoutTransition);
        this.mViewRecycler = new ViewRecycler();
        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                reloadData();
            }
        };
    }

    public void setAdapter(BaseListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    private void recycleView(View view) {
        removeView(view);
        // The view type comes from the LayoutParams that insertView set when the child was added.
        mViewRecycler.addView(((LayoutParams) view.getLayoutParams()).mType, view);
    }

    private View createOrReuseView(int index) {
        int type = mAdapter.getItemViewType(index);
        // The recycler supplies a pooled view of the same type, or null, which getView treats as a
        // request for a new view.
        return mAdapter.getView(index, mViewRecycler.getView(type), this);
    }

    public void reloadData() {
        // All children are detached first so their views can be reused for the rebuilt rows.
        while (getChildCount() > 0) {
            recycleView(getChildAt(0));
        }
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                insertView(i);
            }
        }
    }

    private View insertView(int adapterIndex) {
        View view = createOrReuseView(adapterIndex);
        // addView passes the child's params through generateLayoutParams, so the type can be
        // stored on the custom LayoutParams only after this call.
        addView(view, adapterIndex);
        ((LayoutParams) view.getLayoutParams()).mType = mAdapter.getItemViewType(adapterIndex);
        return view;
    }

    public void addItems(Collection<? extends ListItem> items) {
        int startIndex = mAdapter.getCount();
        mAdapter.addAll(items);
        // With notifications on, addAll already rebuilt every child and this loop does nothing; it
        // adds rows only when children lag behind the adapter.
        for(int i = startIndex; getChildCount() < mAdapter.getCount(); i++) {
            insertView(i);
        }
    }

    public void insertItem(int index, final ListItem item) {
        mAdapter.add(index, item);
        // With notifications on, adding to the adapter already rebuilt the children, so the
        // existing child at the index is used; otherwise a view is inserted here.
        final View view = getChildCount() < mAdapter.getCount() ? insertView(index) : getChildAt(index);

        // scroll to the view we just added
        post(new Runnable() {

            @Override
            public void run() {
                // Posting defers the scroll until after layout, when the view's top or left edge
                // holds its final value.
                smoothScrollTo(mOrientation == VERTICAL ? 0 : view.getLeft(), mOrientation == VERTICAL ? view.getTop() : 0);
            }
        });

    }

    public void removeItem(ListItem item) {
        // An id not in the adapter gives -1, which the position overload ignores.
        int index = mAdapter.getItemPositionById(item.getId());
        removeItem(index);
    }

    public void removeItem(int i) {
        // An item not in the adapter has no view to recycle.
        if (mAdapter.removeItemByPosition(i) != null) {
            // removeItemByPosition sends no notification, so the matching child is detached here
            // by hand.
            View view = getChildAt(i);
            recycleView(view);
        }
    }

    private ScrollView getScrollView() {
        if(getParent() instanceof ScrollView) {
            return (ScrollView)getParent();
        }
        return null;
    }

    private void smoothScrollTo(int x, int y) {
        ScrollView scrollView = getScrollView();
        if (scrollView != null) {
            scrollView.smoothScrollTo(x, y);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default children fill the parent's width, wrap their height and carry view type 0.
        return new LayoutParams(0);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams layoutParams;
        if (p instanceof LayoutParams) {
            layoutParams = (LayoutParams) p;
        } else {
            layoutParams = generateDefaultLayoutParams();
            layoutParams.width = p.width;
            layoutParams.height = p.height;
            if (p instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams)p;
                layoutParams.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
            }
        }
        return layoutParams;
    }

    public class LayoutParams extends LinearLayout.LayoutParams {
        /**
         * The view type under which the child is pooled when it is recycled.
         */
        public int mType;

        public LayoutParams(int type) {
            super(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mType = type;
        }
    }
}
