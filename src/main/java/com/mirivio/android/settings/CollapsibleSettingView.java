/*
 * Shows a collapsible menu of icon-only setting options and leaves the open and close animation to
 * subclasses through menuButtonAnimation. The shared menuVisibility reference holds the menu
 * state, and each change here goes through compareAndSet, so a request that arrives while another
 * is in progress cannot start a second animation. This class moves the state from HIDDEN to
 * PENDING when opening, from SHOWN to PENDING when closing, and from PENDING to MARKED_FOR_CLOSE
 * when a close arrives during an animation. Taps, the action key, leaving immersive mode and the
 * show-menu button all reach toggleOverlay, which either opens the menu or calls closeMenu.
 * Closing first asks the controller to close any open bubble and passes the close animation along
 * as its callback.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ui.InteractionType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Override this abstract class when you have menu options of icons only that can be chosen.
 */

public abstract class CollapsibleSettingView extends AbstractSettingView {

    /**
     * Menu state that isAnimating, isActive and linkScrubber read; it starts HIDDEN and changes
     * only through compareAndSet in this class.
     */
    protected final AtomicReference menuVisibility = new AtomicReference(MenuVisibility.HIDDEN);

    private LinearLayout container;
    /**
     * Menu toggle component, set in initializeComponents; identity checks against it keep it out
     * of the container, out of back-press handling and in the "all selected" case.
     */
    ShowMenuItemsComponent showButton;
    /**
     * Bottom padding as inflated; the immersive-mode padding animation returns to this value.
     */
    private int mOriginalPadding;

    protected enum MenuVisibility {
        SHOWN, HIDDEN, PENDING, MARKED_FOR_CLOSE
    }

    public CollapsibleSettingView(Context context) {
        super(context);
    }

    public CollapsibleSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lookup has to wait until the children are inflated; addComponentView depends on
        // container being set by this point.
        container = (LinearLayout)findViewById(R.id.setting_menu_list_container);

