/*
 * Drives a drop shadow and a go-to-top button over a scrolling list, which may be an AbsListView,
 * a CustomAdapterView or a RecyclerView. The shadow shows whenever the first child's top sits
 * above the list's top edge. The button fades in while the user touches or flings away from the
 * first item, and fades out after the list reaches position 0 or scrolling stops. Each fade runs
 * as a task on a fresh Timer that posts the animation to the UI thread. Scheduling a new fade
 * cancels any pending one, and the canFadeIn and canAnimate flags keep a fade-in from starting
 * again too early.
 */
package com.mirivio.android.views.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.garridex.readerlibrary.flow.ui.OnScrollAdapter;
import com.garridex.readerlibrary.flow.views.CustomAdapterView;
import com.mirivio.android.ui.AppearingAnimationHandler;

import java.util.Timer;
import java.util.TimerTask;

public class ListDropShadowTopNavHelper extends OnScrollAdapter implements AppearingAnimationHandler {
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * Set false when any fade starts. It becomes true again only when a fade-out ends, so the
	 * button cannot fade in again while a fade is running or after it has faded in.
	 */
	private boolean canFadeIn = true;
	/**
	 * Cleared by a tap on the button, so the scroll back to the top does not fade the button in
	 * again. It is set true again when the first item is reached or scrolling goes idle.
	 */
	private boolean canAnimate = true;
	private Timer timer;
	private final Activity activity;
	private final ViewGroup absListView;
	private final View dropShadow;
	private final View goTop;
	private TimerTask animationTask;
	private boolean smoothScrollToTop;

	public ListDropShadowTopNavHelper(final Activity activity, View view, final ViewGroup absListView, int goTopId, int dropShadowId, boolean smoothScrollToTop) {
		this.activity = activity;
		this.absListView = absListView;
		this.smoothScrollToTop = smoothScrollToTop;

		// With a null view, both the button and the shadow are looked up in the activity's whole
		// layout.
		if (view == null) {
			goTop = activity.findViewById(goTopId);
		} else {
			goTop = view.findViewById(goTopId);
		}
		goTop.setOnClickListener(v -> {
            setCanAnimate(false);
            if (ListDropShadowTopNavHelper.this.smoothScrollToTop) {
                if (absListView instanceof AbsListView) {
                    ((AbsListView) absListView).smoothScrollToPosition(0);
                } else if (absListView instanceof CustomAdapterView) {
                    ((CustomAdapterView) absListView).scrollToTop();
                }else if (absListView instanceof RecyclerView) {
                    ((RecyclerView) absListView).smoothScrollToPosition(0);
                }
            } else {
                // For a ListView this jumps to the first item below any header views, rather than
                // to position 0.
                if (absListView instanceof ListView) {
                    ((ListView) absListView).setSelectionAfterHeaderView();
                } else if (absListView instanceof AbsListView) {
                    ((AbsListView) absListView).setSelection(0);
                }else if (absListView instanceof RecyclerView) {
                    ((RecyclerView) absListView).scrollToPosition(0);
                }
            }
        });

		if (view == null) {
			dropShadow = activity.findViewById(dropShadowId);
		} else {
			dropShadow = view.findViewById(dropShadowId);
		}

		// Scroll callbacks are attached here only for AbsListView and CustomAdapterView.
		if (absListView instanceof AbsListView) {
			((AbsListView) absListView).setOnScrollListener(this);
		} else if (absListView instanceof CustomAdapterView) {
			((CustomAdapterView) absListView).setOnScrollListener(this);
		}
	}

	public ListDropShadowTopNavHelper(final Activity activity, View view, final ViewGroup absListView, int goTopId, int dropShadowId) {
	    this(activity, view, absListView, goTopId, dropShadowId, true);
    }

	public void setSmoothScrollToTop(boolean smoothScrollToTop) {
		this.smoothScrollToTop = smoothScrollToTop;
	}

	public void hide() {
		dropShadow.setVisibility(View.INVISIBLE);
		goTop.setVisibility(View.INVISIBLE);
	}

