/*
 * A LinearLayout that shows or hides one child, the content view, by animating its height between
 * a collapsed height and its full natural height when another child, the trigger view, is clicked.
 * Both ids come from required layout attributes and are resolved in onFinishInflate, which has to
 * run before measuring or clicks, since both use the found views. Each onMeasure records the
 * content's natural height, which is the expand target, and hides the trigger when the content is
 * shorter than the collapsed height. isCollapsed flips on each click, before the listener is told.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.mirivio.android.R;

public class ExpandableLayout extends LinearLayout {

    private final int contentViewId;
    private final int triggerViewId;

    private int collapsedHeight;
    private int animationDuration;
    private boolean startCollapsed;

    private boolean shouldHandleTriggerVisibility = true;

    private View triggerView;
    private View contentView;
    private boolean isCollapsed;
    private int contentViewHeight;
    private OnExpandListener onExpandListener;

    public ExpandableLayout(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableLayout, 0, 0);
        // A missing id attribute makes construction fail at once.
        triggerViewId = array.getResourceId(5, -1);
        if (triggerViewId == -1) {
            throw new IllegalArgumentException("Must specify a trigger view id");
        }
        contentViewId = array.getResourceId(3, -1);
        if (contentViewId == -1) {
            throw new IllegalArgumentException("Must specify a content view id");
        }
        // Defaults to WRAP_CONTENT (-1) when unset; as a height that lets the collapsed content
        // wrap itself, and since any measured height is at least -1 the trigger stays visible.
        collapsedHeight = (int) array.getDimension(1, LayoutParams.WRAP_CONTENT);
        animationDuration = array.getInteger(0, 500);
        startCollapsed = array.getBoolean(4, true);
        array.recycle();
    }

    public ExpandableLayout(final Context context) {
        this(context, null);
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    protected int getContentViewId() {
        return contentViewId;
    }

    /** Told after each click on the trigger which way the content now goes. */
    public interface OnExpandListener {
        void onExpand(View handle, View content);

        void onCollapse(View handle, View content);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.onExpandListener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // When expanded, the fixed height left by the last animation frame is reset to wrap
        // content, so the content re-measures for the new configuration.
        if (!isCollapsed) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(params);
            requestLayout();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        triggerView = findViewById(triggerViewId);
        if (triggerView == null) {
            throw new IllegalArgumentException("Could not find trigger view");
        }
        contentView = findViewById(contentViewId);
        if (contentView == null) {
            throw new IllegalArgumentException("Could not find content view");
        }
        // Only the layout height is set, with no animation; otherwise isCollapsed stays false and
        // the first click collapses.
        if (startCollapsed) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = collapsedHeight;
            contentView.setLayoutParams(params);
            isCollapsed = true;
        }
        triggerView.setOnClickListener(new ExpansionToggler());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A height spec of 0 means UNSPECIFIED, so the content reports its full natural height
        // whatever collapsed height its layout params now hold.
        contentView.measure(widthMeasureSpec, 0);
        contentViewHeight = contentView.getMeasuredHeight();
        if (shouldHandleTriggerVisibility) {
            if (contentViewHeight < collapsedHeight) {
                triggerView.setVisibility(GONE);
            } else {
                triggerView.setVisibility(VISIBLE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class ExpansionToggler implements OnClickListener {
        @Override
        public void onClick(final View v) {
            Animation growShrink;
            // Collapsing starts from the last measured natural height, not from the current layout
            // height.
            if (!isCollapsed) {
                growShrink = new ExpandAndCollapseAnimation(contentViewHeight, collapsedHeight);
            } else {
                growShrink = new ExpandAndCollapseAnimation(collapsedHeight, contentViewHeight);
            }
            growShrink.setDuration(animationDuration);
            contentView.startAnimation(growShrink);
            // Flipped as the animation starts, not when it ends, so the listener and any further
            // click see the target state.
            isCollapsed = !isCollapsed;
            if (onExpandListener != null) {
                if (isCollapsed) {
                    onExpandListener.onCollapse(triggerView, contentView);
                } else {
                    onExpandListener.onExpand(triggerView, contentView);
                }
            }
        }
    }

    private class ExpandAndCollapseAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;

        public ExpandAndCollapseAnimation(final int startHeight, final int endHeight) {
            this.startHeight = startHeight;
            // Stored as the change in height: collapsing from 400 to 120 stores -280, so
            // applyTransformation gives 400 at time 0 and 120 at time 1.
            this.endHeight = endHeight - startHeight;
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation t) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = (int) (startHeight + endHeight * interpolatedTime);
            // Setting the params each frame requests a layout of the content at the interpolated
            // height.
            contentView.setLayoutParams(params);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the animation framework that the view's bounds change on each frame.
            return true;
        }
    }
}
