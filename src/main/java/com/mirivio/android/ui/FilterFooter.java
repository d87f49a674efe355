/*
 * A footer bar that slides up from the bottom of a FrameLayout to say which filter is applied to
 * the content. attachToContainer adds it at a fixed height, inflates its layout and starts it
 * translated below the container's bottom edge. After the first layout pass it measures its real
 * height and slides in if a filter other than NONE is set. show and hide move it with a 300 ms
 * translation, and observeChangesOf also slides it out while a RecyclerView scrolls and keeps it
 * hidden while that list shows its empty state.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.databinding.FilterFooterLayoutBinding;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.views.recycler.EmptyStateRecyclerView;

/**
 * The footer we display while content is filtered.
 */
public class FilterFooter extends LinearLayout {

    /**
     * The last filter passed in; NONE means the footer is not shown again after the first layout
     * or when the empty state clears.
     */
    private FilterType mCurrentFilter;
    private final View.OnClickListener mClickListener;
    /**
     * True while the footer is meant to be visible; the scroll listener only animates when this is
     * set.
     */
    private boolean isActive;
    /**
     * Starts as the dimension resource and is replaced by the measured height after layout; it is
     * the distance used to push the footer off screen.
     */
    private int mHeight;
    FilterFooterLayoutBinding layoutBinding;
    /**
     * While true, show returns early so the footer stays hidden over an empty list.
     */
    private boolean isEmptyStateShowing;

    public FilterFooter(Context context, View.OnClickListener clickListener, FilterType filter) {
        super(context);
        mClickListener = clickListener;
        mCurrentFilter = filter;
    }

    /**
     * Must run before show, since layoutBinding is null until setupLayout; mHeight is read first
     * because setupInitialPosition uses it.
     */
    public void attachToContainer(FrameLayout container) {
        Resources res = getResources();

        mHeight = res.getDimensionPixelSize(R.dimen.filter_footer_height);
        container.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setupLayout(res);
    }

    /**
     * Removing the old children first keeps a second inflate from duplicating them, and
     * orientation and padding are chosen again from the current device state.
     */
    public void reattachToContainer(FrameLayout container) {
        container.removeView(this);

        removeAllViews();
        attachToContainer(container);
    }

    private void setupLayout(Resources res) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as parent attaches the inflated views straight into the footer.
        layoutBinding = FilterFooterLayoutBinding.inflate(inflater, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(res.getColor(R.color.secondary_accent_light));
        setupButton();
        handleOrientation(res);
    }

    private void handleOrientation(Resources res) {
        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        // Only a phone in portrait stacks the text and button vertically; every other case lays
        // them out side by side.
        if (deviceUtil.isPhoneDevice() && deviceUtil.isPortrait()) {
            setOrientation(LinearLayout.VERTICAL);
        } else {
            setOrientation(LinearLayout.HORIZONTAL);
        }

        setupPadding(res);
        setupInitialPosition();
    }

    private void setupPadding(Resources res) {
        final int leftPadding = res.getDimensionPixelSize(R.dimen.filter_footer_horizontal_paddings);
        final int topPadding;

        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        if (deviceUtil.isPhoneDevice() && deviceUtil.isPortrait()) {
            // The top padding is only needed for the vertical stacking used on portrait phones.
            topPadding = res.getDimensionPixelSize(R.dimen.filter_footer_top_padding);
        } else {
            topPadding = 0;
        }

        setPadding(leftPadding, topPadding, leftPadding, 0);
    }

    private void setupButton() {
        layoutBinding.filterFooterButton.setOnClickListener(mClickListener);
    }

    private void setupInitialPosition() {
        // Starts hidden, pushed down by its own height.
        setTranslationY(mHeight);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so this runs a single time; otherwise every later layout pass
                // would show the footer again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = getHeight();
                if (mCurrentFilter != FilterType.NONE) {
                    show(mCurrentFilter);
                }
            }
        });
    }

    /**
     * Show the filter footer with appropriate text for the chosen filter
     *
     * @param type the selected filter
     */
    public void show(FilterType type) {
        // Returns before storing type, so a filter chosen during the empty state is not
        // remembered.
        if(isEmptyStateShowing){
            return;
        }

        isActive = true;
        mCurrentFilter = type;
        updateText();
        animateIn();
    }

    /**
     * Leaves mCurrentFilter unchanged, so clearing the empty state can bring the footer back.
     */
    public void hide() {
        isActive = false;
        animateOut();
    }

    /**
     * Hide the filter footer
     */
    public void hide(FilterType filterType) {
        // Storing the filter, such as NONE, decides whether a later empty-state change shows the
        // footer again.
        mCurrentFilter = filterType;
        hide();
    }

    private void updateText() {
        Resources resources = getResources();
        final String filterName = resources.getString(mCurrentFilter.getDisplayTitleId());
        layoutBinding.filterFooterTextview.setText(resources.getString(R.string.filter_footer_text, filterName));
    }

    private void animateIn() {
        animate()
                .translationY(0)
                .setDuration(300)
                .start();
    }

    private void animateOut() {
        animate()
                .translationY(mHeight)
                .setDuration(300)
                .start();
    }

    /**
     * Observe the provided RecyclerView, changing visibility of the FilterFooter based
     * on the state of the scrolling.
     *
     * @param recyclerView the RecyclerView we are interested in observing
     */
    public void observeChangesOf(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When inactive, scrolling is ignored so a hidden footer stays hidden.
                if (isActive) {
                    switch (newState) {
                        // Slides out while the user drags or the list flings, and back in once
                        // scrolling stops.
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            animateOut();
                            break;
                        default:
                            animateIn();
                            break;
                    }
                }
            }
        });

        // The lambda parameter shadows the field, so the field is set through this before hide and
        // show read it.
        if (recyclerView instanceof EmptyStateRecyclerView) {
            ((EmptyStateRecyclerView) recyclerView).setEmptyStateListener(isEmptyStateShowing -> {
                if (isEmptyStateShowing) {
                    this.isEmptyStateShowing = true;
                    hide();
                } else {
                    this.isEmptyStateShowing = false;
                    if (mCurrentFilter != FilterType.NONE) {
                        show(mCurrentFilter);
                    }
                }
            });
        }
    }
}