	@SuppressWarnings("ChainOfInstanceofChecks")
	protected int getListSize() {
		if (absListView instanceof AbsListView) {
			return ((AbsListView) absListView).getAdapter().getCount();
		} else if (absListView instanceof CustomAdapterView) {
			return ((CustomAdapterView) absListView).getAdapter().getCount();
		} else if (absListView instanceof RecyclerView) {
			return ((RecyclerView) absListView).getAdapter().getItemCount();
		}
		// Any other ViewGroup counts as empty, so onScroll hides both views.
		return 0;
	}

	@Override
	public void onScroll(ViewGroup absListView, int firstVisibleItem, int visibleItemCount) {
		final int listSize = getListSize();
		if (listSize == 0) {
			dropShadow.setVisibility(View.INVISIBLE);
			goTop.setVisibility(View.INVISIBLE);
			return;
		}

		View topChild = absListView.getChildAt(0);
		// When there is no child, top counts as 0 and the shadow stays hidden. If the first
		// child's top is -12, it is scrolled partly out of view and the shadow is shown.
		int top = topChild == null ? 0 : topChild.getTop();
		dropShadow.setVisibility(top < 0 ? View.VISIBLE : View.INVISIBLE);
		if (firstVisibleItem == 0) {
			if(goTop.getVisibility() == View.VISIBLE) {
				fade(false);
			}
			canAnimate = true;
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			// Drops a pending delayed fade-out, so the button stays shown while the user keeps
			// scrolling.
			if (animationTask != null) {
				animationTask.cancel();
				animationTask = null;
			}
			if (canFadeIn && canAnimate && goTop.getVisibility() == View.INVISIBLE) {
				fade(true);
			}
		}
	}

	@Override
	public void onScrollStateChanged(ViewGroup absListView, int scrollState) {
		this.scrollState = scrollState;
		// Going idle starts a fade-out that runs after a 1000 ms delay. A new scroll gesture
		// during that delay cancels it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			canAnimate = true;
			if(goTop.getVisibility() == View.VISIBLE) {
				fade(false);
			}
		}
	}

	@Override
	public void handleAppearingAnimationStart(boolean fadeIn) {
		if (fadeIn) {
			goTop.setVisibility(View.VISIBLE);
		}
		canFadeIn = false;
	}

	@Override
	public void handleAppearingAnimationEnd(boolean fadeIn) {
		if (!fadeIn) {
			goTop.setVisibility(View.INVISIBLE);
		}
		canFadeIn = !fadeIn;
	}

	private void setCanAnimate(boolean canAnimate) {
		this.canAnimate = canAnimate;
	}

	private void fade(final boolean fadeIn) {
		// The previous task and its timer are both cancelled, so only the latest fade request ever
		// runs.
		if (animationTask != null) {
			animationTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		// A fade-in starts at once, while a fade-out waits one second.
		int delay = fadeIn ? 0 : 1000;
		// A new Timer is made on every call because a cancelled Timer cannot schedule any more
		// tasks.
		final Timer taskTimer = new Timer();
		animationTask = new TimerTask() {
			@Override
			public void run() {
				final TimerTask task = this;
				// The timer task runs on the Timer's own background thread, so the view animation
				// is posted to the UI thread.
				activity.runOnUiThread(() -> {
					float opacity = fadeIn ? 1f : 0f;
					goTop.animate()
							.alpha(opacity)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationStart(Animator animation) {
									handleAppearingAnimationStart(fadeIn);
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									handleAppearingAnimationEnd(fadeIn);
								}
							});
					// Each timer is used for a single task and is cancelled here so its thread
					// stops.
					taskTimer.cancel();
					// The field is cleared only if no newer fade has replaced this task since it
					// was scheduled.
					if (animationTask == task) {
						animationTask = null;
					}
				});
			}
		};
		timer = taskTimer;
		if (animationTask != null) {
			timer.schedule(animationTask, delay);
		}
	}

}
