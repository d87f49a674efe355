/*
 * Fades the settings menu's child views in or out one at a time when a menu button opens or closes
 * the menu. Component views start invisible, so the fade-in sequence is what reveals them. Showing
 * walks the children from last to first, and hiding walks them from first to last. When the whole
 * sequence ends, the shared menuVisibility state is updated, and a close that was requested while
 * the menu was opening is carried out at once.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.ui.AnimationSequence;

/**
 * Version of CollapsibleSettingView that performs Alpha Animation Sequence
 */
public class EPubCollapsibleSettingView extends CollapsibleSettingView {


    public EPubCollapsibleSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public EPubCollapsibleSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EPubCollapsibleSettingView(Context context) {
        super(context);
    }

    /**
     * Each component view starts invisible; onStepStarted makes it visible when its turn comes in
     * the show sequence.
     */
    @Override
    protected View createComponentView(final AnchoredSettingComponent comp) {
        View v = super.createComponentView(comp);
        v.setVisibility(View.INVISIBLE);
        return v;
    }

    @Override
    protected void menuButtonAnimation(final AnchoredSettingComponent comp, final ViewGroup menuContainer, final boolean show) {
        controller.closeBubble();

        int cnt = menuContainer.getChildCount();
        View[] views = new View[cnt];

        // The show order is reversed: with three children the fade-in runs child 2, then 1, then
        // 0, while the fade-out runs 0, 1, 2.
        if (show) {
            for (int i = 0; i < cnt; i++) {
                views[i] = menuContainer.getChildAt(cnt - 1 - i);
            }
        } else {
            for (int i = 0; i < cnt; i++) {
                views[i] = menuContainer.getChildAt(i);
            }
        }

        AnimationSequence seq = AnimationSequence.createAlphaAnimationSequence(views, new AnimationSequence.Listener() {

            @Override
            public void onTaskComplete() {
                if (show) {
                    // getAndSet stores SHOWN and returns the previous state in one step, so a
                    // close requested (MARKED_FOR_CLOSE) during the fade-in is seen here and acted
                    // on instead of being lost.
                    boolean close = EPubCollapsibleSettingView.this.menuVisibility.getAndSet(MenuVisibility.SHOWN) == MenuVisibility.MARKED_FOR_CLOSE;
                    comp.getAnchoredView().setSelected(true);
                    if (close) {
                        closeMenu(comp);
                    }
                } else {
                    menuVisibility.set(MenuVisibility.HIDDEN);
                    // The container is set to GONE only after every child has faded, so the last
                    // fading steps stay on screen.
                    menuContainer.setVisibility(GONE);
                    controller.closeBubble();
                    comp.getAnchoredView().setSelected(false);
                    controller.unselectActive();
                    finishClosing();
                }
            }

            @Override
            public void onStepStarted(int index, View v) {
                if (show) {
                    v.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onStepComplete(int index, View v) {
                if (!show) {
                    // A child is hidden only after its own fade-out step completes, not when that
                    // step starts.
                    v.setVisibility(INVISIBLE);
                }
            }
        }, 120, 60, show);

        // The container has to be visible before seq.start so the first faded-in child can be
        // seen. Settings are loaded when the menu opens and stored when it closes.
        if (show) {
            menuContainer.setVisibility(VISIBLE);
            controller.getSettingsManager().load();
        } else {
            controller.getSettingsManager().store();
        }

        seq.start();

        if (show) {
            findViewById(R.id.setting_buttons_container).invalidate();
        }
    }

}
