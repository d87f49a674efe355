/*
 * A RelativeLayout base for the reading-settings UI: a subclass supplies the layout resource, the
 * animation state, the anchor selection and the night mode, and this class does the shared wiring.
 * Constructors inflate the layout, and setup then stores the listener and builds a
 * SettingControllerImpl that most interface methods forward to, so setup must run before them.
 * onAnchorModeChange switches popup mode, which resizes the view, shows or hides the anchor
 * container and notifies the listener. The scrubber component reports its own show and close to
 * the listener, and back presses close whichever component is active, unless that is the scrubber.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.garridex.readerlibrary.view.AnchoredView;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.EpubAppearance;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractSettingView 
	extends RelativeLayout 
	implements SettingControllerHost, SettingView {

	/**
	 * True while in popup mode; it starts false, and compareAndSet lets a mode switch run only
	 * when the mode actually changes.
	 */
	protected final AtomicBoolean isShowingPopup = new AtomicBoolean();
	protected SettingViewListener listener;
	protected SettingController controller;

	protected AbstractSettingView(Context context) {
		super(context);
		setupLayout();
	}

	protected AbstractSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayout();
	}

	protected AbstractSettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayout();
	}

	protected void setupLayout() {
		View.inflate(getContext(), getLayoutID(), this);
		// On a new view the flag is already false, so compareAndSet fails and this call changes
		// nothing.
		onPopupModeChange(false);
	}

	protected abstract int getLayoutID();
	@Override
	public abstract void setAnchorSelected(AnchoredSettingComponent comp, boolean selected);
	protected abstract boolean isAnimating();

	private void onPopupModeChange(boolean isPopup) {
		if (isShowingPopup.compareAndSet(!isPopup, isPopup)) {
			// update the layout param
			updateLayoutParam(isPopup);

			// toggle the container
			View v = findViewById(R.id.setting_main_anchor_container);
			// The container is searched for in this view first, then in the host Activity's
			// window.
			if (null == v && getContext() instanceof Activity) {
				v = ((Activity)getContext()).findViewById(R.id.setting_main_anchor_container);
			}
			if (null != v) {
				v.setVisibility(
						isPopup ? View.VISIBLE : View.GONE);

				// bring to front if in popup mode
				if (isPopup) {
					v.bringToFront();
				}

				// If no container is found, the layout params and the flag still change, but the
				// listener is not notified.
				onPopupChange(isPopup);
			}
		}
	}

	protected void onPopupChange(boolean isPopup) {
		

		// Uses the listener unguarded, so setup must have run before any popup mode change.
		listener.onPopupChange(isPopup, isTablet());

		// request screen priority if in popup mode
		if (isPopup) {
			listener.requestScreenPriority();
		}

		requestLayout();
	}

	protected void updateLayoutParam(boolean isFullscreen) {
		RelativeLayout.LayoutParams lp;
		if (isFullscreen) {
			lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.FILL_PARENT);
		} else {
			lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Outside popup mode the view wraps its content and is pinned bottom-right; a subclass
			// can replace addDefaultLayoutParam to place it elsewhere.
			addDefaultLayoutParam(lp);
		}
		setLayoutParams(lp);
	}

	protected void addDefaultLayoutParam(RelativeLayout.LayoutParams params) {
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	}

	/////
	//	interface implementation
	/////
	@Override
	public void setup(SettingViewListener listener, SettingsManager manager) {
		this.listener = listener;
		// The controller gets this view as its host and builds the UI at once; the methods below
		// that use controller need this call first.
		controller = new SettingControllerImpl(
				getContext(), manager, this);
		controller.createUI();
	}

	@Override
	public void unregisterBroadcastReceivers() {
		controller.unbindListeners();
	}

	@Override
	public void handleClose() {
		controller.unselectActive();
	}

	@Override
	public Window getWindow_2() {
		// Casts the context, so it must be an Activity or the cast throws.
		return ((Activity)getContext()).getWindow();
	}

	@Override
	public boolean containsLocation(int x, int y) {
		return false;
	}

	@Override
	public View getContentView() {
		return this;
	}

	@Override
	public Animation getButtonViewAnimation(boolean isEnter) {
		return null;
	}

	@Override
	public boolean canReopenLastPopup() {
		return false;
	}

	@Override
	public void onConfigurationChanged() {
		controller.handleConfigChange();
	}

	@Override
	public void onImmersiveMode(boolean isImmersive) {
		// no-op
	}

	@Override
	public void onAnchorModeChange(boolean isAnchorMode) {
		onPopupModeChange(isAnchorMode);
	}

	@Override
	public abstract void setNightMode(boolean isNightMode);

	@Override
	public boolean linkScrubber() {
		AnchoredSettingComponent scrubber = 
				controller.findComponent(R.id.setting_main_scrubber_button);
		AnchoredSettingComponent active = 
				controller.getActive();
		boolean success = false;

		// Returns true only when a scrubber component exists and is not already the active one; in
		// that case the scrubber is shown.
		if (null != scrubber && scrubber != active) {
			scrubber.showSelf();
			success = true;
		}

		return success;
	}

	@Override
	public void linkBubbleAndAnchor(View bubble, View anchor) {
		if (bubble instanceof AnchoredView) {
			((AnchoredView)bubble).setAnchorView(anchor);
		}
	}

	@Override
	public boolean handleBackPressed() {
		boolean isHandled = closeActive();
		if (!isHandled) {
			// With nothing closed, back is still consumed while this view or the controller's
			// bubble view is animating.
			isHandled = isAnimating() || controller.isBubbleViewAnimating();
		}
		return isHandled;
	}

	public boolean closeActive() {
		AnchoredSettingComponent active = controller.getActive();
		boolean isHandled = null != active;

		if (isHandled) {
			// The scrubber is left open and reported as not handled, so back falls through to
			// handleBackPressed's animation check.
			if (active instanceof ScrubberTaskComponent) {
				isHandled = false;
			} else {
				controller.onUserCloseRequest();
			}
		}

		return isHandled;
	}

	@Override
	public boolean isActionEnabled() {
		return listener.isSettingActionEnabled(this);
	}

	@Override
	public boolean isShowingPanel() {
		// True only when the active component is a ContentSettingComponent; false when none is
		// active.
		return controller.getActive() instanceof ContentSettingComponent;
	}

	@Override
	public boolean isShowingPopup() {
		return isShowingPopup.get();
	}

	@Override
	public void onThemeChange(EpubAppearance themeMode) {
		controller.setBubbleBackgroundResource(themeMode);
	}

	protected class ScrubberTaskComponent extends TaskComponent {

		public ScrubberTaskComponent(Context context,
				SettingController controller, int id) {
			super(context, controller, id, R.drawable.reading_setting_bar_scrubber, R.drawable.settings_menu_level_list_scrubber);
		}

		@Override
		public void onShow(SettingComponent launcher) {
			// Notifies the listener first, then records the open in both analytics trackers.
			onScrubberShow(this, launcher);
			Application.getAppComponent().analytics().trackOpenReadingSettingsMenuScrubber(
					null, null);
			Application.getAppComponent().ga4analytics().trackOpenReadingSettingsMenuScrubber(null);
		}

		@Override
		public void onClose(SettingComponent launcher) {
			onScrubberClose(this, launcher);
		}

	}

	protected void onScrubberShow(SettingComponent scrubber, SettingComponent launcher) {
		// Skipped when setup has not yet set a listener.
		if (null != listener) {
			listener.onSettingsRequestedScrubber(this, true);
		}
	}

	protected void onScrubberClose(SettingComponent scrubber, SettingComponent launcher) {
		if (null != listener) {
			listener.onSettingsRequestedScrubber(this, false);
		}
	}
}
