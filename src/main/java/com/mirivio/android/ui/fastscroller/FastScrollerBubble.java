/*
 * Shows text for a list position beside the handle, with an optional header line, both taken from
 * the assigned text creator. Without a creator isEnabled is false, so text updates, show and hide
 * all do nothing. Text updates switch the bubble between VISIBLE and GONE, while show and hide go
 * through a FadeAnimator. setPosition keeps the bubble above the handle and inside the parent's
 * height.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirivio.android.R;
import com.mirivio.android.databinding.FastScrollerBubbleLayoutBinding;
import com.mirivio.android.ui.fastscroller.animator.FadeAnimator;
import com.mirivio.android.util.Range;

/**
 * Text displayed next to the scroller. It appears only when scrolling and when
 * {@link com.mirivio.android.ui.fastscroller.FastScroller.BubbleTextCreatorInterface} is assigned
 */
public class FastScrollerBubble extends RelativeLayout {
    private FastScroller.BubbleTextCreatorInterface mBubbleTextCreator;
    private FadeAnimator mAnimator;
    private FastScrollerBubbleLayoutBinding layoutBinding;

    public FastScrollerBubble(Context context) {
        super(context);
        init();
    }

    public FastScrollerBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastScrollerBubble(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }

    @Override
    public boolean isEnabled() {
        // Tying enabled to the creator makes every guarded method a no-op until
        // setBubbleTextCreator supplies one, which also protects the creator calls from null.
        return super.isEnabled() && mBubbleTextCreator != null;
    }

    void setBubbleTextCreator(FastScroller.BubbleTextCreatorInterface bubbleTextCreatorInterface) {
        mBubbleTextCreator = bubbleTextCreatorInterface;
    }

    void updateBubbleText(int firstVisibleItemPosition) {
        if (!isEnabled()) return;

        final String text = mBubbleTextCreator.getBubbleText(firstVisibleItemPosition);

        // Null or empty text removes the bubble from layout rather than showing an empty box; the
        // header is refreshed only when body text exists.
        if (!TextUtils.isEmpty(text)) {
            setVisibility(VISIBLE);
            layoutBinding.fastScrollerBubbleBody.setText(text);
            updateBubbleHeader();
        }
        else {
            setVisibility(GONE);
        }
    }

    /**
     * Puts the bubble's bottom at the handle's y, moved down by the overlap dimension, then clamps
     * to [0, height − bubble height]. For instance y 400, bubble height 80 and overlap 10 give
     * 330.
     */
    void setPosition(float y, int height) {
        y = (Integer) new Range(0, height - getHeight()).clamp(Math.round(y - getHeight() +
                getContext().getResources().getDimension(R.dimen.fast_scroll_bubble_handle_overlap)));
        setY(y);
    }

    void show() {
        if (isEnabled()) {
            mAnimator.show();
        }
    }

    void hide() {
        if (isEnabled()) {
            mAnimator.hide();
        }
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutBinding = FastScrollerBubbleLayoutBinding.inflate(inflater, this);
        mAnimator = new FadeAnimator(this);
    }

    private void updateBubbleHeader() {
        if (!isEnabled()) return;

        String header = mBubbleTextCreator.getBubbleHeader();

        // A null or empty header is hidden with GONE, so it takes no space in the bubble.
        if (!TextUtils.isEmpty(header)) {
            layoutBinding.fastScrollerBubbleHeader.setVisibility(View.VISIBLE);
            layoutBinding.fastScrollerBubbleHeader.setText(header);
        } else {
            layoutBinding.fastScrollerBubbleHeader.setVisibility(View.GONE);
        }
    }
}
