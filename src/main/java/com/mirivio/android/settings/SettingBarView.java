package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirivio.android.R;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingBarView extends AbstractSettingView {

    private LinearLayout container;
    private boolean hasLoadedSettings;

    /**
     * Normal cycle is GONE -> PENDING_SHOW -> SHOWN -> PENDING_CLOSE -> GONE. Only changeBar
     * leaves GONE or SHOWN; the pending states end in onAnimationComplete.
     */
    private enum BarStatus {
        // The bar is currently shown
        SHOWN,
        // The bar is not currently shown (hidden)
        GONE,
        // We are in the process of closing the bar and removing components
        PENDING_CLOSE,
        // We are in the process of showing the bar and populating components
        PENDING_SHOW
    }

    private BarStatus barStatus = BarStatus.GONE;

    public SettingBarView(Context context) {
        super(context);
    }

    public SettingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.container = (LinearLayout) findViewById(R.id.setting_buttons_inner_container);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.reading_app_settings_bar;
    }

    @Override
    protected boolean isAnimating() {
        // Both pending states count as animating because a fade is running in each.
        return barStatus == BarStatus.PENDING_CLOSE || barStatus == BarStatus.PENDING_SHOW;
    }

    @Override
    protected void addDefaultLayoutParam(RelativeLayout.LayoutParams params) {
        super.addDefaultLayoutParam(params);

        // The bar spans the full parent width, sits at the left edge and is only as tall as its
        // content.
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    }

    @Override
    public List<AnchoredSettingComponent> initializeComponents(Context context, SettingController controller) {
        List<AnchoredSettingComponent> components = new ArrayList<AnchoredSettingComponent>();

        // This view allows access to the scrubber
        AnchoredSettingComponent scrubberComponent = new ScrubberTaskComponent(context, controller, R.id.setting_main_scrubber_button);
        scrubberComponent.setAnchorToggle(true);
        components.add(scrubberComponent);

        return components;
    }

    @Override
    public void addComponentView(AnchoredSettingComponent component) {
        ImageView componentView = (ImageView) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bar_setting_component, container, false);
        componentView.setImageResource(component.getBarIcon());
        componentView.setId(component.getAnchorID());
        container.addView(componentView);
        View v = new View(getContext());
        // Zero width with weight 1 makes each spacer an equal share of the leftover width. With
        // three icons, the three spacers split whatever the icons leave.
        LinearLayout.LayoutParams flex = new LinearLayout.LayoutParams(0, 1, 1);
        container.addView(v, flex);
    }

    @Override
    public void setAnchorSelected(AnchoredSettingComponent component, boolean selected) {
        component.setAnchorSelected(selected);
    }

    @Override
    protected synchronized void onPopupChange(boolean bubbleShown) {
        if (bubbleShown) {
            final View buttonContainer = findViewById(R.id.setting_buttons_container);

            // The bar needs to target view.GONE not view.INVISIBLE
            barStatus = BarStatus.GONE;
            buttonContainer.setVisibility(View.GONE);

            // Temporarily hide bars while target bubble is showing
            listener.onSettingsRequestedHideOverlays(SettingBarView.this);
        } else if (hasLoadedSettings) {
            // hasLoadedSettings is set only after load() and never cleared, so store() never runs
            // before the first load.
            controller.getSettingsManager().store();

            listener.onHideSettings(SettingBarView.this);
        }

        super.onPopupChange(bubbleShown);
    }

    @Override
    public boolean linkScrubber() {
        return isActive();
    }

    @Override
    public void onHide() {
        changeBar(false);
    }

    @Override
    public void onShowOverlay(InteractionType type) {
        // Only these interaction types bring the bar up; any other type leaves it as it is.
        switch (type) {
        case ACTION_KEY:
        case TAP:
        case INFORMATION_DISPLAY:
        case EXIT_IMMERSIVE_MODE:
            changeBar(true);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean isActive() {
        // PENDING_SHOW already counts as active, so linkScrubber() is true from the moment a show
        // begins.
        return barStatus != BarStatus.GONE && barStatus != BarStatus.PENDING_CLOSE;
    }

    /**
     * Only GONE and SHOWN start a new fade. A request during a pending state just retargets
     * barStatus, and the running fade's completion then starts the fade toward that status.
     */
    private synchronized void changeBar(boolean show) {
        View buttonContainer = findViewById(R.id.setting_buttons_container);

        if (show) {
            // Clickability follows the request even when the status switch returns early.
            setClickable(true);
        } else {
            setClickable(false);
        }

        // Change status
        switch (barStatus) {
        case GONE:
            if (show) {
                // make content view visible, but make it invisible so we can measure at the end
                buttonContainer.setVisibility(View.INVISIBLE);
                requestLayout();

                barStatus = BarStatus.PENDING_SHOW;
            } else {
                return;
            }
            break;
        case SHOWN:
            if (!show) {
                barStatus = BarStatus.PENDING_CLOSE;
            } else {
                return;
            }
            break;
        case PENDING_CLOSE:
            if (show) {
                // we'll be notified of completion of close, after which we'll show
                barStatus = BarStatus.PENDING_SHOW;
            }
            return;
        case PENDING_SHOW:
            if (!show) {
                // we'll be notified of the completion of show, after which we'll close
                barStatus = BarStatus.PENDING_CLOSE;
            }
            return;
        }

        // Available before the animation starts and available when the animation completed
        if (show) {
            // Loading happens before the fade starts, so the settings are in place for the whole
            // show animation.
            controller.getSettingsManager().load();
            hasLoadedSettings = true;
        }

        AppearingAnimationHandler handler = new AppearingAnimationHandler() {
            @Override
            public void handleAppearingAnimationStart(boolean willAppear) {
                // no-op
            }

            @Override
            public void handleAppearingAnimationEnd(boolean willAppear) {
                synchronized (SettingBarView.this) {
                    boolean redirected = barStatus == (willAppear ? BarStatus.PENDING_CLOSE : BarStatus.PENDING_SHOW);
                    if (redirected) {
                        barStatus = willAppear ? BarStatus.PENDING_SHOW : BarStatus.PENDING_CLOSE;
                    }
                    onAnimationComplete(buttonContainer);
                    if (redirected) {
                        changeBar(!willAppear);
                    }
                }
            }
        };

        // 250 ms fade. Its end handler decides the final state from barStatus at that moment, not
        // from show.
        buttonContainer.startAnimation(UIHelper.INSTANCE.createFadeAnimation(handler, show, 250));

        if (show) {
            invalidate();

            // Alerts activity that the offset for the page view needs updating so text doesn't go behind bar
            listener.onShowSettings(SettingBarView.this);
        } else if (!isShowingPanel()) {
            // Only alert activity of page quantity changing to hidden if we are not showing a panel (which is an overlay)
            listener.onHideSettings(SettingBarView.this);
        }
    }

    /**
     * We override onScrubberShow to make sure that the bar closes/opens, and then open the scrubber after.
     */
    @Override
    protected synchronized void onScrubberShow(SettingComponent selectedSettingComponent,
            SettingComponent lastSettingComponent) {
        // The bar starts closing before super opens the scrubber.
        changeBar(false);
        super.onScrubberShow(selectedSettingComponent, lastSettingComponent);
    }

    @Override
    protected void onScrubberClose(SettingComponent selectedSettingComponent, SettingComponent lastSettingComponent) {
        // no-op
    }

    /**
     * A completion during PENDING_SHOW ends SHOWN. Any other status ends GONE, including a close
     * that was retargeted to a show.
     */
    private synchronized void onAnimationComplete(View buttonContainer) {
        boolean showing = barStatus == BarStatus.PENDING_SHOW;
        barStatus = showing ? BarStatus.SHOWN : BarStatus.GONE;

        // Definitely take out if it is not being shown to ensure it is no longer visible/taking up space
        if (showing) {
            buttonContainer.setVisibility(View.VISIBLE);
        } else {
            buttonContainer.setVisibility(View.GONE);
        }

        if (!showing) {
            // Relayout is needed because GONE removes the container's space; unselectActive then
            // makes the next display start with no component selected.
            requestLayout();

            controller.unselectActive();
        }
    }

    @Override
    public void setNightMode(boolean isOn) {
        // no-op
    }

    @Override
    public Animation getCustomBubbleViewAnimation(boolean showing) {
        // Offsets are fractions of the bubble's own height. Showing slides it up from one full
        // height below (1.0) to its place (0); hiding does the reverse, over 300 ms.
        float fromY = showing ? 1.0f : 0f;
        float toY = showing ? 0f : 1.0f;
        Animation color = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        color.setDuration(300L);

        return color;
    }

    @Override
    public boolean hasBubbleViewAnimation(boolean isShowing, boolean needsMeasurement) {
        return true;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    @Override
    public void linkBubbleAndAnchor(View bubble, View anchor) {
        /* no-op */
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // SettingBarView by default sizes itself to whatever the sizing of children
        // are. If a panel/popup is being shown above this, then calling the default
        // behaviour could result in change to the panel in the overlay. So in this
        // case, we have most of the logic from super here.
        final View container = findViewById(R.id.setting_buttons_container);

        // The container's size is used directly only when no popup is showing; otherwise the
        // default measure, which accounts for the overlay, is kept.
        if (!isShowingPopup.get() && container != null) {
            container.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(container.getMeasuredWidth(), container.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // SettingBarView by default sizes itself to whatever the sizing of children
        // are. If a panel/popup is being shown above this, then calling the default
        // behaviour could result in change to the panel in the overlay. So in this
        // case, we have most of the logic from super here.
        final View container = findViewById(R.id.setting_buttons_container);

        if (!isShowingPopup.get() && container != null) {
            // The container fills this view from its own origin, e.g. left 0 and right 1080 give a
            // width of 1080.
            container.layout(0, 0, right - left, bottom - top);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void handleClose() {
        super.handleClose();

        // ensure all touches go to parent so this view is effectively invisible
        setClickable(false);
    }

}
