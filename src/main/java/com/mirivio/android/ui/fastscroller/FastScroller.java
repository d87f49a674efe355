/*
 * Hosts a vertical fast-scroll handle, a text bubble and a first-use coachmark as children, and
 * keeps them in step with an attached RecyclerView. A recycler view handler reports data changes
 * and scrolls. Data changes rerun the visibility checker to enable or disable touch input, and
 * scrolls move the handle to match the list's scroll offset. A touch handler, set as this view's
 * touch listener, shares the same child views and exposes scroll-state events. setRecyclerView
 * attaches a list and starts a fresh coachmark controller, and onSizeChanged records the height
 * that every position is clamped against.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.databinding.FastScrollerLayoutBinding;
import com.mirivio.android.util.Range;

import io.reactivex.Observable;

public final class FastScroller extends RelativeLayout {
    private FastScrollerLayoutBinding layoutBinding;
    private FastScrollerRecyclerViewHandler mRecyclerViewHandler;
    private FastScrollerTouchHandler mTouchHandler;
    private final FastScrollerVisibilityChecker mFastScrollerVisibilityChecker = new FastScrollerVisibilityChecker();
    /**
     * Result of the last visibility check; while false, scroll callbacks neither move nor show the
     * handle.
     */
    private boolean mShouldShowFastScroller;
    /**
     * Layout height in pixels from onSizeChanged; it is zero until the first size change.
     */
    private int mHeight;
    private FastScrollerFteController mFteController;

    public interface AdapterInterface {
        void setFastScroller(FastScroller fastScroller);
    }

    public interface BubbleTextCreatorInterface {
        @Nullable
        String getBubbleText(int position);

        @Nullable
        String getBubbleHeader();
    }

    public FastScroller(Context context) {
        super(context);
        init();
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastScroller(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }

    /**
     * Emits the touch handler's scroll-state flags; onScrollDoneEvents keeps only the false values
     * and the FTE controller only the true ones.
     */
    public Observable<Boolean> onScrollStateChangedEvents() {
        return mTouchHandler.onScrollStateChangeEvents();
    }

    public Observable onScrollDoneEvents() {
        return mTouchHandler.onScrollStateChangeEvents()
                .filter(scrolling -> !scrolling);
    }

    /**
     * A showing coachmark takes priority: hiding it also completes its dismiss event. Otherwise
     * the handle is hidden.
     */
    public void hideScrollbarOrDismissFte() {
        if (layoutBinding.fastScrollerFte != null && layoutBinding.fastScrollerFte.getVisibility() == VISIBLE) {
            layoutBinding.fastScrollerFte.hide();
        } else {
            hideScrollbar();
        }
    }

    /**
     * Handle and bubble each clamp y against mHeight themselves; the coachmark is clamped here to
     * [0, mHeight − its height], e.g. y 950.4, mHeight 1000, coachmark height 120 gives 880.
     */
    public void reposition(float y) {
        layoutBinding.fastScrollerHandle.setPosition(y, mHeight);
        layoutBinding.fastScrollerBubble.setPosition(y, mHeight);
        layoutBinding.fastScrollerFte.setY(
                (Integer) new Range(0, mHeight - layoutBinding.fastScrollerFte.getHeight()).clamp(Math.round(y)));
    }

    void showScrollbar() {
        layoutBinding.fastScrollerHandle.show();
    }

    void hideScrollbar() {
        layoutBinding.fastScrollerHandle.hide();
    }

    /**
     * A null list detaches the handler and cancels the current controller's subscriptions. A
     * non-null list replaces the controller with a new one tied to that list, first cancelling the
     * old one so it stops reacting.
     */
    void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            mRecyclerViewHandler.detach();
            mFteController.cancelAllSubscriptions();
        } else {
            mRecyclerViewHandler.setRecyclerView(recyclerView);
            if (mFteController != null) {
                mFteController.cancelAllSubscriptions();
            }
            mFteController = new FastScrollerFteController(this, recyclerView);
            mFteController.showFteIfNeeded();
        }
    }

    void setBubbleTextCreator(BubbleTextCreatorInterface bubbleTextCreatorInterface) {
        layoutBinding.fastScrollerBubble.setBubbleTextCreator(bubbleTextCreatorInterface);
    }

    FastScrollerFte getFte() {
        return layoutBinding.fastScrollerFte;
    }

    void setAutoHideEnabled(boolean autoHideEnabled) {
        layoutBinding.fastScrollerHandle.setAutoHideEnabled(autoHideEnabled);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Stored before updateDimensions and reposition because both use the new height.
        mHeight = h;

        mTouchHandler.updateDimensions(mHeight);

        reposition();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRecyclerViewHandler.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRecyclerViewHandler.detach();
    }

    private void reposition() {
        final ScrollingView recyclerView = mRecyclerViewHandler.getRecyclerView();
        float y = computeTargetHandlePos(recyclerView, mHeight, layoutBinding.fastScrollerHandle.getHeight());
        reposition(y);
    }

    /**
     * Maps the scroll offset linearly onto the handle's travel: offset / (range − extent) ×
     * (height − handleHeight). For example range 5000, extent 1000, offset 2000, height 1000,
     * handleHeight 100 gives 2000/4000 × 900 = 450. With no list, or when all content fits (range
     * ≤ extent), the handle sits at the top.
     */
    private float computeTargetHandlePos(ScrollingView recyclerView, int height, int handleHeight) {
        if (recyclerView == null) return 0f;

        final float y;

        final int offset = recyclerView.computeVerticalScrollOffset();
        final int range = recyclerView.computeVerticalScrollRange();
        final int extent = recyclerView.computeVerticalScrollExtent();

        if (range > extent) {
            final float denominator = (float) (range - extent);
            y = ((float) (height - handleHeight)) * 1f * offset / denominator;
        } else {
            y = 0f;
        }
        return y;
    }

    private void init() {
        initViews();
        // Children are not clipped to their own bounds when drawn.
        setClipChildren(false);

        // Both callbacks ignore their arguments: any data change reruns the visibility check and
        // any scroll repositions the handle.
        mRecyclerViewHandler = new FastScrollerRecyclerViewHandler(integer -> onDataChanged(), unused -> onScrolled());
        // initViews has already run, so the binding's child views exist when they are handed over
        // here.
        mTouchHandler = new FastScrollerTouchHandler(
                layoutBinding.fastScrollerBubble,
                layoutBinding.fastScrollerHandle,
                layoutBinding.fastScrollerFte,
                mRecyclerViewHandler);
        setOnTouchListener(mTouchHandler);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        layoutBinding = FastScrollerLayoutBinding.inflate(inflater, this);
        layoutBinding.fastScrollerFte.setAnchorView(layoutBinding.fastScrollerHandle);
    }

    private void onDataChanged() {
        // While the handle is selected, the stored visibility flag and the touch handler's enabled
        // state are left unchanged.
        if (layoutBinding.fastScrollerHandle.isSelected()) {
            return;
        }

        mShouldShowFastScroller = mFastScrollerVisibilityChecker.check(mRecyclerViewHandler.getRecyclerView());
        mTouchHandler.setEnabled(mShouldShowFastScroller);
    }

    private void onScrolled() {
        if (layoutBinding.fastScrollerHandle.isSelected() || !mShouldShowFastScroller) {
            return;
        }

        reposition();
        // showAutoHide shows the handle and, unless auto-hide is off, as while the coachmark is
        // up, requests a hide right after.
        layoutBinding.fastScrollerHandle.showAutoHide();
    }
}
