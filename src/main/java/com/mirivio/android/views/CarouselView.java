/*
 * A RelativeLayout that shows a titled horizontal strip of items from an adapter and switches
 * among a loading indicator, the item list and an optional empty-state view. onFinishInflate finds
 * every child view by id and starts in the loading state. The content appears only when the
 * current adapter reports a change through the shared DataSetObserver, which calls
 * setCarouselContentVisibility(true). Items come either from setAdapter or one view at a time
 * through addItem and clearItems, which install an internal adapter on first use. Every setter
 * uses a field assigned in onFinishInflate, so the view must be inflated from a layout holding
 * those ids first.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.garridex.readerlibrary.flow.ui.RecyclerListener;
import com.garridex.readerlibrary.flow.views.CustomAdapterView;

import java.util.ArrayList;
import java.util.List;

public class CarouselView extends RelativeLayout {

    private View titleContainer;
    private TextView titleView;
    private ImageView titleIconView;
    private View actionButtonView;
    private View loadingIndicator;
    private ViewGroup emptyStateContainer;
    private HorizontalListView contentContainer;
    private View bottomDivider;

    /**
     * True only while the last setEmptyStateView call got a non-null view. While it is false, an
     * empty adapter still shows the empty list rather than the empty state.
     */
    private boolean emptyStateEnabled;

    /**
     * Created in onFinishInflate and registered on whichever adapter setAdapter installs, so only
     * the current adapter moves the carousel out of the loading state.
     */
    private DataSetObserver dataSetObserver;

    /** Item views added one by one; set as the adapter on the first addItem or clearItems. */
    private ItemViewsAdapter itemViews;

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleContainer = this.findViewById(R.id.title_container);
        titleView = (TextView) this.findViewById(R.id.title);
        titleIconView = (ImageView) this.findViewById(R.id.logo);
        actionButtonView = this.findViewById(R.id.action_button);
        // Layouts without a separate action button fall back to the title, so action visibility
        // and click listeners then act on the title text.
        if (actionButtonView == null) actionButtonView = titleView;
        loadingIndicator = this.findViewById(R.id.progress_bar);
        emptyStateContainer = (ViewGroup) this.findViewById(R.id.empty_state);
        contentContainer = (HorizontalListView) this.findViewById(R.id.carousel_items);
        bottomDivider = this.findViewById(R.id.divider);

        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                setCarouselContentVisibility(true);
            }
        };

        // Spinner shown and both list and empty state hidden until the adapter's first change
        // notification.
        setCarouselContentVisibility(false);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleIcon(int resId) {
        titleIconView.setVisibility(View.VISIBLE);
        titleIconView.setImageResource(resId);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setActionButtonVisibility(int visibility) {
        actionButtonView.setVisibility(visibility);
    }

    public void setActionButtonOnClickListener(OnClickListener listener) {
        actionButtonView.setOnClickListener(listener);
    }

    private void setShowLoadingIndicator(boolean visible) {
        loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setShowContent(boolean visible) {
        contentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEmptyStateView(View view) {
        // Null disables the empty state. The container is cleared before adding, so it holds at
        // most one empty-state view.
        emptyStateEnabled = view != null;
        emptyStateContainer.removeAllViews();
        if (view != null) emptyStateContainer.addView(view);
    }

    public void setDividerVisibility(int visibility) {
        bottomDivider.setVisibility(visibility);
    }

    public Adapter getAdapter() {
        return contentContainer.getAdapter();
    }

    public void setAdapter(Adapter adapter) {
        // A null adapter is ignored: the current adapter and its observer registration stay as
        // they were.
        if (null != adapter) {
            // The old adapter is detached first so that its later changes can no longer toggle
            // this carousel.
            if (getAdapter() != null)
                getAdapter().unregisterDataSetObserver(dataSetObserver);
            contentContainer.setAdapter(adapter);
            // Adapters that also implement RecyclerListener receive recycling callbacks; any other
            // adapter clears a listener left by the previous one.
            if (adapter instanceof RecyclerListener)
                contentContainer.setRecyclerListener((RecyclerListener) adapter);
            else
                contentContainer.setRecyclerListener(null);
            // This method does not update visibility itself, so the loading indicator stays until
            // the adapter sends a change notification.
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    private void setShowEmptyState(boolean visible) {
        emptyStateContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * False means loading. True hides the spinner and chooses between the list and the empty
     * state.
     */
    public void setCarouselContentVisibility(boolean newValue) {
        if (!newValue) {
            setShowLoadingIndicator(true);
            setShowContent(false);
            setShowEmptyState(false);
        } else {
            setShowLoadingIndicator(false);

            // The empty state is used only when it is enabled and there is no adapter or an empty
            // one. For example, with no empty-state view and 0 items, the empty list shows and the
            // empty container stays hidden.
            boolean hasNoContent = emptyStateEnabled && (getAdapter() == null || getAdapter().isEmpty());

            setShowContent(!hasNoContent);
            setShowEmptyState(hasNoContent);
        }
    }

    public void setOnScrollListener(CustomAdapterView.OnScrollListener listener) {
        contentContainer.setOnScrollListener(listener);
    }

    public void setCentreContent(boolean centre) {
        contentContainer.setCentreContent(centre);
    }

    public View getTitleContainer() {
        return titleContainer;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    /**
     * Shrinks the carousel to its content (as when only the empty state shows), keeping the given
     * dimension as space above it.
     */
    public void adjustCarouselHeight(int topSpacingResId) {
        // Layout params are null before the view has a parent; in that case only the padding
        // changes.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        // Only the top padding is replaced, with the dimension resolved to pixels; the other sides
        // keep their values.
        setPadding(getPaddingLeft(), getResources().getDimensionPixelSize(topSpacingResId), getPaddingRight(), getPaddingBottom());
    }

    /**
     * The first call installs the internal adapter through setAdapter and replaces any adapter set
     * earlier. Each add notifies the observer, which leaves the loading state.
     */
    public void addItem(View item) {
        itemViews().add(item);
    }

    public void clearItems() {
        itemViews().clear();
    }

    public int getItemCount() {
        // Counts the current adapter, whether internal or external, and gives 0 when none is set.
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    /**
     * Creates and installs the internal adapter once; later calls return the same instance.
     */
    private ItemViewsAdapter itemViews() {
        if (itemViews == null) {
            itemViews = new ItemViewsAdapter();
            setAdapter(itemViews);
        }
        return itemViews;
    }

    /** Hands out the added item views themselves. */
    private static class ItemViewsAdapter extends BaseAdapter {
        private final List<View> views = new ArrayList<>();

        void add(View view) {
            views.add(view);
            notifyDataSetChanged();
        }

        void clear() {
            views.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return views.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Views are only appended or all cleared, so a position names the same view until the
            // next clear.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and the stored view itself is returned, so each added view
            // becomes the on-screen child for its position.
            return views.get(position);
        }
    }
}
