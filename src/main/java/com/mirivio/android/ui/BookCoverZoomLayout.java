/*
 * Plays a zoom transition from a shelf cover to full size over a softened snapshot of the tab
 * area, using a full-size overlay layout. startZoom finds the overlay through the tab host,
 * snapshots and softens the tab content, copies the tapped cover, and starts one animation on each
 * of the overlay's two image views; it marks the overlay as zooming and stores a completion
 * action. resetState undoes that while the flag is set: it clears and recycles both bitmaps, runs
 * the stored completion once and clears the flag. When a lookup or the snapshot fails, startZoom
 * runs the completion at once and nothing animates.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Volume;
import com.mirivio.android.views.ViewTagObject;

public class BookCoverZoomLayout extends RelativeLayout {

	/**
	 * Mutable RGB_565 copy of the zoomed cover, owned by this layout and recycled in resetState,
	 * so the shelf's own bitmap is not recycled here.
	 */
	private Bitmap coverBitmap;
	/**
	 * Softened snapshot of the tab content shown behind the cover; also recycled in resetState.
	 */
	private Bitmap backgroundBitmap;
	private Animation coverAnimation;
	private Animation backgroundAnimation;
	/**
	 * Completion set by startZoom; resetState runs it and then clears it, so a later reset does
	 * not run it again.
	 */
	private Runnable hideAction;
	/**
	 * Full-size view tinted with concealerColor; hidden while the zoom plays and shown again by
	 * cancelAnimation.
	 */
	private View concealer;
	/**
	 * Resource colour used as the concealer tint for FLEPUB volumes.
	 */
	private final int flepubColor;

	// This is the actual workhorse that clears all the resources
	final void resetState() {
		// Only acts while zooming, so a second call returns at once and the bitmaps are not
		// recycled twice.
		if (this.zooming) {
			ImageView coverView = (ImageView) this.findViewById(R.id.book_cover_zoom_imageview);
			coverView.setAlpha(255);
			// Images are detached from both views before their bitmaps are recycled below, so
			// neither view is left drawing a recycled bitmap.
			coverView.setImageBitmap(null);
			coverView.setVisibility(View.GONE);
			coverView = (ImageView) this.findViewById(R.id.book_cover_zoom_background_view);
			coverView.setImageBitmap(null);
			coverView.setVisibility(View.GONE);

			coverBitmap.recycle();

			backgroundBitmap.recycle();

			// Gives up the touch focus taken in startZoom, which let onKeyDown receive key
			// presses.
			this.setFocusableInTouchMode(false);
			if (this.hideAction != null) {
				this.hideAction.run();
				this.hideAction = null;
			}
			zooming = false;
			// The flag is already false when ResetTask is posted, so startZoom can begin a new
			// zoom before the 3000 ms delay ends.
			this.postDelayed(new ResetTask(this), 3000);
		}
	}

	public static void cancelAnimation(Activity activity) {
		// For an activity embedded in a parent activity, the overlay is looked up in the parent's
		// view hierarchy; otherwise in the activity's own.
		Activity parent = (Activity) activity.getParent();
		if (parent == null) {
			parent = activity;
		}
		BookCoverZoomLayout zoomView = (BookCoverZoomLayout) parent.findViewById(R.id.book_cover_zoom_layout);
		// Only a visible overlay is cancelled; a missing or hidden one leaves everything
		// untouched.
		boolean toShow = zoomView != null && zoomView.getVisibility() == View.VISIBLE;
		if (toShow) {
			Log.e(zoomView.toString(), "cancelAnimation() ");
			// The overlay is detached while resetState clears it, then added back to the same
			// parent; addView without an index puts it last among that parent's children.
			ViewGroup root = (ViewGroup) zoomView.getParent();
			root.removeView(zoomView);
			zoomView.resetState();
			root.addView(zoomView);
			// The concealer, hidden during the zoom, is shown in the colour set by the last
			// startZoom.
			zoomView.concealer.setVisibility(View.VISIBLE);
		}
	}

	public static void startZoom(View view, Runnable onComplete) {
		View rootView = view.getRootView();
		// Each path that cannot animate (no tab host, no overlay, a zoom already running, or no
		// drawing cache) calls onComplete directly; otherwise onComplete goes into a
		// ZoomCompletion stored as hideAction, which resetState runs.
		View tophost = rootView.findViewById(android.R.id.tabhost);
		// Sanity check
		if (tophost != null) {
			BookCoverZoomLayout zoomView = (BookCoverZoomLayout) tophost.findViewById(R.id.book_cover_zoom_layout);
			if (zoomView != null && ! zoomView.zooming) {
				final ViewGroup tabcone = (ViewGroup) tophost.findViewById(R.id.tabs_and_tabcontent);
				final ViewGroup childOfTab = tabcone;
				// The tab container's drawing cache supplies the background snapshot;
				// getDrawingCache can return null, which leads to the onComplete branch.
				childOfTab.setDrawingCacheEnabled(true);
				childOfTab.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
				final View child = view;
				final ZoomCompletion zoomCompletion = new ZoomCompletion(onComplete, childOfTab);
				Bitmap tabBitmap = childOfTab.getDrawingCache();
				if (tabBitmap != null) {
					int origWidth = tabBitmap.getWidth();
					int origHeight = tabBitmap.getHeight();
					// Scaling down to half and back up softens the background snapshot
					Bitmap middleBitmap = Bitmap.createScaledBitmap(tabBitmap, origWidth >> 1, origHeight >> 1, true);

					// Example: a 720x1280 cache becomes 360x640 and then 720x1280 again; the
					// intermediate bitmap is recycled once the animations have started.
					Bitmap scaled = Bitmap.createScaledBitmap(middleBitmap, origWidth, origHeight, true);

					zoomView.hideAction = zoomCompletion;
					// From here the overlay counts as zooming, so another startZoom runs its
					// onComplete at once until resetState clears the flag.
					zoomView.zooming = true;

					zoomView.concealer.setVisibility(View.GONE);
					zoomView.setVisibility(View.VISIBLE);
					// Focus lets onKeyDown swallow key presses during the zoom.
					zoomView.setFocusableInTouchMode(true);
					zoomView.requestFocus();

					ViewTagObject tag;
					ImageView contentIcon = (ImageView) child.findViewById(R.id.shelf_cover);

					// fall back to the cover views of other item layouts
					if (contentIcon == null) {
						contentIcon = (ImageView) child.findViewById(R.id.content_icon);
					}
					if (contentIcon == null) {
						contentIcon = (ImageView) child.findViewById(R.id.stats_page_in_progress_book_cover);
					}

					Bitmap coverBitmap = null;

					// Only a ViewTagObject tag yields the shelf cover and a new concealer colour;
					// without one, concealerColor keeps its value from the previous zoom (black at
					// first) and the default cover image is used.
					tag = child.getTag() instanceof ViewTagObject ? (ViewTagObject) child.getTag() : null;
					if (tag != null) {
						String bookId = tag.contentId;
						Content info = Application.getAppComponent().contentProvider().getContent(bookId, tag.contentType);
						// FLEPUB volumes get the resource colour as concealer; all other content
						// gets white.
						zoomView.concealerColor = info instanceof Volume && ((Volume) info).getEPubInfo().getType() == EPubInfo.Type.FLEPUB ? zoomView.flepubColor : Color.WHITE;
						// The cover the shelf already shows is the one zoomed.
						if (contentIcon.getDrawable() instanceof BitmapDrawable) {
							coverBitmap = ((BitmapDrawable) contentIcon.getDrawable()).getBitmap();
						}
					}

					if (coverBitmap == null) {
						coverBitmap = BitmapFactory.decodeResource(Application.getContext().getResources(), R.drawable.default_cover_img);
					}

					zoomView.coverBitmap = coverBitmap.copy(Bitmap.Config.RGB_565, true);
					zoomView.concealer.setBackgroundColor(zoomView.concealerColor);

					ImageView zoomCover =  (ImageView) zoomView.findViewById(R.id.book_cover_zoom_background_view);
					ImageView coverView =  (ImageView) zoomView.findViewById(R.id.book_cover_zoom_imageview);

					zoomView.backgroundBitmap = scaled;
					Bitmap zoomBitmap = zoomView.backgroundBitmap;
					// The background ZoomAnimation runs for 1000 ms, which is when the cover's
					// second stage starts.
					Animation scale = new ZoomAnimation(zoomView, zoomBitmap);
					scale.setDuration(1000);
					scale.setFillEnabled(true);
					scale.setFillAfter(true);
					zoomView.backgroundAnimation = scale;

					Bitmap bitmap = zoomView.coverBitmap;
					int[] imageViewOnScreen = new int[2];
					int[] tabhostOnScreen = new  int[2];

					// The cover starts at its window position, with only y made relative to the
					// tab host.
					contentIcon.getLocationInWindow(imageViewOnScreen);
					tophost.getLocationInWindow(tabhostOnScreen);
					int absoluteWidth = tophost.getWidth();
					int absoluteHeight = tophost.getHeight();

					// The cover is fitted into the tab host less 100 px each way, keeping its
					// aspect, so the smaller ratio wins. Example: an 800x1200 host and a 100x150
					// cover give 700x1100, ratios 7 and 7.33, so 7; the cover grows to 700x1050
					// and ends at x = 400 - 350 = 50, y = 600 - 525 = 75.
					float middleX = (float) absoluteWidth / 2;
					float middleY = (float) absoluteHeight / 2;
					float margin = 100;
					float newWidth = absoluteWidth - margin;
					float newHeight = absoluteHeight - margin;

					int scaleWidth = contentIcon.getWidth();
					int scaleHeight = contentIcon.getHeight();
					// A zero size (cover not yet laid out) is raised to 1 so the ratios stay
					// finite.
					if (scaleWidth <= 0) {
						scaleWidth = 1;
					}
					if (scaleHeight <= 0) {
						scaleHeight = 1;
					}
					float scaleWidthRatio = newWidth / scaleWidth;
					float scaleHeightRatio = newHeight / scaleHeight;
					float scaleRatio = Math.min(scaleWidthRatio, scaleHeightRatio);

					// With shareInterpolator false, each child keeps its own interpolator.
					AnimationSet animation = new AnimationSet(false);
					animation.setFillEnabled(false);

					// These translate and scale the shelf cover image to the dimensions of the root
					Animation translate =
							new TranslateAnimation(
									Animation.ABSOLUTE,
									imageViewOnScreen[0],
									Animation.ABSOLUTE,
									middleX - (scaleWidth * scaleRatio) / 2,
									Animation.ABSOLUTE,
									imageViewOnScreen[1] - tabhostOnScreen[1],
									Animation.ABSOLUTE,
									middleY - (scaleHeight * scaleRatio) / 2
									);

					translate.setDuration(500);
					final float origWillHappenWidthRatio = scaleRatio;
					float willHappenHeightRatio = scaleRatio;

					// Pivot 0,0 grows the cover from its top-left corner, the point the translate
					// moves to the centred target.
					scale = new ScaleAnimation(1.0f, origWillHappenWidthRatio, 1.0f, willHappenHeightRatio, 0.0f, 0.0f);
					scale.setDuration(500);

					// Second stage, from 1000 ms for 700 ms: a 2.5x scale around the host's centre
					// together with a ZoomAnimation on the cover, so the whole set lasts 1700 ms.
					Animation scale2 = new ScaleAnimation(1.0f, 2.5f, 1.0f, 2.5f, middleX, middleY);
					scale2.setStartOffset(1000);
					scale2.setDuration(700);

					Animation scale3 = new ZoomAnimation(zoomView, bitmap);
					scale3.setStartOffset(1000);
					scale3.setDuration(700);

					// Short, nearly invisible alpha step at the start of the set
					Animation alpha = new AlphaAnimation(0.99f, 1);
					alpha.setDuration(70);

					animation.addAnimation(alpha);
					animation.addAnimation(scale);
					animation.addAnimation(translate);
					animation.addAnimation(scale2);
					animation.addAnimation(scale3);

					zoomView.coverAnimation = animation;
					zoomView.coverAnimation.setAnimationListener(new ZoomListener(zoomView));

					zoomCover.setImageBitmap(zoomView.backgroundBitmap);
					zoomCover.setVisibility(View.VISIBLE);
					coverView.setImageBitmap(zoomView.coverBitmap);
					// The cover view starts at the shelf cover's laid-out size, the size the scale
					// ratio was computed from.
					LayoutParams params = new LayoutParams(contentIcon.getWidth(), contentIcon.getHeight());
					coverView.setLayoutParams(params);
					coverView.setVisibility(View.VISIBLE);

					zoomCover.startAnimation(zoomView.backgroundAnimation);
					coverView.startAnimation(zoomView.coverAnimation);

					// Only the intermediate bitmap is recycled here; the scaled snapshot stays in
					// use as backgroundBitmap.
					middleBitmap.recycle();
					// The live tab content is hidden so only the overlay's snapshot shows; the
					// same container was handed to the ZoomCompletion.
					childOfTab.setVisibility(View.INVISIBLE);
				}
				else {
					onComplete.run();
				}
			}
			else {
				onComplete.run();
			}
		}
		else {
			onComplete.run();
		}
	}

	/**
	 * Blocks a second zoom; set by startZoom, cleared by resetState.
	 */
	boolean zooming;
	/**
	 * Concealer tint chosen in startZoom; black until the first zoom with a tagged cover.
	 */
	int concealerColor = Color.BLACK;

	/**
	 * Inflates the overlay's children into itself and sets its own id, the id startZoom and
	 * cancelAnimation look it up by; it starts hidden.
	 */
	public BookCoverZoomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.book_cover_zoom_view, this);
		this.setId(R.id.book_cover_zoom_layout);

		this.setVisibility(View.GONE);

		// Clickable, so touches on the visible overlay are consumed by it instead of reaching
		// views below.
		setClickable(true);

		zooming = false;

		concealer = findViewById(R.id.book_cover_zoom_concealer);
		concealer.setVisibility(View.GONE);
		flepubColor = context.getResources().getColor(R.color.flepub_background);
	}

	/**
	 * Returning true reports each key-down as handled, so it goes no further while the overlay has
	 * focus.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consume every key press
		return true;
	}
}
