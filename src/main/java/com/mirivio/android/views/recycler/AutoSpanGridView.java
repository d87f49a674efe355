package com.mirivio.android.views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mirivio.android.views.adapters.HeaderAdapter;

public class AutoSpanGridView extends EmptyStateRecyclerView {
    /**
     * Field initialisers run after the super constructor, so getContext() is already available
     * here.
     */
    private final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
    /**
     * Default: the column count comes from resources until setItemWidth replaces the delegate.
     */
    private SpanSizeDelegate mSpanSizeDelegate = new ConstantColumnNumberDelegate(this);

    public AutoSpanGridView(Context context) {
        this(context, null);
    }

    public AutoSpanGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSpanGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setDrawingCacheEnabled(true);
        // Adapter content changes never resize the view itself.
        setHasFixedSize(true);
        setLayoutManager(mLayoutManager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof HeaderAdapter) {
            // Only header adapters get a custom lookup. Setting a different adapter later leaves
            // the previous lookup in place.
            mLayoutManager.setSpanSizeLookup(new HeaderAdapter.HeaderSpanLookup(mLayoutManager, (HeaderAdapter)adapter));
        }
    }

    /**
     * Set the width of items. The resulting span count will be equal to the measured width of the view, without
     * its horizontal padding, divided by the item width.
     * @param itemWidth Constant item width for all items
     */
    public void setItemWidth(int itemWidth) {
        // Once replaced, the constant-column delegate is not restored.
        mSpanSizeDelegate = new CostantItemWidthDelegate(this, itemWidth);
        // Request a new layout pass so the new delegate can set the span count
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Runs after super.onMeasure so the delegate reads the width just measured.
        mSpanSizeDelegate.onMeasure();
    }

    void setSpanCount(int spanCount) {
        mLayoutManager.setSpanCount(spanCount);
    }

}