        mOriginalPadding = getPaddingBottom();
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // Only ImageView anchors change; each drawable is switched by level, with 1 for night and
        // 0 for day.
        for (AnchoredSettingComponent component : controller.getSettingComponents()) {
            View anchoredView = component.getAnchoredView();

            if (anchoredView instanceof ImageView) {
                final int level = nightMode ? 1 : 0;
                ((ImageView)anchoredView).getDrawable().setLevel(level);
            }
        }
    }

    @Override
    protected boolean isAnimating() {
        // Only PENDING counts as animating; MARKED_FOR_CLOSE does not, even though it is entered
        // during an animation.
        return menuVisibility.get() == MenuVisibility.PENDING;
    }

    @Override
    public List initializeComponents(Context context, SettingController controller) {
        List result = new ArrayList();
        // showButton is assigned inline so the later identity checks compare against this same
        // instance; the scrubber component is the second of the two entries.
        result.add(showButton = new ShowMenuItemsComponent(context, controller, R.id.setting_main_menu_button));
        result.add(new AbstractSettingView.ScrubberTaskComponent(context, controller, R.id.setting_main_scrubber_button).setAnchorToggle(true));
        return result;
    }

    @Override
    public void addComponentView(AnchoredSettingComponent component) {
        if (component != showButton) {
            // Inserting at index 0 reverses the order of addition: adding A and then B leaves the
            // container as B, A.
            container.addView(createComponentView(component), 0);
        }
    }

    /**
     * The view is inflated against the container so it gets the container's layout params, but it
     * is not attached; the caller adds it. Its id is set to the anchor id, so
     * findViewById(anchorID) returns this icon.
     */
    protected View createComponentView(AnchoredSettingComponent component) {
        /* Create an ImageView for the menu option */
        ImageView componentView = (ImageView)((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.collapsible_setting_component, container, false);

        componentView.setImageResource(component.getMenuIcon());
        componentView.setId(component.getAnchorID());

        return componentView;
    }

    @Override
    protected void onPopupChange(boolean noPopups) {
        super.onPopupChange(noPopups);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.reading_app_settings_menu;
    }

    @Override
    public boolean isTablet() {
        return true;
    }

    @Override
    public void onHide() {
        // hiding menu
        closeMenu(showButton);
    }

    @Override
    public boolean handleBackPressed() {
        AnchoredSettingComponent active = controller.getActive();
        // The back press is consumed only when a component other than the menu button is open;
        // returning false leaves it to the caller.
        if ((active != null) && (active != showButton)) {
            controller.onUserCloseRequest();
            return true;
        }
        return false;
    }

    @Override
    public boolean hasBubbleViewAnimation(boolean immersive, boolean book) {
        return immersive && book;
    }

    @Override
    public Animation getCustomBubbleViewAnimation(boolean openAction) {
        return null;
    }

    @Override
    public void onShowOverlay(InteractionType interaction) {
        // Only these three interactions toggle the menu; every other interaction type is ignored.
        switch(interaction) {
            case TAP:
            case EXIT_IMMERSIVE_MODE:
            case ACTION_KEY:
                toggleOverlay();
                break;
            default:
        }
    }

    private void toggleOverlay() {
        // The open path runs only from HIDDEN; SHOWN, PENDING and MARKED_FOR_CLOSE all go to
        // closeMenu, which decides for itself whether anything happens.
        boolean shown = menuVisibility.compareAndSet(MenuVisibility.HIDDEN, MenuVisibility.PENDING);
        if (shown) {
            // don't show the menu unless the container is here
            ViewGroup container = (ViewGroup)findViewById(R.id.setting_menu_list_container);
            // Every component is marked selected before the open animation starts, and the
            // listener is told once the animation has been started.
            if (container != null) {
                AnchoredSettingComponent[] components = controller.getSettingComponents();
                for (AnchoredSettingComponent component : components) {
                    component.setAnchorSelected(true);
                }
                menuAnimation(showButton, container, true);
                this.listener.onShowSettings(this);
            }
        } else {
            this.closeMenu(showButton);
        }
    }

    @Override
    public void setAnchorSelected(AnchoredSettingComponent curActiveComponent, boolean active) {
        AnchoredSettingComponent[] components = controller.getSettingComponents();
        // When the state is deactivating, or the menu button is the active one, every anchor is
        // shown selected. Otherwise only the active one is: with components A, B and C and B
        // active, only B is selected.
        if (!active || (curActiveComponent == showButton)) {
            for (AnchoredSettingComponent component : components) {
                component.setAnchorSelected(true);
            }
        } else {
            for (AnchoredSettingComponent component : components) {
                component.setAnchorSelected(component == curActiveComponent);
            }
        }
    }

    protected void closeMenu(AnchoredSettingComponent anchor) {
        ViewGroup container = (ViewGroup)findViewById(R.id.setting_menu_list_container);
        if (container != null) {
            // A close during PENDING is only recorded as MARKED_FOR_CLOSE, with no animation. From
            // SHOWN the state moves to PENDING and the close animation runs. From HIDDEN or
            // MARKED_FOR_CLOSE nothing happens.
            if (!menuVisibility.compareAndSet(MenuVisibility.PENDING, MenuVisibility.MARKED_FOR_CLOSE)) {
                if (menuVisibility.compareAndSet(MenuVisibility.SHOWN, MenuVisibility.PENDING)){
                    menuAnimation(anchor, container, false);
                }
            }
        }
    }

    protected void finishClosing() {
        // Tells the listener that the settings are now hidden.
        listener.onHideSettings(this);
    }

    @Override
    public boolean linkScrubber() {
        // Only link the scrubber while the menu is shown
        return (menuVisibility.get() == MenuVisibility.SHOWN) && super.linkScrubber();
    }

    @Override
    public boolean isActive() {
        // The menu counts as active while SHOWN or PENDING.
        return (menuVisibility.get() != MenuVisibility.HIDDEN) && (menuVisibility.get() != MenuVisibility.MARKED_FOR_CLOSE);
    }

    @Override
    public void onImmersiveMode(boolean immersive) {
        if (immersive) {
            // The bottom padding is animated from its current value back to mOriginalPadding over
            // 350 ms. For example, a current value of 48 and an original of 0 give a delta of 48,
            // so padding is 24 halfway through. Nothing runs if the two are already equal.
            int paddingBottom = getPaddingBottom();
            if (paddingBottom != mOriginalPadding) {
                final int delta = paddingBottom - mOriginalPadding;

                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        CollapsibleSettingView.this.setPadding(CollapsibleSettingView.this.getPaddingLeft(), CollapsibleSettingView.this.getPaddingTop(), CollapsibleSettingView.this.getPaddingRight(), paddingBottom - (int) (delta * interpolatedTime));
                    }
                };
                a.setDuration(350);
                // Clearing first cancels any padding animation still running, so two animations do
                // not set padding at the same time.
                clearAnimation();
                startAnimation(a);
            }
        } else {
            // The bottom padding is animated from 0 up to the original padding plus the navigation
            // bar height over 150 ms. For example, 8 plus 48 gives 56, which is 28 at the
            // midpoint.
            final int delta = mOriginalPadding + Application.getAppComponent().deviceUtil().getHorizontalNavigationBarHeight();

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    CollapsibleSettingView.this.setPadding(CollapsibleSettingView.this.getPaddingLeft(), CollapsibleSettingView.this.getPaddingTop(), CollapsibleSettingView.this.getPaddingRight(), (int) (delta * interpolatedTime));
                }
            };
            a.setDuration(150);
            clearAnimation();
            startAnimation(a);

            // After leaving immersive mode, any open component is closed and the controller's
            // selection is cleared.
            if (controller.getActive() != null) {
                closeActive();
            }
            controller.unselectActive();
        }
    }

    /**
     * Opening animates right away. Closing hands the animation to closeBubble as a callback, and
     * runs it directly when closeBubble returns false.
     */
    protected void menuAnimation(AnchoredSettingComponent anchor, ViewGroup container, boolean open) {
        if (open) {
            menuButtonAnimation(anchor, container, open);
        } else {
            if (!controller.closeBubble(() -> menuButtonAnimation(anchor, container, open))) {
                menuButtonAnimation(anchor, container, false);
            }
        }
    }

    protected abstract void menuButtonAnimation(AnchoredSettingComponent anchor, ViewGroup container, boolean open);

    /**
     * Menu toggle anchor with a level-list icon. Its empty setAnchorSelected leaves it unaffected
     * by selection changes, and showing it routes to onShowOverlay(TAP), which toggles the menu.
     */
    public class ShowMenuItemsComponent extends TaskComponent {
        

        public ShowMenuItemsComponent(Context context, SettingController controller, int anchorID) {
            super(context, controller, anchorID, 0, R.drawable.settings_menu_level_list_menu);
        }

        @Override
        public void setAnchorSelected(boolean selected) {}

        @Override
        public void onShow(SettingComponent previous) {
          CollapsibleSettingView.this.onShowOverlay(InteractionType.TAP);
        }

        @Override
        public void onClose(SettingComponent next) {}

    }
}
