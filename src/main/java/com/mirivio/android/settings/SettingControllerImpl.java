/*
 * Runs the reader's settings panel, in which anchored setting components each open their content
 * in a shared bubble view that animates open and closed. createUI must be called first. It has the
 * host build the components, finds the views, binds each component to its anchor, and reopens the
 * earlier selection once the buttons container has animated in. showSettings switches between
 * components, tracking the selection in currentComponentIndex and activeSettingComponent. A single
 * broadcast receiver, registered for the union of the components' intent actions, forwards each
 * broadcast to every component.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.ui.BaseAnimationListener;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SettingControllerImpl implements SettingController {

    // Context for retrieving resources.
    private final Context context;

    /**
     * Passed to the components when they are created; also supplies the appearance mode used for
     * the panel's initial colours.
     */
    private final SettingsManager settingsManager;
    private final SettingControllerHost host;

    // Whether broadcast listeners are active.
    private final AtomicBoolean isListeningToBroadcasts = new AtomicBoolean(false);

    // Number of intent filters the receiver has been registered for.
    private int broadcastListenerCount = 0;

    /**
     * Replaced on every createComponents call. It starts empty so that getActive, findComponent
     * and the receiver work before createUI.
     */
    private AnchoredSettingComponent[] settingComponents;

    // Index to current setting being showed
    private int currentComponentIndex;

    // This is the anchor id which we will restore on startup
    private int startUpAnchorID;

    // Views
    private View bubbleView;
    /**
     * The bubble views stay null until setupUI runs; showSettings checks bubbleView for this.
     */
    private View bubbleContent;
    private TextView bubbleTitle;
    private ViewGroup bubbleContainer;
    private LinearLayout buttonsContainer;

    /**
     * The currently selected setting component, or <code>null</code> if none is selected.
     */
    private SettingComponent activeSettingComponent;

    /**
     * Fallback fade animation, built lazily and kept for reuse.
     */
    private Animation bubbleViewAnimation;

    /**
     * Runs the bubble's open and close animations; isBubbleViewAnimating reports on it.
     */
    private final AnimationHandler bubbleAnimationHandler = new AnimationHandler(true);

    /**
     * Starts true and gates whether showSettings opens anything.
     */
    private final AtomicBoolean buttonsEnabled;

    /**
     * -1 means no component is selected. A startUpAnchorID of 0 means no anchor is waiting to be
     * restored, because reopenLast resets it to 0 after use.
     */
    public SettingControllerImpl(Context context,
                                 SettingsManager settingsManager,
                                 SettingControllerHost host) {
        this.context = context;
        this.settingsManager = settingsManager;
        this.buttonsEnabled = new AtomicBoolean(true);
        this.host = host;
        this.settingComponents = new ContentSettingComponentImpl[0];
        this.currentComponentIndex = -1;
        this.startUpAnchorID = 0;
    }

    public Context getContext() {
        return context;
    }

    /**
     * addComponents runs before the list is copied into the array, so any entries it adds to the
     * list are included in settingComponents and get a view from the host.
     */
    private void createComponents(Context context) {
        List<AnchoredSettingComponent> anchorComponents = host.initializeComponents(context, this);
        settingsManager.addComponents(context, this, anchorComponents);
        settingComponents =
                anchorComponents.toArray(new AnchoredSettingComponent[anchorComponents.size()]);
        for (AnchoredSettingComponent anchoredSettingComponent : settingComponents) {
            host.addComponentView(anchoredSettingComponent);
        }
    }

    @Override
    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    @Override
    public void handleConfigChange() {
        // Nothing to refresh when no component is active.
        if (getActive() != null) {
            // The status-bar padding is applied again because the configuration may have changed
            // the device metrics.
            adjustPaddingTop();
            SettingComponent settingComponent = getActive();
            if (settingComponent instanceof ContentSettingComponent) {
                ContentSettingComponent contentSettingComponent = (ContentSettingComponent) settingComponent;
                // remove the existing view from the container.
                bubbleContainer.removeAllViews();
                // add the refreshed view to the container.
                bubbleContainer.addView(contentSettingComponent.refreshView());
            }
        }
    }

    @Override
    public Window getWindow() {
        return host.getWindow_2();
    }

    @Override
    public void createUI() {
        // The index is saved first because setupUI resets it to -1. The saved index lets the
        // earlier selection be reopened after the buttons animate in.
        int lastComponentIndex = currentComponentIndex;
        setupUI();
        showAnimateButtonsContainer(lastComponentIndex);
        // Listeners are bound last, after setupUI has rebuilt the components whose intent actions
        // are collected.
        bindListeners();
    }

    public void bindListeners() {
        // compareAndSet makes repeated calls do nothing until unbindListeners resets the flag.
        if (!isListeningToBroadcasts.compareAndSet(false, true)) {
            return;
        }
        // The set removes duplicate actions. For example, components asking for {A, B} and {B}
        // lead to two registrations of the same receiver, and the count becomes 2.
        HashSet<String> filters = new HashSet<>();
        for (AnchoredSettingComponent settingComponent : settingComponents) {
            settingComponent.addIntentsToRegisterFor(filters);
        }
        broadcastListenerCount = 0;
        for (String filter : filters) {
            getContext().registerReceiver(receiver, new IntentFilter(filter));
            broadcastListenerCount++;
        }
    }

    @Override
    public void unbindListeners() {
        if (!isListeningToBroadcasts.compareAndSet(true, false)) {
            return;
        }
        // One unregisterReceiver call removes the receiver from all of its filters. The count
        // guard skips the call when nothing was registered, since Android throws for a receiver
        // that was never registered.
        if (broadcastListenerCount > 0) {
            getContext().unregisterReceiver(receiver);
            broadcastListenerCount = 0;
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every intent goes to every component, and each component decides for itself whether
            // it cares about it.
            for (AnchoredSettingComponent settingComponent : settingComponents) {
                settingComponent.onActionReceived(context, intent);
            }
        }
    };

    private void setupUI() {

        // Reset before the components are recreated, because the old index pointed into the array
        // that is about to be replaced.
        currentComponentIndex = -1;
        createComponents(getContext());
        View contentView = host.getContentView();

        final View.OnClickListener closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserCloseRequest();
            }
        };

        buttonsContainer = contentView.findViewById(R.id.setting_buttons_container);
        bubbleView = contentView.findViewById(R.id.setting_main_anchored_view);
        // Looks in the activity's window when the host content view does not contain the bubble.
        if (bubbleView == null && getContext() instanceof Activity) {
            bubbleView = ((Activity) getContext()).findViewById(R.id.setting_main_anchored_view);
        }
        bubbleContent = bubbleView.findViewById(R.id.setting_main_content);
        // Must come after bubbleContent is assigned, because adjustPaddingTop pads that view.
        adjustPaddingTop();

        bubbleTitle = (TextView) bubbleContent.findViewById(R.id.setting_main_title);
        bubbleContainer = (ViewGroup) bubbleContent.findViewById(R.id.setting_main_container);

        // Sets the initial colours; setBubbleBackgroundResource makes the same choice when the
        // theme changes later.
        if (settingsManager.getAppearanceMode() == EpubAppearance.NIGHT_MODE) {
            bubbleView.setBackgroundResource(R.drawable.settings_panel_background_night);
            bubbleContainer.setBackgroundColor(getContext().getColor(R.color.reading_settings_bg_night));
        } else {
            bubbleView.setBackgroundResource(R.drawable.settings_panel_background);
            bubbleContainer.setBackgroundColor(getContext().getColor(R.color.reading_settings_bg));
        }
        // Only on devices whose smallest width is under 600dp. The buttons get the bottom inset
        // and the container gets the side insets, and each listener consumes the insets so child
        // views do not apply them again.
        if (!Application.getAppComponent().deviceFactory().isSmallestWidth600dp(getContext())) {
            buttonsContainer.setOnApplyWindowInsetsListener((v, insets) -> {
                buttonsContainer.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
                insets = insets.consumeSystemWindowInsets();
                return insets;
            });
            bubbleContainer.setOnApplyWindowInsetsListener((v, insets) -> {
                bubbleContainer.setPadding(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), 0);
                insets = insets.consumeSystemWindowInsets();
                return insets;
            });
        }
        // The header close button is optional in the layout.
        View hdrCloseButton = bubbleContent.findViewById(R.id.setting_hdr_close_button);
        if (hdrCloseButton != null) {
            hdrCloseButton.setOnClickListener(closeClickListener);
        }

        // Prepare the setting components; link them to the anchor in the view.
        for (AnchoredSettingComponent settingComponent : settingComponents) {
            // Each component's anchor is found by that component's anchor ID inside the host
            // content view.
            settingComponent.setAnchoredView((ImageView) contentView.findViewById(
                    settingComponent.getAnchorID()));
        }

    }

    private void adjustPaddingTop() {
        // On devices whose smallest width is under 600dp, the content is moved below the status
        // bar; otherwise the existing padding is left alone.
        if (!Application.getAppComponent().deviceFactory().isSmallestWidth600dp(getContext())) {
            bubbleContent.setPadding(0, Application.getAppComponent().deviceUtil().getSystemStatusBarHeight(), 0, 0);
        }
    }

    private void reopenLast(int lastComponentIndex) {
        // A pending startup anchor takes priority and is cleared so it applies only once. When no
        // component has that anchor (for example the default 0), the method falls back to the
        // saved index.
        int componentIndex = getComponentIndex(startUpAnchorID);
        startUpAnchorID = 0;
        if (componentIndex != -1) {
            reshowLastSetting(componentIndex);
        } else {
            reshowLastSetting(lastComponentIndex);
        }
    }

    private void reshowLastSetting(int lastComponentIndex) {
        // The host can refuse the reopen. The bounds check rejects -1 and any index that lies past
        // the end of the rebuilt array.
        if (host.canReopenLastPopup() && lastComponentIndex >= 0 && lastComponentIndex < settingComponents.length) {
            settingComponents[lastComponentIndex].showSelf();
        }
    }

    @Override
    public void closeBubble() {
        closeBubble(false, null);
    }

    @Override
    public boolean closeBubble(Runnable afterCloseAction) {
        return closeBubble(false, afterCloseAction);
    }

    private boolean closeBubble(boolean skipAnimation, final Runnable afterCloseAction) {
        // The listener hides the bubble, turns anchor mode off on the host, and then runs the
        // optional follow-up action.
        AnimationHandler.Listener listener = (animationView, isOpen) -> {
            bubbleView.setVisibility(View.GONE);
            host.onAnchorModeChange(false);
            if (afterCloseAction != null) {
                afterCloseAction.run();
            }
        };
        // A null animation is used when the caller asks to skip the animation or when the host
        // reports there is no closing animation. The handler's result is returned.
        return (skipAnimation || !host.hasBubbleViewAnimation(false, false)) ?
                bubbleAnimationHandler.startAnimation(bubbleView, null, false, listener) :
                bubbleAnimationHandler.startAnimation(bubbleView, getBubbleViewAnimation(false), false, listener);
    }

    /**
     * Shows the given setting component in the panel.
     *
     * @param anchorView           the anchor where the setting should be shown.
     * @param settingComponent     the setting to show.
     */
    @Override
    public void showSettings(View anchorView, SettingComponent settingComponent) {
        if (bubbleView == null) {
            // The menu was not created.
            return;
        }
        // Get previously selected setting component; tell it that a new component
        // is being showed.
        SettingComponent previousSelectedSetting = activeSettingComponent;
        // The previous component is told which component replaces it (null when closing). Its
        // anchor is then unhighlighted and the selection cleared.
        if (previousSelectedSetting != null) {
            previousSelectedSetting.onClose(settingComponent);
            unselectActive();
            activeSettingComponent = null;
        }

        // If the same component is selected again, just close the bubble.
        if (previousSelectedSetting == settingComponent) {
            closeBubble();
            return;
        }

        boolean isContentComponent = settingComponent instanceof ContentSettingComponent;
        if (settingComponent instanceof AnchoredSettingComponent) {
            AnchoredSettingComponent anchoredSetting = (AnchoredSettingComponent) settingComponent;
            // Only toggling anchors become the selection and are highlighted; other anchored
            // components act without being selected.
            if (anchoredSetting.doesAnchorToggle()) {
                currentComponentIndex = getComponentIndex(anchoredSetting.getAnchorID());
                this.activeSettingComponent = settingComponent;
                host.setAnchorSelected(anchoredSetting, true);
            }
        }

        // Check if the setting is a content view. If it isn't we should close
        // the bubble view.
        if (!isContentComponent) {
            // Components without content close any bubble that is open.
            closeBubble();
        }

        // Open the setting panel and animate it.
        if (buttonsEnabled.get() && settingComponent != null && anchorView != null) {
            if (isContentComponent) {
                ContentSettingComponent contentSetting = (ContentSettingComponent) settingComponent;
                bubbleTitle.setText(contentSetting.getTitleID());
                bubbleContainer.removeAllViews(); // in case there are leftovers
                bubbleContainer.addView(contentSetting.refreshView());
                // The host positions the bubble against the anchor before the bubble is made
                // visible.
                host.linkBubbleAndAnchor(bubbleView, anchorView);
                bubbleView.setVisibility(View.VISIBLE);
            }
            // onShow receives the previous component so it can react to the switch.
            settingComponent.onShow(previousSelectedSetting);
            if (isContentComponent) {
                // Lets the host pick a different opening animation when the bubble was not already
                // showing another setting.
                boolean isFirstSetting = previousSelectedSetting == null;
                if (!host.hasBubbleViewAnimation(true, isFirstSetting)) {
                    bubbleAnimationHandler.startAnimation(bubbleView, null, true, null);
                } else {
                    bubbleAnimationHandler.startAnimation(bubbleView, getBubbleViewAnimation(true), true, null);
                }
                host.onAnchorModeChange(true);
            }
            adjustPaddingTop();
        }
    }

    @Override
    public AnchoredSettingComponent getActive() {
        // The active component is found from the index, so the result is null whenever the index
        // is -1 or outside the current array.
        if (currentComponentIndex >= 0 && currentComponentIndex < settingComponents.length)
            return settingComponents[currentComponentIndex];
        return null;
    }

    @Override
    public AnchoredSettingComponent[] getSettingComponents() {
        // Returns the controller's own array, not a copy.
        return settingComponents;
    }

    @Override
    public void unselectActive() {
        if (currentComponentIndex >= 0 && currentComponentIndex < settingComponents.length) {
            AnchoredSettingComponent component = settingComponents[currentComponentIndex];
            host.setAnchorSelected(component, false);
            this.activeSettingComponent = null;
        }
        // The index is reset even when it was already out of range.
        currentComponentIndex = -1;
    }

    /**
     * @return the component associated with the given ID, or <code>null</code>
     * if the component was not found.
     */
    @Override
    public AnchoredSettingComponent findComponent(int anchorID) {
        // Returns the first component whose anchor ID matches, searching in array order.
        for (int i = 0; i < settingComponents.length; i++) {
            AnchoredSettingComponent component = settingComponents[i];
            if (component.getAnchorID() == anchorID) {
                return component;
            }
        }
        return null;
    }

    /**
     * @return The index of the setting component that is associated with the given ID,
     * or -1 if not found.
     */
    private int getComponentIndex(int anchorID) {
        for (int i = 0; i < settingComponents.length; i++) {
            if (settingComponents[i].getAnchorID() == anchorID) {
                return i;
            }
        }
        return -1;
    }

    private void showAnimateButtonsContainer(final int lastComponentIndex) {
        // An open bubble is closed without animation so the reopen starts from a hidden bubble.
        if (bubbleView.getVisibility() == View.VISIBLE) {
            closeBubble(true, null);
        }
        final Animation.AnimationListener animationListener = new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                reopenLast(lastComponentIndex);
            }
        };
        Animation animation = host.getButtonViewAnimation(true);
        if (animation != null) {
            animation.setAnimationListener(animationListener);
            buttonsContainer.startAnimation(animation);
        } else {
            // With no animation from the host, the reopen runs straight away.
            animationListener.onAnimationEnd(null);
        }
    }

    @Override
    public void onUserCloseRequest() {
        // Passing nulls deselects the active component and closes the bubble without opening
        // anything. After that, the buttons slide out and handleClose runs at the end.
        showSettings(null, null);
        Animation.AnimationListener animationListener = new SlideOutAnimationListener();
        Animation animation = host.getButtonViewAnimation(false);
        if (animation != null) {
            animation.setAnimationListener(animationListener);
            buttonsContainer.startAnimation(animation);
        } else {
            animationListener.onAnimationEnd(null);
        }
    }

    protected void handleClose() {
        host.handleClose();
    }

    /**
     * @return <code>true</code> if the reader is running on a tablet,
     * or <code>false</code> otherwise.
     */
    @Override
    public boolean isTablet() {
        return host.isTablet();
    }

    /**
     * An animation listener for animating the out slide of the buttons container.
     */
    private class SlideOutAnimationListener extends BaseAnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            handleClose();
        }
    }

    @Override
    public boolean isBubbleViewAnimating() {
        return bubbleAnimationHandler.isAnimationRunning();
    }

    @Override
    public void setBubbleBackgroundResource(EpubAppearance epubAppearance) {
        // The bubble is closed before its colours change.
        closeBubble();
        if (epubAppearance == EpubAppearance.NIGHT_MODE) {
            bubbleView.setBackgroundResource(R.drawable.settings_panel_background_night);
            bubbleContainer.setBackgroundColor(getContext().getColor(R.color.reading_settings_bg_night));
        } else {
            bubbleView.setBackgroundResource(R.drawable.settings_panel_background);
            bubbleContainer.setBackgroundColor(getContext().getColor(R.color.reading_settings_bg));
        }
    }

    private Animation getBubbleViewAnimation(boolean isOpen) {
        // A custom animation from the host takes priority; otherwise a shared 400 ms fade from
        // transparent to opaque is created once and reused.
        Animation animation = host.getCustomBubbleViewAnimation(isOpen);
        if (animation == null) {
            if (bubbleViewAnimation == null) {
                bubbleViewAnimation = new AlphaAnimation(0f, 1f);
                bubbleViewAnimation.setDuration(400);
            }
            animation = bubbleViewAnimation;
        }
        return animation;
    }

    @Override
    public boolean isActionEnabled() {
        return host.isActionEnabled();
    }
}
