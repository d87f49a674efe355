/*
 * Collects a layout, an icon and a list of text view IDs, each marked as a title or a description.
 * build turns these into a Notification whose custom content view gives each listed text view the
 * system notification title or description colour and size from NotificationColorFinder.
 */
package com.mirivio.android.ui;

import android.app.Notification;
import android.util.Pair;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilder {
	private int layoutId;
	private List<Pair<Integer, Boolean>> fields = new ArrayList<Pair<Integer, Boolean>>();
	private int iconId;

	public void setLayout(int layoutId) {
		this.layoutId = layoutId;
	}

	public void addField(int viewId, boolean isTitleField) {
		fields.add(new Pair<Integer, Boolean>(viewId, isTitleField));
	}

	public void setIcon(int iconId) {
		this.iconId = iconId;
	}

	public Notification build() {
		Notification n = new Notification();
		RemoteViews view = new RemoteViews("com.mirivio.android", layoutId);
		NotificationColorFinder finder = NotificationColorFinder.getInstance();
		int titleColour = finder.getTitleTextColor();
		float titleSize = finder.getTitleTextSize();
		int descriptionColour = finder.getDescriptionTextColor();
		float descriptionSize = finder.getDescriptionTextSize();
		for (Pair<Integer, Boolean> field : fields) {
			if (field.second.booleanValue()) {
				view.setTextColor(field.first.intValue(), titleColour);
				// RemoteViews calls setTextSize(float) on the view, which reads the value in
				// scaled pixels, matching the sp values the finder returns.
				view.setFloat(field.first.intValue(), "setTextSize", titleSize);
			} else {
				view.setTextColor(field.first.intValue(), descriptionColour);
				view.setFloat(field.first.intValue(), "setTextSize", descriptionSize);
			}
		}
		n.contentView = view;
		n.icon = iconId;
		return n;
	}
}
