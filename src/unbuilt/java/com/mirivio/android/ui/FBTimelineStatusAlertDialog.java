/*
 * Transparent popup that shows the timeline status layout, fades in on start and fades out on its
 * own after three seconds unless the user is holding it. Touches drive a small state machine. A
 * press pauses the close and cancels a running fade out, and a release records a tap. A touch
 * cancel, a back press or an outside cancel records a dismissal. The first recorded result wins.
 * Once the fade out ends with the finger up, the dialog dismisses and, only after a tap, turns
 * timeline sharing off on the viewer. onPrepare resets this state before the dialog is shown
 * again.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.reading.common.AbstractContentViewer;

import java.util.concurrent.atomic.AtomicBoolean;

public class FBTimelineStatusAlertDialog extends ConfigurationListenerDialog {

	private View container;

	/**
	 * Null until the first outcome: TRUE for a released tap and FALSE for any cancel. Later
	 * outcomes are ignored.
	 */
	private Boolean result;

	private final AbstractContentViewer viewer;
	private final AlphaAnimation fadeOut;
	private final AlphaAnimation fadeIn;
	/**
	 * fadeOutAvailable arms one fade out, which doClose consumes. fadeOutRunning is true while the
	 * fade out plays. userTapLock is true while the finger is down.
	 */
	private final AtomicBoolean fadeOutAvailable;
	private final AtomicBoolean fadeOutRunning;
	private final AtomicBoolean userTapLock;

	public FBTimelineStatusAlertDialog(Context context, AbstractContentViewer viewer) {
		super(context, R.style.Dialog_Transparent);
		this.viewer = viewer;

		fadeOutAvailable = new AtomicBoolean();
		fadeOutRunning = new AtomicBoolean();
		userTapLock = new AtomicBoolean();

		setCanceledOnTouchOutside(true);

		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onTaskComplete(Boolean.FALSE);
			}
		});

		AppearingAnimationHandler animationHandler = new AppearingAnimationHandler() {
			@Override
			public void handleAppearingAnimationStart(boolean appearing) {
				if (!appearing) {
					fadeOutRunning.set(true);
				}
			}

			@Override
			public void handleAppearingAnimationEnd(boolean appearing) {
				if (!appearing) {
					fadeOutRunning.set(false);
				}
				if (appearing) {
					onPopupVisible();
				} else {
					onPopupInvisible();
				}
			}
		};

		fadeOut = UIHelper.INSTANCE.createFadeAnimation(animationHandler, false);
		fadeIn = UIHelper.INSTANCE.createFadeAnimation(animationHandler, true);
	}

	private void resetState() {
		result = null;
		fadeOutAvailable.set(false);
		fadeOutRunning.set(false);
		userTapLock.set(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	public void onPrepare() {
		resetState();
		if (container != null) {
			container.setVisibility(View.INVISIBLE);
		}
	}

	private void onPopupVisible() {
		if (container != null) {
			container.setVisibility(View.VISIBLE);
		}
	}

	private void onPopupInvisible() {
		if (userTapLock.get()) {
			// Enable the fade out, so it can be triggered on the release
			// of the hit.
			fadeOutAvailable.set(true);
		} else {
			if (container != null) {
				container.setVisibility(View.INVISIBLE);
			}
			dismiss();

			if (Boolean.TRUE.equals(result)) {
				// User tapped the popup --> disable FB timeline sharing
				viewer.changeFBTimelineState(false);
			}
		}
	}

	private void doClose() {
		if (container != null) {
			// The compare-and-set lets only one caller start the fade out, so a timer firing after
			// a release, or a second release, does not restart it.
			if (fadeOutAvailable.compareAndSet(true, false)) {
				fadeOut.reset();
				container.startAnimation(fadeOut);
			}
		}
	}

	@Override
	public void onBackPressed() {
		onTaskComplete(Boolean.FALSE);
	}

	@Override
	protected void onStop() {
		// Disarming here makes a close timer that fires after the dialog has stopped do nothing.
		fadeOutAvailable.set(false);
		super.onStop();
	}

	@Override
	protected void onStart() {
		fadeOutAvailable.set(true);
		super.onStart();

		UIFactory.clearDimOnWindow(getWindow());
		if (container != null) {
			container.startAnimation(fadeIn);
		}
		startTimer(3000);
	}

	private void startTimer(long time) {
		Runnable tryClose = new Runnable() {
			@Override
			public void run() {
				// If the user is holding the popup when the timer fires, this close is skipped;
				// the release then closes it through onTaskComplete.
				if (!userTapLock.get()) {
					doClose();
				}
			}
		};

		container.postDelayed(tryClose, time);
	}

	protected void init() {
		LinearLayout container = new LinearLayout(getContext());
		container.setClickable(true);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setBackgroundResource(R.drawable.dlg_selector_background);

		View.inflate(getContext(), R.layout.fbtimeline_status, container);
		setContentView(container);

		this.container = container;

		this.container.setVisibility(View.INVISIBLE);

		TapHandler tapHandler = new TapHandler();
		this.container.setOnTouchListener(tapHandler);
	}

	private void onTaskComplete(Boolean result) {
		if (this.result == null) {
			this.result = result;

			userTapLock.set(false);
			doClose();
		}
	}

	private void onPauseTask() {
		// The user is holding the popup: cancel any running fade out.
		if (result == null) {
			userTapLock.set(true);

			// A press during a fade out stops it and re-arms it, so the release can start a fresh
			// fade out. For example, a press at 3.2 seconds cancels the fade that began at 3.0,
			// and the release then fades the popup out and dismisses it.
			if (fadeOutRunning.compareAndSet(true, false)) {
				fadeOutAvailable.set(true);
				fadeOut.cancel();
			}

			if (container != null) {
				container.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds the content view; the new container replaces the old one, starts invisible and
		// gets a fresh touch handler. It fades in and gets its own close timer, as the old
		// container's timer never runs once that container is detached.
		init();
		container.startAnimation(fadeIn);
		startTimer(3000);
	}

	private class TapHandler implements View.OnTouchListener {
		@Override
		public boolean onTouch(View anchor, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				onPauseTask();
				break;

			case MotionEvent.ACTION_UP:
				onTaskComplete(Boolean.TRUE);
				break;
			case MotionEvent.ACTION_CANCEL:
				onTaskComplete(Boolean.FALSE);
				break;
			}
			return false; // Means we allow the event to go to the background
		}
	}
}
