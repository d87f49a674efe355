/*
 * Lazily discovers the text colour and size the platform uses for notification titles and
 * descriptions, so that custom notification views can match them. On first access it builds a
 * notification with marker title and text strings, inflates its content view and walks the view
 * tree for the TextViews showing those markers. Results are cached in the single shared instance.
 * Values it cannot find come from app resources, so after the first lookup both colours are
 * non-null.
 */
package com.mirivio.android.ui;

import android.app.Notification;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;

public class NotificationColorFinder {
	private Integer titleTextColor = null;
	private float titleTextSize = 0;
	private Integer descriptionTextColor = null;
	private float descriptionTextSize = 0;

	private Context context;

	private static NotificationColorFinder instance;

	private NotificationColorFinder(Context context) {
		super();
		this.context = context;
	}

	public static synchronized NotificationColorFinder getInstance() {
		if (instance == null) {
			instance = new NotificationColorFinder(Application.getContext());
		}

		return instance;
	}

	/**
	 * Depth-first search that returns true as soon as both colours are known, which stops the walk
	 * over the remaining siblings and parents.
	 */
	private boolean findValues(View view) {
		if (view instanceof TextView) {
			TextView currentTextView = (TextView) view;
			String text = currentTextView.getText().toString();
			if ("NOTIFICATION_TITLE".equals(text)) {
				titleTextColor = currentTextView.getTextColors().getDefaultColor();
				titleTextSize = convertPixelsToSP(currentTextView.getTextSize());
			} else if ("NOTIFICATION_DESCRIPTION".equals(text)) {
				descriptionTextColor = currentTextView.getTextColors().getDefaultColor();
				descriptionTextSize = convertPixelsToSP(currentTextView.getTextSize());
			}

			if (titleTextColor != null && descriptionTextColor != null) {
				return true;
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				if (findValues(viewGroup.getChildAt(i))) {
					return true;
				}
			}
		}

		return false;
	}

	private synchronized void findValues() {
		// A null title colour means no lookup has finished yet. After this block both colours are
		// set, so later getter calls skip straight to the cached values.
		if (titleTextColor == null) {
			try {
				Notification n = new Notification.Builder(context).setContentTitle("NOTIFICATION_TITLE")
						.setContentText("NOTIFICATION_DESCRIPTION").getNotification();

				LinearLayout group = new LinearLayout(context);
				ViewGroup view = (ViewGroup) n.contentView.apply(context, group);
				findValues(view);
				group.removeAllViews(); 
			} catch (Exception e) {
				Log.e(getClass().getName(), "Could not find notification colours and sizes.", e);
			}

			if (titleTextColor == null) {
				titleTextColor = context.getResources().getColor(R.color.notification_title_default);
				titleTextSize = convertPixelsToSP(context.getResources().getDimension(R.dimen.notification_title_text_size));
			}

			if (descriptionTextColor == null) {
				descriptionTextColor = context.getResources().getColor(R.color.notification_title_default);
				descriptionTextSize = convertPixelsToSP(context.getResources().getDimension(R.dimen.notification_description_text_size));
			}
		}
	}

	private float convertPixelsToSP(float pixels) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// For example, a 42-pixel text size on a display with scaled density 3.0 gives 14 sp.
		return pixels / dm.scaledDensity;
	}

	public int getDescriptionTextColor() {
		findValues();
		return descriptionTextColor.intValue();
	}

	public float getDescriptionTextSize() {
		findValues();
		return descriptionTextSize;
	}

	public int getTitleTextColor() {
		findValues();
		return titleTextColor.intValue();
	}

	public float getTitleTextSize() {
		findValues();
		return titleTextSize;
	}
}
